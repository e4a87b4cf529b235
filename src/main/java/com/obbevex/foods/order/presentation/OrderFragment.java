/*
 * Shows the current user's orders in four tabs. Tab positions 0 to 2 stand for order types 1 to 3,
 * and position 3 stands for all orders, queried with a null type. Each tab keeps its own list of
 * accumulated pages. One observer on the view model's order info appends each response to the list
 * matching its query type and hands that list to the adapter. Pull-to-refresh clears every list
 * and requests page 0, load more derives the next page from a list's size, and switching tabs
 * reuses a non-empty list without a request. A successful confirm or cancel, and a
 * RefreshOrderListEvent, trigger an automatic refresh.
 */
package com.obbevex.foods.order.presentation;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.obbevex.common.widget.MyRvItemDecoration;
import com.obbevex.foods.App;
import com.obbevex.foods.BaseFragment;
import com.obbevex.foods.R;
import com.obbevex.foods.databinding.FragmentOrderBinding;
import com.obbevex.foods.order.domain.OrderViewModel;
import com.obbevex.foods.order.domain.bean.DetailList;
import com.obbevex.foods.order.domain.bean.OrderListInfo;
import com.obbevex.foods.product.presentantion.ProductDetailActivity;
import com.obbevex.foods.weidget.MessageDialog;

import app.event.RefreshOrderListEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NotifyDataSetChanged")
public final class OrderFragment extends BaseFragment<FragmentOrderBinding> {


    /**
     * One list per tab, for types 1, 2, 3 and all orders, filled only by the order info observer.
     * The adapter is handed these same list objects, so clearing one also empties what is shown.
     */
    public List<DetailList> mDoingOrderList = new ArrayList<>();
    public List<DetailList> mCompeteOrderList = new ArrayList<>();
    public List<DetailList> mCancelOrderList = new ArrayList<>();
    public List<DetailList> mAllOrderList = new ArrayList<>();

    // Keyed by tab position; holds the "is last page" flag of the last response for that tab
    public Map<Integer, Boolean> mLastPageMap = new LinkedHashMap<>();

    /**
     * Stays null when loadData returns early for user id -1, which is why every use is
     * null-checked.
     */
    @Nullable
    public OrderListAdapter orderListAdapter;

    /**
     * Null until loadData creates it, and never created when there is no logged-in user.
     */
    @Nullable
    public OrderViewModel mOrderViewModel;


    /** Shows the submitting hint; used by the confirm dialog listener. */
    public final void showTip(int messageId) {
        showProgressDialog(messageId);
    }

    public final OrderViewModel getOrderViewModel() {
        return mOrderViewModel;
    }

    /**
     * Takes a 1-based order type and selects the tab one below it, so 4 selects the all-orders tab
     * at position 3. Values outside 1 to 4 are ignored.
     */
    public final void selectTab(int index) {
        if (index >= 1 && index <= 4) {
            getBinding().tabOrder.selectTab(getBinding().tabOrder.getTabAt(index - 1));
        }
    }

    /**
     * Assumes 20 orders per page: with 40 orders loaded, 40 / 20 + 1 requests page 3, and with 25
     * loaded, integer division gives page 2. A null type uses the all-orders list, and any type
     * other than 1 to 3 returns without a request.
     */
    public final void loadMoreOrders(Integer orderType) {
        int pageNum;
        if (orderType == null) {
            pageNum = mAllOrderList.size() / 20 + 1;
            if (mOrderViewModel == null) {
                return;
            }
        } else {
            switch (orderType) {
                case 1://进行中
                    pageNum = mDoingOrderList.size() / 20 + 1;
                    if (mOrderViewModel == null) {
                        return;
                    }
                    break;
                case 2://已完成
                    pageNum = mCompeteOrderList.size() / 20 + 1;
                    if (mOrderViewModel == null) {
                        return;
                    }
                    break;
                case 3://已取消
                    pageNum = mCancelOrderList.size() / 20 + 1;
                    if (mOrderViewModel == null) {
                        return;
                    }
                    break;
                default:
                    return;
            }
        }

        // The raw type is passed through, including null; the response's own query type decides
        // which list receives the rows.
        mOrderViewModel.queryOrderList(App.Companion.getUserId(), orderType, null, pageNum);
    }

