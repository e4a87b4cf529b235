/*
 * Mutable holder of a check flag, count and position, all reassignable after creation.
 */
package com.obbevex.foods.shopcart.domian.bean

data class UpdateShopCartInfo(
    var isCheck: Boolean,
    var count: Int,
    var position: Int
)
