/*
 * Shows a splash and then routes. With consent already stored, it starts the push and crash-report
 * SDKs and after one second opens main or login depending on the cached login flag. Without
 * consent, it shows the agreement dialog after two seconds; agreeing stores consent, starts the
 * SDKs and routes the same way. Every delayed action is posted through one handler that onDestroy
 * clears.
 */
package com.obbevex.foods.welcome.presentation;

import android.os.Handler;
import android.view.View;

import androidx.core.os.HandlerCompat;

import cn.jpush.android.api.JPushInterface;

import com.obbevex.foods.BaseActivity;
import com.obbevex.foods.databinding.ActivitySplashBinding;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;

import app.photo.PhotoPickCallback;
import app.utils.ActivityStack;
import shared.lib.app.utils.CacheManager;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread creating the
     * activity. Sharing it lets onDestroy cancel whichever delay is pending.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void initData() {
        if (CacheManager.Companion.getInstance().getBoolean("IS_AGREE")) {
            initSdks();
            // The null token means these posts can only be cancelled by clearing everything, which
            // is what onDestroy does.
            HandlerCompat.postDelayed(mHandler, () -> navigateAfterDelay(this), null, 1000);
        } else {
            // Without stored consent no SDK is started before the dialog.
            HandlerCompat.postDelayed(mHandler, () -> showAgreementAfterDelay(this), null, 2000);
        }
    }

    public static final void navigateAfterDelay(SplashActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.navigateNext();
    }

    public static final void showAgreementAfterDelay(SplashActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showAgreementDialog();
    }

    @Override
    protected void onDestroy() {
        // A screen left before its delay opens nothing more.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        ActivityStack.Companion.getInstance().addActivity(this);
    }

    @Override
    public ActivitySplashBinding createBinding() {
        ActivitySplashBinding inflate = ActivitySplashBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }

    /**
     * Called on both paths only once consent is known, either cached or just given in the dialog.
     */
    public final void initSdks() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public final void navigateNext() {
        if (CacheManager.Companion.getInstance().getBoolean("IS_LOGIN")) {
            MainActivity.Companion.start(this);
        } else {
            LoginActivity.Companion.start(this);
        }
        // The splash is removed through the shared stack, so back from the next screen does not
        // return here.
        ActivityStack.Companion.getInstance().finishActivity(this);
    }

    public final void showAgreementDialog() {
        new AgreementDialog.Builder(this).setClickListener(new PhotoPickCallback() {
            @Override
            public void onCamera() {
                // The dialog's onCamera callback serves as agreement here. Storing the flag makes
                // the next launch skip the dialog and use the one-second path.
                initSdks();
                CacheManager.Companion.getInstance().put("IS_AGREE", true);
                navigateAfterAgreement(SplashActivity.this);
            }

            @Override
            public void onAlbum() {
                // Opens the privacy policy page in the in-app viewer without recording any
                // consent.
                AgreementActivity.Companion.startAgreementActivity(SplashActivity.this, "隐私政策", "https://erp.example/fixed/app_privacy.html");
            }

            @Override
            public void onCancel() {
                // Declining closes the splash without routing anywhere or starting any SDK.
                ActivityStack.Companion.getInstance().finishActivity(SplashActivity.this);
            }
        }).show();
    }

    public static final void navigateAfterAgreement(SplashActivity activity) {
        activity.navigateNext();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onLeftClick(View view) {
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
}
