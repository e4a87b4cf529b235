/*
 * Holds one product row with price, amount, sales, paging and channel fields. Only isCollection is
 * declared var, so that flag can change on an existing instance while every other field stays
 * fixed. addName is typed Any, so its shape is not fixed here.
 */
package com.obbevex.foods.product.domain.bean

data class ProductListInfo(
    val addId: String,
    val addName: Any,
    val addTime: String,
    val displayAmount: Double,
    val displayTime: String,
    val goodsId: String,
    val goodsNo: String,
    val id: Int,
    var isCollection: Boolean,
    val lockAmount: Double,
    val page: Int,
    val pageSize: Int,
    val productChannel: String,
    val productChannelName: String,
    val productImgUrl: String,
    val productImgUrlShow: String,
    val productSalePrice: Double,
    val productTitle: String,
    val salesVolume: Int,
    val showAllData: Boolean,
    val skuNum: String,
    val specId: String,
    val specName: String,
    val sts: String,
    val threshold: Int,
    val usableAmount: Double
)
