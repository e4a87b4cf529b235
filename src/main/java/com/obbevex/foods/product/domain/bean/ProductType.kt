/*
 * Holds a channel and its name with a selection flag that defaults to false; all three fields are
 * mutable, and the channel may be null.
 */
package com.obbevex.foods.product.domain.bean

data class ProductType(
    var isSelected: Boolean = false,
    var productChannel: String?,
    var productChannelName: String
)
