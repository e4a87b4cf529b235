package com.obbevex.foods.order;

import android.content.Intent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.order.presentation.OrderFragment;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import shared.lib.app.utils.CacheManager;

/** Logged in as demo, with orders placed at the stand-in through its cart, preview and create calls (setup only). */
public abstract class OrderTest extends AppTest {
    protected Intent main;
    protected int userId;

    protected void logInDemo() {
        main = logIn();
        userId = CacheManager.Companion.getInstance().getInt("USER_ID");
    }

    /** POSTs to the stand-in with the login token; returns its data, failing on any other code than 200. */
    protected Object call(String path, Map<String, Object> body) {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("token", CacheManager.Companion.getInstance().getString("APP_TOKEN"))
                .post(RequestBody.create(new Gson().toJson(body), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (answer.get("code").getAsInt() != 200) throw new AssertionError(path + ": " + answer);
            return new Gson().fromJson(answer.get("data"), Object.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Places an order of two of product 1 (25.00 plus the 5.00 delivery fee); returns its id. */
    protected int placeOrder() {
        call("shoppingCart/insertData", Map.of("shopCustId", userId, "productId", "1", "count", 2));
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

    protected MainActivity openMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    protected static OrderFragment orderFragment(MainActivity activity) {
        return (OrderFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment).findFirst().orElseThrow();
    }
}
