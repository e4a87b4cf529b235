/*
 * Shows the signed-in user's shopping cart in a pull-to-refresh list and keeps a local item count,
 * a set of selected cart ids and a selected total price in step with server replies. loadData
 * wires the adapter and EventBus, and only when the user id is not -1 does it create the view
 * model, observe its four results and trigger a refresh that queries the cart. Adapter callbacks
 * and the delete dialog send quantity, selection and delete requests to the view model, and the
 * matching result handlers patch mShopCartList by position and adjust the totals; a select-all
 * result instead reloads the whole list. updateCartView and updateSummary push those totals into
 * the empty-state views, the activity badge and the price bar. Clicks on the pay and select-all
 * views pass a timing check that drops repeated taps before handleClick runs.
 */
package com.obbevex.foods.shopcart.presentation;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.obbevex.common.BaseDialog;
import com.obbevex.common.widget.MyRvItemDecoration;
import com.obbevex.foods.App;
import com.obbevex.foods.BaseFragment;
import com.obbevex.foods.R;
import com.obbevex.foods.action.aop.SingleClickAspect;
import com.obbevex.foods.databinding.FragmentShopCartBinding;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.product.presentantion.ProductDetailActivity;
import com.obbevex.foods.shopcart.domian.ShopCartViewModel;
import com.obbevex.foods.shopcart.domian.bean.Cart;
import com.obbevex.foods.shopcart.domian.bean.ShopCartListInfo;
import com.obbevex.foods.shopcart.domian.bean.UpdateShopCartInfo;
import com.obbevex.foods.weidget.MessageDialog;
import com.obbevex.http.common.CommonDataResponse;

import app.titlebar.timeout.MethodTimeout;
import app.dialog.DialogCallback;
import app.event.RefreshShopCartEvent;
import app.utils.CommonUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NotifyDataSetChanged")
public final class ShopCartFragment extends BaseFragment<FragmentShopCartBinding> {

    public ShopCartViewModel mCartViewModel;

    public ShopCartListAdapter mShopCartAdapter;

    /**
     * The adapter is given this same list instance, so the handlers change it in place and then
     * call the matching notify method.
     */
    public List<Cart> mShopCartList = new ArrayList<>();
    /**
     * Ids of the selected carts; select-all is shown only when its size equals the list size and
     * the list is not empty.
     */
    public Set<Integer> mHadSelectSet = new LinkedHashSet<>();

    /**
     * Sum of the counts of every cart item, selected or not; it drives the empty-state view and
     * the activity badge.
     */
    public int mTotalCount;
    /**
     * Price of the selected items only, seeded from the server's money value and then adjusted
     * locally on each update or delete.
     */
    public double mTotalPrice;
    /**
     * Minimum order value from the server, or 0 when it is absent; the hint shows while it exceeds
     * mTotalPrice.
     */
    public double mStartPrice;

    @Override
    public void initView() {
        // no need implement
    }

    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        mShopCartAdapter = new ShopCartListAdapter(requireActivity());

