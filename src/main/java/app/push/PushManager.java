package app.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets the push alias of this device through JPush.
 */
public final class PushManager {

    /** PushAliasBean.action that sets the alias. */
    public static final int ACTION_SET = 2;

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager instance() {
        return INSTANCE;
    }

    /** Sets bean.alias as this device's alias when the bean asks to set an alias. */
    public void setAlias(Context context, int sequence, PushAliasBean bean) {
        if (bean.isAliasAction && bean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        }
    }

    public static class PushAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
