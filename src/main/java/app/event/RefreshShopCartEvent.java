/*
 * Signals whether the shopping cart list should be refreshed, holding one boolean that defines
 * equality and the hash: 1 for true, 0 for false. getRefresh reads the same public field.
 */
package app.event;

/**
 * 刷新购物车列表
 */
public final class RefreshShopCartEvent {
    /*是否需要刷新*/
    public boolean isRefresh;

    public RefreshShopCartEvent(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    public final boolean getRefresh() {
        return isRefresh;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RefreshShopCartEvent)) return false;

        RefreshShopCartEvent that = (RefreshShopCartEvent) o;

        return isRefresh == that.isRefresh;

    }

    @Override
    public int hashCode() {
        return (isRefresh ? 1 : 0);
    }

    @Override
    public String toString() {
        return "RefreshShopCartEvent(isRefresh=" + isRefresh + ')';
    }

}
