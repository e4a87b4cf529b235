/*
 * Pairs a starting view with an image URL; both fields are nullable and mutable.
 */
package com.obbevex.foods.main.domain.bean

import android.view.View

data class ShopCartComplete(
    var startView: View?,
    var imageUrl: String?
)
