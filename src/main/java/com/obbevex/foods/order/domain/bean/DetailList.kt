/*
 * Holds one order record: header fields, its line items as Detail entries, optional extra fees
 * that reuse the shopping-cart ResultList type, the customer's ShopCustAddress, and the page and
 * pageSize paging values.
 */
package com.obbevex.foods.order.domain.bean

import com.obbevex.foods.shopcart.domian.bean.ResultList

/**
 * Status, payment and source each come as a code plus a matching display string. Only
 * shopOrderOtherFeeList, payTypeStr and remark may be null, and count is typed Any.
 */
data class DetailList(
    val addTime: String,
    val addressId: String,
    val count: Any,
    val detailList: List<Detail>,
    val harvestTime: String,
    val id: Int,
    val msg: String,
    val orderNum: String,
    val orderSrc: String, //订单来源
    val orderSrcStr: String,
    val orderSts: String,
    val orderStsStr: String,
    val orderSumCredit: Double,
    val totalAmount: Double,
    val shopOrderOtherFeeList: List<ResultList>?,
    val page: Int,
    val pageSize: Int,
    val paySts: String,
    val payStsStr: String,
    val payTime: String,
    val payType: String,
    val payTypeStr: String?,
    val productItem: Int,
    val receiver: String,
    val receiverPhone: String,
    val remark: String?,
    val saleName: String,
    val shopAddr: String,
    val shopCustAddress: ShopCustAddress,
    val shopCustId: String,
    val shopDistrict: String,
    val shopName: String,
    val showAllData: Boolean,
    val signTime: String,
    val userAlias: String
)
