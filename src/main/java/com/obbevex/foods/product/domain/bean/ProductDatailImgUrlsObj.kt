/*
 * Holds an image URL, a type string and a video URL that may be null.
 */
package com.obbevex.foods.product.domain.bean

data class ProductDatailImgUrlsObj(
    val fileImgUrl: String,
    val fileType: String,
    val fileVideoUrl: String?
)
