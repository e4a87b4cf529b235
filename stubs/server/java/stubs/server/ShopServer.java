// Stands in for the shop's backend, which can't be had here: a small HTTP server on 127.0.0.1 (JDK HttpServer + Gson)
// that answers every call the app makes with the envelope {code, msg, data} (always HTTP 200; code 200 = success,
// 9999 = unknown token, 300 = cart changed since the order preview) and serves the images and the update package.
// State lives in Shop, seeded from shop-data.json (test classpath, else stubs/server/ under the working directory).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class ShopServer {

    /** Calls that need no login, so a stale token never blocks them. */
    private static final Set<String> OPEN = Set.of("login/shop/toLogin", "login/register", "sms/sendMessageCode/updatePass",
            "sms/validMessage", "shop/changePassword", "login/getAddressById");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Shop shop;
    private final Map<String, Function<JsonObject, Object>> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ShopServer(int port) throws IOException {
        byte[] seed = file("shop-data.json");
        if (seed == null) throw new IOException("shop-data.json not found");
        shop = new Shop(new String(seed, StandardCharsets.UTF_8));
        routes.put("login/shop/toLogin", shop::login);
        routes.put("sms/sendMessageCode/updatePass", shop::sendCode);
        routes.put("sms/validMessage", shop::checkCode);
        routes.put("shop/changePassword", shop::changePassword);
        routes.put("login/getAddressById", shop::areas);
        routes.put("shopCustAddress/saveOneData", b -> shop.saveAddress(b, false));
        routes.put("shopCustAddress/updateOneData", b -> shop.saveAddress(b, true));
        routes.put("shopCustAddress/getListData", shop::addressList);
        routes.put("shopCustAddress/deleteOneData", shop::deleteAddress);
        routes.put("version/getRecord", shop::version);
        routes.put("announCement/getListData", shop::announcement);
        routes.put("displayProduct/getData", shop::home);
        routes.put("productChannel/getListData", shop::productTypes);
        routes.put("product/getListData", shop::productList);
        routes.put("product/searchData", shop::search);
        routes.put("product/getOneData", shop::detail);
        routes.put("productCollection/updateData", shop::collect);
        routes.put("shoppingCart/insertData", shop::addToCart);
        routes.put("shoppingCart/getListData", shop::cartList);
        routes.put("shoppingCart/updateData", shop::updateCart);
        routes.put("shoppingCart/deleteData", shop::deleteCart);
        routes.put("shoppingCart/checkAll", shop::checkAll);
        routes.put("shopOrder/preCreate", shop::preCreate);
        routes.put("shopOrder/insertData", shop::createOrder);
        routes.put("shopOrder/getListData", shop::orderList);
        routes.put("shopOrder/getPayInfo", shop::payInfo);
        routes.put("shopOrder/pay", shop::pay);
        routes.put("shopOrder/cancel", shop::cancel);
        routes.put("shopOrder/confirm", shop::confirm);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try (ex) {
                handle(ex);
            }
        });
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop backend stand-in listening on " + server.baseUrl());
        // HttpServer's dispatcher thread keeps the JVM running.
    }

    // ---------------------------------------------------------------- test hooks

    /** The last SMS code sent to a phone (no SMS goes out), or null. */
    public String lastCode(String phone) {
        synchronized (shop) {
            return shop.lastCode(phone);
        }
    }

    /** Makes the version record newer than any installed app (or not), and the update forced (or not). */
    public void setNewerVersion(boolean newer, boolean forced) {
        synchronized (shop) {
            shop.setNewerVersion(newer, forced);
        }
    }

    /** The payment provider's notice that an order is paid (type 1 WeChat, 2 Alipay): it then awaits receipt. */
    public void markPaid(String orderNum, int payType) {
        synchronized (shop) {
            shop.markPaid(orderNum, payType);
        }
    }

    /** An account's state: "cart", "orders", "addresses" (maps under the app's bean field names), "favourites" (product ids), "userAlias" (the push id sent at the last login). */
    public Map<String, Object> state(int userId) {
        synchronized (shop) {
            shop.base = baseUrl();
            return shop.state(userId);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static byte[] file(String name) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/" + name)) {
            if (in != null) return in.readAllBytes();
        }
        Path path = Paths.get("stubs", "server", name);
        return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("files/") && !path.contains("..")) {
            byte[] bytes = file(path);
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : "application/octet-stream";
            send(ex, bytes == null ? 404 : 200, type, bytes == null ? new byte[0] : bytes);
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (shop) {
            String host = ex.getRequestHeaders().getFirst("Host");
            shop.base = host == null ? baseUrl() : "http://" + host + "/";
            try {
                String token = firstNonEmpty(ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("accessToken"));
                Object data;
                if (!OPEN.contains(path) && token != null && !shop.knowsToken(token)) {
                    throw new Shop.Fail(9999, "登录已过期");
                } else if (path.equals("login/register")) {
                    data = register(contentType, body);
                } else if (routes.containsKey(path)) {
                    String json = new String(body, StandardCharsets.UTF_8);
                    data = routes.get(path).apply(json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject());
                } else {
                    throw new Shop.Fail(404, "接口不存在: " + path);
                }
                answer.put("code", 200);
                answer.put("msg", "操作成功");
                answer.put("data", data);
            } catch (Shop.Fail f) {
                answer.put("code", f.code);
                answer.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                answer.put("code", 500);
                answer.put("msg", "请求错误(" + e.getMessage() + ")");
            }
        }
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static String firstNonEmpty(String a, String b) {
        return a != null && !a.isEmpty() ? a : b != null && !b.isEmpty() ? b : null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** login/register: the text part "shopCust" (the account as JSON) is kept; the photo parts beside it are not. */
    private Object register(String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) throw Shop.fail("注册信息格式错误");
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String shopCust = null;
        // ISO-8859-1 keeps every byte as one char, so binary photo parts pass through unharmed.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            if (headers.contains("name=\"shopCust\"")) {
                String content = part.substring(split + 4).replaceFirst("\r\n$", "");
                shopCust = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return shop.register(shopCust);
    }
}
