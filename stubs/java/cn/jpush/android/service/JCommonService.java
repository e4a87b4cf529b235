// Stand-in for the JPush SDK's cn.jpush.android.service.JCommonService (not served here): the service
// the app declares for JPush's core. No push connection is made, so it does nothing and binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
