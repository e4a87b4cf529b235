package app.cart.api;

/** 空对象请求 */
public final class RequestWithEmptyObject {
}
