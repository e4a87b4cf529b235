/*
 * Tests the Me tab: the shop data stored at login, the update flow from the start-up dialog to the
 * installer intent, the manual update check, and the contact-us call with the phone permission
 * granted or refused. meTab is also used by AddressTest to reach this page through the main
 * activity's selectTab. Dialogs, toasts and started intents are read through Robolectric's
 * shadows, and waitUntil covers work that finishes asynchronously.
 */
package com.obbevex.foods.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;
import com.obbevex.foods.R;
import com.obbevex.foods.main.MainScreenTest;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.me.presentantion.MeFragment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeFragmentTest extends MainScreenTest {

    /** The Me tab of the main screen, as the tab bar shows it. */
    static MeFragment meTab(MainActivity main) {
        // Selects tab 4 and settles, so the page is attached and has its view before it is looked
        // up.
        main.selectTab(4);
        settle();
        return page(main, MeFragment.class);
    }

    @Test
    public void meTabShowsTheShopStoredAtLogin() {
        MeFragment me = meTab(openMain());
        assertEquals("示例便利店", me.getBinding().shopName.getText().toString());
        assertEquals("13800000001", me.getBinding().shopMobile.getText().toString());
        // The stored head image (the stand-in's 64 px head.png), not the layout's 48 px launcher icon.
        waitUntil(() -> me.getBinding().ivHead.getDrawable() != null && me.getBinding().ivHead.getDrawable().getIntrinsicWidth() == 64);
    }

    @Test
    public void newerVersionAtStartDownloadsAndHandsThePackageToTheInstaller() throws Exception {
        server.setNewerVersion(true, false);
        MainActivity main = openMain();
        // The update dialog only appears after the version check completes, so the test polls for
        // it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update.findViewById(R.id.tv_update_close));

        // Tapping update downloads the package. Once the download is done, the activity starts an
        // intent to view it.
        update.findViewById(R.id.tv_update_update).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The package goes out as a content URI from the app's FileProvider with read permission
        // granted, not as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.obbevex.foods.fileprovider", uri.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The last path segment names the downloaded file in the cache dir, and its length must
        // equal the served file's size.
        File apk = new File(main.getCacheDir(), uri.getLastPathSegment());
        assertEquals(Files.size(Paths.get("stubs/server/files/update.apk")), apk.length());
        // After the download, the same button shows a tap-to-install label.
        assertEquals("下载完成，点击安装", ((TextView) update.findViewById(R.id.tv_update_update)).getText().toString());
    }

    @Test
    public void checkUpdateFromMeWithoutNewerVersionToasts() {
        MainActivity main = openMain();
        settle();
        meTab(main).getBinding().sbUpdateVersion.performClick();
        waitUntil(() -> "已经是最新版本了~".equals(ShadowToast.getTextOfLatestToast()));
        // No shown dialog contains the update button, so no update dialog opened.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tv_update_update) != null));
    }

    @Test
    public void contactUsCallsTheServiceNumberOnceThePhonePermissionIsGranted() {
        MainActivity main = openMain();
        // CALL_PHONE is granted up front, so confirming the dialog places the call at once.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        meTab(main).getBinding().sbContactUs.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shownText(ask).contains("是否拨打电话联系客服?"));

        ask.findViewById(R.id.tv_ui_confirm).performClick();
        idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL dials the service number directly rather than opening the dialer.
        assertEquals("tel:010-55550100", call.getDataString());
    }

    @Test
    public void contactUsRefusedAsksAgain() {
        MainActivity main = openMain();
        // With the rationale flag set and the permission not granted, confirming leads to a
        // runtime permission request.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        meTab(main).getBinding().sbContactUs.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        idle();

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Answers the request as denied by calling the result callback directly.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertTrue(shownText(again).contains("拨打电话需要授予权限"));
        // After a denial, a second dialog asks again and no ACTION_CALL has been started.
        assertFalse(shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_CALL.equals(shadowOf(main).peekNextStartedActivity().getAction()));
    }
}
