/*
 * Receives the start and end callbacks of the add-to-cart animation and ignores both.
 */
package com.obbevex.foods.product.presentantion;

import app.common.core.dialog.AddCartAnimManager;

public final class AnimListener implements AddCartAnimManager.AnimCallback {
    @Override
    public void onAnimStart(AddCartAnimManager manager) {

    }

    @Override
    public void onAnimEnd(AddCartAnimManager manager) {

    }
}
