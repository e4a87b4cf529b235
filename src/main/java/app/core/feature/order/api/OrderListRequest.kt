package app.core.feature.order.api

/** 订单分页列表：type 1 进行中，2 已完成，3 已取消，null 全部；每页20条 */
data class OrderListRequest(val userId: Int, val type: Int?, val id: String?, val page: Int)
