package app.core.foods.shopcart.api

/** 更改购物车行的选中状态和数量；id 为购物车行id */
data class OperateShopCartRequest(val isCheck: String, val id: String, val count: Int)
