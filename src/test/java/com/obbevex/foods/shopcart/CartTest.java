package com.obbevex.foods.shopcart;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obbevex.foods.App;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.R;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.shopcart.presentation.ShopCartFragment;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared start of the cart jobs: logged in, lines in the stand-in's cart, MainActivity on its cart tab. */
abstract class CartTest extends AppTest {
    protected MainActivity main;
    protected ShopCartFragment cart;

    /** Opens the screen the login led to, switches to the cart tab and waits until the cart has loaded. */
    protected ShopCartFragment openCart(Intent afterLogin) {
        main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().visible().get();
        ((ViewGroup) main.getBinding().tabMain).getChildAt(2).performClick();
        cart = page(main, ShopCartFragment.class);
        waitUntil(() -> !cart.getBinding().refreshLayout.isRefreshing() && cart.mCartViewModel.getCartInfo().getValue() != null);
        settle();
        return cart;
    }

    /** The cart row at this position (laid out on demand). */
    protected View row(int position) {
        RecyclerView rv = cart.getBinding().rvShopCart;
        layOut(rv, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void tap(int position, int viewId) {
        row(position).findViewById(viewId).performClick();
        settle();
    }

    /** The number on the cart tab's badge, or "" when hidden. */
    protected String badge() {
        View msg = ((ViewGroup) ((ViewGroup) main.getBinding().tabMain).getChildAt(2)).getChildAt(1);
        return msg.getVisibility() == View.VISIBLE ? ((TextView) msg).getText().toString() : "";
    }

    /** The logged-in account's "cart", "orders" or "addresses" as the stand-in holds them. */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> serverList(String key) {
        return (List<Map<String, Object>>) server.state(App.Companion.getUserId()).get(key);
    }

    protected List<Map<String, Object>> serverCart() {
        return serverList("cart");
    }

    protected Map<String, Object> serverLine(String productId) {
        return serverCart().stream().filter(l -> productId.equals(l.get("productId"))).findFirst().orElse(null);
    }

    /** The open message dialog (title, message, buttons), or null. */
    protected static Dialog messageDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_message_message) != null ? d : null;
    }
}
