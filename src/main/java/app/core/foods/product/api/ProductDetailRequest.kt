package app.core.foods.product.api

/** 商品详情请求 */
data class ProductDetailRequest(val userId: Int, val productId: String)
