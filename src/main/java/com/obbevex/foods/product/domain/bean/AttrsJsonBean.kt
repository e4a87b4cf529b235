/*
 * Holds one read-only pair of strings, a title and a value.
 */
package com.obbevex.foods.product.domain.bean

data class AttrsJsonBean(
    val title: String,
    val value: String
)
