/*
 * Models a customer's delivery address with receiver, region and default flag, plus paging fields.
 */
package com.obbevex.foods.order.domain.bean

/**
 * delSts, receiverDistrict and type are Any, so readers must check or cast them before use.
 */
data class ShopCustAddress(
    val addTime: String,
    val city: String,
    val delSts: Any,
    val district: String,
    val id: Int,
    val isDefault: String,
    val page: Int,
    val pageSize: Int,
    val province: String,
    val receiver: String,
    val receiverDetailArea: String,
    val receiverDistrict: Any,
    val receiverPhone: String,
    val shopCustId: String,
    val shopName: String,
    val showAllData: Boolean,
    val type: Any
)
