/*
 * Signals whether the order list should be refreshed, holding one boolean that defines equality
 * and the hash: 1 for true, 0 for false. getRefresh reads the same public field.
 */
package app.event;

/**
 * 刷新订单列表的事件通知
 */
public final class RefreshOrderListEvent {
    /*是否需要刷新*/
    public boolean isRefresh;

    public RefreshOrderListEvent(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    public final boolean getRefresh() {
        return isRefresh;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RefreshOrderListEvent)) return false;

        RefreshOrderListEvent that = (RefreshOrderListEvent) o;

        return isRefresh == that.isRefresh;

    }

    @Override
    public int hashCode() {
        return (isRefresh ? 1 : 0);
    }

    @Override
    public String toString() {
        return "RefreshOrderListEvent(isRefresh=" + isRefresh + ')';
    }

}
