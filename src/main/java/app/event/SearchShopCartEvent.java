/*
 * Describes a cart change for the search screen: whether to refresh, how many items were added,
 * whether the change came from a detail view, and whether the cart should be opened. All four
 * public fields take part in equals, hashCode and toString, and each has a getter that returns it
 * unchanged.
 */
package app.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 刷新搜索界面的购物车列表
 */
public final class SearchShopCartEvent {
    /*是否需要刷新*/
    public boolean isRefresh;

    /*商品数量*/
    public int addCount;

    /*是否是来源详情的*/
    public boolean isFromDetail;

    /*是否需要触发购物车*/
    public boolean needGoCar;

    public SearchShopCartEvent(boolean isRefresh, int addCount, boolean isFromDetail, boolean needGoCar) {
        this.isRefresh = isRefresh;
        this.addCount = addCount;
        this.isFromDetail = isFromDetail;
        this.needGoCar = needGoCar;
    }

    /* 默认参数构造：bit 4 -> isFromDetail=false, bit 8 -> needGoCar=false */
    public SearchShopCartEvent(boolean isRefresh, int addCount, boolean isFromDetail, boolean needGoCar,
            int defaultsMask, DefaultConstructorMarker marker) {
        // Mask bit 4 forces isFromDetail to false and bit 8 forces needGoCar to false. Bits 1 and
        // 2 are not read, so isRefresh and addCount are always taken as passed. For example, mask
        // 12 with both flags true gives both false.
        this(isRefresh, addCount, (defaultsMask & 4) != 0 ? false : isFromDetail,
                (defaultsMask & 8) != 0 ? false : needGoCar);
    }

    public final boolean getRefresh() {
        return isRefresh;
    }

    public final int getAddCount() {
        return addCount;
    }

    public final boolean getFromDetail() {
        return isFromDetail;
    }

    public final boolean getNeedGoCar() {
        return needGoCar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchShopCartEvent)) return false;

        SearchShopCartEvent that = (SearchShopCartEvent) o;

        if (isRefresh != that.isRefresh) return false;
        if (addCount != that.addCount) return false;
        if (isFromDetail != that.isFromDetail) return false;
        return needGoCar == that.needGoCar;

    }

    @Override
    public int hashCode() {
        // Starts from isRefresh as 0 or 1, then folds in addCount and the two flags with
        // multiplier 31. For example, true, 2, false, true gives ((1*31+2)*31+0)*31+1 = 31714.
        int result = (isRefresh ? 1 : 0);
        result = 31 * result + addCount;
        result = 31 * result + (isFromDetail ? 1 : 0);
        result = 31 * result + (needGoCar ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchShopCartEvent(isRefresh=" + isRefresh + ", addCount=" + addCount + ", isFromDetail=" + isFromDetail + ", needGoCar=" + needGoCar + ')';
    }

}
