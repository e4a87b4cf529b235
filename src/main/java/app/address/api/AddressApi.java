/*
 * Declares four Retrofit POST calls that save, list, delete and update a customer's receiving
 * addresses. Each call takes a request object as the body plus a coroutine Continuation, so it
 * suspends and yields a CommonDataResponse. Saving and updating share ReceiverAddressRequest.
 */
package app.address.api;

import app.core.feature.order.api.AddressDeleteRequest;

import com.obbevex.foods.me.domain.bean.ReceiverLocationList;
import com.obbevex.http.common.CommonDataResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddressApi {

    @POST("shopCustAddress/saveOneData")
    Object saveAddress(@Body ReceiverAddressRequest request,
            Continuation<? super CommonDataResponse<Object>> continuation);

    /**
     * Listing sends the customer id as an int in ShopCustIdRequest, while ReceiverAddressRequest
     * carries shopCustId as a String.
     */
    @POST("shopCustAddress/getListData")
    Object getAddressList(@Body ShopCustIdRequest request,
            Continuation<? super CommonDataResponse<List<ReceiverLocationList>>> continuation);

    @POST("shopCustAddress/deleteOneData")
    Object deleteAddress(@Body AddressDeleteRequest request,
            Continuation<? super CommonDataResponse<Integer>> continuation);

    @POST("shopCustAddress/updateOneData")
    Object updateAddress(@Body ReceiverAddressRequest request,
            Continuation<? super CommonDataResponse<Object>> continuation);
}
