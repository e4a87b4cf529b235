/*
 * Drives the pay screen against the test server and checks that only a paid answer opens the order
 * detail. An order is made either through CreateOrderActivity or with placeOrder, and its id then
 * reaches PayOrderActivity as the ORDER_ID extra. Alipay answers come from PayTask, which answers
 * paid only after setPaidForTest(true). WeChat answers are delivered by starting
 * WXPayEntryActivity with a built result intent, and the pay screen that is still open reacts by
 * toasting and, on success, starting the detail. Each test first waits in openPay for the screen
 * to finish loading its order.
 */
package com.obbevex.foods.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import com.alipay.sdk.app.PayTask;
import com.obbevex.foods.order.presentation.OrderDetailActivity;
import com.obbevex.foods.order.presentation.PayOrderActivity;
import com.obbevex.foods.shopcart.presentation.CreateOrderActivity;
import com.obbevex.foods.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PayOrderActivityTest extends OrderTest {

    /**
     * Runs the pay screen through setup and then blocks until paySubmit is enabled. The tests
     * treat that as the sign that the order has loaded, so they never click pay on a screen that
     * is still empty.
     */
    private PayOrderActivity openPay(Intent intent) {
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        waitUntil(() -> pay.getBinding().paySubmit.isEnabled());
        return pay;
    }

    /**
     * The pay screen reads ORDER_ID as a String extra, so the int id is turned into text, the same
     * form CreateOrderActivity hands over.
     */
    private static Intent payIntent(int orderId) {
        return new Intent().putExtra("ORDER_ID", String.valueOf(orderId));
    }

    @Test
    public void alipayFromANewOrderOpensTheDetailOnlyWhenPaid() {
        logInDemo();
        // Two of product 1 at 12.5 each give 25.0 of goods, and the 5.0 delivery fee brings the
        // order to 30.0, the price checked below.
        addToCart(1, 2);
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();
        settle();
        create.getBinding().submitOrder.performClick();
        // Submitting answers asynchronously. The wait only peeks, so the intent stays queued and
        // getNextStartedActivity on the next line still returns it.
        waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
        int orderId = Integer.parseInt(next.getStringExtra("ORDER_ID"));

        PayOrderActivity pay = openPay(next);
        assertEquals("30.0", pay.getBinding().payPrice.getText().toString());
        // The deadline depends on the clock, so only its shape is checked, a full date and time
        // inside the fixed sentence.
        assertTrue(pay.getBinding().payEndTime.getText().toString().matches("请于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d之前支付"));
        // Alipay is the method selected when the screen opens, so the first click pays through
        // PayTask.
        assertTrue(pay.getBinding().alipaySelect.isSelected());

        // Alipay's stand-in answers unpaid: no toast, nothing opens.
        pay.getBinding().paySubmit.performClick();
        settle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());

        // From here PayTask answers paid, so the same click now toasts success, opens the detail
        // for this order id and finishes the pay screen.
        PayTask.setPaidForTest(true);
        pay.getBinding().paySubmit.performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), detail.getStringExtra("ORDER_ID"));
        assertTrue(pay.isFinishing());
    }

    /** The result WeChat hands back: its PayResp as extras, with the envelope the SDK's handleIntent checks. */
    private static Intent weChatResult(int errCode) {
        // resp.toBundle writes errCode into the extras, where the entry activity reads it back as
        // a PayResp.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The checksum call gets the same content, version and package that are put into the
        // extras, so the three must change together.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdkVersion = 638067200;
        return new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, pkg));
    }

    /**
     * Starts the entry activity with this result, as WeChat would, and drains the looper so that
     * its toast and any activity it starts are in place before the caller checks. It returns the
     * entry activity so the caller can see whether it closed.
     */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class, weChatResult(errCode));
        WXPayEntryActivity entry = c.setup().get();
        idle();
        return entry;
    }

    @Test
    public void weChatResultsToastAndOnlyPaidOpensTheDetail() {
        logInDemo();
        int orderId = placeOrder();
        PayOrderActivity pay = openPay(payIntent(orderId));
        // Picking WeChat moves the selection away from Alipay, and the two asserts below check
        // both flags.
        pay.getBinding().llWxPay.performClick();
        assertTrue(pay.getBinding().wxSelect.isSelected());
        assertFalse(pay.getBinding().alipaySelect.isSelected());
        pay.getBinding().paySubmit.performClick();
        settle();
        // No WeChat here, so the SDK sends nothing and nothing moves on until WeChat answers.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // errCode -2 is a cancel: the cancel toast shows and the entry activity closes.
        assertTrue(weChatAnswers(-2).isFinishing());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // errCode -1 toasts a message starting with the signature-error text and opens nothing.
        weChatAnswers(-1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("签名错误"));
        assertNull(shadowOf(pay).getNextStartedActivity());

        weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The detail is looked for on the pay screen, not on the entry activity, so a successful
        // answer has to reach back to the screen that is still open.
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), detail.getStringExtra("ORDER_ID"));
    }

    @Test
    public void payingAnOrderNoLongerOpenToastsTheStandInsMessage() {
        logInDemo();
        int orderId = placeOrder();
        PayOrderActivity pay = openPay(payIntent(orderId));
        // The order is cancelled at the server after the pay screen has loaded it, so the screen
        // still offers payment.
        call("shopOrder/cancel", Map.of("orderSrc", "1", "list", java.util.List.of(Map.of("orderId", orderId))));
        pay.getBinding().paySubmit.performClick();
        // The server's refusal arrives asynchronously, so the test waits for a toast and then
        // expects its exact text and no next screen.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单已取消,无法支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
