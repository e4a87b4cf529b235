package app.core.foods.shopcart.api

/** 购物车列表请求 */
data class QueryCartListRequest(val shopCustId: String)
