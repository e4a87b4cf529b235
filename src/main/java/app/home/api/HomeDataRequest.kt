package app.home.api

/** 首页数据/商品分类请求 */
data class HomeDataRequest(val userId: Int)
