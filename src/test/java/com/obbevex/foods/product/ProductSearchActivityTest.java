package com.obbevex.foods.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obbevex.foods.R;
import com.obbevex.foods.main.MainScreenTest;
import com.obbevex.foods.product.presentantion.ProductSearchActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Checks that the search screen lists matches as the user types and that a product added from the
 * results reaches the server at once. Main's cart badge catches up only after the search screen is
 * destroyed. The search runs on text changes, with no submit step.
 */
public class ProductSearchActivityTest extends MainScreenTest {

    @Test
    public void typingListsMatchesAndWhatIsAddedGrowsTheMainBadgeOnLeaving() {
        openMain();
        ActivityController<ProductSearchActivity> controller = Robolectric.buildActivity(ProductSearchActivity.class).setup();
        ProductSearchActivity search = controller.get();
        // "苹果" matches one product. "00g" below matches three, including 有机菠菜 500g.
        search.getBinding().edInputName.setText("苹果");
        waitUntil(() -> shownText(search.getBinding().rvSearchResult).contains("红富士苹果 2.5kg"));
        assertEquals(1, search.mProductInfoList.size());
        search.getBinding().edInputName.setText("00g");
        waitUntil(() -> search.mProductInfoList.size() == 3);
        assertTrue(shownText(search.getBinding().rvSearchResult).contains("有机菠菜 500g\n销量:120"));

        // Result row 1 is product 2, as the server's cart line shows.
        search.getBinding().rvSearchResult.getChildAt(1).findViewById(R.id.add_cart).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        List<?> cart = (List<?>) server.state(1).get("cart");
        assertEquals("2", ((Map<?, ?>) cart.get(0)).get("productId"));
        // While search is open, main's badge still reads 0. After the search screen is destroyed
        // and the looper drained, it reads 1.
        assertEquals("购物车\n0\n", cartTab());

        controller.pause().stop().destroy();
        idle();
        assertEquals("购物车\n1\n", cartTab());
    }
}
