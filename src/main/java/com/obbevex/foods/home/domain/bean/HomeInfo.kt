/*
 * bannerList is mutable so HomeViewModel can derive it from banner.
 */
package com.obbevex.foods.home.domain.bean

data class HomeInfo(
    val banner: String,
    var bannerList: List<String>,
    val productList: List<Product>
)
