package app.core.feature.order.api

/** 取消/确认收货订单 */
data class OrderSrcRequest(val orderSrc: String, val type: Int?, val list: List<AddressDeleteRequest>)
