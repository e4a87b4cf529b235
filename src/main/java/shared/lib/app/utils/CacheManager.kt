package shared.lib.app.utils

import android.content.Context
import android.content.SharedPreferences
import com.obbevex.foods.App
import com.obbevex.foods.welcome.domain.bean.LoginInfo

/**
 * The app's one key-value store (SharedPreferences): login data, agreement flag, push registration id.
 */
class CacheManager private constructor() {

    private val prefs: SharedPreferences
        get() = App.appInstance.getSharedPreferences("foods_cache", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * -1 when nothing is stored under the key.
     */
    fun getInt(key: String): Int = prefs.getInt(key, -1)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun put(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * Stores what the other screens read after a login: user id, token, account, avatar, shop name and mobile.
     */
    fun saveLoginInfo(loginInfo: LoginInfo) {
        prefs.edit()
            .putInt("USER_ID", loginInfo.id)
            .putString("APP_TOKEN", loginInfo.token)
            .putBoolean("IS_LOGIN", true)
            .putString("LOGIN_ACCOUNT", loginInfo.account)
            .putString("USER_HEADER", loginInfo.headImg)
            .putString("SHOP_NAME", loginInfo.shopName)
            .putString("SHOP_MOBILE", loginInfo.shopContactMobile)
            .apply()
    }

    fun remove(vararg keys: String) {
        val editor = prefs.edit()
        for (key in keys) editor.remove(key)
        editor.apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        private val instance = CacheManager()

        fun getInstance(): CacheManager = instance
    }
}
