/*
 * Acts on the confirm button of the notice dialog that MeFragment builds, choosing the action by
 * the notice type the dialog was shown with. Types 2 and 3 request the phone-call permission and
 * then place a call. Type 1 ends the session, clears the cache and restarts at the login screen.
 * Cancel does nothing.
 */
package com.obbevex.foods.me.presentantion;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.obbevex.common.BaseDialog;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import com.permissionx.guolindev.PermissionX;

import app.dialog.DialogCallback;
import app.session.SessionManager;
import app.utils.ActivityStack;
import shared.lib.app.utils.CacheManager;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmListener implements DialogCallback {

    public final int noticeType;
    public final MeFragment fragment;

    public ConfirmListener(int noticeType, MeFragment meFragment) {
        this.noticeType = noticeType;
        this.fragment = meFragment;
    }

    @Override
    public void onConfirm(final BaseDialog dialog) {
        // Type 3 is the notice shown after a refusal, so confirming it runs this same permission
        // request again rather than opening settings directly.
        if (this.noticeType == 2 || this.noticeType == 3) {
            PermissionX.init(this.fragment).permissions("android.permission.CALL_PHONE").onForwardToSettings((scope, deniedList) -> {
                Intrinsics.checkNotNullParameter(scope, "scope");
                Intrinsics.checkNotNullParameter(deniedList, "deniedList");
                scope.showForwardToSettingsDialog(deniedList, "您已拒绝拨打电话权限需要前往应用设置中手动开启", "去设置", "取消");
            }).request((allGranted, grantedList, deniedList) -> {
                if (allGranted) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:010-55550100"));
                    fragment.startActivity(intent);
                    return;
                }
                // Any refused permission shows the type 3 notice, and confirming that notice comes
                // back into this method.
                fragment.showNoticeDialog(3);
            });
        } else {
            // Any other type, such as 0 or 4, returns here and does nothing.
            if (this.noticeType != 1)
                return;
            SessionManager.INSTANCE.logout(fragment.requireContext());
            // 退出登录
            CacheManager.Companion.getInstance().clear();
            LoginActivity.Navigator navigator = LoginActivity.Companion;
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            navigator.start(requireActivity);
            ActivityStack.Companion.getInstance().finishAll();
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
