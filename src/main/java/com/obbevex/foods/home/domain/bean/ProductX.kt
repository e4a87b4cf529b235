/*
 * Holds one product record with its amounts, sale price, channel, images, tags and paging fields,
 * and implements MultiItemEntity so a multi-type list adapter can pick the row layout from
 * itemType.
 */
package com.obbevex.foods.home.domain.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType is 2 unless a caller passes another value. The fields typed Any take any non-null
 * value, and productSalePrice is the only nullable field.
 */
data class ProductX(
    val addId: String,
    val addName: Any,
    val addTime: String,
    val displayAmount: Double,
    val displayTime: String,
    val goodsId: String,
    val goodsNo: String,
    val id: Int,
    val isCollection: Boolean,
    val lockAmount: Double,
    val maxDisplayAmount: Any,
    val minDisplayAmount: Any,
    val page: Int,
    val pageSize: Int,
    val productChannel: String,
    val productChannelName: String,
    val productImgUrl: String,
    val productImgUrlShow: String,
    val productImgs: Any,
    val productSalePrice: Double?,
    val productTags: Any,
    val productTitle: String,
    val queryParam: Any,
    val salesVolume: Int,
    val showAllData: Boolean,
    val skuNum: String,
    val specId: String,
    val specName: String,
    val sts: String,
    val threshold: Int,
    val type: Any,
    val usableAmount: Double,
    val userId: Any,
    override val itemType: Int = 2
) : MultiItemEntity
