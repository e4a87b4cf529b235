/*
 * Holds one order line's product, shop and status data, and lets a sectioned list adapter show it
 * as either a header row or an ordinary item.
 */
package com.obbevex.foods.order.domain.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class Detail(
    var isItemHead: Boolean = false,
    val addTime: String,
    val count: Double,
    val detailSts: String,
    val detailStsStr: String,
    val id: Int,
    val orderId: String,
    val orderNum: String,
    val productId: String,
    val productImgUrl: String,
    val productName: String,
    val productPrice: Double,
    val shopCustId: String,
    val shopName: String,
    val skuNum: String
): SectionEntity {
    /**
     * Reads the mutable isItemHead flag on each access, so setting it after construction changes
     * whether this row is treated as a header.
     */
    override val isHeader: Boolean
        get() = isItemHead
}
