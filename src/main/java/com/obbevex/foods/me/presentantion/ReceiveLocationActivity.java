/*
 * Lists the user's receiving addresses and lets the user delete, edit or add one, or pick one when
 * the screen is opened in choose mode. MeViewModel queries and deletes entries. Two LiveData
 * observers copy the results into mLocationList, which the adapter was given once, and then
 * refresh the empty view. Each query and delete shows a progress dialog that the matching observer
 * dismisses. Taps on the add button pass the same one-tap filter as in MeFragment, and a picked
 * address goes back to the caller as an activity result.
 */
package com.obbevex.foods.me.presentantion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.titlebar.timeout.MethodTimeout;
import app.utils.ActivityStack;

import com.obbevex.common.widget.MyRvItemDecoration;
import com.obbevex.foods.App;
import com.obbevex.foods.BaseActivity;
import com.obbevex.foods.action.aop.SingleClickAspect;
import com.obbevex.foods.databinding.ActivityReceiveLocationBinding;
import com.obbevex.foods.me.domain.MeViewModel;
import com.obbevex.foods.me.domain.bean.ReceiverLocationList;
import com.hjq.bar.OnTitleBarListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 收货地址列表
 */
public final class ReceiveLocationActivity extends BaseActivity<ActivityReceiveLocationBinding> {

    /**
     * Starts this screen; MeFragment uses it in browse mode.
     */
    public static final Launcher Companion;

