/*
 * Retrofit service declaring the shop account calls: login, sending and validating SMS codes,
 * registration, password change and area lookup. Each method takes a Continuation, the form a
 * Kotlin suspend function has from Java, and returns Object, with results wrapped in
 * CommonDataResponse. Paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates the service.
 */
package app.api;

import com.obbevex.foods.weidget.areaselect.AreaBean;
import com.obbevex.foods.welcome.domain.bean.CheckConfirmCodeInfo;
import com.obbevex.foods.welcome.domain.bean.LoginInfo;
import com.obbevex.http.common.CommonDataResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;

public interface UserApi {
    @POST("login/shop/toLogin")
    Object login(@Body LoginRequest req, Continuation<? super CommonDataResponse<LoginInfo>> continuation);

    @POST("sms/sendMessageCode/updatePass")
    Object sendUpdatePasswordCode(@Body SendConfirmCodeRequest req, Continuation<? super CommonDataResponse<Object>> continuation);

    /**
     * Registration sends a list of prebuilt multipart parts rather than a JSON body, so callers
     * assemble each field or file part themselves.
     */
    @Multipart
    @POST("login/register")
    Object register(@Part List<MultipartBody.Part> parts, Continuation<? super CommonDataResponse<Object>> continuation);

    @POST("sms/validMessage")
    Object validateMessageCode(@Body CheckConfirmCodeRequest req, Continuation<? super CommonDataResponse<CheckConfirmCodeInfo>> continuation);

    @POST("shop/changePassword")
    Object changePassword(@Body NewPasswordRequest body, Continuation<? super CommonDataResponse<Object>> continuation);

    @POST("login/getAddressById")
    Object getAddressById(@Body PcasRequest req, Continuation<? super CommonDataResponse<List<AreaBean>>> continuation);
}
