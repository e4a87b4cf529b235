/*
 * Opens the order detail page either from a card in the Orders tab or straight from an intent
 * carrying ORDER_ID. It checks the text the page shows and which of its three action buttons are
 * visible in each order state. Orders come from placeOrder and server.markPaid. Status codes read
 * back with order prove what the page sent: 50 after confirming receipt, 60 after cancelling.
 */
package com.obbevex.foods.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.obbevex.foods.R;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.order.presentation.OrderDetailActivity;
import com.obbevex.foods.order.presentation.OrderFragment;
import com.obbevex.foods.order.presentation.PayOrderActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OrderDetailActivityTest extends OrderTest {

    private OrderDetailActivity openDetail(Intent intent) {
        // The page counts as loaded once the total price is filled in. settle then lets the
        // remaining queued work finish.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> detail.getBinding().totalPrice.getText().length() > 0);
        settle();
        return detail;
    }

    private static String actions(OrderDetailActivity detail) {
        // Encodes the visible buttons as one string, such as "cancel pay ", so a single assertion
        // covers all three. The trailing space is part of the expected value.
        return (detail.getBinding().cancelOrder.getVisibility() == View.VISIBLE ? "cancel " : "")
                + (detail.getBinding().listGoPay.getVisibility() == View.VISIBLE ? "pay " : "")
                + (detail.getBinding().confirmOrder.getVisibility() == View.VISIBLE ? "confirm" : "");
    }

    @Test
    public void detailFromTheListShowsTheOrderAndTheActionsItsStateAllows() {
        logInDemo();
        int orderId = placeOrder();
        // openMain with loggedIn reuses the login from logInDemo instead of logging in again.
        MainActivity main = openMain(loggedIn);
        OrderFragment f = page(main, OrderFragment.class);
        waitUntil(() -> f.getBinding().orderRv.getChildCount() == 1);
        f.getBinding().orderRv.getChildAt(0).findViewById(R.id.go_order_detail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());

        OrderDetailActivity detail = openDetail(intent);
        String text = shownText(detail);
        // A new unpaid order shows its steps, receiver, item line, fee, number, status and time.
        // The total follows from two items at 12.5 plus the 5.0 fee: 25.0 + 5.0 = 30.0.
        for (String part : new String[] {"提交订单", "已付款", "已完成", "李四  13800000001", "北京市北京市朝阳区建国路1号",
                "有机菠菜 500g", "x2", "￥12.5", "配送费", "￥5.0", "订单编号", orderNum(orderId), "待付款", "下单时间",
                (String) order(orderId).get("addTime"), "￥30.0"}) {
            assertTrue(part + " missing in\n" + text, text.contains(part));
        }
        // Unpaid: cancel and pay are offered, confirm is not.
        assertEquals("cancel pay ", actions(detail));

        detail.getBinding().listGoPay.performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button passes the order id as a string extra.
        assertEquals(String.valueOf(orderId), pay.getStringExtra("ORDER_ID"));
    }

    @Test
    public void paidOrderDetailConfirmsReceiptAndThenOffersNothing() {
        logInDemo();
        int orderId = placeOrder();
        // Once paid at the server, the page shows the payment method and offers only confirm.
        server.markPaid(orderNum(orderId), 1);
        OrderDetailActivity detail = openDetail(new Intent().putExtra("ORDER_ID", String.valueOf(orderId)));
        assertTrue(shownText(detail).contains("微信支付"));
        assertEquals("confirm", actions(detail));

        detail.getBinding().confirmOrder.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message);
        assertEquals("是否确认收货?", message.getText().toString());
        // In this dialog the affirmative action sits on tv_ui_cancel, so this click confirms
        // receipt rather than dismissing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_cancel).performClick();
        waitUntil(() -> "".equals(actions(detail)));
        // Status 50 follows confirmation. No action remains, and the receipt time appears.
        assertEquals("50", order(orderId).get("orderSts"));
        assertTrue(shownText(detail).contains("收货时间"));
    }

    @Test
    public void cancelledOrderDetailOffersNothing() {
        logInDemo();
        int orderId = placeOrder();
        OrderDetailActivity detail = openDetail(new Intent().putExtra("ORDER_ID", String.valueOf(orderId)));
        detail.getBinding().cancelOrder.performClick();
        // As above, tv_ui_cancel carries the affirmative answer, and the order moves to status 60.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_cancel).performClick();
        waitUntil(() -> "".equals(actions(detail)));
        assertEquals("60", order(orderId).get("orderSts"));
        String text = shownText(detail);
        assertTrue(text, text.contains("已取消"));
    }
}
