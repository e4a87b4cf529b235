/*
 * Tests the Orders tab of the main screen. It covers the four status tabs, paging twenty at a time
 * with load more, pull to refresh, the Me shortcuts that open a given status tab, and cancel and
 * confirm through their dialogs. Orders are placed and moved between states with placeOrder,
 * server.markPaid and direct calls to the shopOrder endpoints. Assertions read the adapter data
 * and, where the state matters, the server's status code.
 */
package com.obbevex.foods.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.obbevex.foods.R;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.me.presentantion.MeFragment;
import com.obbevex.foods.order.domain.bean.DetailList;
import com.obbevex.foods.order.presentation.OrderFragment;
import com.obbevex.foods.order.presentation.PayOrderActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderFragmentTest extends OrderTest {

    /**
     * The adapter's data is what has been loaded, not just the rows laid out.
     */
    private static List<DetailList> shown(OrderFragment f) {
        return f.orderListAdapter.getData();
    }

    private static void selectTab(OrderFragment f, int position) {
        // Selecting a tab reloads the list for that status, and settle lets the reload finish.
        f.getBinding().tabOrder.getTabAt(position).select();
        settle();
    }

    /** The card of the order on screen at the given row. */
    private static View card(OrderFragment f, int row) {
        // Waits until the row exists in the RecyclerView before returning it.
        waitUntil(() -> f.getBinding().orderRv.getChildCount() > row);
        return f.getBinding().orderRv.getChildAt(row);
    }

    /** Clicks the dialog's button with that text. */
    private static void answer(String text) {
        // Chooses by label: text equal to the cancel button's clicks that button, and any other
        // text clicks the confirm button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView cancel = dialog.findViewById(R.id.tv_ui_cancel), confirm = dialog.findViewById(R.id.tv_ui_confirm);
        (text.contentEquals(cancel.getText()) ? cancel : confirm).performClick();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message)).getText().toString();
    }

    @Test
    public void ordersTabShowsEachStatusTwentyAPageWithLoadMore() {
        logInDemo();
        int newest = 0;
        // Twenty-one unpaid orders fill the first tab: a full page of 20, then a page of 1.
        for (int i = 0; i < 21; i++) newest = placeOrder();
        int cancelled = placeOrder();
        // One more order is cancelled and one is paid and confirmed through the endpoints, giving
        // one order each for the completed and cancelled tabs. The completed order is the newest
        // overall.
        call("shopOrder/cancel", Map.of("orderSrc", "1", "list", List.of(Map.of("orderId", cancelled))));
        int completed = placeOrder();
        server.markPaid(orderNum(completed), 2);
        call("shopOrder/confirm", Map.of("orderSrc", "1", "list", List.of(Map.of("orderId", completed))));

        OrderFragment f = page(openMain(loggedIn), OrderFragment.class);
        waitUntil(() -> shown(f).size() == 20);
        // Newest first: the first card is the last unpaid order placed.
        assertEquals(newest, shown(f).get(0).getId());
        String card = shownText(card(f, 0));
        assertTrue(card, card.contains("订单编号:" + orderNum(newest)));
        // Each card shows two items at 12.5 plus the 5.0 fee as 30.0.
        assertTrue(card, card.contains("待付款") && card.contains("有机菠菜 500g") && card.contains("x2")
                && card.contains("共2件") && card.contains("￥30.0"));

        // autoLoadMore returns true when it starts a load, and the second page brings the list to
        // 21.
        assertTrue(f.getBinding().refreshLayout.autoLoadMore());
        waitUntil(() -> shown(f).size() == 21);
        settle();
        // After the short second page, the layout does not start another load.
        assertFalse("last page: no more to load", f.getBinding().refreshLayout.autoLoadMore());

        selectTab(f, 1);
        waitUntil(() -> shown(f).size() == 1 && shown(f).get(0).getId() == completed);
        selectTab(f, 2);
        waitUntil(() -> shown(f).size() == 1 && shown(f).get(0).getId() == cancelled);
        String gone = shownText(card(f, 0));
        assertFalse(gone, gone.contains("取消订单") || gone.contains("去支付") || gone.contains("确认收货"));
        selectTab(f, 3);
        // The fourth tab lists every status. Its first page of 20 starts with the completed order,
        // the newest placed.
        waitUntil(() -> shown(f).size() == 20 && shown(f).get(0).getId() == completed);
        selectTab(f, 0);
        // Back on the first tab, the list holds 21 again.
        assertEquals(21, shown(f).size());
    }

    @Test
    public void anEmptyNextPageKeepsTheOrdersShown() {
        logInDemo();
        // The oldest of 21 orders is the only one on page two. Cancelling it after page one loads
        // leaves page two empty.
        int oldest = placeOrder();
        for (int i = 0; i < 20; i++) placeOrder();
        OrderFragment f = page(openMain(loggedIn), OrderFragment.class);
        waitUntil(() -> shown(f).size() == 20);
        call("shopOrder/cancel", Map.of("orderSrc", "1", "list", List.of(Map.of("orderId", oldest))));

        // The load more returns nothing, yet the 20 shown orders stay and the empty view stays
        // hidden.
        assertTrue(f.getBinding().refreshLayout.autoLoadMore());
        settle();
        assertFalse("last page: no more to load", f.getBinding().refreshLayout.autoLoadMore());
        assertEquals(20, shown(f).size());
        assertEquals(View.VISIBLE, f.getBinding().orderRv.getVisibility());
        assertEquals(View.GONE, f.getBinding().emptyOrder.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndMeShortcutsOpenTheirTab() {
        logInDemo();
        placeOrder();
        MainActivity main = openMain(loggedIn);
        OrderFragment f = page(main, OrderFragment.class);
        waitUntil(() -> shown(f).size() == 1);
        int later = placeOrder();
        // autoRefresh reloads from the first page and brings the order placed after opening to the
        // top.
        f.getBinding().refreshLayout.autoRefresh();
        waitUntil(() -> shown(f).size() == 2 && shown(f).get(0).getId() == later);

        MeFragment me = page(main, MeFragment.class);
        View[] shortcuts = {me.getBinding().orderDoing, me.getBinding().orderComplete, me.getBinding().orderCancel,
                me.getBinding().orderAll};
        // Tries each Me shortcut from last to first. Each must switch the pager to index 3 and
        // select the matching status tab, and selectTab(4) returns to Me before each tap.
        for (int tab = 3; tab >= 0; tab--) {
            main.selectTab(4);
            shortcuts[tab].performClick();
            settle();
            assertEquals(3, main.getBinding().vpMain.getCurrentItem());
            assertEquals(tab, f.getBinding().tabOrder.getSelectedTabPosition());
        }
    }

    @Test
    public void cancellingAnUnpaidOrderAfterTheDialogMarksItCancelled() {
        logInDemo();
        int orderId = placeOrder();
        MainActivity main = openMain(loggedIn);
        OrderFragment f = page(main, OrderFragment.class);
        waitUntil(() -> shown(f).size() == 1);
        card(f, 0).findViewById(R.id.list_go_pay).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), pay.getStringExtra("ORDER_ID"));

        card(f, 0).findViewById(R.id.cancel_order).performClick();
        assertEquals("是否取消订单?", dialogMessage());
        // Declining leaves the order unpaid at status 10.
        answer("再想想");
        settle();
        assertEquals("10", order(orderId).get("orderSts"));

        card(f, 0).findViewById(R.id.cancel_order).performClick();
        // Cancelling moves it to 60 and removes it from this tab, which then shows its empty view.
        answer("直接取消");
        waitUntil(() -> shown(f).isEmpty());
        assertEquals("60", order(orderId).get("orderSts"));
        assertEquals(View.VISIBLE, f.getBinding().emptyOrder.getVisibility());
    }

    @Test
    public void confirmingReceiptOfAPaidOrderAfterTheDialogMarksItReceived() {
        logInDemo();
        int orderId = placeOrder();
        server.markPaid(orderNum(orderId), 1);
        OrderFragment f = page(openMain(loggedIn), OrderFragment.class);
        waitUntil(() -> shown(f).size() == 1);
        View card = card(f, 0);
        // A paid order's card hides cancel and pay.
        assertEquals(View.GONE, card.findViewById(R.id.cancel_order).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.list_go_pay).getVisibility());

        card.findViewById(R.id.operate_order).performClick();
        assertEquals("是否确认收货?", dialogMessage());
        // Confirming moves the order to 50. It leaves this tab and shows up under the completed
        // tab, index 1.
        answer("确认");
        waitUntil(() -> shown(f).isEmpty());
        assertEquals("50", order(orderId).get("orderSts"));
        selectTab(f, 1);
        waitUntil(() -> shown(f).size() == 1);
    }

    @Test
    public void anActionTheStandInRefusesToastsItsMessage() {
        logInDemo();
        int orderId = placeOrder();
        server.markPaid(orderNum(orderId), 2);
        OrderFragment f = page(openMain(loggedIn), OrderFragment.class);
        waitUntil(() -> shown(f).size() == 1);
        // Completes the order at the server after the list loaded, so the card still offers
        // confirm while the server now refuses it.
        call("shopOrder/confirm", Map.of("orderSrc", "1", "list", List.of(Map.of("orderId", orderId))));

        card(f, 0).findViewById(R.id.operate_order).performClick();
        answer("确认");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The server's refusal message is shown as a toast.
        assertEquals("订单已完成,无法确认收货", ShadowToast.getTextOfLatestToast());
    }
}
