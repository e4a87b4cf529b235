/*
 * Holds a single mutable id string for a created order.
 */
package com.obbevex.foods.shopcart.domian.bean

data class CreateOrderInfo(
    var id: String

)
