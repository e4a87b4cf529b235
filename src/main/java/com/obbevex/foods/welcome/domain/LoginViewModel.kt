/*
 * Sends the user-service requests for login, password reset, registration and province/area
 * lookup, each in a coroutine bound to the view model's lifetime, and publishes every response on
 * its own LiveData for the screen to observe. Each method takes the same path: fetch the user API
 * from the service locator, run the call through the shared apiCall helper, then post the result.
 * The methods share no state besides these LiveData fields, and nothing enforces an order between
 * them.
 */
package com.obbevex.foods.welcome.domain

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.obbevex.foods.App
import com.obbevex.foods.weidget.areaselect.AreaBean
import com.obbevex.foods.welcome.domain.bean.CheckConfirmCodeInfo
import com.obbevex.foods.welcome.domain.bean.LoginInfo
import com.obbevex.http.common.CommonDataResponse
import app.api.CheckConfirmCodeRequest
import app.api.LoginRequest
import app.api.NewPasswordRequest
import app.api.PcasRequest
import app.api.SendConfirmCodeRequest
import app.api.ShopRegisterRequest
import app.api.UserApi
import app.http.ServiceLocator
import app.push.PushManager
import app.utils.CommonUtils
import shared.lib.app.utils.CacheManager
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class LoginViewModel : ViewModel() {

    /**
     * Each field holds only the latest response of its request; a new call replaces the previous
     * value, and it may be null when apiCall yields none.
     */
    val loginResult = MutableLiveData<CommonDataResponse<LoginInfo?>>()
    val confirmCodeResult = MutableLiveData<CommonDataResponse<Any?>>()
    val checkConfirmCodeResult = MutableLiveData<CommonDataResponse<CheckConfirmCodeInfo?>>()
    val saveNewPassWord = MutableLiveData<CommonDataResponse<Any?>>()
    val registerResult = MutableLiveData<CommonDataResponse<Any?>>()
    val pcasResult = MutableLiveData<CommonDataResponse<List<AreaBean?>?>>()

    fun checkConfirmCode(mobileNum: String, content: String) {
        viewModelScope.launch {
            val apiCall = CommonUtils.apiCall {
                // When the service locator has no UserApi, the safe call makes the block yield
                // null instead of sending a request.
                ServiceLocator.getInstance().getService(UserApi::class.java)?.validateMessageCode(
                    CheckConfirmCodeRequest(mobileNum, content)
                )
            }
            // postValue is safe from any thread, but values posted in quick succession can be
            // merged so observers see only the last one.
            checkConfirmCodeResult.postValue(apiCall)
        }
    }

    fun getConfirmCode(mobileNum: String) {
        viewModelScope.launch {
            val apiCall = CommonUtils.apiCall {
                ServiceLocator.getInstance().getService(UserApi::class.java)
                    ?.sendUpdatePasswordCode(SendConfirmCodeRequest(mobileNum))
            }
            confirmCodeResult.postValue(apiCall)
        }
    }

    /**
     * A null pid is passed into the request unchanged.
     */
    fun getPCASInfo(pid: String?) {
        viewModelScope.launch {
            val apiCall = CommonUtils.apiCall {
                ServiceLocator.getInstance().getService(UserApi::class.java)
                    ?.getAddressById(PcasRequest(pid))
            }
            pcasResult.postValue(apiCall)
        }
    }

    /**
     * 用户登录
     * @param account 账号
     * @param passwd 密码
     */
    fun login(account: String?, passwd: String?, userAlias: String?) {

        viewModelScope.launch {
            val apiCall = CommonUtils.apiCall {
                ServiceLocator.getInstance().getService(UserApi::class.java)?.login(
                    LoginRequest(account, passwd, userAlias)
                )
            }

            // A null response skips the alias step but is still posted below.
            apiCall?.let {
                if (it.isSuccess()) {
                    // 登录成功后以推送注册ID设置别名
                    val registrationId = CacheManager.getInstance().getString("REGISTRATION_ID")
                    // TextUtils.isEmpty is true for both null and zero length, so the alias is set
                    // only when a registration ID has been cached.
                    if (!TextUtils.isEmpty(registrationId)) {
                        PushManager.instance().setAlias(
                            App.appInstance, 100, PushManager.PushAliasBean().apply {
                                action = 2
                                alias = registrationId
                                isAliasAction = true
                            }
                        )
                    }
                }
            }

            // Posted whether or not login succeeded, so the observer must check isSuccess itself.
            loginResult.postValue(apiCall)
        }

    }

    /**
     * 保存新密码
     */
    fun saveNewPassWord(token: String, passwd: String) {
        viewModelScope.launch {
            val apiCall = CommonUtils.apiCall {
                ServiceLocator.getInstance().getService(UserApi::class.java)
                    ?.changePassword(NewPasswordRequest(token, passwd))
            }

            saveNewPassWord.postValue(apiCall)
        }

    }

    /**
     * 注册提交信息
     * @param otherParam 其他注册信息
     */
    fun submitRegister(
        otherParam: ShopRegisterRequest,
        shopImgs: List<String>,
        certificateImgs: List<String>
    ) {
        viewModelScope.launch {
            val apiCall = CommonUtils.apiCall {
                val multipartBuilder =
                    MultipartBody.Builder().setType(MultipartBody.FORM)

                // Each path becomes a file part under the same repeated field name, named after
                // the file's last path segment. Every file gets the generic form-data type. An
                // empty list adds no parts.
                shopImgs.forEach {
                    val file = File(it)
                    val body =
                        file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    multipartBuilder.addFormDataPart("shopImgs", file.name, body)
                }

                certificateImgs.forEach {
                    val file = File(it)
                    val body =
                        file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    multipartBuilder.addFormDataPart("certificateImgs", file.name, body)
                }

                // The remaining registration fields are sent as one JSON text part. Because this
                // part is always added, the body is never empty, which MultipartBody.Builder.build
                // requires.
                multipartBuilder.addFormDataPart("shopCust", Gson().toJson(otherParam))

                // Only the built parts are passed on to register.
                val parts = multipartBuilder.build().parts
                ServiceLocator.getInstance().getService(UserApi::class.java)?.register(parts)
            }

            registerResult.postValue(apiCall)
        }
    }
}
