/*
 * Supplies LoginActivity's lazy field with a LoginViewModel. Because it is created through
 * NewInstanceFactory and not a ViewModelStore, the model lives only as long as that field.
 */
package com.obbevex.foods.welcome.presentation;

import androidx.lifecycle.ViewModelProvider;

import com.obbevex.foods.welcome.domain.LoginViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginViewModelFactory extends Lambda<LoginViewModel> implements Function0<LoginViewModel> {

    public static final LoginViewModelFactory INSTANCE = new LoginViewModelFactory();

    public LoginViewModelFactory() {
        // The arity of 0 matches invoke, which takes no arguments.
        super(0);
    }

    @Override
    public final LoginViewModel invoke() {
        return new ViewModelProvider.NewInstanceFactory().create(LoginViewModel.class);
    }
}
