/*
 * Declares one suspending Retrofit POST that sends a HomeDataRequest and returns the home page
 * data in a CommonDataResponse.
 */
package app.home.api;

import com.obbevex.foods.home.domain.bean.HomeInfo;
import com.obbevex.http.common.CommonDataResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeApi {

    @POST("displayProduct/getData")
    Object fetchHomeData(@Body HomeDataRequest request,
            Continuation<? super CommonDataResponse<HomeInfo>> continuation);

}
