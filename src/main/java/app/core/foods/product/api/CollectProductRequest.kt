package app.core.foods.product.api

/** 收藏商品：type 1 收藏，2 取消收藏；shopId 为用户id */
data class CollectProductRequest(val shopId: Int, val productId: String, val type: Int)
