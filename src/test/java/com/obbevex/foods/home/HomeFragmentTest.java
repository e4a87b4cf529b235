/*
 * Drives the home page of the main screen through Robolectric, using openMain, page, shownText,
 * idle and waitUntil from MainScreenTest and its base. The first test checks what a loaded home
 * page shows and which activities its taps start. The second checks that home shortcuts move both
 * the view pager and the tab bar. The third follows an add-to-cart tap through the server's stored
 * cart, the flying image, the cart badge and the cart page. Every test calls openMain first, and
 * the home view is looked up again from the page on each use.
 */
package com.obbevex.foods.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.obbevex.foods.R;
import androidx.recyclerview.widget.RecyclerView;
import com.obbevex.foods.home.presentation.HomeFragment;
import com.obbevex.foods.home.presentation.HomeInfoAdapter;
import com.obbevex.foods.main.MainScreenTest;
import com.obbevex.foods.product.presentantion.ProductDetailActivity;
import com.obbevex.foods.product.presentantion.ProductSearchActivity;
import com.obbevex.foods.shopcart.presentation.ShopCartFragment;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends MainScreenTest {

    /**
     * Looks the fragment up from the main activity on every call instead of keeping a view, so
     * each use after a click or tab switch reads the page's current root view.
     */
    private View home() {
        return page(main, HomeFragment.class).getView();
    }

    @Test
    public void refreshLoadsBannerAndSectionsWhoseProductsOpenTheirDetail() {
        openMain();
        Banner<?, ?> banner = home().findViewById(R.id.home_banner);
        // getRealCount is the number of banner items handed to the banner, here two.
        assertEquals(2, banner.getRealCount());
        String shown = shownText(home());
        // All three product titles must appear in the page's visible text. The title is also the
        // failure message, so a miss names the product.
        for (String title : new String[] {"有机菠菜 500g", "西兰花 400g", "红富士苹果 2.5kg"}) {
            assertTrue(title, shown.contains(title));
        }
        RecyclerView sections = home().findViewById(R.id.rv_home);
        // Counts the adapter's data, not the laid-out rows, so the check holds however many
        // sections fit on screen.
        assertEquals(2, ((HomeInfoAdapter) sections.getAdapter()).getData().size());
        assertTrue(shown.contains("￥12.5"));

        // Tapping the second product slot must start the detail activity for product "1", passed
        // as a string extra.
        home().findViewById(R.id.ll_second).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("PRODUCT_ID"));

        // A tap on the search box starts the search activity.
        home().findViewById(R.id.ed_input_home_search).performClick();
        assertEquals(ProductSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortcutsSwitchTabs() {
        openMain();
        // The new-product shortcut must move both the pager and the tab bar to index 1. idle lets
        // queued main-thread work run before the check.
        home().findViewById(R.id.tv_new_product).performClick();
        idle();
        assertEquals(1, main.getBinding().vpMain.getCurrentItem());
        assertEquals(1, main.getBinding().tabMain.getCurrentTab());
        // Returns to tab 0 so the next shortcut is tapped on the home page, which holds
        // tv_vip_point.
        main.getBinding().tabMain.getChildAt(0).performClick();
        home().findViewById(R.id.tv_vip_point).performClick();
        idle();
        // The points shortcut leads to the last page, index 4, where the main title is hidden.
        assertEquals(4, main.getBinding().vpMain.getCurrentItem());
        assertEquals(View.GONE, main.getBinding().mainTitle.getVisibility());
    }

    @Test
    public void addToCartFromHomeFliesToTheCartTabAndTheCartReloadsWhenOpened() {
        openMain();
        // cartTab joins the tab's shown texts, so before any add the badge reads 0 after the
        // title.
        assertEquals("购物车\n0\n", cartTab());
        List<String> flown = new ArrayList<>();
        ViewGroup content = main.findViewById(android.R.id.content);
        // Logs every child added to or removed from the activity's content frame as "+" or "-"
        // plus its class name, which makes the flying image visible to the assertions.
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                flown.add("+" + child.getClass().getSimpleName());
            }

            @Override public void onChildViewRemoved(View parent, View child) {
                flown.add("-" + child.getClass().getSimpleName());
            }
        });
        home().findViewById(R.id.add_cart).performClick();
        // The add finishes asynchronously, so the toast is awaited before its text and the
        // server's cart are checked.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

        // The server's state for account 1 must now hold exactly one cart line, for product "1".
        List<?> cart = (List<?>) server.state(1).get("cart");
        assertEquals(1, cart.size());
        assertEquals("1", ((Map<?, ?>) cart.get(0)).get("productId"));

        // A round copy of the image is put over the screen and taken off when it lands; then the badge grows.
        waitUntil(() -> cartTab().equals("购物车\n1\n"));
        // Exactly one CircleImageView was added and then removed, and no other view touched the
        // content frame.
        assertEquals(List.of("+CircleImageView", "-CircleImageView"), flown);
        View cartPage = page(main, ShopCartFragment.class).getView();
        // The cart page has not reloaded yet, so the added product is not on it.
        assertTrue(!shownText(cartPage).contains("有机菠菜"));

        // Opening tab 2 makes the cart page reload and show the product, while the badge stays at
        // one.
        main.getBinding().tabMain.getChildAt(2).performClick();
        waitUntil(() -> shownText(cartPage).contains("有机菠菜 500g"));
        assertEquals("购物车\n1\n", cartTab());
    }
}
