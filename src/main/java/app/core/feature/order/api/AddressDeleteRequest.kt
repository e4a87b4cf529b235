package app.core.feature.order.api

/** 单个id的请求体（订单id，删除地址时为地址id） */
data class AddressDeleteRequest(val orderId: Int)
