package app.core.foods.product.api

/** 按名称搜索商品 */
data class SearchProductRequest(val userId: Int, val name: String)
