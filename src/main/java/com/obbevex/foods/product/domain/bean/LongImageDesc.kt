/*
 * Holds a read-only width and height, both stored as doubles.
 */
package com.obbevex.foods.product.domain.bean

data class LongImageDesc(
    val width: Double,
    val height: Double
)
