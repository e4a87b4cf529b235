package app.api;

import com.obbevex.foods.weidget.areaselect.AreaBean;
import com.obbevex.foods.welcome.domain.bean.CheckConfirmCodeInfo;
import com.obbevex.foods.welcome.domain.bean.LoginInfo;
import com.obbevex.http.common.CommonDataResponse;

import java.util.List;

import l.a0.l_2;
import l.a0.o;
import l.a0.q;

import okhttp3.MultipartBody;

/**
 * Every method takes a continuation as its last argument and returns Object. The response type is
 * set by the continuation's type argument.
 */
public interface UserApi {
    @o("login/shop/toLogin")
    Object login(@l.a0.a LoginRequest req, g.w.d_2<? super CommonDataResponse<LoginInfo>> continuation);

    @o("sms/sendMessageCode/updatePass")
    Object sendUpdatePasswordCode(@l.a0.a SendConfirmCodeRequest req, g.w.d_2<? super CommonDataResponse<Object>> continuation);

    /**
     * Registration is sent as a list of multipart parts rather than a single request object.
     */
    @l_2
    @o("login/register")
    Object register(@q List<MultipartBody.Part> parts, g.w.d_2<? super CommonDataResponse<Object>> continuation);

    @o("sms/validMessage")
    Object validateMessageCode(@l.a0.a CheckConfirmCodeRequest req, g.w.d_2<? super CommonDataResponse<CheckConfirmCodeInfo>> continuation);

    @o("shop/changePassword")
    Object changePassword(@l.a0.a NewPasswordRequest body, g.w.d_2<? super CommonDataResponse<Object>> continuation);

    @o("login/getAddressById")
    Object getAddressById(@l.a0.a PcasRequest req, g.w.d_2<? super CommonDataResponse<List<AreaBean>>> continuation);
}
