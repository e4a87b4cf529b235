package app.shared.core.order.request

import com.obbevex.foods.shopcart.domian.bean.ResultList

/** 提交订单请求；productCount 为商品行数 */
data class CreateOrderRequest(
    val totalAmount: Double,
    val addressId: Int,
    val orderRelationCode: String,
    val productCount: Int,
    val userId: Int,
    val products: List<CreateOrderItem>,
    val remark: String,
    val resultList: List<ResultList>
)
