/*
 * Carries an order's payment parameters; only appId is required, and every other field may be
 * null.
 */
package com.obbevex.foods.order.domain.bean

data class OrderPay(
    val appId: String,
    val nonceStr: String?,
    val packages: String?,
    val partnerId: String?,   //  财付通商户号
    val prepayId: String?,
    val sign: String?,    //  签名
    val timeStamp: String? //  时间戳
)
