/*
 * Pairs a fixed cart count with a detail object that may be null and can be reassigned later.
 */
package com.obbevex.foods.product.domain.bean

data class ProductDetailInfo(
    val cartsCount: Int,
    var productDetail: ProductDetailBean?
)
