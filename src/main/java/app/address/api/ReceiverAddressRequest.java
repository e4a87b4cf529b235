/*
 * Holds one receiving address as the body that AddressApi posts to save or update: id, province,
 * city, district, street detail, receiver name and phone, default flag and customer id. The main
 * constructor and the matching setters reject null for isDefault, receiver and receiverPhone,
 * while the other fields accept null. The no-argument constructor goes through the mask
 * constructor, so every field starts as an empty string except id, which starts null. equals,
 * hashCode and toString cover all nine fields in the same order.
 */
package app.address.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiverAddressRequest {

    /* id */
    public Integer id;

    /*市*/
    public String city;

    /*区县*/
    public String district;

    /**默认地址 */
    public String isDefault;

    /*省*/
    public String province;

    /*收件人*/
    public String receiver;

    /*具体街道（收货街道）*/
    public String receiverDetailArea;

    /*收件人手机*/
    public String receiverPhone;

    /*顾客ID*/
    public String shopCustId;

    public ReceiverAddressRequest() {
        // 511 is 0x1FF, which sets all nine mask bits, so every parameter takes its default: id
        // null and the eight strings "". The empty strings also pass the three non-null checks.
        this(null, null, null, null, null, null, null, null, null, 511, null);
    }

    public ReceiverAddressRequest(Integer id, String city, String district, String isDefault, String province,
            String receiver, String receiverDetailArea, String receiverPhone, String shopCustId) {
        // Throws if isDefault, receiver or receiverPhone is null; the other six parameters may be
        // null, matching the null guards in hashCode.
        Intrinsics.checkNotNullParameter(isDefault, "isDefault");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        Intrinsics.checkNotNullParameter(receiverPhone, "receiverPhone");
        this.id = id;
        this.city = city;
        this.district = district;
        this.isDefault = isDefault;
        this.province = province;
        this.receiver = receiver;
        this.receiverDetailArea = receiverDetailArea;
        this.receiverPhone = receiverPhone;
        this.shopCustId = shopCustId;
    }

    /* 默认参数构造：掩码位为1的参数取默认值（id为null，其余为""） */
    public ReceiverAddressRequest(Integer id, String city, String district, String isDefault, String province,
            String receiver, String receiverDetailArea, String receiverPhone, String shopCustId,
            int defaultsMask, DefaultConstructorMarker marker) {
        // Each mask bit picks the default for one parameter in declaration order, from 0x1 for id
        // up to 0x100 for shopCustId. For example, mask 0x21 replaces id with null and receiver
        // with "" and keeps every other argument.
        this((defaultsMask & 1) != 0 ? null : id,
                (defaultsMask & 2) != 0 ? "" : city,
                (defaultsMask & 4) != 0 ? "" : district,
                (defaultsMask & 8) != 0 ? "" : isDefault,
                (defaultsMask & 0x10) != 0 ? "" : province,
                (defaultsMask & 0x20) != 0 ? "" : receiver,
                (defaultsMask & 0x40) != 0 ? "" : receiverDetailArea,
                (defaultsMask & 0x80) != 0 ? "" : receiverPhone,
                (defaultsMask & 0x100) != 0 ? "" : shopCustId);
    }

    public final Integer getId() {
        return id;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    /**
     * setDefault, setReceiver and setReceiverPhone repeat the constructor's null checks; the other
     * setters store null as given.
     */
    public final void setDefault(String isDefault) {
        Intrinsics.checkNotNullParameter(isDefault, "<set-?>");
        this.isDefault = isDefault;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReceiverAddressRequest)) return false;

        ReceiverAddressRequest that = (ReceiverAddressRequest) o;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so id and the
        // nullable strings compare by value.
        if (!Intrinsics.areEqual(id, that.id)) return false;
        if (!Intrinsics.areEqual(city, that.city)) return false;
        if (!Intrinsics.areEqual(district, that.district)) return false;
        if (!Intrinsics.areEqual(isDefault, that.isDefault)) return false;
        if (!Intrinsics.areEqual(province, that.province)) return false;
        if (!Intrinsics.areEqual(receiver, that.receiver)) return false;
        if (!Intrinsics.areEqual(receiverDetailArea, that.receiverDetailArea)) return false;
        if (!Intrinsics.areEqual(receiverPhone, that.receiverPhone)) return false;
        return Intrinsics.areEqual(shopCustId, that.shopCustId);
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setReceiver(String receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<set-?>");
        this.receiver = receiver;
    }

    public final void setReceiverDetailArea(String receiverDetailArea) {
        this.receiverDetailArea = receiverDetailArea;
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals order with multiplier 31, counting null as 0. isDefault,
        // receiver and receiverPhone are hashed without a null guard, relying on the constructor
        // and setter checks.
        int result = id == null ? 0 : id.hashCode();
        result = result * 31 + (city == null ? 0 : city.hashCode());
        result = result * 31 + (district == null ? 0 : district.hashCode());
        result = result * 31 + isDefault.hashCode();
        result = result * 31 + (province == null ? 0 : province.hashCode());
        result = result * 31 + receiver.hashCode();
        result = result * 31 + (receiverDetailArea == null ? 0 : receiverDetailArea.hashCode());
        result = result * 31 + receiverPhone.hashCode();
        result = result * 31 + (shopCustId == null ? 0 : shopCustId.hashCode());
        return result;
    }

    public final void setReceiverPhone(String receiverPhone) {
        Intrinsics.checkNotNullParameter(receiverPhone, "<set-?>");
        this.receiverPhone = receiverPhone;
    }

    public final void setShopCustId(String shopCustId) {
        this.shopCustId = shopCustId;
    }

    @Override
    public String toString() {
        // The output starts with RequestCreateLocation rather than the class name, so logs show
        // that label.
        return "RequestCreateLocation(id=" + id + ", city=" + city + ", district=" + district + ", isDefault="
                + isDefault + ", province=" + province + ", receiver=" + receiver + ", receiverDetailArea="
                + receiverDetailArea + ", receiverPhone=" + receiverPhone + ", shopCustId=" + shopCustId + ")";
    }

}
