/*
 * Runs the login screen. It pre-fills the last cached account, checks the trimmed username, the
 * password and the agreement toggle, makes sure a push registration id is cached, and then asks
 * the view model to log in while a progress dialog shows. The result comes back through the view
 * model's LiveData, which initView observes. onLoginResponse then closes the dialog, stores the
 * user id, the login info and the token, and opens the main screen. onDestroy removes that
 * observer again.
 */
package com.obbevex.foods.welcome.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.obbevex.foods.App;
import com.obbevex.foods.BaseActivity;
import com.obbevex.foods.R;
import com.obbevex.foods.databinding.ActivityLoginBinding;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.welcome.domain.LoginViewModel;
import com.obbevex.foods.welcome.domain.bean.LoginInfo;
import com.obbevex.http.common.CommonDataResponse;

import app.titlebar.timeout.MethodTimeout;
import app.utils.ActivityStack;
import shared.lib.app.utils.CacheManager;
import app.utils.CommonUtils;
import shared.lib.app.utils.InputTextHelper;
import app.http.BaseHttpClient;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    /**
     * Static entry points that other screens use to open this one, either from an activity or from
     * any Context.
     */
    public static final Navigator Companion = new Navigator();

    /**
     * The view model is built by the factory singleton on the first getLoginViewModel call, and
     * later calls return that same instance.
     */
    public final Lazy loginViewModelDelegate = LazyKt.lazy(LoginViewModelFactory.INSTANCE);

    public final LoginViewModel getLoginViewModel() {
        return (LoginViewModel) loginViewModelDelegate.getValue();
    }

    @Override
    public ActivityLoginBinding createBinding() {
        ActivityLoginBinding inflate = ActivityLoginBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }

    @Override
    public void initData() {
        // Only a stored account fills the field; when the key is absent the username field keeps
        // its layout default.
        String account = CacheManager.Companion.getInstance().getString("LOGIN_ACCOUNT");
        if (account != null) {
            getBinding().etUsername.setText(CommonUtils.INSTANCE.toEditable(account));
        }
        // All six views route to onClick, which tells them apart by identity.
        setOnClickListener(getBinding().tvUserRegister, getBinding().tvUserLogin, getBinding().forgetPassW, getBinding().agreeCheck, getBinding().tvUserAgreement, getBinding().tvPrivacyPolicy);
    }

    @Override
    public void initView() {
        ActivityStack.Companion.getInstance().addActivity(this);
        InputTextHelper.with(this).addView(getBinding().etUsername).addView(getBinding().etPassword)
                .setMain(getBinding().tvUserLogin).build();
        // The observer is bound to this activity's lifecycle, and every login result posted by the
        // view model ends up in onLoginResponse.
        getLoginViewModel().getLoginResult().observe(this, response -> onLoginResponse(this, response));
    }

    // Repeated clicks on the same view within the annotation's interval are ignored
    @MethodTimeout
    @Override
    public void onClick(View view) {

        if (Intrinsics.areEqual(view, getBinding().tvUserRegister)) {
            // Agreement state lives in the toggle view's selected flag, so registration is blocked
            // until the user has tapped it once.
            if (!getBinding().agreeCheck.isSelected()) {
                showToast("您还未同意《用户协议》和《隐私政策》~");
                return;
            }
            RegisterActivity.Companion.start(this);
        } else if (Intrinsics.areEqual(view, getBinding().tvUserLogin)) {
            Editable usernameText = getBinding().etUsername.getText();
            // Surrounding whitespace is trimmed, so a field holding only spaces gives an empty
            // string and the click returns with no message.
            String username = String.valueOf(usernameText == null ? null : StringsKt.trim(usernameText));
            if (username.length() == 0) {
                return;
            }
            Editable passwordText = getBinding().etPassword.getText();
            String password = String.valueOf(passwordText == null ? null : StringsKt.trim(passwordText));
            if (password.length() == 0) {
                return;
            }
            // This check comes after the field checks, so the agreement toast appears only once
            // both fields hold text.
            if (!getBinding().agreeCheck.isSelected()) {
                showToast("您还未同意《用户协议》和《隐私政策》~");
                return;
            }
            // The cached id is reused. When it is null or empty it is fetched from the push SDK
            // and written back, so later logins skip the fetch.
            String registrationId = CacheManager.Companion.getInstance().getString("REGISTRATION_ID");
            if (TextUtils.isEmpty(registrationId)) {
                registrationId = JPushInterface.getRegistrationID(this);
                CacheManager.Companion.getInstance().put("REGISTRATION_ID", registrationId);
            }
            String loginIngStr = getString(R.string.login_ing);
            Intrinsics.checkNotNullExpressionValue(loginIngStr, "getString(R.string.login_ing)");
            showProgressDialog(loginIngStr, true);
            // Returns at once; the outcome arrives asynchronously through getLoginResult and is
            // handled in onLoginResponse.
            getLoginViewModel().login(username, password, registrationId);
        } else if (Intrinsics.areEqual(view, getBinding().forgetPassW)) {
            ForgetPassWordActivity.Companion.start(this);
        } else if (Intrinsics.areEqual(view, getBinding().agreeCheck)) {
            // Flips the selected flag, which is the only agreement state the register and login
            // branches read.
            boolean isSelect = getBinding().agreeCheck.isSelected();
            getBinding().agreeCheck.setSelected(!isSelect);
        } else if (Intrinsics.areEqual(view, getBinding().tvUserAgreement)) {
            AgreementActivity.Companion.startAgreementActivity(this, "用户协议", "https://erp.example/fixed/app_agreement.html");
        } else if (Intrinsics.areEqual(view, getBinding().tvPrivacyPolicy)) {
            AgreementActivity.Companion.startAgreementActivity(this, "隐私政策", "https://erp.example/fixed/app_privacy.html");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the login observers so no later result reaches this destroyed screen, then takes
        // the activity out of the shared stack.
        getLoginViewModel().getLoginResult().removeObservers(this);
        ActivityStack.Companion.getInstance().finishActivity(this);
    }

    @Override
    public void onLeftClick(android.view.View view) {
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
    }

    @Override
    public void onTitleClick(View view) {
        super.onTitleClick(view);
    }

    /**
     * Static so the observer lambda can pass the activity in. The dialog is dismissed first on
     * every result. A success with null data changes nothing further, so the screen stays open.
     */
    public static final void onLoginResponse(LoginActivity activity, CommonDataResponse response) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.dismissProgressDialog();
        if (response.isSuccess()) {
            LoginInfo loginInfo = (LoginInfo) response.getData();
            if (loginInfo != null) {
                App.Companion.setUserId(loginInfo.getId());
                CacheManager.Companion.getInstance().saveLoginInfo(loginInfo);
                //  token保存
                BaseHttpClient.Companion.putConfig("token", loginInfo.getToken());
                MainActivity.Companion.start(activity);
                // The login screen is finished after starting main, so pressing back from main
                // does not come back here.
                activity.finish();
            }
        } else {
            // On failure the server's message is shown as a toast, and the fields keep their input
            // for another try.
            activity.showToast(response.getMsg());
        }
    }

    public static final class Navigator {

        public final void start(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }

        public final void startWithNewTask(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent starter = new Intent(context, LoginActivity.class);
            starter.putExtras(new Bundle());
            // The new-task flag lets a non-activity Context, such as the application, start this
            // screen; without it Android rejects the start.
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }
}
