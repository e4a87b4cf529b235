/*
 * Holds one fee record; only feeAmount is var, so it can change after construction.
 */
package com.obbevex.foods.shopcart.domian.bean

data class ResultList(
    val id: Int,
    val feeName: String,
    val feeType: String,
    var feeAmount: Double,
    val beginTime: String,
    val endTime: String,
    val workAmount: Double,
    val isUse: String,
    val remark: String
)
