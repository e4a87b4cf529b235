/*
 * Activity that receives WeChat payment results. It creates a WeChat API handle with the app ID
 * and passes both the launching intent and any later intent to it, so the SDK calls back onReq or
 * onResp on this activity. onResp turns the result code into a toast and closes the activity for
 * codes 0, -1 and -2. Only code 0 also posts OrderPayEvent(true) on the default EventBus, so
 * subscribers learn of success. Requests from WeChat are ignored.
 */
package com.obbevex.foods.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obbevex.foods.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.event.OrderPayEvent;
import app.utils.CommonUtils;

public final class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
        public IWXAPI api;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_wx_pay_result);
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            if (api != null) {
                api.handleIntent(getIntent(), this);
            }

        }

        @Override
        public void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // setIntent makes getIntent return this newest intent instead of the one that first
            // started the activity.
            setIntent(intent);
            if (api != null) {
                api.handleIntent(intent, this);
            }
        }

        @Override
        public void onReq(BaseReq base) {

        }

        @Override
        public void onResp(BaseResp resp) {
            switch (resp.errCode){
                case 0:
                    CommonUtils.INSTANCE.showToast("支付成功");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new OrderPayEvent(true));
                    break;
                case -1:
                    CommonUtils.INSTANCE.showToast("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、您的微信账号异常等");
                    break;
                case -2:
                    CommonUtils.INSTANCE.showToast("已取消支付");
                    break;
                default:
                    // Other result codes leave the activity open
                    return;
            }
            // Only the three handled codes reach this line, because the default branch returns
            // first.
            finish();
        }

}
