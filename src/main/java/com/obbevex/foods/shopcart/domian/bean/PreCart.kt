/*
 * Immutable data class for one cart entry's product, shop, count, price and flag fields; equality
 * and copy use every constructor property.
 */
package com.obbevex.foods.shopcart.domian.bean

data class PreCart(
    val addTime: String,
    val count: Int,
    val delSts: String,
    val id: Int,
    val ids: Any,
    val isCheck: String,
    val productId: String,
    val productImgUrl: String,
    val productSalePrice: Double,
    val productTitle: String,
    val shopCustId: String,
    val shopName: String,
    val skuNum: String,
    val usableAmount: Double
)
