/*
 * Product endpoints for Retrofit as suspend functions seen from Java: each takes a JSON request
 * body and a Continuation, and resumes with a CommonDataResponse wrapping the typed data. Every
 * method is a POST against the base URL of the Retrofit instance that creates this interface.
 */
package app.core.foods.product.api;

import app.home.api.HomeDataRequest;

import com.obbevex.foods.product.domain.bean.ProductDetailInfo;
import com.obbevex.foods.product.domain.bean.ProductListInfo;
import com.obbevex.foods.product.domain.bean.ProductType;
import com.obbevex.http.common.CommonDataResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductApi {

    /**
     * The category list reuses HomeDataRequest, whose only field is userId.
     */
    @POST("productChannel/getListData")
    Object getProductType(@Body HomeDataRequest request,
            Continuation<? super CommonDataResponse<List<ProductType>>> continuation);

    @POST("product/getListData")
    Object getProductList(@Body ProductListRequest request,
            Continuation<? super CommonDataResponse<List<ProductListInfo>>> continuation);

    @POST("product/searchData")
    Object searchProductList(@Body SearchProductRequest request,
            Continuation<? super CommonDataResponse<List<ProductListInfo>>> continuation);

    @POST("product/getOneData")
    Object getProductDetail(@Body ProductDetailRequest request,
            Continuation<? super CommonDataResponse<ProductDetailInfo>> continuation);

    /**
     * The response data is an Integer rather than a product bean.
     */
    @POST("productCollection/updateData")
    Object collectProduct(@Body CollectProductRequest request,
            Continuation<? super CommonDataResponse<Integer>> continuation);

}
