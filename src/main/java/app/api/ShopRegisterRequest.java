/*
 * Mutable holder of shop registration data: name, district, address, login account and password,
 * legal person, manager name and phone, plus integer type and review status codes.
 */
package app.api;

public final class ShopRegisterRequest {
    public String shopName;            //店铺名称
    public String shopDistrict;        //店铺区域
    public String shopAddr;            //店铺地址
    public String account;             //登录账号
    public String passwd;              //密码
    public String shopChargePerson;    //法人
    public String shopContactName;     //店长
    public String shopContactMobile;   //店长电话
    public int    shopType;            //店铺类型
    public int    shopSts;              //店铺审核状态

    /**
     * Arguments are copied in declaration order, so callers must pass the eight strings in exactly
     * this order; swapping two of them still compiles.
     */
    public ShopRegisterRequest(String shopName, String shopDistrict, String shopAddr, String account, String passwd, String shopChargePerson, String shopContactName, String shopContactMobile, int shopType, int shopSts) {
        this.shopName = shopName;
        this.shopDistrict = shopDistrict;
        this.shopAddr = shopAddr;
        this.account = account;
        this.passwd = passwd;
        this.shopChargePerson = shopChargePerson;
        this.shopContactName = shopContactName;
        this.shopContactMobile = shopContactMobile;
        this.shopType = shopType;
        this.shopSts = shopSts;
    }

}
