/*
 * Exercises the products page of the main screen: the type list on the left filters the product
 * list, the sales and price headers sort it, and each row's heart and cart buttons change the
 * server's favourites and cart. openProducts must run first, because it switches to the page and
 * keeps its fragment and binding in fields that the helpers read. shownIds reads the adapter's
 * data directly, so sort and filter results are checked without laying out rows.
 */
package com.obbevex.foods.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.obbevex.foods.App;
import com.obbevex.foods.R;
import com.obbevex.foods.databinding.FragmentProductBinding;
import com.obbevex.foods.main.MainScreenTest;
import com.obbevex.foods.product.domain.bean.ProductListInfo;
import com.obbevex.foods.product.presentantion.ProductFragment;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;

public class ProductFragmentTest extends MainScreenTest {

    private ProductFragment products;
    private FragmentProductBinding b;

    private void openProducts() {
        openMain();
        // Tab 1 of the main screen holds the products page.
        main.getBinding().tabMain.getChildAt(1).performClick();
        idle();
        products = page(main, ProductFragment.class);
        b = products.getBinding();
    }

    /**
     * Product ids in adapter order, used to check which products a filter keeps and in what order
     * a sort leaves them.
     */
    private List<Integer> shownIds() {
        return products.mProductInfoAdapter.getData().stream().map(ProductListInfo::getId).collect(Collectors.toList());
    }

    /**
     * Returns the view at a position only if the layout manager has laid it out, otherwise null.
     */
    private View row(RecyclerView list, int index) {
        return list.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void typesOnTheLeftAndTappingOneLoadsItsProducts() {
        openProducts();
        assertEquals("全部商品\n蔬菜\n水果\n肉禽\n", shownText(b.rvType));
        assertTrue(row(b.rvType, 0).findViewById(R.id.tv_type).isSelected());
        // With the first type, "全部商品", selected, all six products show in id order.
        assertEquals(List.of(1, 2, 3, 4, 5, 6), shownIds());
        assertTrue(shownText(row(b.rvInfo, 0)).contains("有机菠菜 500g\n销量:120\n￥12.5"));

        // Type row 2, 水果, narrows the list to products 3 and 4 and moves the selection to that
        // row.
        row(b.rvType, 2).performClick();
        waitUntil(() -> shownIds().equals(List.of(3, 4)));
        assertTrue(row(b.rvType, 2).findViewById(R.id.tv_type).isSelected());
        assertFalse(row(b.rvType, 0).findViewById(R.id.tv_type).isSelected());
        assertTrue(shownText(b.rvInfo).contains("红富士苹果 2.5kg"));
    }

    @Test
    public void sortTogglesAscendingAndDescendingAndStaysOnReload() {
        openProducts();
        b.rlCountSort.performClick();
        // The first tap on the sales header sorts ascending with the up arrow set. A second tap
        // gives the exact reverse and swaps the arrows.
        assertEquals(List.of(5, 2, 1, 6, 3, 4), shownIds());
        assertTrue(b.saleCountUp.isSelected());
        b.rlCountSort.performClick();
        assertEquals(List.of(4, 3, 6, 1, 2, 5), shownIds());
        assertTrue(b.saleCountDown.isSelected() && !b.saleCountUp.isSelected());

        b.rlPriceSort.performClick();
        // Switching to price clears the sales arrows. Product 2 at 8.8 comes before product 1 at
        // 12.5, so the first price tap is ascending. The third tap is ascending again, with up set
        // and down clear.
        assertEquals(List.of(4, 2, 1, 6, 5, 3), shownIds());
        assertFalse(b.saleCountDown.isSelected());
        b.rlPriceSort.performClick();
        assertEquals(List.of(3, 5, 6, 1, 2, 4), shownIds());
        b.rlPriceSort.performClick();
        assertTrue(b.salePriceUp.isSelected() && !b.salePriceDown.isSelected());

        row(b.rvType, 2).performClick();
        // The price sort is still ascending after a type is chosen, so the reloaded pair comes
        // back as 4, 3 and not in id order.
        waitUntil(() -> shownIds().equals(List.of(4, 3)));
    }

    @Test
    public void sortOnAnEmptyListIsLeftAlone() {
        Intent next = logIn();
        // The server is stopped before main opens, so the product list stays empty.
        server.stop(); // nothing loads
        openMain(next);
        main.getBinding().tabMain.getChildAt(1).performClick();
        products = page(main, ProductFragment.class);
        products.getBinding().rlPriceSort.performClick();
        assertTrue(products.mProductInfoList.isEmpty());
        // Sorting an empty list leaves the sort flag at its starting -1.
        assertEquals(-1, products.mCurrentSortFlag);
    }

    @Test
    public void heartTogglesTheFavouriteAtTheShopAndOnTheRow() {
        openProducts();
        View heart = row(b.rvInfo, 0).findViewById(R.id.add_favorite);
        heart.performClick();
        waitUntil(() -> row(b.rvInfo, 0).findViewById(R.id.add_favorite).isSelected());
        // One tap of the heart on product 1 adds it to the server's favourites, and the heart
        // turns selected once the answer comes back.
        assertEquals(List.of(1), server.state(1).get("favourites"));

        // The user id in App is cleared before the refresh. The heart must still show selected
        // after it, which the assert message attributes to the user stored by the login.
        App.Companion.setUserId(-1);
        b.productRefresh.autoRefresh();
        settle();
        assertTrue("refresh loads the stored user's products", row(b.rvInfo, 0).findViewById(R.id.add_favorite).isSelected());

        row(b.rvInfo, 0).findViewById(R.id.add_favorite).performClick();
        waitUntil(() -> !row(b.rvInfo, 0).findViewById(R.id.add_favorite).isSelected());
        assertEquals(List.of(), server.state(1).get("favourites"));
    }

    @Test
    public void addToCartFromTheListPutsTheLineInTheCartAndGrowsTheBadge() {
        openProducts();
        // Row 1 is product 2 in the unsorted list. Adding it gives the server a product 2 line and
        // the cart badge a 1.
        row(b.rvInfo, 1).findViewById(R.id.add_cart).performClick();
        waitUntil(() -> cartTab().equals("购物车\n1\n"));
        List<?> cart = (List<?>) server.state(1).get("cart");
        assertEquals("2", ((Map<?, ?>) cart.get(0)).get("productId"));
    }
}
