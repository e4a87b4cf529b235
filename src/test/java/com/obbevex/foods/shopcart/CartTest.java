package com.obbevex.foods.shopcart;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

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
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import shared.lib.app.utils.CacheManager;

/** Shared start of the cart jobs: logged in, lines in the stand-in's cart, MainActivity on its cart tab. */
abstract class CartTest extends AppTest {
    protected MainActivity main;
    protected ShopCartFragment cart;

    /** Setup only: the stand-in's add-to-cart endpoint, called with the login token as the app calls it. */
    protected void addToCart(int productId, int count) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "shoppingCart/insertData").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        c.setRequestProperty("token", CacheManager.Companion.getInstance().getString("APP_TOKEN"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"shopCustId\":" + App.Companion.getUserId() + ",\"productId\":\"" + productId
                    + "\",\"count\":" + count + "}").getBytes(UTF_8));
        }
        String reply = new String(c.getInputStream().readAllBytes(), UTF_8);
        assertTrue(reply, reply.contains("\"code\":200"));
    }

    /** Opens the screen the login led to, switches to the cart tab and waits until the cart has loaded. */
    protected ShopCartFragment openCart(Intent afterLogin) {
        main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().visible().get();
        ((ViewGroup) main.getBinding().tabMain).getChildAt(2).performClick();
        cart = (ShopCartFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopCartFragment).findFirst().get();
        waitUntil(() -> !cart.getBinding().refreshLayout.isRefreshing() && cart.mCartViewModel.getCartInfo().getValue() != null);
        settle();
        return cart;
    }

    /** The cart row at this position (laid out on demand). */
    protected View row(int position) {
        RecyclerView rv = cart.getBinding().rvShopCart;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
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

    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> serverCart() {
        return (List<Map<String, Object>>) server.state(App.Companion.getUserId()).get("cart");
    }

    protected Map<String, Object> serverLine(String productId) {
        return serverCart().stream().filter(l -> productId.equals(l.get("productId"))).findFirst().orElse(null);
    }

    /** The open message dialog (title, message, buttons), or null. */
    protected static Dialog messageDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_message_message) != null ? d : null;
    }

    protected static String dialogText(Dialog d) {
        return shownText(d.getWindow().getDecorView());
    }
}
