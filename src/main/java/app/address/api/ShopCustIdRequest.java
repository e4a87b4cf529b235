/*
 * Wraps an int customer id as the body for the address list call, with equality on that id.
 * hashCode returns the id itself, so equal ids hash equally.
 */
package app.address.api;

public final class ShopCustIdRequest {

    /**
     * 用户id
     */
    public int shopCustId;

    public ShopCustIdRequest(int shopCustId) {
        this.shopCustId = shopCustId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShopCustIdRequest)) return false;

        ShopCustIdRequest that = (ShopCustIdRequest) o;

        return shopCustId == that.shopCustId;
    }

    @Override
    public int hashCode() {
        return shopCustId;
    }

    @Override
    public String toString() {
        return "RequestWithShopCustId(shopCustId=" + shopCustId + ")";
    }

}
