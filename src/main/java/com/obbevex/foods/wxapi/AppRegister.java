/*
 * Broadcast receiver that, for any broadcast it gets, creates a WeChat API handle from the
 * receiving context and registers the app ID with it. The intent is never read.
 */
package com.obbevex.foods.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    /**
     * 在此处把应用注册到微信
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
