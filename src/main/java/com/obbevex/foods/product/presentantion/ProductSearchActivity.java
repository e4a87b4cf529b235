/*
 * Runs a product search screen. Each edit of the input field requests a search, and a successful
 * result replaces the rows shown through ProductInfoAdapter. Row taps open product details.
 * Favorite taps flip a product's collection flag once the response arrives. Add taps put the
 * product in the cart and play an animation from the button to a placeholder view. Successful cart
 * additions are counted, and onDestroy posts that count in a SearchShopCartEvent; initData only
 * wires the adapter's listeners if initView has already created the adapter.
 */
package com.obbevex.foods.product.presentantion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.obbevex.common.widget.MyRvItemDecoration;
import com.obbevex.foods.App;
import com.obbevex.foods.BaseActivity;
import com.obbevex.foods.R;
import com.obbevex.foods.databinding.ActivityProductSearchBinding;
import com.obbevex.foods.main.domain.MainViewModel;
import com.obbevex.foods.main.domain.bean.ShopCartComplete;
import com.obbevex.foods.product.domain.ProductViewModel;
import com.obbevex.foods.product.domain.bean.ProductListInfo;
import com.hjq.bar.OnTitleBarListener;

import app.common.base.click.ClickDispatcher;
import app.common.core.dialog.AddCartAnimManager;
import app.event.SearchShopCartEvent;
import app.titlebar.TitleBarClickHandler;
import app.utils.ActivityStack;
import app.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class ProductSearchActivity extends BaseActivity<ActivityProductSearchBinding> {

    public static final Companion Companion = new Companion();

    /**
     * Set by the first successful cart addition; decides whether onDestroy posts the event.
     */
    public boolean needSendMessage;
    /**
     * Counts successful cart additions made while this screen is open; the count is sent in the
     * event on destroy.
     */
    public int mAddCount;
    public ProductViewModel mProductViewModel;
    public final MainViewModel mainViewModel;//购物车viewModel
    public ProductInfoAdapter mProductInfoAdapter;
    public AddCartAnimManager animManager;//加入购物车动画

    public List<ProductListInfo> mProductInfoList = new ArrayList<>();

    public ProductSearchActivity() {
        // Created in the constructor, so it exists even when initData returns early for a
        // logged-out user.
        mainViewModel = new ViewModelProvider.NewInstanceFactory().create(MainViewModel.class);
    }

    @Override
    public void initView() {
        ActivityStack.Companion.getInstance().addActivity(this);
        getBinding().rvSearchResult.addItemDecoration(new MyRvItemDecoration());
        mProductInfoAdapter = new ProductInfoAdapter(this);
        getBinding().rvSearchResult.setAdapter(mProductInfoAdapter);
        mProductInfoAdapter.setNewInstance(mProductInfoList);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initData() {
        getBinding().titleSearch.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                ActivityStack.Companion.getInstance().removeActivity(ProductSearchActivity.this);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // A user id of -1 stops setup here after a toast. No product view model is created, and
        // the cart observer and the item-click, add, favorite and text listeners are never
        // registered; only the title bar back handler is set.
        if (App.Companion.getUserId() == -1) {
            showToast(R.string.login_avoid);
            return;
        }
        mProductViewModel = new ViewModelProvider.NewInstanceFactory().create(ProductViewModel.class);
        if (mProductViewModel != null) {
            // A failed response shows its message and keeps the current results; a successful
            // response with null data also keeps them.
            mProductViewModel.getSearchProductInfoList().observe(this, productListInfoResponse -> {
                if (productListInfoResponse.isSuccess()) {
                    List<ProductListInfo> data = productListInfoResponse.getData();
                    if (data != null) {
                        // Refills the list in place, so the list object handed to the adapter in
                        // initView stays the same.
                        mProductInfoList.clear();
                        mProductInfoList.addAll(data);
                        if (mProductInfoAdapter != null) mProductInfoAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(productListInfoResponse.getMsg());
                }
            });
            // The response data is a row position, and the collection flag is flipped locally
            // rather than reloaded. For example, on a 5-row list a response of 3 flips item 3 and
            // redraws only that row.
            mProductViewModel.getProductCollect().observe(this, integerResponse -> {
                // Closes the dialog opened in onFavoriteClick whether the request succeeded or
                // failed.
                dismissProgressDialog();
                if (integerResponse.isSuccess()) {
                    Integer data = integerResponse.getData();
                    if (data != null) {
                        // Positions outside the current list are ignored, which also covers a
                        // response that arrives after a newer search has shortened the list.
                        if (data > -1 && data < mProductInfoList.size()) {
                            ProductListInfo item = mProductInfoList.get(data);
                            item.setCollection(!item.isCollection());
                            if (mProductInfoAdapter != null) mProductInfoAdapter.notifyItemChanged(data);
                        }
                    }
                } else {
                    showToast(integerResponse.getMsg());
                }
            });
        }
        mainViewModel.getAdd2ShopCartResult().observe(this, response -> {//添加购物车
            if (response.isSuccess()) {
                mAddCount++;
                showToast(R.string.add_shop_cart);
                needSendMessage = true;
                Object data = response.getData();
                // Only a ShopCartComplete payload carries the start view and image URL the
                // animation needs; any other payload, or none, just gets the toast.
                if (data != null && data instanceof ShopCartComplete) {
                    ShopCartComplete complete = (ShopCartComplete) data;
                    startAddCartAnimation(complete.getStartView(),complete.getImageUrl());
                }
            } else {
                showToast(response.getMsg());
            }
        });
        if (mProductInfoAdapter != null) mProductInfoAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Taps on a position past the end of the list are skipped.
            if (position < mProductInfoList.size()) {
                ProductListInfo item = mProductInfoList.get(position);
                ProductDetailActivity.Companion.start(this, String.valueOf(item.getId()));
            }
        });
        if (mProductInfoAdapter!=null){
            mProductInfoAdapter.setAddClickListener(new ProductInfoAdapter.AddClickListener() {
                @Override
                public void onAddClick(String productId, View startView, String imageUrl) {
                    mainViewModel.add2Cart(App.Companion.getUserId(),productId,imageUrl,startView);
                }
            });
        }
        if (mProductInfoAdapter!=null){
            mProductInfoAdapter.setFavoriteClickListener(new ProductInfoAdapter.FavoriteClickListener() {
                @Override
                public void onFavoriteClick(String productId, int collectType, int position) {
                    // Shows a progress dialog that the collect observer dismisses when any
                    // response arrives.
                    showProgressDialog();
                    if (mProductViewModel!=null)mProductViewModel.collectProduct(App.Companion.getUserId(),productId,collectType,position);
                }
            });
        }
        getBinding().edInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including clearing the field, starts a new search with the
                // whole current text, with no delay between keystrokes.
                if (mProductViewModel!=null)mProductViewModel.getSearchProductList(App.Companion.getUserId(),String.valueOf(s));
            }
        });
    }

    public final void startAddCartAnimation(View startView, String imageUrl) {
        // Skips the animation when the start view is missing or the image URL is null or empty.
        if (startView!=null&&!TextUtils.isEmpty(imageUrl)){
            // Each call builds a new manager and overwrites this field, so onDestroy releases only
            // the most recent one.
            animManager = new AddCartAnimManager.Builder()
                    .setActivity(this)
                    .setAnimType(AddCartAnimManager.AnimType.BIG_CIRCLE)
                    .setStartView(startView)//起始的view
                    .setEndView(getBinding().placeView)//结束的view
                    .setAnimListener(new AnimListener())
                    .setImageUrl(imageUrl)
                    .build();
            if (animManager!=null) animManager.start();
        }

    }

    @Override
    public ActivityProductSearchBinding createBinding() {
        return ActivityProductSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down outside the focused view hides the keyboard. Any exception is
        // printed, and the event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                View view = getCurrentFocus();
                if (view != null && KeyboardUtils.Companion.isTouchOutside(view, ev)) {
                    KeyboardUtils.Companion.hideKeyboard(this, view.getWindowToken());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        ClickDispatcher.handleClick(this,view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animManager!=null) animManager.release();
        // Posts only if at least one addition succeeded, passing the total number of successful
        // additions made on this screen.
        if (needSendMessage) {
            EventBus.getDefault().post(new SearchShopCartEvent(true, mAddCount, false, false));
        }
        ActivityStack.Companion.getInstance().removeActivity(this);
    }

    @Override
    public void onLeftClick(View v) {
        TitleBarClickHandler.handleLeftClick(this,v);
    }

    @Override
    public void onTitleClick(View v) {
        TitleBarClickHandler.handleTitleClick(this,v);
    }

    @Override
    public void onRightClick(View v) {
        TitleBarClickHandler.handleRightClick(this,v);
    }

    /**
     * Launches the screen with no extras; results appear only once the user types.
     */
    public static final class Companion{
        public static void start(Activity activity){
            activity.startActivity(new Intent(activity, ProductSearchActivity.class));
        }
    }
}
