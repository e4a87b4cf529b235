package app.core.common.push;

import android.content.Context;
import android.content.Intent;

import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.welcome.presentation.LoginActivity;

import shared.lib.app.utils.CacheManager;

/**
 * Opens the app for a tapped notification: the main screen when a user is logged in, else the
 * login screen.
 */
public final class PushNavigator {

    public static final PushNavigator INSTANCE = new PushNavigator();

    private PushNavigator() {
    }

    public void navigate(Context context) {
        if (CacheManager.Companion.getInstance().getBoolean("IS_LOGIN")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            LoginActivity.Companion.startWithNewTask(context);
        }
    }
}