    public static Annotation onClickAnnotation;
    public static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // Sets onClickStaticPart before any onClick can run.
        initJoinPoints();
        Companion = new Launcher(null);
    }

    /**
     * The view model is created on the first getMeViewModel call and then cached for this activity
     * object.
     */
    public final Lazy meViewModelDelegate = LazyKt.lazy(MeViewModelCreator.INSTANCE);
    public final LocationListAdapter mAdapter = new LocationListAdapter();
    /**
     * Set from the IS_CHOOSE_LOCATION extra in initExtras. Only when it is true does a row tap
     * return a result and close the screen.
     */
    public boolean mIsChooseLocation;
    public List<ReceiverLocationList> mLocationList = new ArrayList<>();

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void initData() {

        getBinding().rvLocation.addItemDecoration(new MyRvItemDecoration());
        getBinding().rvLocation.setAdapter(mAdapter);
        // The adapter and this activity share mLocationList. The observers below change it in
        // place and then notify; they never assign a new list.
        mAdapter.setNewInstance(mLocationList);

        getMeViewModel().getLocationInfo().observe(this, response -> {
            dismissProgressDialog();
            // A success with null data leaves the rows and the empty view as they were. A failure
            // only shows the message as a toast.
            if (response.isSuccess()) {
                List<ReceiverLocationList> list = (List<ReceiverLocationList>) response.getData();
                if (list != null) {
                    mLocationList.clear();
                    mLocationList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    updateEmptyView();
                }
            } else {
                showToast(response.getMsg());
            }
        });

        getMeViewModel().getLocalDataDelete().observe(this, response -> {
            dismissProgressDialog();
            if (response.isSuccess()) {
                Integer index = (Integer) response.getData();
                // The response data is used as the row index to drop. An index at or past the
                // current size leaves the list and the adapter unchanged.
                if (index != null && index < mLocationList.size()) {
                    // intValue() selects remove(int), which removes by position. Passing the
                    // Integer itself would call remove(Object) and search for an equal element
                    // instead.
                    mLocationList.remove(index.intValue());
                    mAdapter.notifyItemRemoved(index);
                    updateEmptyView();
                }
            } else {
                showToast(response.getMsg());
            }
        });

        loadLocations();

        // Only the add button is routed through onClick. The title bar and the list rows use their
        // own listeners, set in onReady.
        setOnClickListener(getBinding().insertButton);
    }

    @Override
    public void initExtras() {
        ActivityStack.Companion.getInstance().addActivity(this);
        // A missing extra defaults to false, so a plain start opens the list in browse mode.
        mIsChooseLocation = getIntent().getBooleanExtra("IS_CHOOSE_LOCATION", false);
    }

    @Override
    public void onReady() {
        super.onReady();
        getBinding().locationTitle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                ActivityStack.Companion.getInstance().finishActivity(ReceiveLocationActivity.this);
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        mAdapter.setChildClickListener(new LocationListAdapter.OnChildClickListener() {

            @Override
            public void onItemClick(int position) {
                // The size check skips a position the list no longer holds. Outside choose mode a
                // row tap does nothing.
                if (mIsChooseLocation && position < mLocationList.size()) {
                    ReceiverLocationList data = mLocationList.get(position);
                    //利用Intent返回用户选中的值
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("REQUEST_LOCATION_INFO", data);
                    intent.putExtras(bundle);
                    // The caller receives RESULT_OK with the record as a Parcelable under
                    // REQUEST_LOCATION_INFO. Launcher starts choose mode with request code 102.
                    setResult(RESULT_OK, intent);
                    ActivityStack.Companion.getInstance().finishActivity(ReceiveLocationActivity.this);
                }
            }

            @Override
            public void onChildClick(boolean isDelete, int position) {
                if (position < mLocationList.size()) {
                    ReceiverLocationList data = mLocationList.get(position);
                    // 删除和编辑
                    if (isDelete) {
                        // Both arguments are left at their defaults; the delete
                        // observer closes this dialog.
                        ReceiveLocationActivity.this.showProgressDialog();
                        getMeViewModel().deleteLocation(data.getId(), position);
                    } else {
                        // true together with the record opens the editor on that address.
                        // handleInsertClick passes false and null for a new one.
                        CreateReceiverLocationActivity.Companion.start(ReceiveLocationActivity.this, true, data);
                    }
                }
            }
        });
    }

    /**
     * Called after each list change to show exactly one of the empty view and the list.
     */
    public final void updateEmptyView() {
        if (mLocationList.isEmpty()) {
            getBinding().emptyView.setVisibility(View.VISIBLE);
            getBinding().rvLocation.setVisibility(View.GONE);
        } else {
            getBinding().emptyView.setVisibility(View.GONE);
            getBinding().rvLocation.setVisibility(View.VISIBLE);
        }
    }

    public final MeViewModel getMeViewModel() {
        return (MeViewModel) meViewModelDelegate.getValue();
    }

    @Override
    public ActivityReceiveLocationBinding createBinding() {
        ActivityReceiveLocationBinding inflate = ActivityReceiveLocationBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }

    public final void loadLocations() {
        App.Companion companion = App.Companion;
        // A user id of -1 skips the query, so no progress dialog appears and the list keeps its
        // current rows.
        if (companion.getUserId() != -1) {
            showProgressDialog();
            getMeViewModel().queryReceiverLocation(companion.getUserId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 101 when the result has needRefresh set to true. Any other
        // result, or a null intent, leaves the list as it is.
        if (101 == requestCode && data != null) {
            if (data.getBooleanExtra("needRefresh", false)) {
                loadLocations();
            }
        }
    }

    public static final void handleInsertClick(ReceiveLocationActivity receiveLocationActivity, View view, JoinPoint joinPoint) {
        if (Intrinsics.areEqual(view, receiveLocationActivity.getBinding().insertButton)) {
            // false with no record opens the editor as an add form, unlike the edit call in
            // onChildClick.
            CreateReceiverLocationActivity.Companion.start(receiveLocationActivity, false, null);
        }
    }

    // 同一控件在注解设定的间隔内被重复点击时忽略本次点击
    public static final void checkSingleClick(ReceiveLocationActivity receiveLocationActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, MethodTimeout methodTimeout) {
        // Works like MeFragment.handleSingleClick and uses the same aspect fields. With value() of
        // 500, a second tap on the add button 200 ms after an accepted one is dropped.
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
            long now = Calendar.getInstance().getTimeInMillis();
            long elapsed = now - singleClickAspect.mLastTime;
            long interval = methodTimeout.value();
            if (elapsed < interval && clickedView.getId() == singleClickAspect.mLastId) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            singleClickAspect.mLastTime = now;
            singleClickAspect.mLastId = clickedView.getId();
            handleInsertClick(receiveLocationActivity, view, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ReceiveLocationActivity.kt", ReceiveLocationActivity.class);
        // Describes the public void onClick(View v) below; the join point built on each tap is
        // made from it.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obbevex.foods.me.presentantion.ReceiveLocationActivity", "android.view.View", "v", "", "void"), 109);
    }

    @MethodTimeout
    @Override
    public void onClick(final View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ReceiveLocationActivity.onClickStaticPart, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // Read once by reflection and cached in the static field. A missing onClick(View)
                // throws NoSuchMethodException, which is rethrown unchecked.
                annotation = ReceiveLocationActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(MethodTimeout.class);
                onClickAnnotation = annotation;
            }
            ReceiveLocationActivity.checkSingleClick(this, v, joinPoint, aspectOf, proceedingJoinPoint, (MethodTimeout) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in initExtras.
        ActivityStack.Companion.getInstance().finishActivity(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the given Throwable without wrapping it. The generic cast lets a checked
        // exception leave a method that declares none.
        throw (T) thrown;
    }

    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void launch(Activity activity, boolean isChooseLocation) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity, ReceiveLocationActivity.class);
            // Choose mode starts for a result with code 102, so the picked address reaches the
            // caller's onActivityResult. Browse mode starts without asking for a result.
            if (isChooseLocation) {
                intent.putExtra("IS_CHOOSE_LOCATION", isChooseLocation);
                activity.startActivityForResult(intent, 102);
            } else {
                activity.startActivity(intent);
            }
        }
    }
}
