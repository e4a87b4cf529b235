/*
 * Exercises shop registration from the login screen. Helpers open the register screen with the
 * agreement ticked, fill the text fields and walk the multi-level area selector dialog. They
 * attach photos through the album chooser by feeding back a temporary file as the picked result.
 * One test registers a new shop and logs in with it, and another proves that registering needs the
 * agreement. A third walks the field checks in the order the screen applies them, ending with the
 * server refusing a taken login name.
 */
package com.obbevex.foods.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.R;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.weidget.areaselect.AreaBean;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import com.obbevex.foods.welcome.presentation.RegisterActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shared.lib.app.utils.CacheManager;

public class RegisterActivityTest extends AppTest {

    /** From the login screen, as a user gets there: agreement ticked, then "register". */
    private RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().agreeCheck.performClick();
        login.getBinding().tvUserRegister.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /**
     * Returns the list of the showing area dialog, or null once no showing dialog carries that
     * list. pickArea uses this both to wait for each level and to see the selector close.
     */
    private static ListView areaList() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ListView list = d.findViewById(R.id.lv_selector_list);
            if (list != null && d.isShowing()) return list;
        }
        return null;
    }

    /** Opens the area selector and picks, level by level, the entries the stand-in lists. */
    private static void pickArea(RegisterActivity register, String... names) {
        register.getBinding().shopArea.performClick();
        for (String name : names) {
            // Each level's entries may arrive after the previous click, so the loop waits for a
            // non-empty list before searching it.
            waitUntil(() -> areaList() != null && areaList().getAdapter().getCount() > 0);
            ListView list = areaList();
            int at = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The loop has no break, so if a name appears twice the last match is clicked.
                if (name.equals(((AreaBean) list.getAdapter().getItem(i)).getName())) at = i;
            }
            // Fails and names the missing entry when a level lacks it.
            assertTrue("no area " + name, at >= 0);
            list.performItemClick(null, at, at);
            idle();
        }
        // After the last level the selector must close on its own.
        waitUntil(() -> areaList() == null);
    }

    /** Taps the grid's add cell, chooses the album and returns a picture from it. */
    private static void addPhoto(RegisterActivity register, GridView grid) throws Exception {
        // The last grid cell is the add cell, so its position is count − 1.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooser item 1 is the album entry, and tapping it must start a GET_CONTENT intent.
        chooser.getListView().performItemClick(null, 1, 1);
        idle();
        Intent album = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picture = File.createTempFile("photo", ".jpg");
        Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Returns the temporary file's Uri as an OK result, as if it had been picked from the
        // album.
        shadowOf(register).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /**
     * Only the login name, the phone and the two passwords vary, so callers can trip the phone and
     * password checks while the other fields stay valid.
     */
    private static void fill(RegisterActivity register, String loginName, String phone, String pass, String passAgain) {
        register.getBinding().shopName.setText("新店");
        register.getBinding().shopDetailArea.setText("天河路2号");
        register.getBinding().shopJuridical.setText("王五");
        register.getBinding().shopContact.setText("赵六");
        register.getBinding().shopContactPhone.setText(phone);
        register.getBinding().shopLoginName.setText(loginName);
        register.getBinding().shopLoginPass.setText(pass);
        register.getBinding().shopLoginPassAgain.setText(passAgain);
    }

    /**
     * Adds two door photos, one licence photo and one juridical photo.
     */
    private static void addAllPhotos(RegisterActivity register) throws Exception {
        addPhoto(register, register.getBinding().rvDoor);
        addPhoto(register, register.getBinding().rvDoor);
        addPhoto(register, register.getBinding().rvBusinessLicense);
        addPhoto(register, register.getBinding().rvJuridical);
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        RegisterActivity register = openRegister();
        fill(register, "newshop", "13900000002", "pass456", "pass456");
        pickArea(register, "广东省", "广州市", "天河区", "石牌街道");
        // The area text joins the four picked names with no separator.
        assertEquals("广东省广州市天河区石牌街道", register.getBinding().shopArea.getText().toString());
        addAllPhotos(register);
        // Two pictures plus the trailing add cell give a count of 3.
        assertEquals(3, register.getBinding().rvDoor.getAdapter().getCount());

        register.getBinding().tvUserRegister.performClick();
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        Intent next = logIn("newshop", "pass456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The shop name and mobile cached after login come from what was registered.
        assertEquals("新店", CacheManager.Companion.getInstance().getString("SHOP_NAME"));
        assertEquals("13900000002", CacheManager.Companion.getInstance().getString("SHOP_MOBILE"));
    }

    @Test
    public void registerNeedsTheAgreementTicked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().tvUserRegister.performClick();
        assertEquals("您还未同意《用户协议》和《隐私政策》~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void fieldChecksToastAndAServerRefusalIsShown() throws Exception {
        RegisterActivity register = openRegister();
        register.getBinding().tvUserRegister.performClick();
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        // Phone 12345 is already invalid here, yet the next toast is about the area, so the area
        // is checked before the phone.
        fill(register, "demo", "12345", "pass456", "pass456");
        register.getBinding().tvUserRegister.performClick();
        assertEquals("请选择店铺地区", ShadowToast.getTextOfLatestToast());

        pickArea(register, "北京市", "北京市", "朝阳区", "建外街道");
        register.getBinding().tvUserRegister.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The passwords now differ, which is caught after the phone check.
        fill(register, "demo", "13900000002", "pass456", "pass789");
        register.getBinding().tvUserRegister.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(register, "demo", "13900000002", "pass456", "pass456");
        register.getBinding().tvUserRegister.performClick();
        // With all text fields valid, the missing door photo is the next refusal.
        assertEquals("请上传门头照片", ShadowToast.getTextOfLatestToast());

        addAllPhotos(register);
        register.getBinding().tvUserRegister.performClick();
        // All local checks pass, so the server's refusal of login name demo as taken is toasted
        // and the screen stays open.
        waitUntil(() -> "账号已存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(register.isFinishing());
    }
}
