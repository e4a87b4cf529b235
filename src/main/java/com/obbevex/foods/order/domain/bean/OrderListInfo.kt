/*
 * Holds one page of order details with paging counts; queryOrderType alone is mutable, defaulting
 * to 1.
 */
package com.obbevex.foods.order.domain.bean

data class OrderListInfo(
    var queryOrderType: Int = 1,
    val list: List<DetailList>,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val size: Int,
    val total: Int,
    val isLastPage: Boolean
) {
}
