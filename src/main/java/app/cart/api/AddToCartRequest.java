/*
 * Carries a customer id, product id and quantity as the body that AppApi's addToCart posts.
 * productId is checked non-null in the main constructor; the two ints have no range check.
 */
package app.cart.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddToCartRequest {

    /** 用户id */
    public int shopCustId;

    /** 商品id */
    public String productId;

    /** 加购数量 */
    public int count;

    public AddToCartRequest(int shopCustId, String productId, int count) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        this.shopCustId = shopCustId;
        this.productId = productId;
        this.count = count;
    }

    /* 默认参数构造：bit 4 -> count=1 */
    public AddToCartRequest(int shopCustId, String productId, int count, int defaultsMask,
            DefaultConstructorMarker marker) {
        // Only mask bit 4 is read: when it is set, count becomes 1 whatever was passed. For
        // example, mask 4 with count 0 gives count 1.
        this(shopCustId, productId, (defaultsMask & 4) != 0 ? 1 : count);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddToCartRequest)) return false;

        AddToCartRequest that = (AddToCartRequest) o;

        if (shopCustId != that.shopCustId) return false;
        if (!Intrinsics.areEqual(productId, that.productId)) return false;
        return count == that.count;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with multiplier 31. For example, shopCustId 2, a productId
        // hashing to 5 and count 1 give (2*31+5)*31+1 = 2078.
        return (shopCustId * 31 + productId.hashCode()) * 31 + count;
    }

    @Override
    public String toString() {
        return "RequestAdd2ShopCart(shopCustId=" + shopCustId + ", productId=" + productId + ", count=" + count + ")";
    }

}
