package app.core.foods.product.api

/** 分类商品列表请求；productChannel 为 null 时查全部商品 */
data class ProductListRequest(val productChannel: String?, val userId: Int)
