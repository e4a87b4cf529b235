/*
 * Bundles addresses, PreCart entries, nullable ResultList entries and two amount totals together.
 */
package com.obbevex.foods.shopcart.domian.bean

data class PreCreateOrderInfo(
    val addresses: MutableList<Addresse>,
    val carts: List<PreCart>,
    val resultList: List<ResultList>?,
    val money: Double,
    val totalAmount: Double
)