    /**
     * With refresh set, every tab's list is emptied, not only the selected one, so the observer's
     * append starts from nothing. Without refresh, a non-empty list for the type is shown at once
     * with no request, and only an empty list triggers a page 0 query.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void reloadOrderList(Integer orderType, boolean refresh) {
        if (refresh) {
            mDoingOrderList.clear();
            mCompeteOrderList.clear();
            mCancelOrderList.clear();
            mAllOrderList.clear();

            // Load more stays off until the response sets it again from its last-page flag, so no
            // next-page request is made against the emptied lists.
            getBinding().refreshLayout.setEnableLoadMore(false);

            if (mOrderViewModel == null) {
                return;
            }

            mOrderViewModel.queryOrderList(App.Companion.getUserId(), orderType, null, 0);


        } else {
            if (orderType == null) {
                if (!mAllOrderList.isEmpty()) {
                    if (orderListAdapter != null) {
                        orderListAdapter.setNewInstance(mAllOrderList);
                    }
                    if (orderListAdapter != null) {
                        orderListAdapter.notifyDataSetChanged();
                    }
                    updateEmptyView(mAllOrderList.size());
                    return;
                }

                if (mOrderViewModel == null) {
                    return;
                }
            } else {
                switch (orderType) {
                    case 1://进行中
                        if (!mDoingOrderList.isEmpty()) {
                            if (orderListAdapter != null) {
                                orderListAdapter.setNewInstance(mDoingOrderList);
                            }
                            if (orderListAdapter != null) {
                                orderListAdapter.notifyDataSetChanged();
                            }
                            updateEmptyView(mDoingOrderList.size());
                            return;
                        }

                        if (mOrderViewModel == null) {
                            return;
                        }
                        break;
                    case 2://已完成
                        if (!mCompeteOrderList.isEmpty()) {
                            if (orderListAdapter != null) {
                                orderListAdapter.setNewInstance(mCompeteOrderList);
                            }
                            if (orderListAdapter != null) {
                                orderListAdapter.notifyDataSetChanged();
                            }
                            updateEmptyView(mCompeteOrderList.size());
                            return;
                        }

                        if (mOrderViewModel == null) {
                            return;
                        }
                        break;
                    case 3://已取消
                        if (!mCancelOrderList.isEmpty()) {
                            if (orderListAdapter != null) {
                                orderListAdapter.setNewInstance(mCancelOrderList);
                            }
                            if (orderListAdapter != null) {
                                orderListAdapter.notifyDataSetChanged();
                            }
                            updateEmptyView(mCancelOrderList.size());
                            return;
                        }

                        if (mOrderViewModel == null) {
                            return;
                        }
                        break;
                    default:
                        return;
                }
            }

            // Reached only when the requested tab has nothing loaded; the observer then fills that
            // tab's list and shows it.
            mOrderViewModel.queryOrderList(App.Companion.getUserId(), orderType, null, 0);
        }
    }

    /**
     * Type 1 builds the cancel-order dialog and type 2 the confirm-receipt dialog; any other type
     * throws IllegalArgumentException. OrderConfirmListener runs the action from the dialog's
     * cancel button, so the cancel text labels the action and the confirm text only dismisses.
     */
    public final void showConfirmDialog(int noticeType, int orderId) {
        String msg;
        String cancelText;
        String confirmText;
        switch (noticeType) {
            case 1:
                msg = "是否取消订单?";
                cancelText = "直接取消";
                confirmText = "再想想";
                break;
            case 2:
                msg = "是否确认收货?";
                cancelText = "确认";
                confirmText = "取消";
                break;
            default:
                throw new IllegalArgumentException("未找到符合的类型");
        }

        new MessageDialog.Builder(requireActivity())
                .setTitle("提示")
                .setMessage(msg)
                .setCancel(cancelText)
                .setConfirm(confirmText)
                .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(requireActivity(),R.color.app_text_color_666))
                .setListener(new OrderConfirmListener(noticeType, this, orderId))
                .show();
    }

    @Override
    public void initData() {

    }

    @Override
    public FragmentOrderBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentOrderBinding.inflate(inflater, parent, false);
    }

    @Override
    public void loadData() {

        // Registered before the user id check, so the unregister in onDestroy has a matching
        // registration even when this method returns early.
        EventBus.getDefault().register(this);

        //init tab
        getBinding().tabOrder.addTab(getBinding().tabOrder.newTab().setText("进行中"));
        getBinding().tabOrder.addTab(getBinding().tabOrder.newTab().setText("已完成"));
        getBinding().tabOrder.addTab(getBinding().tabOrder.newTab().setText("已取消"));
        getBinding().tabOrder.addTab(getBinding().tabOrder.newTab().setText("全部"));

        // With no logged-in user the tabs are shown, but no adapter, listeners or view model are
        // created, so the list and refresh stay inactive.
        if (App.Companion.getUserId() == -1) {
            return;
        }
        //init adapter
        orderListAdapter = new OrderListAdapter(requireActivity());
        getBinding().orderRv.addItemDecoration(new MyRvItemDecoration());
        getBinding().orderRv.setAdapter(orderListAdapter);

        // Maps the tab position to an order type: positions 0 to 2 become types 1 to 3 and
        // position 3 becomes null. For example, position 1 reloads type 2.
        getBinding().refreshLayout.setOnRefreshListener(it -> {
            int position = getBinding().tabOrder.getSelectedTabPosition();
            reloadOrderList(3 == position ? null : (position + 1), true);
        });
        getBinding().refreshLayout.setOnLoadMoreListener(it -> {
            int position = getBinding().tabOrder.getSelectedTabPosition();
            loadMoreOrders(3 == position ? null : (position + 1));
        });

        // Created directly by the factory rather than through a provider, so it is not kept in a
        // ViewModelStore and lives only in this field.
        mOrderViewModel = new ViewModelProvider.NewInstanceFactory().create(OrderViewModel.class);
        if (mOrderViewModel != null) {
            mOrderViewModel.getOrderInfo().observe(this, response -> {
                // Both run on every response, whether it succeeded or failed, before anything
                // else.
                getBinding().refreshLayout.finishRefresh();
                getBinding().refreshLayout.finishLoadMore();

                // On failure nothing is appended and the lists stay as they were; only the message
                // is shown.
                if (response.isSuccess()) {
                    OrderListInfo info = response.getData();
                    if (info != null) {
                        // Pages are appended, never replaced, which is why a refresh must clear
                        // the lists first or the same orders would repeat. An unknown query type
                        // appends nothing, but the empty view and load-more state below are still
                        // updated.
                        switch (info.getQueryOrderType()) {
                            case 1:
                                mLastPageMap.put(0, info.isLastPage());
                                mDoingOrderList.addAll(info.getList());
                                if (orderListAdapter != null) {
                                    orderListAdapter.setNewInstance(mDoingOrderList);
                                }
                                break;
                            case 2:
                                mLastPageMap.put(1, info.isLastPage());
                                mCompeteOrderList.addAll(info.getList());
                                if (orderListAdapter != null) {
                                    orderListAdapter.setNewInstance(mCompeteOrderList);
                                }
                                break;
                            case 3:
                                mLastPageMap.put(2, info.isLastPage());
                                mCancelOrderList.addAll(info.getList());
                                if (orderListAdapter != null) {
                                    orderListAdapter.setNewInstance(mCancelOrderList);
                                }
                                break;
                            case 4:
                                mLastPageMap.put(3, info.isLastPage());
                                mAllOrderList.addAll(info.getList());
                                if (orderListAdapter != null) {
                                    orderListAdapter.setNewInstance(mAllOrderList);
                                }
                                break;
                        }
                        // The empty view follows the list shown, all pages loaded so far.
                        updateEmptyView(orderListAdapter == null ? info.getList().size() : orderListAdapter.getData().size());

                        // Follows the last-page flag of this response, whichever tab is selected
                        // when it arrives.
                        getBinding().refreshLayout.setEnableLoadMore(!info.isLastPage());
                    }

                    // Runs on every successful response, even one whose data is null.
                    if (orderListAdapter != null) {
                        orderListAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(response.getMsg());
                }
            });

            // A successful confirm or cancel calls autoRefresh, the same call used for the initial load and
            // RefreshOrderListEvent.
            mOrderViewModel.getConfirmOrder().observe(this, response -> {
                // Closes the progress dialog opened by showTip before the request was sent,
                // whether the request succeeded or failed.
                dismissProgressDialog();

                if (response.isSuccess()) {
                    getBinding().refreshLayout.autoRefresh();
                } else {
                    showToast(response.getMsg());
                }
            });

            mOrderViewModel.getCancelOrder().observe(this, response -> {
                dismissProgressDialog();

                if (response.isSuccess()) {
                    getBinding().refreshLayout.autoRefresh();
                } else {
                    showToast(response.getMsg());
                }
            });
        }

        // Initial load: the refresh listener reloads the selected tab with refresh set.
        getBinding().refreshLayout.autoRefresh();

        if (orderListAdapter != null) {
            orderListAdapter.setChildClickListener(new OrderListAdapter.OnOrderActionListener() {
                @Override
                public void onPayOrder(int orderId) {
                    // The order id is passed as a string to the payment screen.
                    PayOrderActivity.Companion.launch(requireActivity(), String.valueOf(orderId));

                }

                @Override
                public void onCancelOrder(int orderId) {
                    // Type 1 opens the cancel-order dialog for this order.
                    OrderFragment.this.showConfirmDialog(1, orderId);
                }

                // isDetail true opens the order detail screen; false opens the confirm-receipt
                // dialog for the order.
                @Override
                public void onOrderClick(boolean isDetail, int listIndex, int orderId) {
                    if (isDetail) {
                        OrderDetailActivity.Companion.start(requireActivity(), String.valueOf(orderId));
                    } else {
                        OrderFragment.this.showConfirmDialog(2, orderId);
                    }
                }
            });
        }

        if (orderListAdapter!=null){
            orderListAdapter.setClickListener(new OrderListAdapter.OnProductClickListener() {
                @Override
                public void onProductClick(String productId) {
                    ProductDetailActivity.Companion.start(requireActivity(), productId);
                }
            });
        }

        // Added after the tabs were created, so the automatic selection of the first tab does not
        // reach this listener; the first tab's data comes from the autoRefresh above instead.
        getBinding().tabOrder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    int position = tab.getPosition();

                    // A tab with no response yet has no entry and is treated as false, so load more
                    // is enabled.
                    Boolean lastPage = mLastPageMap.get(position);
                    boolean isLastPage = lastPage == null ? false : lastPage;
                    getBinding().refreshLayout.setEnableLoadMore(!isLastPage);

                    // Reuses the tab's loaded list if it has any; otherwise requests page 0 for
                    // that tab's type.
                    reloadOrderList((3 == position) ? null : (position + 1), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made at the start of loadData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(RefreshOrderListEvent event) {
        // An event whose refresh flag is false is ignored. A true flag goes through the refresh
        // listener, so every tab's list is cleared and the selected tab is reloaded.
        if (event.getRefresh()) {
            getBinding().refreshLayout.autoRefresh();
        }
    }

    /**
     * A size of 0 shows the empty placeholder and hides the list; any other size does the reverse.
     */
    public final void updateEmptyView(int size) {
        if (size == 0) {
            getBinding().emptyOrder.setVisibility(View.VISIBLE);
            getBinding().orderRv.setVisibility(View.GONE);
        } else {
            getBinding().emptyOrder.setVisibility(View.GONE);
            getBinding().orderRv.setVisibility(View.VISIBLE);
        }
    }

}
