package com.obbevex.foods.order;

import android.content.Intent;
import com.obbevex.foods.main.MainScreenTest;
import java.util.List;
import java.util.Map;
import shared.lib.app.utils.CacheManager;

/** Logged in as demo, with orders placed at the stand-in through its cart, preview and create calls (setup only). */
public abstract class OrderTest extends MainScreenTest {
    protected Intent loggedIn;
    protected int userId;

    protected void logInDemo() {
        loggedIn = logIn();
        userId = CacheManager.Companion.getInstance().getInt("USER_ID");
    }

    /** Places an order of two of product 1 (25.00 plus the 5.00 delivery fee); returns its id. */
    protected int placeOrder() {
        addToCart(1, 2);
        call("shopOrder/preCreate", Map.of("shopCustId", userId));
        Map<?, ?> created = (Map<?, ?>) call("shopOrder/insertData", Map.of("userId", userId, "addressId", 1,
                "totalAmount", 30.0, "products", List.of(Map.of("productId", "1", "count", 2, "productSalePrice", 12.5))));
        return Integer.parseInt((String) created.get("id"));
    }

    /** The order as the stand-in holds it. */
    protected Map<?, ?> order(int id) {
        for (Object o : (List<?>) server.state(userId).get("orders")) {
            if (((Number) ((Map<?, ?>) o).get("id")).intValue() == id) return (Map<?, ?>) o;
        }
        throw new AssertionError("no order " + id);
    }

    protected String orderNum(int id) {
        return (String) order(id).get("orderNum");
    }
}
