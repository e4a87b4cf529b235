/*
 * Cart and checkout endpoints for Retrofit as suspend functions seen from Java: each POSTs a JSON
 * body and resumes its Continuation with a CommonDataResponse. Besides the cart calls, the
 * interface also carries the two order calls under shopOrder/, preCreate and insertData.
 */
package app.core.foods.shopcart.api;

import app.address.api.ShopCustIdRequest;
import app.shared.core.order.request.CreateOrderRequest;

import com.obbevex.foods.shopcart.domian.bean.CreateOrderInfo;
import com.obbevex.foods.shopcart.domian.bean.PreCreateOrderInfo;
import com.obbevex.foods.shopcart.domian.bean.ShopCartListInfo;
import com.obbevex.foods.shopcart.domian.bean.UpdateShopCartInfo;
import com.obbevex.http.common.CommonDataResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopCartApi {

    /**
     * This request carries shopCustId as a String, while SelectAllCartRequest sends it as an Int.
     */
    @POST("shoppingCart/getListData")
    Object queryCartList(@Body QueryCartListRequest request,
            Continuation<? super CommonDataResponse<ShopCartListInfo>> continuation);

    /**
     * The view model replaces the response data, so its content is not checked here.
     */
    @POST("shoppingCart/updateData")
    Object operateShopCart(@Body OperateShopCartRequest request,
            Continuation<? super CommonDataResponse<UpdateShopCartInfo>> continuation);

    @POST("shoppingCart/deleteData")
    Object deleteShopCart(@Body DeleteShopCartRequest request,
            Continuation<? super CommonDataResponse<Integer>> continuation);

    @POST("shoppingCart/checkAll")
    Object selectAllCart(@Body SelectAllCartRequest request,
            Continuation<? super CommonDataResponse<Object>> continuation);

    /**
     * Takes ShopCustIdRequest and resumes with PreCreateOrderInfo.
     */
    @POST("shopOrder/preCreate")
    Object preCreateOrder(@Body ShopCustIdRequest request,
            Continuation<? super CommonDataResponse<PreCreateOrderInfo>> continuation);

    /**
     * The body includes the product rows, resultList and totals given in CreateOrderRequest.
     */
    @POST("shopOrder/insertData")
    Object createOrder(@Body CreateOrderRequest request,
            Continuation<? super CommonDataResponse<CreateOrderInfo>> continuation);

}
