/*
 * MultiItemEntity lets an adapter choose this entry's view type from itemType, which defaults to
 * 1.
 */
package com.obbevex.foods.home.domain.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Product(
    val imageUrl: String,
    val products: List<ProductX>,
    override val itemType: Int =1
) : MultiItemEntity
