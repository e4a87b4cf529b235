/*
 * Supplies the lazy initializer for CreateReceiverLocationActivity's view model: the shared
 * INSTANCE is passed to LazyKt.lazy, and invoke builds a new MeViewModel through
 * NewInstanceFactory each time it is called.
 */
package com.obbevex.foods.me.presentantion;

import androidx.lifecycle.ViewModelProvider;

import com.obbevex.foods.me.domain.MeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MeViewModelFactory extends Lambda<MeViewModel> implements Function0<MeViewModel> {

    public static final MeViewModelFactory INSTANCE = new MeViewModelFactory();

    public MeViewModelFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override
    public final MeViewModel invoke() {
        MeViewModel viewModel = new ViewModelProvider.NewInstanceFactory().create(MeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "NewInstanceFactory().cre…(MeViewModel::class.java)");
        return viewModel;
    }
}
