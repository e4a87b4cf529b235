/*
 * Holds one product's detail record as an immutable value: amounts and prices as Double, counts
 * and paging as Int, and text as String. It nests lists of AttrsJsonBean, ProductDatailImgUrlsObj
 * and LongImageDesc, and several fields typed Any accept any non-null value.
 */
package com.obbevex.foods.product.domain.bean

/**
 * As a data class, equals, hashCode and toString use every constructor property, so two beans are
 * equal only when all fields match. Only attrs, attrsJson, productTags, prouctDetailLongImgUrl and
 * remark may be null.
 */
data class ProductDetailBean(
    val addId: String,
    val addName: String,
    val addTime: String,
    val attrs: String?,
    val attrsJson: List<AttrsJsonBean>?,
    val displayAmount: Double,
    val displayTime: String,
    val goodsId: String,
    val goodsNo: String,
    val id: Int,
    val isCollection: Any,
    val lockAmount: Double,
    val maxDisplayAmount: Any,
    val minDisplayAmount: Any,
    val page: Int,
    val pageSize: Int,
    val productChannel: String,
    val productChannelName: String,
    val productDatailImgFiles: Any,
    val productDatailImgUrls: String,
    val productDatailImgUrlsObj: List<ProductDatailImgUrlsObj>,
    val productImgUrl: String,
    val productImgUrlShow: String,
    val productImgs: Any,
    val productSalePrice: Double,
    val productTags: String?,
    val productTitle: String,
    val prouctDetailLongImgUrl: String?,
    val prouctDetailLongImgDescs: List<LongImageDesc>,
    val prouctDetailLongImgUrlFiles: Any,
    val queryParam: Any,
    val remark: String?,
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
    val weight: Double,
    val weightType: Any
)
