/*
 * Supplies the function that ReceiveLocationActivity passes to LazyKt.lazy. Each invoke builds a
 * new MeViewModel through its no-argument constructor, and the lazy field keeps one per activity
 * object.
 */
package com.obbevex.foods.me.presentantion;

import androidx.lifecycle.ViewModelProvider;

import com.obbevex.foods.me.domain.MeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MeViewModelCreator extends Lambda<MeViewModel> implements Function0<MeViewModel> {
    public static final MeViewModelCreator INSTANCE = new MeViewModelCreator();

    public MeViewModelCreator() {
        super(0);
    }

    @Override
    public final MeViewModel invoke() {
        // The model is created directly, not through ViewModelProvider.get, so no ViewModelStore
        // keeps it.
        MeViewModel model = new ViewModelProvider.NewInstanceFactory().create(MeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "NewInstanceFactory().cre\u2026(MeViewModel::class.java)");
        return model;
    }
}
