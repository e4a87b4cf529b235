package app.core.feature.order.api

/** 支付：type 1 微信，2 支付宝 */
data class OrderPayBody(val type: Int, val orderNum: String)
