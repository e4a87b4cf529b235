/*
 * Holds one cart line with product, shop and price data; count and isCheck can change in place.
 */
package com.obbevex.foods.shopcart.domian.bean

data class Cart(
    val addTime: String,
    var count: Int,
    val delSts: String,
    val id: Int,
    var isCheck: String,
    val productId: String,
    val productImgUrl: String,
    val productSalePrice: Double,
    val productTitle: String,
    val shopCustId: String,
    val shopName: String,
    val skuNum: String,
    val usableAmount: Double
) {
    /**
     * True only when isCheck is exactly "1"; any other text counts as unselected.
     */
    val isSelected: Boolean
        get() = "1" == isCheck

}
