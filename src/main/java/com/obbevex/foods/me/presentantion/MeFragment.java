/*
 * Shows the signed-in shop's avatar, name and phone from CacheManager, and routes taps on its
 * eight clickable rows. A tap goes from onClick to handleSingleClick, which drops a quick repeat
 * on the same view. It then reaches handleClick, which switches the host's order tab, asks for an
 * update check, opens the address list or shows a notice dialog. showNoticeDialog attaches a
 * ConfirmListener carrying the same type, and that listener may in turn call showNoticeDialog(3).
 * The tap filter keeps its last time and view id on the object from SingleClickAspect.aspectOf(),
 * not on this fragment.
 */
package com.obbevex.foods.me.presentantion;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obbevex.foods.BaseFragment;
import com.obbevex.foods.R;
import com.obbevex.foods.action.aop.SingleClickAspect;
import com.obbevex.foods.databinding.FragmentMeBinding;
import com.obbevex.foods.main.domain.MainViewModel;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.weidget.MessageDialog;

import app.titlebar.timeout.MethodTimeout;
import app.utils.CommonUtils;
import shared.lib.app.utils.CacheManager;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MeFragment extends BaseFragment<FragmentMeBinding> {
    /**
     * Holds the MethodTimeout annotation read off onClick by reflection. It is filled on the first
     * tap and reused after that.
     */
    public static Annotation onClickAnnotation;
    /**
     * Static description of onClick, built once in initJoinPoints. Each per-tap join point is made
     * from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // Sets onClickStaticPart during class initialisation, so it is non-null before the first
        // onClick reads it.
        initJoinPoints();
    }

    @Override
    public void loadData() {
        // Read from CacheManager on every loadData; the logout confirm in ConfirmListener clears this
        // store.
        String userHead = CacheManager.Companion.getInstance().getString("USER_HEADER");
        CommonUtils.INSTANCE.loadImage(requireActivity(), userHead, getBinding().ivHead);
        String shopName = CacheManager.Companion.getInstance().getString("SHOP_NAME");
        getBinding().shopName.setText(shopName);
        String shopMobile = CacheManager.Companion.getInstance().getString("SHOP_MOBILE");
        getBinding().shopMobile.setText(shopMobile);
        // Only these eight views reach onClick; a new entry must be added here as well as in
        // handleClick.
        setOnClickListener(getBinding().orderDoing, getBinding().orderComplete, getBinding().orderCancel, getBinding().orderAll, getBinding().sbUpdateVersion, getBinding().sbLocationManager, getBinding().sbContactUs, getBinding().logout);
    }

    /**
     * Does nothing unless the host is MainActivity. The indices used are 1 to 4, set in
     * handleClick.
     */
    public final void switchMainTab(int index) {
        if (requireActivity() instanceof MainActivity)
            ((MainActivity) requireActivity()).selectOrderTab(index);
    }

    @Override
    public FragmentMeBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        FragmentMeBinding inflate = FragmentMeBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        return inflate;
    }

    /**
     * 根据类型弹出提示对话框
     */
    public final void showNoticeDialog(final int noticeType) {
        final String content;
        final String text;
        // Only 1, 2 and 3 are valid, and any other value throws before a dialog is built. A new
        // type needs both a case here and a branch in ConfirmListener.onConfirm.
        switch (noticeType) {
            case 1:
                content = "是否退出登录?";
                text = "确定";
                break;
            case 2:
                content = "是否拨打电话联系客服?";
                text = "去拨打";
                break;
            case 3:
                content = "拨打电话需要授予权限";
                text = "去设置";
                break;
            default:
                throw new IllegalArgumentException("未找到符合的类型");
        }
        // The listener gets this fragment so that a confirm can start activities from it or reopen
        // this dialog with type 3.
        final MessageDialog.Builder builder = ((MessageDialog.Builder) new MessageDialog.Builder(this.requireActivity())
                .setTitle("提示")
                .setMessage(content)
                // 确定按钮文本
                .setConfirm(text)
                .setCancel(R.string.common_cancel)
                .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this.requireActivity(), R.color.app_text_color_666)))
                .setListener(new ConfirmListener(noticeType, this));
        builder.show();
    }

    @Override
    public void initView() {
    }

    /**
     * Compares the view against each binding field in turn and acts on the first match. A view not
     * in this list does nothing.
     */
    public static final void handleClick(MeFragment meFragment, View view, JoinPoint joinPoint) {
        if (Intrinsics.areEqual(view, meFragment.getBinding().orderDoing)) {
            meFragment.switchMainTab(1);
        } else if (Intrinsics.areEqual(view, meFragment.getBinding().orderComplete)) {
            meFragment.switchMainTab(2);
        } else if (Intrinsics.areEqual(view, meFragment.getBinding().orderCancel)) {
            meFragment.switchMainTab(3);
        } else if (Intrinsics.areEqual(view, meFragment.getBinding().orderAll)) {
            meFragment.switchMainTab(4);
        } else if (Intrinsics.areEqual(view, meFragment.getBinding().sbUpdateVersion)) {
            // The update check needs MainActivity's view model. In any other host, or when that
            // model is null, the tap is dropped silently.
            if (meFragment.requireActivity() instanceof MainActivity) {
                MainViewModel mainViewModel = ((MainActivity) meFragment.requireActivity()).getMainViewModel();
                if (mainViewModel == null) {
                    return;
                }
                mainViewModel.checkUpdate(true);
            }
        } else if (Intrinsics.areEqual(view, meFragment.getBinding().sbLocationManager)) {
            // 收货地址管理
            ReceiveLocationActivity.Launcher companion = ReceiveLocationActivity.Companion;
            FragmentActivity requireActivity = meFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // Passing false opens browse mode, where launch uses plain startActivity, so no
            // address is sent back here.
            companion.launch(requireActivity, false);
        } else if (Intrinsics.areEqual(view, meFragment.getBinding().sbContactUs)) {
            meFragment.showNoticeDialog(2);
        } else if (Intrinsics.areEqual(view, meFragment.getBinding().logout)) {
            meFragment.showNoticeDialog(1);
        }
    }

    // 同一控件在注解设定的间隔内被重复点击时忽略本次点击
    public static final void handleSingleClick(MeFragment meFragment, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, MethodTimeout methodTimeout) {
        // Keeps the last View among the arguments. onClick passes exactly one argument, so this is
        // v, and a null v stops here with no action.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        int length = args.length;
        int index = 0;
        while (index < length) {
            Object arg = args[index];
            index++;
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            // Example: value() is 500, and the last accepted tap on the same id was at 10000 ms. A
            // tap at 10300 (elapsed 300) is ignored and leaves the stamp at 10000, so a tap at
            // 10600 passes. A tap on a different id passes at once.
            long now = Calendar.getInstance().getTimeInMillis();
            long elapsed = now - singleClickAspect.mLastTime;
            long interval = methodTimeout.value();
            if (elapsed < interval && clickedView.getId() == singleClickAspect.mLastId) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Stamps change only for accepted taps. ReceiveLocationActivity's filter writes the
            // same two fields, so an accepted tap there also resets the last id seen here.
            singleClickAspect.mLastTime = now;
            singleClickAspect.mLastId = clickedView.getId();
            handleClick(meFragment, view, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        // The signature describes a public void onClick(View v), matching the method below, so the
        // join point reports that method.
        Factory factory = new Factory("MeFragment.kt", MeFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obbevex.foods.me.presentantion.MeFragment", "android.view.View", "v", "", "void"), 60);
    }

    @MethodTimeout
    @Override
    public void onClick(final View v) {
        try {
            // Every click goes through the filter; handleClick is never called directly
            // from here.
            JoinPoint joinPoint = Factory.makeJP(MeFragment.onClickStaticPart, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // Looks up onClick(View) on this class only. If the name or the parameter changes,
                // this throws NoSuchMethodException, which rethrow passes on unchecked.
                annotation = MeFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(MethodTimeout.class);
                onClickAnnotation = annotation;
            }
            handleSingleClick(this, v, joinPoint, aspectOf, proceedingJoinPoint, (MethodTimeout) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The generic cast erases the checked type, so any Throwable can leave a method that declares
     * none. It never returns; the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
