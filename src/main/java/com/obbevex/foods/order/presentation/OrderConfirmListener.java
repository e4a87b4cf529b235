/*
 * Runs the order action picked in a confirm dialog. The action sits on the dialog's cancel button,
 * and the confirm button does nothing. For type 1 it cancels the stored order and for type 2 it
 * confirms receipt. Each action first shows the progress tip through the fragment and then calls
 * the fragment's view model. Any other type does nothing.
 */
package com.obbevex.foods.order.presentation;

import com.obbevex.common.BaseDialog;
import com.obbevex.foods.R;
import com.obbevex.foods.order.domain.OrderViewModel;

import app.dialog.DialogCallback;

public final class OrderConfirmListener implements DialogCallback {
    public final int noticeType;
    public final OrderFragment orderFragment;
    public final int orderId;

    public OrderConfirmListener(int noticeType, OrderFragment orderFragment, int orderId) {
        this.noticeType = noticeType;
        this.orderFragment = orderFragment;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        // When the fragment has no view model yet, the progress tip still shows but no request is
        // sent.
        switch (noticeType) {
            case 1:
                orderFragment.showTip(R.string.commit_tip);
                OrderViewModel orderViewModel = orderFragment.getOrderViewModel();
                if (orderViewModel != null) {
                    orderViewModel.cancelOrder("1", 2, orderId);
                }
                break;
            case 2:
                orderFragment.showTip(R.string.commit_tip);
                OrderViewModel viewModel = orderFragment.getOrderViewModel();
                if (viewModel != null) {
                    viewModel.orderConfirm("1", null, orderId);
                }
                break;
        }
    }
}
