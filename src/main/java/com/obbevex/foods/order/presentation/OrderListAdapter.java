/*
 * Binds each order into an item_order_list row showing its number, time, status, item count and
 * total, with a nested OrderSecondListAdapter for its product lines. The action buttons shown
 * depend on the order status and the pay status. Clicks are passed out through two optional
 * listeners, set after construction, which are read only when a click happens; if a listener is
 * null the click does nothing.
 */
package com.obbevex.foods.order.presentation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevex.common.widget.NoScrollRecyclerView;
import com.obbevex.foods.R;
import com.obbevex.foods.order.domain.bean.DetailList;

public final class OrderListAdapter extends BaseQuickAdapter<DetailList, BaseViewHolder> {

    /**
     * Context passed on to each child adapter, which uses it to load product images.
     */
    public Context mContext;
    public OnProductClickListener mClick;
    /**
     * Receives the detail, operate, pay and cancel clicks for a whole order, separate from mClick,
     * which handles clicks on single products.
     */
    public OnOrderActionListener mChildClick;

    public OrderListAdapter(Context activity) {
        super(R.layout.item_order_list, null);
        this.mContext = activity;
    }

    @Override
    public void convert(final BaseViewHolder holder, final DetailList item) {

        holder.setText(R.id.order_id, "订单编号:" + item.getOrderNum());
        holder.setText(R.id.order_add_time, item.getAddTime());
        final NoScrollRecyclerView orderList = holder.getView(R.id.order_rv_product);
        // A new child adapter is built on every bind, so a recycled row never keeps the previous
        // order's products, and the item-click listener set below belongs to this instance.
        OrderSecondListAdapter childAdapter = new OrderSecondListAdapter(mContext);
        orderList.setAdapter(childAdapter);
        childAdapter.setNewInstance(item.getDetailList());
        childAdapter.notifyDataSetChanged();

        holder.setText(R.id.order_status, item.getOrderStsStr());
        String orderSts = item.getOrderSts();

        holder.setText(R.id.order_count_total, "共" + item.getProductItem() + "件");
        holder.setText(R.id.order_price_total, "￥" + item.getTotalAmount() + "");
        final TextView orderDetail = holder.getView(R.id.go_order_detail);
        final TextView operateOrder = holder.getView(R.id.operate_order);
        final TextView cancelOrder = holder.getView(R.id.cancel_order);
        final CardView goBuy = holder.getView(R.id.list_go_pay);

        // Status "50" or "60" hides all three action buttons. Otherwise, pay status "0" shows
        // cancel and pay, and any other pay status shows only the operate button. For example,
        // orderSts "10" with paySts "0" shows cancel and pay. Every branch sets all three
        // visibilities because row views are reused.
        if (TextUtils.equals("50", orderSts) || TextUtils.equals("60", orderSts)) {
            operateOrder.setVisibility(View.GONE);
            cancelOrder.setVisibility(View.GONE);
            goBuy.setVisibility(View.GONE);

        } else if ("0".equals(item.getPaySts())) {
            cancelOrder.setVisibility(View.VISIBLE);
            goBuy.setVisibility(View.VISIBLE);
            operateOrder.setVisibility(View.GONE);
            cancelOrder.setOnClickListener(v -> {
                if (mChildClick != null) {
                    mChildClick.onCancelOrder(item.getId());
                }
            });

            goBuy.setOnClickListener(v -> {
                if (mChildClick != null) {
                    mChildClick.onPayOrder(item.getId());
                }
            });
        } else {
            cancelOrder.setVisibility(View.GONE);
            goBuy.setVisibility(View.GONE);
            operateOrder.setVisibility(View.VISIBLE);
            operateOrder.setOnClickListener(v -> {
                if (mChildClick != null) {
                    // The adapter position is read at click time, not at bind time, so it matches
                    // the row's current place in the list.
                    mChildClick.onOrderClick(false, holder.getAdapterPosition(), item.getId());
                }
            });
        }

        // The detail link is wired for every status and passes isDetail true, unlike the operate
        // button, which passes false.
        orderDetail.setOnClickListener(v -> {
            if (mChildClick != null) {
                mChildClick.onOrderClick(true, holder.getAdapterPosition(), item.getId());
            }
        });

        childAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // The clicked index is checked against this order's detail list before the product id
            // is read from it.
            if (i < item.getDetailList().size()) {
                String productId = item.getDetailList().get(i).getProductId();
                if (mClick != null) {
                    mClick.onProductClick(productId);
                }
            }
        });
    }

    public final void setChildClickListener(final OnOrderActionListener click) {
        this.mChildClick = click;
    }

    public final void setClickListener(final OnProductClickListener click) {
        this.mClick = click;
    }

    public interface OnProductClickListener {
        /**
         * 查看单个产品
         */
        void onProductClick(String productId);
    }

    public interface OnOrderActionListener {
        /**
         * 查看订单详情或操作订单
         *
         * @param isDetail 是否是查看详情
         */
        void onOrderClick(boolean isDetail, int listIndex, int orderID);

        /**
         * 去支付
         */
        void onPayOrder(int orderID);

        /**
         * 取消订单
         */
        void onCancelOrder(int orderID);
    }


}
