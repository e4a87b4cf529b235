/*
 * Order endpoints for Retrofit, written in the Java form of Kotlin suspend functions: each method
 * takes a JSON body plus a Continuation, and the response arrives through that Continuation rather
 * than the Object return value. Every call is a POST relative to the base URL the Retrofit
 * instance was built with.
 */
package app.core.feature.order.api;

import com.obbevex.foods.order.domain.bean.OrderInfoByPay;
import com.obbevex.foods.order.domain.bean.OrderListInfo;
import com.obbevex.foods.order.domain.bean.OrderPay;
import com.obbevex.http.common.CommonDataResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderApi {

    @POST("shopOrder/getListData")
    Object queryList(@Body OrderListRequest request,
            Continuation<? super CommonDataResponse<OrderListInfo>> continuation);

    /**
     * The order id is passed in AddressDeleteRequest's orderId.
     */
    @POST("shopOrder/getPayInfo")
    Object queryInfo(@Body AddressDeleteRequest request,
            Continuation<? super CommonDataResponse<OrderInfoByPay>> continuation);

    @POST("shopOrder/pay")
    Object pay(@Body OrderPayBody request,
            Continuation<? super CommonDataResponse<OrderPay>> continuation);

    @POST("shopOrder/cancel")
    Object cancel(@Body OrderSrcRequest request,
            Continuation<? super CommonDataResponse<Object>> continuation);

    @POST("shopOrder/confirm")
    Object confirm(@Body OrderSrcRequest request,
            Continuation<? super CommonDataResponse<Object>> continuation);

}
