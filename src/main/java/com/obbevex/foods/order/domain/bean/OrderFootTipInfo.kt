/*
 * Mutable pair of non-null strings: a tip title and its value.
 */
package com.obbevex.foods.order.domain.bean

data class OrderFootTipInfo(
    var title: String,
    var titleValue: String,
)
