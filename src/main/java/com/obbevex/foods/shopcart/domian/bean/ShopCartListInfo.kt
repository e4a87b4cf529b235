/*
 * Pairs a mutable Cart list with money and a nullable restrictValue.
 */
package com.obbevex.foods.shopcart.domian.bean

data class ShopCartListInfo(
    val carts: MutableList<Cart>,
    val restrictValue: Double?,
    val money: Double
)
