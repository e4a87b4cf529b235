/*
 * Runs a password reset over one LoginViewModel, driven by two buttons and three observers. A send
 * tap requests a code. A submit tap validates the form and asks for the code to be checked, and
 * that result's observer chains straight into the save call. The new password waits in a field
 * between the submit tap and the check result, because the observer needs it there. One progress
 * dialog covers both server calls and is closed by whichever step ends the chain. A 60-second
 * timer blocks repeat sends and is cancelled in onDestroy.
 */
package com.obbevex.foods.welcome.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.obbevex.foods.BaseActivity;
import com.obbevex.foods.R;
import com.obbevex.foods.databinding.ActivityForgetPasswordBinding;
import com.obbevex.foods.welcome.domain.LoginViewModel;
import com.obbevex.foods.welcome.domain.bean.CheckConfirmCodeInfo;

import app.utils.CommonUtils;

/**
 * Resets a forgotten password: the phone gets a code, the code is checked for a reset token, and
 * the token saves the new password (typed twice).
 */
public final class ForgetPassWordActivity extends BaseActivity<ActivityForgetPasswordBinding> {

    public static final Companion Companion = new Companion();

    public LoginViewModel mLoginViewModel;
    public CountDownTimer mCountDownTimer;
    //校验验证码成功后要保存的新密码
    public String mNewPassword;

    @Override
    public ActivityForgetPasswordBinding createBinding() {
        return ActivityForgetPasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        setOnClickListener(getBinding().tvSendCode, getBinding().tvResetSubmit);
    }

    @Override
    public void initData() {
        // NewInstanceFactory builds a fresh LoginViewModel outside any ViewModelStore, so it does
        // not outlive this activity instance.
        mLoginViewModel = new ViewModelProvider.NewInstanceFactory().create(LoginViewModel.class);
        mLoginViewModel.getConfirmCodeResult().observe(this, response -> {
            dismissProgressDialog();
            if (response.isSuccess()) {
                showToast("验证码已发送");
                startCountDown();
            } else {
                showToast(response.getMsg());
            }
        });
        // A valid code gives the reset token, which saves the new password right away.
        mLoginViewModel.getCheckConfirmCodeResult().observe(this, response -> {
            CheckConfirmCodeInfo info = response.getData();
            if (response.isSuccess() && info != null) {
                // The progress dialog stays open here; the save observer below closes it when the
                // second call returns.
                mLoginViewModel.saveNewPassWord(info.getToken(), mNewPassword);
            } else {
                dismissProgressDialog();
                showToast(response.getMsg());
            }
        });
        mLoginViewModel.getSaveNewPassWord().observe(this, response -> {
            dismissProgressDialog();
            if (response.isSuccess()) {
                showToast("密码修改成功");
                finish();
            } else {
                showToast(response.getMsg());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Read once before branching, because both buttons need a valid phone number first.
        String phone = getText(getBinding().etPhone);
        if (view == getBinding().tvSendCode) {
            if (!checkPhone(phone)) {
                return;
            }
            showProgressDialog();
            mLoginViewModel.getConfirmCode(phone);
        } else if (view == getBinding().tvResetSubmit) {
            if (!checkPhone(phone)) {
                return;
            }
            String code = getText(getBinding().etCode);
            String password = getText(getBinding().etNewPassword);
            // Checks run in order (code, password, confirmation) and stop at the first failure.
            // getText trims, so an entry of only spaces counts as empty.
            if (code.isEmpty()) {
                showToast("请输入验证码");
                return;
            }
            if (password.isEmpty()) {
                showToast("请输入新密码");
                return;
            }
            // Both sides are trimmed, so "abc " and "abc" count as the same password.
            if (!password.equals(getText(getBinding().etNewPasswordAgain))) {
                showToast("两次输入的密码不一致");
                return;
            }
            // Stored only after every check passes, for the check-code observer to read when its
            // result arrives.
            mNewPassword = password;
            showProgressDialog(R.string.commit_tip);
            mLoginViewModel.checkConfirmCode(phone, code);
        }
    }

    /**
     * Toasts the reason and returns false for an empty or malformed number. Both buttons return on
     * false without calling the server.
     */
    public final boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return false;
        }
        if (!CommonUtils.INSTANCE.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static String getText(EditText editText) {
        // Null text gives "" rather than null, so callers can call isEmpty and equals directly.
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * The send button stays disabled for 60 s after a code was sent.
     */
    public final void startCountDown() {
        getBinding().tvSendCode.setEnabled(false);
        // The timer runs 60000 ms in 1000 ms ticks, and onTick shows whole seconds through integer
        // division; for example, 59999 ms left shows "59s".
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getBinding().tvSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When time runs out, restores the button's label and lets the user request
                // another code.
                getBinding().tvSendCode.setText(R.string.send_code);
                getBinding().tvSendCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever sent. Cancelling stops the ticks from touching the
        // binding after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public static final class Companion {
        public final void start(Activity activity) {
            activity.startActivity(new Intent(activity, ForgetPassWordActivity.class));
        }
    }
}
