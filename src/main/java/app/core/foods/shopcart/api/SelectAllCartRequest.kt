package app.core.foods.shopcart.api

/** 购物车全选：isCheck 1 全选，0 全不选 */
data class SelectAllCartRequest(val shopCustId: Int, val isCheck: Int)
