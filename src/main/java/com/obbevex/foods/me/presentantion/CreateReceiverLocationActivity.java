/*
 * Lets a user create or edit a delivery address: they pick province, city and district in a
 * three-level picker, then enter detail, name, phone and a default flag, which go to MeViewModel.
 * In edit mode, initData fills the form from the launching Intent. It then subscribes to the view
 * model's region-data and submit results and asks it to load region data. The picker opens only
 * after onLoadLocalInfo has copied the three option lists. Clicks go through onClick, which builds
 * an AspectJ join point and calls handleSingleClick to drop fast repeats before handleClick
 * validates and submits.
 */
package com.obbevex.foods.me.presentantion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import app.titlebar.TitleBarClickHandler;
import app.titlebar.timeout.MethodTimeout;
import app.address.api.ReceiverAddressRequest;
import app.utils.ActivityStack;
import app.utils.CommonUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.obbevex.foods.App;
import com.obbevex.foods.BaseActivity;
import com.obbevex.foods.R;
import com.obbevex.foods.action.aop.SingleClickAspect;
import com.obbevex.foods.databinding.ActivityCreateReceiverLocationBinding;
import com.obbevex.foods.me.domain.MeViewModel;
import com.obbevex.foods.me.domain.bean.JsonBean;
import com.obbevex.foods.me.domain.bean.ReceiverLocationList;
import com.obbevex.http.common.CommonDataResponse;
import com.hjq.bar.OnTitleBarListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CreateReceiverLocationActivity extends BaseActivity<ActivityCreateReceiverLocationBinding> {

    /**
     * Static holder whose start method opens this screen for a result.
     */
    public static final Launcher Companion = new Launcher(null);

    /**
     * Built on first need by the edit prefill, the picker selection or the submit, then kept, so
     * the id and region set in earlier steps are still in the request that is submitted.
     */
    public ReceiverAddressRequest request;

    /**
     * Calls MeViewModelFactory on the first getMeViewModel call and reuses that result afterwards.
     */
    public final Lazy meViewModelDelegate = LazyKt.lazy(MeViewModelFactory.INSTANCE);
    /**
     * Stays false until the view model reports that region data has loaded; showCityPicker refuses
     * to open while it is false.
     */
    public boolean hadLoadLocalInfo;

    /**
     * Parallel picker levels: options2Items.get(p) lists the city names of province p, and
     * options3Items.get(p).get(c) lists the district names of city c in that province. All three
     * are replaced by the view model's lists once loading succeeds.
     */
    public List<JsonBean> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * switch切换时track的颜色改变方法
     */
    public static final void onSwitchChanged(CreateReceiverLocationActivity createReceiverLocationActivity,
                                              CompoundButton view, boolean isChecked) {
        Intrinsics.checkNotNullParameter(createReceiverLocationActivity, "this$0");
        // Uses the red track when checked and the disabled background otherwise; at submit the
        // default flag is read from isChecked, not from the track.
        createReceiverLocationActivity.getBinding().defaultSwitch.
                setTrackResource(isChecked ? R.drawable.shape_confirm_red_bg : R.drawable.shape_unenable_bg);
    }

    public static final void onLoadLocalInfo(CreateReceiverLocationActivity createReceiverLocationActivity, Boolean loaded) {
        Intrinsics.checkNotNullParameter(createReceiverLocationActivity, "this$0");
        // Throws if the observed value is null, before the unboxing below.
        Intrinsics.checkNotNullExpressionValue(loaded, "it");
        boolean isLoaded = loaded.booleanValue();
        createReceiverLocationActivity.hadLoadLocalInfo = isLoaded;
        // On false, the previous lists are kept and the flag stays false, so the picker keeps
        // refusing to open.
        if (isLoaded) {
            createReceiverLocationActivity.options1Items = createReceiverLocationActivity.getMeViewModel().getOptions1Items();
            createReceiverLocationActivity.options2Items = createReceiverLocationActivity.getMeViewModel().getOptions2Items();
            createReceiverLocationActivity.options3Items = createReceiverLocationActivity.getMeViewModel().getOptions3Items();
        }
    }

    public static final void onSubmitResult(CreateReceiverLocationActivity createReceiverLocationActivity, CommonDataResponse commonDataResponse) {
        Intrinsics.checkNotNullParameter(createReceiverLocationActivity, "this$0");
        // Closes the progress dialog opened by handleClick, for both outcomes.
        createReceiverLocationActivity.dismissProgressDialog();
        if (commonDataResponse.isSuccess()) {
            createReceiverLocationActivity.showToast("操作成功");
            Intent intent = new Intent();
            // Returned to the activity that called Launcher.start with request code 101; RESULT_OK
            // and this extra are set only on success.
            intent.putExtra("needRefresh", true);
            createReceiverLocationActivity.setResult(Activity.RESULT_OK, intent);
            ActivityStack.Companion.getInstance().finishActivity(createReceiverLocationActivity);
        } else {
            // On failure the screen stays open and the server message is shown as a toast.
            createReceiverLocationActivity.showToast(commonDataResponse.getMsg());
        }
    }

    public static final void handleClick(CreateReceiverLocationActivity createReceiverLocationActivity, View view, JoinPoint joinPoint) {
        // Only the region field and the submit button are handled; clicks on any other view do
        // nothing.
        if (Intrinsics.areEqual(view, createReceiverLocationActivity.getBinding().provinceChoose)) {
            createReceiverLocationActivity.showCityPicker();
        } else if (Intrinsics.areEqual(view, createReceiverLocationActivity.getBinding().btnSubmit)) {
             // Checks run in order and stop at the first problem: region, detail, name, phone
             // presence, then phone format. For example, an empty detail together with an empty
             // name shows only the detail message.
             String tip = "";
             if (TextUtils.isEmpty(createReceiverLocationActivity.getBinding().provinceChoose.getText())) {
                 tip = "请选择省市区信息";
             } else if(TextUtils.isEmpty(createReceiverLocationActivity.getBinding().detailInfo.getText())) {
                 tip = "请填写详细地址";
             } else if(TextUtils.isEmpty(createReceiverLocationActivity.getBinding().receiverName.getText())) {
                 tip = "请填写联系人姓名";
             } else if(TextUtils.isEmpty(createReceiverLocationActivity.getBinding().receiverPhone.getText())) {
                 tip = "请填写联系人手机号";
             } else {
                 CharSequence text = createReceiverLocationActivity.getBinding().receiverPhone.getText();
                 if (!CommonUtils.INSTANCE.isPhoneNumber(text.toString())) {
                     tip = "请填写正确的手机号";
                 } else {
                     // The shown code sets the region text only in initData and onLocationPicked,
                     // and both create the request alongside it, so this branch runs only when the
                     // region text came from somewhere else.
                     if (createReceiverLocationActivity.request == null) {
                         createReceiverLocationActivity.request = new ReceiverAddressRequest(
                                 null, null, null, null, null,
                                 null, null, null, null, 511, null);
                     }

                     if (createReceiverLocationActivity.request == null) {
                         return;
                     }
                     // Only detail, name, phone, the default flag and the user id are written
                     // here; the id and region come from the earlier prefill or picker steps.
                     createReceiverLocationActivity.request.setReceiverDetailArea(String.valueOf(createReceiverLocationActivity.getBinding().detailInfo.getText()));
                     createReceiverLocationActivity.request.setReceiver(String.valueOf(createReceiverLocationActivity.getBinding().receiverName.getText()));
                     createReceiverLocationActivity.request.setReceiverPhone(text.toString());
                     // The default flag is sent as the string "1" or "0", the same values initData
                     // and the list adapter compare against.
                     String isDefault = "0";
                     if (createReceiverLocationActivity.getBinding().defaultSwitch.isChecked()) {
                         isDefault = "1";
                     }
                     createReceiverLocationActivity.request.setDefault(isDefault);
                     createReceiverLocationActivity.request.setShopCustId(String.valueOf(App.Companion.getUserId()));
                     // The dialog is closed in onSubmitResult once the view model posts to
                     // getLocalDataCreate.
                     createReceiverLocationActivity.showProgressDialog(R.string.commit_tip);
                     createReceiverLocationActivity.getMeViewModel().editLocation(createReceiverLocationActivity.request);
                     return;
                 }
             }
             // Reached only after a check failed, so tip is never empty here.
             createReceiverLocationActivity.showToast(tip);
        }
    }

    /**
     * Ignores a click on the same view that follows the previous one within the annotation's interval.
     */
    public static final void handleSingleClick(CreateReceiverLocationActivity createReceiverLocationActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, MethodTimeout methodTimeout) {
        // The last View among the join point's arguments is taken as the clicked view; if there is
        // none, the click is dropped.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        View clickedView = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
            i++;
        }

        if (clickedView != null) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // A tap is dropped only when it falls inside the annotation's millisecond window and
            // hits the same view id. For example, with a 500 ms window, a second tap on submit 300
            // ms later is ignored, but a tap on another view is handled.
            if (currentTimeMillis - singleClickAspect.mLastTime < methodTimeout.value()) {
                if (clickedView.getId() == singleClickAspect.mLastId) {
                    Log.i("SingleClick", "发生快速点击");
                    return;
                }
            }
            // Time and id are stored only for handled taps, so dropped taps do not extend the
            // window. Both live on the instance returned by aspectOf, not on this activity.
            singleClickAspect.mLastTime = currentTimeMillis;
            singleClickAspect.mLastId = clickedView.getId();
            // Passes onClick's view on to handleClick; when onClick is the caller, that view is
            // the same as clickedView.
            handleClick(createReceiverLocationActivity, view, proceedingJoinPoint);
        }
    }

    @Override
    public void initData() {
        // Set before the prefill below, so setChecked there also updates the track color.
        getBinding().defaultSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onSwitchChanged(this, buttonView, isChecked));

        // IS_EDIT and LOCAL_INFO are put by Launcher.start. In create mode the form starts empty
        // and request stays null until something needs it.
        if (getIntent().getBooleanExtra("IS_EDIT", false)) {
            getBinding().locationInsertTitle.setTitle("编辑收货地址");
            ReceiverLocationList receiverLocationList = getIntent().getParcelableExtra("LOCAL_INFO");
            if (receiverLocationList != null) {
                if (this.request == null) {
                    this.request = new ReceiverAddressRequest(null, null, null, null, null, null, null, null, null, 511, null);
                }
                if (this.request != null) {
                    this.request.setId(receiverLocationList.getId());
                }
                if (this.request != null) {
                    this.request.setProvince(receiverLocationList.getProvince());
                }
                if (this.request != null) {
                    this.request.setCity(receiverLocationList.getCity());
                }
                if (this.request != null) {
                    this.request.setDistrict(receiverLocationList.getDistrict());
                }
                if (this.request != null) {
                    this.request.setReceiverDetailArea(receiverLocationList.getReceiverDetailArea());
                }
                // Parts are joined with spaces here, whereas onLocationPicked joins them with no
                // separator.
                getBinding().provinceChoose.setText(receiverLocationList.getProvince() + ' ' + receiverLocationList.getCity() + ' ' + receiverLocationList.getDistrict());
                getBinding().detailInfo.setText(CommonUtils.INSTANCE.toEditable(receiverLocationList.getReceiverDetailArea()));
                getBinding().receiverName.setText(CommonUtils.INSTANCE.toEditable(receiverLocationList.getReceiver()));
                getBinding().receiverPhone.setText(CommonUtils.INSTANCE.toEditable(receiverLocationList.getReceiverPhone()));
                getBinding().defaultSwitch.setChecked(Intrinsics.areEqual("1", receiverLocationList.isDefault()));
            }
        }

        // Region-load results go to onLoadLocalInfo, and submit results from the same view model
        // go to onSubmitResult.
        getMeViewModel().getLocalDataInit().observe(this, locationDataInit->{
                    onLoadLocalInfo(this, locationDataInit);
                }
        );

        getMeViewModel().getLocalDataCreate().observe(this, commonDataResponse->{
                    onSubmitResult(this, commonDataResponse);
                }
        );
        // Starts loading region data; until it reports true, tapping the region field only shows a
        // toast.
        getMeViewModel().getProvinceData(this);

        setOnClickListener(getBinding().provinceChoose, getBinding().btnSubmit);
    }

    @Override
    public void registerActivity() {
        // Paired with finishActivity on back, after a successful submit and in onDestroy.
        ActivityStack.Companion.getInstance().addActivity(this);
    }

    @Override
    public void onReady() {
        super.onReady();
        // The back arrow closes the screen through ActivityStack; title and right clicks do
        // nothing here.
        getBinding().locationInsertTitle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                ActivityStack.Companion.getInstance().finishActivity(CreateReceiverLocationActivity.this);
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
    }

    public final MeViewModel getMeViewModel() {
        return (MeViewModel) this.meViewModelDelegate.getValue();
    }

    @Override
    public ActivityCreateReceiverLocationBinding createBinding() {
        ActivityCreateReceiverLocationBinding inflate = ActivityCreateReceiverLocationBinding
                .inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }

    public final void showCityPicker() {
        if (!this.hadLoadLocalInfo) {
            showToast("数据加载失败,请稍后重试");
            return;
        }
        int color = ContextCompat.getColor(this, R.color.app_main_color);
        // The callback receives the three selected indices into the option lists and hands them to
        // onLocationPicked.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (option1, option2, option3, view) -> {
            onLocationPicked(this, option1, option2, option3, view);
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).isDialog(false).setTextColorCenter(color).setContentTextSize(20).build();
        Intrinsics.checkNotNullExpressionValue(pickerView, "OptionsPickerBuilder(\n  \u2026(20)\n            .build()");
        // Passes the current list references; the hadLoadLocalInfo guard above ensures these are
        // the loaded lists.
        pickerView.setPicker(this.options1Items, this.options2Items, this.options3Items);
        pickerView.show();
    }

    @MethodTimeout
    @Override
    public void onClick(View view) {
        try {
            // Builds a join point for this call and passes it, together with the aspect and
            // onClick's MethodTimeout annotation, to handleSingleClick.
            JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
            Annotation annotation = onClickAnnotation;
            // The annotation is looked up by reflection on the first click and cached in a static
            // field for later clicks.
            if (annotation == null) {
                annotation = CreateReceiverLocationActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(MethodTimeout.class);
                onClickAnnotation = annotation;
            }
            handleSingleClick(this, view, makeJP, aspectOf, proceedingJoinPoint, (MethodTimeout) annotation);
        } catch (Throwable throwable) {
            // rethrow lets any throwable, checked or not, leave onClick unchanged without a throws
            // clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Cached MethodTimeout of onClick, filled in on the first click.
     */
    public static Annotation onClickAnnotation;
    public static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

    /**
     * Describes onClick's signature for the join point; it runs once from the static initializer,
     * so onClickStaticPart is set before any click.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("CreateReceiverLocationActivity.kt", CreateReceiverLocationActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obbevex.foods.me.presentantion.CreateReceiverLocationActivity", "android.view.View", "v", "", "void"), 132);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also runs after finishActivity was already called on back or submit, so ActivityStack
        // can receive this activity twice.
        ActivityStack.Companion.getInstance().finishActivity(this);
    }

    public static final void onLocationPicked(CreateReceiverLocationActivity activity, int provinceIndex, int cityIndex, int districtIndex, View v) {
        String province;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String district = "";
        // Each level falls back to an empty string when its list is empty; for example, a province
        // with no cities yields just the province name.
        if (!activity.options1Items.isEmpty()) {
            province = activity.options1Items.get(provinceIndex).getPickerViewText();
        } else {
            province = "";
        }

        String city;
        // Relies on options3Items having an entry for every province in options2Items, because
        // only options2Items' size is checked before options3Items is indexed.
        if (activity.options2Items.size() <= 0 || activity.options2Items.get(provinceIndex).size() <= 0) {
            city = "";
        } else {
            city = activity.options2Items.get(provinceIndex).get(cityIndex);
        }
        if (activity.options2Items.size() > 0 && activity.options3Items.get(provinceIndex).size() > 0 && activity.options3Items.get(provinceIndex).get(cityIndex).size() > 0) {
            district = activity.options3Items.get(provinceIndex).get(cityIndex).get(districtIndex);
        }
        // Creates the request if needed, so the chosen region stays in it until submit.
        if (activity.request == null) {
            activity.request = new ReceiverAddressRequest(null, null, null, null, null, null, null, null, null, 511, null);
        }
        if (activity.request != null) {
            activity.request.setProvince(province);
        }
        if (activity.request != null) {
            activity.request.setCity(city);
        }
        if (activity.request != null) {
            activity.request.setDistrict(district);
        }
        // Parts are joined with no separator, so A, B and C show as "ABC"; handleClick checks this
        // text for emptiness.
        activity.getBinding().provinceChoose.setText(province + city + district);
    }

    /**
     * Rethrows any throwable without having to declare it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged and the declared
        // RuntimeException is never returned; this is what lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }

    @Override
    public void onLeftClick(View view) {
        // The activity's own title-bar callbacks go to TitleBarClickHandler, separately from the
        // listener set on locationInsertTitle in onReady.
        TitleBarClickHandler.handleLeftClick(this, view);
    }

    @Override
    public void onRightClick(View view) {
        TitleBarClickHandler.handleRightClick(this, view);
    }

    @Override
    public void onTitleClick(View view) {
        TitleBarClickHandler.handleTitleClick(this, view);
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Sends isEdit and localInfo as IS_EDIT and LOCAL_INFO and starts for a result with
         * request code 101, so the caller receives needRefresh from onSubmitResult.
         */
        public final void start(Activity activity, boolean isEdit, ReceiverLocationList localInfo) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity, CreateReceiverLocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_EDIT", isEdit);
            bundle.putParcelable("LOCAL_INFO", localInfo);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 101);
        }

        /**
         * Takes a marker argument, only calls the no-argument constructor, and is the constructor
         * Companion uses.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
