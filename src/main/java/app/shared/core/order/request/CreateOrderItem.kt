package app.shared.core.order.request

/** 下单商品行 */
data class CreateOrderItem(val productId: String, val count: Int, val productSalePrice: Double)
