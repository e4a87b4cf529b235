/*
 * Helpers shared across the app, centred on apiCall, which runs a network call off the main thread
 * and turns every thrown error into an error response instead of letting it propagate. When the
 * error message signals an expired login, apiCall also shows a toast, logs the user out and opens
 * the login screen before returning. The remaining helpers are independent of each other: pixel
 * conversion, screen size, version code, image loading, phone validation and string conversion.
 */
package app.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.text.Editable
import android.widget.ImageView
import app.session.SessionManager
import com.bumptech.glide.Glide
import com.obbevex.foods.App
import com.obbevex.foods.welcome.presentation.LoginActivity
import com.obbevex.http.common.CommonDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import java.util.regex.Matcher
import java.util.regex.Pattern

object CommonUtils {
    //在IO线程执行请求, 登录过期时清除登录状态并跳转登录页
    suspend fun <T> apiCall(call: suspend CoroutineScope.() -> CommonDataResponse<T>?): CommonDataResponse<T>? {
        // The block runs on Dispatchers.IO, so callers may start it from the main thread.
        return withContext(Dispatchers.IO) {
            try {
                call()
            } catch (throwable: Throwable) {
                // Expiry is detected only by a substring of the exception message, and a null
                // message counts as no match.
                if (throwable.message?.contains("登录已过期") == true) {
                    // The toast, logout, activity clearing and login start all run on the main
                    // thread, in this order.
                    withContext(Dispatchers.Main){
                        showToast("登录已过期,请重新登录")
                        SessionManager.logout(App.appInstance)
                        ActivityStack.getInstance().finishAll()
                        LoginActivity.Companion.startWithNewTask(App.appInstance)
                    }.also {
                        // This cancels the IO block's scope, once the main-thread steps have
                        // finished.
                        cancel()
                    }
                }
                CommonDataResponse.ApiException.build(throwable).toResponse()
            }
        }
    }

    //格式化金额
    fun formatPrice(price: Double): String {
        // The format uses the default locale and rounds to two places, e.g. 3.456 gives "3.46".
        return "%.2f".format(price)
    }


    /**
     * dp转换成px
     */
    fun dpToPx(dp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    //获取屏幕宽度
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * 获取当前app版本号
     */
    fun getVersionCode(): Int {
        val packageInfo: PackageInfo = App.appInstance.packageManager
                .getPackageInfo(App.appInstance.packageName, 0)
        return packageInfo.versionCode
    }

    //图片加载
    fun loadImage(
            context: Context,
            url: String?,
            targetView: ImageView
    ) {
        Glide
                .with(context)
                .load(url)
                .into(targetView)
    }

    //手机号码正则验证
    fun isPhoneNumber(value: String): Boolean {
        // The anchors make find() act as a full match: 11 digits starting with 1, then 3 to 9,
        // e.g. "13812345678" passes but "12345678901" fails.
        val expression = "^1[3-9]\\d{9}$"
        val p: Pattern = Pattern.compile(expression)
        val m: Matcher = p.matcher(value)
        return m.find()
    }

    //字符串转Edit
    fun toEditable(strValue: String): Editable? {
        return Editable.Factory.getInstance().newEditable(strValue)
    }

    //拆分字符串 默认使用 , 拆分
    fun splitToList(strValue: String): List<String> {
        val list = mutableListOf<String>()
        // split keeps empty pieces, so "a,,b" gives ["a", "", "b"], and input without a comma,
        // including "", becomes a one-item list.
        if (strValue.contains(",")) list.addAll(strValue.split(","))
        else list.add(strValue)
        return list
    }

    //toast显示
    fun showToast(s: String?) {
        if (s != null) com.hjq.toast.ToastUtils.show(s)
    }
}
