package app.core.foods.shopcart.api

/** 删除购物车行（购物车行id列表） */
data class DeleteShopCartRequest(val ids: List<String>)