        getBinding().rvShopCart.addItemDecoration(new MyRvItemDecoration());
        getBinding().rvShopCart.setAdapter(mShopCartAdapter);
        if (mShopCartAdapter != null) {
            // Hands the adapter the shared list, which stays empty until the first cart result
            // arrives.
            mShopCartAdapter.setNewInstance(mShopCartList);
        }
        // A user id of -1 gets no refresh listener, no view model and no load, so the cart stays
        // empty; the listeners below are still set.
        if (App.Companion.getUserId() != -1) {
            getBinding().refreshLayout.setEnableLoadMore(false);
            ShopCartFragment fragment = this;
            getBinding().refreshLayout.setOnRefreshListener((layout) -> ShopCartFragment.onRefresh(fragment, layout));
            // NewInstanceFactory builds a plain new instance on each call, not one kept in the
            // fragment's ViewModelStore.
            mCartViewModel = new ViewModelProvider.NewInstanceFactory().create(ShopCartViewModel.class);
            if (mCartViewModel != null) {
                ShopCartViewModel model = mCartViewModel;
                model.getCartInfo().observe(this, (response) -> ShopCartFragment.onCartInfoResult(fragment, response));
                model.getCartInfoDelete().observe(this, (response) -> ShopCartFragment.onDeleteResult(fragment, response));
                model.getCartInfoUpdate().observe(this, (response) -> ShopCartFragment.onUpdateResult(fragment, response));
                model.getCartListAllSelect().observe(this, (response) -> ShopCartFragment.onRefreshResult(fragment, response));
            }
            // autoRefresh fires the refresh listener, which runs onRefresh and so queryCartList.
            getBinding().refreshLayout.autoRefresh();
        }
        setListeners();
    }

    /**
     * Rebuilds all local state from a full cart list; the refresh spinner is stopped first so it
     * ends on failure too.
     */
    private static void onCartInfoResult(ShopCartFragment fragment, CommonDataResponse<ShopCartListInfo> response) {
        ShopCartListInfo data;
        fragment.getBinding().refreshLayout.finishRefresh();
        if (response.isSuccess()) {
            fragment.mTotalCount = 0;
            if ((data = response.getData()) != null) {
                fragment.mHadSelectSet.clear();
                fragment.mShopCartList.clear();
                fragment.mShopCartList.addAll(data.getCarts());
                if (fragment.mShopCartAdapter != null) {
                    fragment.mShopCartAdapter.notifyDataSetChanged();
                }
                // The server's money is taken as the selected total, since the selected flags in
                // the list also come from the server.
                fragment.mTotalPrice = data.getMoney();

                Double startPrice = data.getRestrictValue();
                fragment.mStartPrice = startPrice != null ? startPrice : 0d;

                fragment.getBinding().priceTotal.setText("\uffe5" + data.getMoney());

                fragment.getBinding().deliverStartPrice.setText(
                        fragment.getString(R.string.shop_cart_start_price,
                                data.getRestrictValue() != null ? data.getRestrictValue().toString() : null)
                );
                // For example a start price of 30 with a total of 25 shows the hint; a total of 30
                // hides it.
                fragment.getBinding().deliverStartPrice.setVisibility(
                        fragment.mStartPrice > fragment.mTotalPrice ? View.VISIBLE : View.GONE);

                // Every item adds its count to mTotalCount, but only selected items add their id
                // to the set.
                for (Cart cart : fragment.mShopCartList) {
                    fragment.mTotalCount += cart.getCount();

                    if (cart.isSelected()) {
                        fragment.mHadSelectSet.add(cart.getId());
                    }
                }

                fragment.updateCartView();
                fragment.getBinding().selectAll.setSelected(
                        fragment.mHadSelectSet.size() == fragment.mShopCartList.size() && fragment.mShopCartList.size() != 0
                );
            }
        } else {
            fragment.showToast(response.getMsg());
        }
    }

    /**
     * The reply carries the list position that deleteShopCart was called with; positions outside
     * the list are ignored.
     */
    private static void onDeleteResult(ShopCartFragment fragment, CommonDataResponse<Integer> response) {
        fragment.dismissProgressDialog();
        if (response.isSuccess()) {
            Integer data = response.getData();
            if (data != null) {
                int position = data;
                if (position > -1 && position < fragment.mShopCartList.size()) {
                    Cart cart = fragment.mShopCartList.get(position);
                    int count = cart.getCount();
                    // Only a selected item was part of the price total, so only then is its value
                    // removed: 2 units at 3.0 take 6.0 off.
                    if (cart.isSelected()) {
                        fragment.mHadSelectSet.remove(cart.getId());
                        fragment.mTotalPrice -= count * cart.getProductSalePrice();
                    }
                    // The count is reduced and the views refreshed only when the total can absorb
                    // the removed quantity, so it cannot go below zero here.
                    if (fragment.mTotalCount >= count) {
                        fragment.mTotalCount -= count;
                        fragment.updateCartView();
                    }
                    // The item is read before removing it by index; updateSummary then rechecks
                    // select-all against the new size.
                    fragment.mShopCartList.remove(position);
                    fragment.updateSummary();
                    if (fragment.mShopCartAdapter != null) {
                        fragment.mShopCartAdapter.notifyItemRemoved(position);
                    }
                }
            }
        } else {
            fragment.showToast(response.getMsg());
        }
    }

    /**
     * The reply names a position and whether it is a selection change or a count change, and each
     * branch patches that one item.
     */
    private static void onUpdateResult(ShopCartFragment fragment, CommonDataResponse<UpdateShopCartInfo> response) {
        fragment.dismissProgressDialog();
        if (response.isSuccess()) {
            UpdateShopCartInfo data = response.getData();
            if (data != null) {
                int position = data.getPosition();
                if (position > -1 && position < fragment.mShopCartList.size()) {
                    Cart cart = fragment.mShopCartList.get(position);
                    int count = cart.getCount();
                    double productSalePrice = cart.getProductSalePrice();
                    if (data.isCheck()) {
                        // Flips the check flag locally first, so isSelected below reports the new
                        // state.
                        cart.setCheck(cart.isSelected() ? "0" : "1");
                        // For example 3 units at 2.5 give 7.5, added when the item becomes
                        // selected and subtracted when it is cleared.
                        double value = count * productSalePrice;
                        if (cart.isSelected()) {
                            fragment.mHadSelectSet.add(cart.getId());
                            fragment.mTotalPrice += value;
                        } else {
                            fragment.mHadSelectSet.remove(cart.getId());
                            fragment.mTotalPrice -= value;
                        }
                        fragment.updateSummary();
                    } else {
                        int newCount = data.getCount();
                        if (cart.isSelected()) {
                            double totalPrice = fragment.mTotalPrice;
                            // The total moves by exactly one unit price and the count by one,
                            // matching the plus-or-minus-one requests from onCountChanged: 2 to 3
                            // units at 4.0 adds 4.0.
                            if (count < newCount) {
                                fragment.mTotalPrice = totalPrice + productSalePrice;
                                fragment.mTotalCount++;
                            } else {
                                fragment.mTotalPrice = totalPrice - productSalePrice;
                                fragment.mTotalCount--;
                            }
                            fragment.updateSummary();
                        } else if (count < newCount) {
                            fragment.mTotalCount++;
                        } else {
                            fragment.mTotalCount--;
                        }
                        fragment.updateCartView();
                        // The new count is stored only after the old count has been compared with
                        // it.
                        cart.setCount(newCount);
                    }
                    if (fragment.mShopCartAdapter != null) {
                        fragment.mShopCartAdapter.notifyItemChanged(position);
                    }
                }
            }
        } else {
            fragment.showToast(response.getMsg());
        }
    }

    /**
     * A select-all reply is not patched locally; on success the whole list is reloaded so the
     * flags and the price come from the server.
     */
    private static void onRefreshResult(ShopCartFragment fragment, CommonDataResponse<Object> response) {
        fragment.dismissProgressDialog();
        if (response.isSuccess()) {
            fragment.getBinding().refreshLayout.autoRefresh();
        } else {
            fragment.showToast(response.getMsg());
        }
    }

    /**
     * Reloads the cart for the current user id whenever a pull or autoRefresh fires.
     */
    private static void onRefresh(ShopCartFragment fragment, RefreshLayout it) {
        if (fragment.mCartViewModel != null) {
            fragment.mCartViewModel.queryCartList(App.Companion.getUserId());
        }
    }

    public final void setListeners() {
        setOnClickListener(getBinding().payFunction, getBinding().selectAll);
        if (mShopCartAdapter != null) {
            mShopCartAdapter.setChildClickListener(new ShopCartListAdapter.ChildClickListener() {
                @Override
                public void onCountChanged(boolean minus, int position, int productId) {
                    // Positions from the adapter are checked against the list size, so a position
                    // past the end is dropped.
                    if (position >= mShopCartList.size()) {
                        return;
                    }
                    Cart cart = mShopCartList.get(position);
                    int count = cart.getCount();
                    if (minus) {
                        // Decreasing from a count of 1 asks to delete the item instead of sending
                        // a count of 0.
                        if (1 == count) {
                            // 商品移出购物车
                            showDeleteDialog(position, productId);
                        } else {
                            // 商品数量减一
                            showProgressDialog(R.string.commit_tip);
                            if (mCartViewModel == null) {
                                return;
                            }
                            mCartViewModel.operateShopCart(true, String.valueOf(productId),
                                    count - 1, cart.isCheck(), position);
                        }
                    } else {
                        // An increase is refused once the count reaches the usable amount, for
                        // example 5 of 5.
                        if (!(count < cart.getUsableAmount())) {
                            return;
                        }
                        showProgressDialog(R.string.commit_tip);
                        // 商品数量加一
                        if (mCartViewModel == null) {
                            return;
                        }
                        mCartViewModel.operateShopCart(true, String.valueOf(productId),
                                count + 1, cart.isCheck(), position);
                    }
                }

                @Override
                public void onDeleteClick(int position, int productId) {
                    if (position >= mShopCartList.size()) {
                        return;
                    }
                    // 商品移出购物车
                    showDeleteDialog(position, productId);
                }

                @Override
                public void onSelectClick(int position, int productId) {
                    if (position >= mShopCartList.size()) {
                        return;
                    }
                    // 商品选中 去结算 或取消
                    Cart cart = mShopCartList.get(position);
                    int count = cart.getCount();
                    if (mCartViewModel != null) {
                        // Asks for the opposite state, "0" when the item is selected and "1" when
                        // it is not, and keeps the count unchanged.
                        mCartViewModel.operateShopCart(false, String.valueOf(productId),
                                count, cart.isSelected() ? "0" : "1", position);
                    }
                }
            });
        }
        if (mShopCartAdapter != null) {
            mShopCartAdapter.setProductItemClickListener(new ShopCartListAdapter.ProductItemClickListener() {
                @Override
                public void onProductClick(String productId) {
                    ProductDetailActivity.Companion.start(requireActivity(), productId);
                }
            });
        }
    }

    /**
     * 商品移出购物车提示弹窗
     */
    public final void showDeleteDialog(int position, int productId) {
        // Position and product id are captured for the confirm callback; cancel does nothing, and
        // only confirm shows progress and sends the delete.
        new MessageDialog.Builder(requireActivity())
                .setTitle("提示")
                .setMessage("是否删除该商品?")
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel(R.string.common_cancel)
                .setTextColor(R.id.tv_ui_cancel,
                        ContextCompat.getColor(requireActivity(), R.color.app_text_color_666))
                .setListener(new DialogCallback() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        showProgressDialog(R.string.commit_tip);
                        if (mCartViewModel != null) {
                            mCartViewModel.deleteShopCart(String.valueOf(productId), position);
                        }
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in loadData so the fragment stops getting refresh events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; any sender can force a reload by posting an event whose
     * refresh flag is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(final RefreshShopCartEvent event) {
        if (event.getRefresh()) {
            getBinding().refreshLayout.autoRefresh();
        }
    }

    /**
     * 更新购物车提示信息
     */
    public final void updateCartView() {
        // Negative counts are clamped to zero before the empty-state check and the badge update.
        if (mTotalCount < 0) {
            mTotalCount = 0;
        }
        if (mTotalCount == 0) {
            getBinding().rvShopCart.setVisibility(View.GONE);
            getBinding().emptyCart.setVisibility(View.VISIBLE);
        } else {
            getBinding().rvShopCart.setVisibility(View.VISIBLE);
            getBinding().emptyCart.setVisibility(View.GONE);
        }

        // The badge is updated only when the host activity is MainActivity.
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).updateCartBadge(mTotalCount);
        }
    }

    /**
     * 更新结算信息
     */
    public final void updateSummary() {
        // Select-all reflects the set size; for example 3 selected of 3 items shows it, and an
        // empty list never does.
        getBinding().selectAll.setSelected(mHadSelectSet.size() == mShopCartList.size() && mShopCartList.size() != 0);

        if (mTotalPrice < 0.0) {
            mTotalPrice = 0.0;
        }
        // A positive total is formatted by formatPrice, while zero is concatenated as a double and
        // shows as 0.0 after the currency sign.
        Object priceText = mTotalPrice > 0 ? CommonUtils.INSTANCE.formatPrice(mTotalPrice) : mTotalPrice;
        getBinding().priceTotal.setText("\uffe5" + priceText);
        getBinding().deliverStartPrice.setVisibility(
                mStartPrice > mTotalPrice ? View.VISIBLE : View.GONE);
    }

    @Override
    public FragmentShopCartBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentShopCartBinding.inflate(inflater, container, false);
    }

    /**
     * Each click builds a join point for this call, reads the MethodTimeout annotation once by
     * reflection and caches it in a static field, then hands everything to handleSingleClick.
     */
    @Override
    @MethodTimeout
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = ShopCartFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(MethodTimeout.class);
                onClickAnnotation = annotation;
            }
            handleSingleClick(this, v, joinPoint, aspect, proceedingJoinPoint, (MethodTimeout) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is thrown on unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    // Drops a click on the same view that comes within the annotated interval after the last one
    private static void handleSingleClick(ShopCartFragment fragment, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, MethodTimeout timeout) {

        // The last View among the call's arguments is used; here the only argument is the clicked
        // view.
        View clickedView = null;
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }

        if (clickedView != null) {
            long now = Calendar.getInstance().getTimeInMillis();
            // The last time and id live on the shared aspect instance, so a click on a different
            // view id always passes. With an interval of 500 ms, taps on the same view at 1000 and
            // 1300 ms drop the second one; a dropped tap does not reset the time.
            if (now - aspect.mLastTime
                    < timeout.value()
                    && clickedView.getId() == aspect.mLastId) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            aspect.mLastTime = now;
            aspect.mLastId = clickedView.getId();
            handleClick(fragment, v, proceedingJoinPoint);
        }
    }

    private static void handleClick(ShopCartFragment fragment, View v, JoinPoint joinPoint) {
        // Pay needs at least one selected item, and it opens order creation only when the selected
        // total is above zero.
        if (v == fragment.getBinding().payFunction) {
            // 跳转结算页
            if (fragment.mHadSelectSet.isEmpty()) {
                fragment.showToast("您还未选中任何商品");
                return;
            }
            if (fragment.mTotalPrice > 0) {
                CreateOrderActivity.Companion.start(fragment.requireActivity());
            }
        } else if (v == fragment.getBinding().selectAll) {
            if (fragment.mShopCartList.isEmpty()) {
                fragment.showToast("购物车中还没有商品,快去添加吧");
                return;
            }
            // Select-all does nothing for a user id of -1, after the empty-list check.
            if (-1 == App.Companion.getUserId()) {
                return;
            }
            //  全选
            int selectState = !fragment.getBinding().selectAll.isSelected() ? 1 : 0;
            // The button is toggled at once; the reload after a successful reply then sets it
            // again from the new data.
            fragment.getBinding().selectAll.setSelected(!fragment.getBinding().selectAll.isSelected());

            fragment.showProgressDialog(null, false);
            if (fragment.mCartViewModel == null) {
                return;
            }
            fragment.mCartViewModel.selectAllCart(App.Companion.getUserId(), selectState);
        }
    }

    /**
     * Cache for the MethodTimeout annotation on onClick, filled on the first click.
     */
    public static Annotation onClickAnnotation;

    /**
     * Builds the static join point description of onClick that onClick passes to Factory.makeJP on
     * each click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ShopCartFragment.kt", ShopCartFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                 "onClick",
                 "com.obbevex.foods.shopcart.presentation.ShopCartFragment",
                 "android.view.View",
                 "v",
                 "",
                 "void"),
                299);
    }

    public static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Runs when the class loads, so onClickStaticPart is set before any click arrives.
        initJoinPoints();
    }

    /**
     * The unchecked cast to the inferred type lets a checked Throwable be thrown without declaring
     * it; the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
