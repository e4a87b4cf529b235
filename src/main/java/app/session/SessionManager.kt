package app.session

import android.content.Context
import app.http.BaseHttpClient
import com.obbevex.foods.App
import shared.lib.app.utils.CacheManager

/**
 * Ends the login: the stored login data and the token sent with requests are dropped.
 */
object SessionManager {

    fun logout(context: Context) {
        CacheManager.getInstance().remove("USER_ID", "APP_TOKEN", "IS_LOGIN", "USER_HEADER", "SHOP_NAME", "SHOP_MOBILE")
        BaseHttpClient.getSharedConfig().remove("token")
        BaseHttpClient.getSharedConfig().remove("accessToken")
        App.userId = -1
    }
}
