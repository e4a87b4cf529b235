/*
 * Declares the app-wide Retrofit calls: a suspending version lookup by OS type, a streamed
 * download of any URL, adding a product to the cart, and fetching announcements with an empty
 * request body.
 */
package app.cart.api;

import app.api.OsTypeRequest;

import com.obbevex.foods.main.domain.bean.AnnouncementInfo;
import com.obbevex.foods.welcome.domain.bean.UpdateInfo;
import com.obbevex.http.common.CommonDataResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppApi {

    @POST("version/getRecord")
    Object fetchUpdateInfo(@Body OsTypeRequest request,
            Continuation<? super CommonDataResponse<UpdateInfo>> continuation);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url); // 下载文件

    @POST("shoppingCart/insertData")
    Object addToCart(@Body AddToCartRequest request,
            Continuation<? super CommonDataResponse<Object>> continuation);

    @POST("announCement/getListData")
    Object fetchAnnouncements(@Body RequestWithEmptyObject request,
            Continuation<? super CommonDataResponse<AnnouncementInfo>> continuation);

}
