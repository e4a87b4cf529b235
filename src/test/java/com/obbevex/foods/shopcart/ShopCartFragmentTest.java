/*
 * Drives the cart screen through the shared cart test base. Each test logs in, puts products into
 * the server-side cart by id and count, opens the cart, then taps rows or footer controls and
 * checks both the drawn views and the server's copy of each line. Changes sent to the server are
 * awaited with waitUntil on the server line first and then settle, so views are read only after
 * the reply has been drawn. The expected badge is the summed count of all lines: 2 + 1 = 3 in the
 * plus/minus test.
 */
package com.obbevex.foods.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.obbevex.foods.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShopCartFragmentTest extends CartTest {

    @Test
    public void cartShowsLinesSelectedTotalStartPriceHintSelectAllAndBadge() throws Exception {
        // Items are added between logging in and opening the cart, so the cart opens with both
        // lines already present.
        android.content.Intent next = logIn();
        addToCart(4, 1);
        addToCart(2, 1);
        openCart(next);

        String shown = shownText(cart.getView());
        assertTrue(shown, shown.contains("香蕉 1kg") && shown.contains("西兰花 400g"));
        // Both lines are selected on open. The total of 15.3 is below the 20.0 the hint names, and
        // the start-price hint stays visible.
        assertEquals("￥15.3", cart.getBinding().priceTotal.getText().toString());
        assertEquals(View.VISIBLE, cart.getBinding().deliverStartPrice.getVisibility());
        assertEquals("满20.0元起送", cart.getBinding().deliverStartPrice.getText().toString());
        assertTrue(cart.getBinding().selectAll.isSelected());
        assertEquals(View.GONE, cart.getBinding().emptyCart.getVisibility());
        assertEquals("2", badge());
    }

    @Test
    public void emptyCartShowsEmptyViewAndSelectAllToasts() {
        openCart(logIn());

        assertEquals(View.VISIBLE, cart.getBinding().emptyCart.getVisibility());
        assertEquals(View.GONE, cart.getBinding().rvShopCart.getVisibility());
        cart.getBinding().selectAll.performClick();
        assertEquals("购物车中还没有商品,快去添加吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plusAndMinusChangeTheCountUpToTheUsableAmountAndMinusAtOneAsksToDelete() throws Exception {
        android.content.Intent next = logIn();
        addToCart(4, 2); // 6.5 each, 3 usable
        addToCart(1, 1); // 12.5
        openCart(next);
        // Badge 3 is the summed counts, 2 + 1.
        assertEquals("3", badge());

        tap(0, R.id.add_cart_count);
        // Waits on the server count before settle, so the row and the total are read after the
        // update has been drawn.
        waitUntil(() -> ((Number) serverLine("4").get("count")).intValue() == 3);
        settle();
        assertEquals("3", ((TextView) row(0).findViewById(R.id.product_count)).getText().toString());
        // 3 × 6.5 + 12.5 = 32.00, and the badge rises to 3 + 1 = 4.
        assertEquals("￥32.00", cart.getBinding().priceTotal.getText().toString());
        assertEquals("4", badge());

        // At 3 the count equals the usable amount, so plus is disabled. A further tap must leave
        // the server count and the badge unchanged.
        assertFalse(row(0).findViewById(R.id.add_cart_count).isEnabled());
        tap(0, R.id.add_cart_count);
        assertEquals(3, ((Number) serverLine("4").get("count")).intValue());
        assertEquals("4", badge());

        tap(0, R.id.cut_cart_count);
        waitUntil(() -> ((Number) serverLine("4").get("count")).intValue() == 2);
        settle();
        // 2 × 6.5 + 12.5 = 25.50, back to the opening total.
        assertEquals("￥25.50", cart.getBinding().priceTotal.getText().toString());
        assertEquals("3", badge());

        // Row 1 holds count 1, so minus opens the delete prompt instead of lowering the count, and
        // the server line stays at 1.
        tap(1, R.id.cut_cart_count);
        Dialog dialog = messageDialog();
        assertNotNull(dialog);
        assertTrue(shownText(dialog).contains("是否删除该商品?"));
        assertEquals(1, ((Number) serverLine("1").get("count")).intValue());
    }

    @Test
    public void selectingALineAndSelectAllOrNoneMoveTheStandInFlagsAndTheTotal() throws Exception {
        android.content.Intent next = logIn();
        addToCart(4, 1); // 6.5
        addToCart(1, 2); // 25.0
        openCart(next);
        // 6.5 + 2 × 12.5 = 31.5, with both lines selected on open.
        assertEquals("￥31.5", cart.getBinding().priceTotal.getText().toString());

        tap(0, R.id.item_select);
        // Unticking row 0 reaches the server as isCheck "0", which leaves only 2 × 12.5 = 25.00.
        waitUntil(() -> "0".equals(serverLine("4").get("isCheck")));
        settle();
        assertEquals("￥25.00", cart.getBinding().priceTotal.getText().toString());
        assertFalse(cart.getBinding().selectAll.isSelected());
        assertFalse(row(0).findViewById(R.id.item_select).isSelected());

        // With one line unticked, select-all ticks every line again and the total returns to 31.5.
        cart.getBinding().selectAll.performClick();
        waitUntil(() -> "1".equals(serverLine("4").get("isCheck")));
        settle();
        assertEquals("￥31.5", cart.getBinding().priceTotal.getText().toString());
        assertTrue(cart.getBinding().selectAll.isSelected());

        // The next tap hits the same select-all view, so the pause keeps it from being dropped by
        // the one-second click guard.
        pauseForClickGuard();
        // With all lines ticked, select-all now unticks them all: the total falls to 0.0 and the
        // start-price hint shows again.
        cart.getBinding().selectAll.performClick();
        waitUntil(() -> serverCart().stream().allMatch(l -> "0".equals(l.get("isCheck"))));
        settle();
        assertEquals("￥0.0", cart.getBinding().priceTotal.getText().toString());
        assertFalse(cart.getBinding().selectAll.isSelected());
        assertEquals(View.VISIBLE, cart.getBinding().deliverStartPrice.getVisibility());

        // Nothing selected: the pay button only toasts.
        cart.getBinding().payFunction.performClick();
        assertEquals("您还未选中任何商品", ShadowToast.getTextOfLatestToast());
        // No started activity proves that the pay tap did not leave the cart.
        assertNull(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deleteFromTheSwipeMenuRemovesTheLineOnlyWhenConfirmed() throws Exception {
        android.content.Intent next = logIn();
        addToCart(4, 1);
        addToCart(1, 2);
        openCart(next);

        // The first delete tap is cancelled, so the server line and both local lines must remain.
        tap(0, R.id.shop_delete);
        messageDialog().findViewById(R.id.tv_ui_cancel).performClick();
        settle();
        assertNotNull(serverLine("4"));
        assertEquals(2, cart.mShopCartList.size());

        tap(0, R.id.shop_delete);
        Dialog dialog = messageDialog();
        assertTrue(shownText(dialog).contains("是否删除该商品?"));
        // Confirming removes product 4. The remaining line is product 1 with count 2, so the badge
        // is 2 and the total is 2 × 12.5 = 25.00.
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        waitUntil(() -> serverLine("4") == null);
        settle();
        assertEquals(1, serverCart().size());
        assertEquals(1, cart.getBinding().rvShopCart.getAdapter().getItemCount());
        assertEquals("有机菠菜 500g", ((TextView) row(0).findViewById(R.id.product_desc)).getText().toString());
        assertEquals("2", badge());
        assertEquals("￥25.00", cart.getBinding().priceTotal.getText().toString());
    }

    /** The app drops a second tap on the same view within a second (its single-click guard). */
    private static void pauseForClickGuard() throws InterruptedException {
        // 1100 ms clears the one-second window with 100 ms to spare.
        Thread.sleep(1100);
    }
}
