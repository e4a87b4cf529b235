/*
 * Opens the product detail from the home page, checks the fields it shows, then uses add and buy
 * and follows their effect on the server's cart and on the main screen. The detail activity is
 * built by hand from the intent that main queued. After buy the detail is destroyed explicitly,
 * and only then are main's current page and cart badge checked.
 */
package com.obbevex.foods.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.obbevex.foods.R;
import com.obbevex.foods.databinding.ActivityProductDetailBinding;
import com.obbevex.foods.home.presentation.HomeFragment;
import com.obbevex.foods.main.MainScreenTest;
import com.obbevex.foods.product.presentantion.ProductDetailActivity;
import com.obbevex.foods.shopcart.presentation.ShopCartFragment;
import com.youth.banner.Banner;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProductDetailActivityTest extends MainScreenTest {

    /**
     * Reads the count of the first line of the server's cart. Both adds here are of the same
     * product, so the cart holds a single line.
     */
    private static int count(List<?> cart) {
        return ((Number) ((Map<?, ?>) cart.get(0)).get("count")).intValue();
    }

    @Test
    public void detailShowsTheProductAndAddAndBuyFillTheCart() {
        openMain();
        page(main, HomeFragment.class).getView().findViewById(R.id.ll_second).performClick();
        ActivityController<ProductDetailActivity> controller =
                Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ActivityProductDetailBinding b = controller.get().getBinding();
        // The title is filled asynchronously, so the field checks wait until it has text.
        waitUntil(() -> b.productTitle.getText().length() > 0);
        assertEquals("有机菠菜 500g", b.productTitle.getText().toString());
        assertEquals("￥12.50", b.productPrice.getText().toString());
        assertEquals(2, ((Banner<?, ?>) b.detailBanner).getRealCount());
        String shown = shownText(controller.get());
        assertTrue(shown, shown.contains("当日采摘") && shown.contains("冷藏保存"));
        assertTrue(shown, shown.contains("产地 :\n山东") && shown.contains("规格 :\n500g"));
        // The count badge stays hidden while this product has nothing in the cart.
        assertEquals(View.GONE, b.shopCount.getVisibility());

        b.detailAdd.performClick();
        waitUntil(() -> "1".contentEquals(b.shopCount.getText()));
        assertEquals(1, count((List<?>) server.state(1).get("cart")));

        // Buy adds one more, taking the line from 1 to 2, and closes the detail.
        b.detailBuy.performClick();
        waitUntil(() -> controller.get().isFinishing());
        assertEquals(2, count((List<?>) server.state(1).get("cart")));
        // Main's page and badge are checked only after the detail has been destroyed and the
        // looper drained: page index 2, the cart, with a badge of 2.
        controller.pause().stop().destroy();
        idle();
        assertEquals(2, main.getBinding().vpMain.getCurrentItem());
        assertEquals("购物车\n2\n", cartTab());
        View cartPage = page(main, ShopCartFragment.class).getView();
        waitUntil(() -> shownText(cartPage).contains("有机菠菜 500g"));
    }
}
