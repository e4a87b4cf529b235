/*
 * Sets up process-wide state when the app starts. The instance initializer registers default
 * pull-to-refresh header and footer creators before onCreate runs. onCreate then stores the
 * application context in a static field and configures the HTTP client and service locator,
 * including the cached token. It also initializes toasts, restores the cached user id and, on
 * Android 8 and later, creates a notification channel. Later code reads appInstance, userId and
 * the shared HTTP config, so it relies on onCreate having completed.
 */
package com.obbevex.foods

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.http.BaseHttpClient
import app.http.ServiceLocator
import shared.lib.app.utils.CacheManager
import com.hjq.toast.ToastUtils

class App : Application() {

    /**
     * Runs when the App object is constructed, before onCreate, so every SmartRefreshLayout built
     * later gets these defaults.
     */
    init{
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context).setDrawableSize(20f) }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appInstance: Context

        /**
         * Stays -1 until onCreate overwrites it with the value cached under USER_ID.
         */
        var userId: Int = -1
    }


    private fun createNotificationChannel() {
        // 创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager;
                val notificationChannel = NotificationChannel(
                    "HaoYaoFoodM",
                    "消息通知",
                    NotificationManager.IMPORTANCE_HIGH
                );
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLockscreenVisibility(
                Notification.VISIBILITY_PUBLIC
            );
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private fun initHttp(){
        val config = BaseHttpClient.Companion
        config.putConfig(
            "contentType",
            "application/json;charset=utf-8"
        )
        ServiceLocator
            .builder()
            .setContext(this)
            .setDebug(true)
            .init()
        // Loads the stored token into the shared config at startup so requests can carry it.
        initAccessToken()
    }

    /**
     * Copies the cached token into the shared config under both the accessToken and token keys.
     */
    private fun initAccessToken() {
        val accessToken = CacheManager.getInstance().getString("APP_TOKEN")
        val config = BaseHttpClient.Companion
        config.putConfig("accessToken", accessToken)
        config.putConfig("token", accessToken)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first, because reading the lateinit field before this throws
        // UninitializedPropertyAccessException.
        appInstance = this
        // The HTTP config and token are set before any other startup step that might issue
        // requests.
        initHttp()
        ToastUtils.init(this)
        App.userId = CacheManager.getInstance().getInt("USER_ID");
        createNotificationChannel()
    }


}
