/*
 * Tests the order preview that the cart's pay button opens, and the order it creates. Each test
 * logs in, sets up addresses and cart lines on the server, opens the cart through CartTest, then
 * calls openPreview, which stores the screen in preview for previewText and the asserts. The tests
 * cover prices and the default address, choosing another address through ReceiveLocationActivity
 * for a result, submitting, a missing address, and a cart that changed after the preview loaded.
 */
package com.obbevex.foods.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.address.api.ReceiverAddressRequest;
import com.obbevex.foods.R;
import com.obbevex.foods.me.domain.MeViewModel;
import com.obbevex.foods.me.presentantion.ReceiveLocationActivity;
import com.obbevex.foods.order.presentation.PayOrderActivity;
import com.obbevex.foods.shopcart.presentation.CreateOrderActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CreateOrderActivityTest extends CartTest {

    private CreateOrderActivity preview;

    /** The pay button of the cart opens the preview; waits until its data has come. */
    private CreateOrderActivity openPreview() {
        cart.getBinding().payFunction.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), intent.getComponent().getClassName());
        preview = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().visible().get();
        // Waits for either the real-pay value or a message dialog, because without an address the
        // preview shows the dialog instead.
        waitUntil(() -> preview.getBinding().realPayValue.getText().length() > 0 || messageDialog() != null);
        settle();
        return preview;
    }

    private String previewText() {
        // The order list is laid out tall enough for every row to bind before its text is read.
        layOut(preview.getBinding().rvPrOrder, 6000);
        return shownText(preview);
    }

    @Test
    public void previewShowsSelectedLinesFeesRealPayAndDefaultAddressAndTheAddressCanBeChosen() throws Exception {
        Intent next = logIn();
        // A second address is added through the app's own view model, and the wait makes sure the
        // server holds both before the preview loads.
        MeViewModel addresses = new MeViewModel();
        addresses.editLocation(new ReceiverAddressRequest(null, "上海市", "浦东新区", "0", "上海市", "王五",
                "世纪大道2号", "13900000002", "1"));
        waitUntil(() -> serverList("addresses").size() == 2);
        addToCart(1, 2); // 25.0
        addToCart(2, 1); // 8.8
        openCart(next);
        openPreview();

        String shown = previewText();
        // Goods are 25.0 plus 8.8, which gives 33.8. The 5.0 fee makes a real pay of 38.8. The
        // shown address is the default one, 李四's.
        for (String part : new String[] {"有机菠菜 500g", "西兰花 400g", "共2件商品", "33.8", "配送费", "5.0",
                "李四 13800000001", "北京市 北京市 朝阳区", "建国路1号"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        assertEquals("38.8", preview.getBinding().realPayValue.getText().toString());

        // Tapping the address opens the address list to choose from.
        View head = preview.getBinding().rvPrOrder.findViewById(R.id.rl_head_parent);
        head.performClick();
        ShadowActivity.IntentForResult choose = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(ReceiveLocationActivity.class.getName(), choose.intent.getComponent().getClassName());
        // The address list is opened for result with request code 102 and in choosing mode.
        assertEquals(102, choose.requestCode);
        assertTrue(choose.intent.getBooleanExtra("IS_CHOOSE_LOCATION", false));

        ReceiveLocationActivity list = Robolectric.buildActivity(ReceiveLocationActivity.class, choose.intent)
                .setup().visible().get();
        waitUntil(() -> list.mLocationList.size() == 2);
        settle();
        RecyclerView rows = list.getBinding().rvLocation;
        layOut(rows, 4000);
        // Row 1 is the address added above, and choosing it sets RESULT_OK on the list.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_location).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric does not pass results back by itself, so the list's result is handed to the
        // preview here.
        shadowOf(preview).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shown = previewText();
        assertTrue(shown, shown.contains("王五 13900000002") && shown.contains("世纪大道2号"));
    }

    @Test
    public void submitCreatesTheOrderEmptiesAndRefreshesTheCartAndOpensPayment() throws Exception {
        Intent next = logIn();
        addToCart(1, 2);
        openCart(next);
        openPreview();

        preview.getBinding().submitOrder.performClick();
        waitUntil(() -> serverList("orders").size() == 1);
        Map<String, Object> order = serverList("orders").get(0);
        // Two of product 1 at 12.5 plus the 5.0 fee give 30.0. The server also empties the cart
        // once the order is made.
        assertEquals(30.0, ((Number) order.get("totalAmount")).doubleValue(), 0.001);
        assertEquals(1, ((List<?>) order.get("detailList")).size());
        assertTrue(serverList("cart").isEmpty());

        waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent pay = shadowOf(preview).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(String.valueOf(order.get("id")), pay.getStringExtra("ORDER_ID"));

        // The cart page reloads by itself once the order is made and then shows its empty view and
        // a badge of 0.
        waitUntil(() -> cart.mShopCartList.isEmpty());
        settle();
        assertEquals(View.VISIBLE, cart.getBinding().emptyCart.getVisibility());
        assertEquals("0", badge());
    }

    @Test
    public void withoutAddressTheDialogOffersOneAndSubmitToasts() throws Exception {
        Intent next = logIn();
        // Removes the only address, so the preview opens with no address.
        new MeViewModel().deleteLocation(1, 0);
        waitUntil(() -> serverList("addresses").isEmpty());
        addToCart(1, 2);
        openCart(next);
        openPreview();

        Dialog dialog = messageDialog();
        assertNotNull(dialog);
        assertTrue(shownText(dialog).contains("尚未设置收货地址,快去新建一个吧"));
        assertTrue(shownText(dialog).contains("去新建"));
        // Confirming the dialog opens the address list for a result.
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(ReceiveLocationActivity.class.getName(), choose.intent.getComponent().getClassName());

        // Submitting with no address only toasts, and no order reaches the server.
        preview.getBinding().submitOrder.performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertTrue(serverList("orders").isEmpty());
    }

    @Test
    public void aCartChangedSinceThePreviewOffersToRefreshIt() throws Exception {
        Intent next = logIn();
        addToCart(1, 2);
        openCart(next);
        openPreview();
        assertEquals("30.0", preview.getBinding().realPayValue.getText().toString());

        // A tap on plus in the cart raises the line to 3 while the preview still holds the old
        // amount.
        tap(0, R.id.add_cart_count); // the cart changes behind the preview
        waitUntil(() -> ((Number) serverLine("1").get("count")).intValue() == 3);

        preview.getBinding().submitOrder.performClick();
        waitUntil(() -> messageDialog() != null);
        Dialog dialog = messageDialog();
        assertTrue(shownText(dialog).contains("购物车已发生变化,请刷新数据"));
        assertTrue(serverList("orders").isEmpty());

        // Confirming reloads the preview: 3 × 12.5 + 5.0 = 42.5. After that the submit goes
        // through.
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        waitUntil(() -> "42.5".equals(preview.getBinding().realPayValue.getText().toString()));
        preview.getBinding().submitOrder.performClick();
        waitUntil(() -> serverList("orders").size() == 1);
    }
}
