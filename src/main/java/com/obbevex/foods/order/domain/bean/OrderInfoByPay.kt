package com.obbevex.foods.order.domain.bean

/**
 * Only orderNum may be null. orderSumCredit and totalAmount are held as separate Double amounts.
 */
data class OrderInfoByPay(
    var orderNum: String?, //订单编号
    var addTime: String, //添加时间
    var orderSumCredit: Double, //合计
    var totalAmount: Double //订单总额
)
