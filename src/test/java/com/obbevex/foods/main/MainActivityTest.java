/*
 * Checks the main screen itself: tab switching together with the title bar, and the double back
 * press that leaves. It also checks what start-up does after the version check. With a newer
 * version the update dialog shows, forced or optional, and the products announcement stays hidden.
 * With the current version no BaseDialog appears and the announcement scrolls.
 */
package com.obbevex.foods.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import com.obbevex.common.BaseDialog;
import com.obbevex.foods.R;
import com.obbevex.foods.databinding.ActivityMainBinding;
import com.obbevex.foods.databinding.FragmentProductBinding;
import com.obbevex.foods.product.presentantion.ProductFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends MainScreenTest {

    @Test
    public void tabsSwitchPagesTitleHidesOnMeAndSecondBackLeaves() {
        ActivityMainBinding b = openMain().getBinding();
        // Visits tabs 1 to 4 and then 0. The title is hidden only on tab 4.
        for (int tab : new int[] {1, 2, 3, 4, 0}) {
            b.tabMain.getChildAt(tab).performClick();
            idle();
            assertEquals(tab, b.vpMain.getCurrentItem());
            assertEquals(tab == 4 ? View.GONE : View.VISIBLE, b.mainTitle.getVisibility());
        }

        // The first back press only shows a toast and keeps the activity open. A second press
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionOpensUpdateDialogForcedOrNot() {
        // Runs once forced and once optional. Each round ends with closeMain, so the next openMain
        // builds a new activity that runs the version check again.
        for (boolean forced : new boolean[] {true, false}) {
            server.setNewerVersion(true, forced);
            openMain();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(shownText(dialog).contains("修复已知问题"));
            // A forced update hides the close button and makes the dialog not cancelable. An
            // optional one shows the button and can be cancelled.
            assertEquals(forced ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.tv_update_close).getVisibility());
            assertEquals(!forced, org.robolectric.Shadows.shadowOf(dialog).isCancelable());
            // While the dialog is up, the announcement bar on the products page is not shown.
            assertFalse(page(main, ProductFragment.class).getBinding().llMarquee.isShown());
            dialog.dismiss();
            closeMain();
        }
    }

    @Test
    public void currentVersionScrollsTheAnnouncementOnProducts() {
        openMain();
        // With the current version, no dialog of the app's BaseDialog type is on screen.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BaseDialog));
        main.getBinding().tabMain.getChildAt(1).performClick();
        idle();
        FragmentProductBinding products = page(main, ProductFragment.class).getBinding();
        assertTrue(products.llMarquee.isShown());
        assertEquals("本店满20元起送，每单配送费5元。", products.tvMarquee.getText().toString());
        // A single-line TextView with marquee ellipsizing only scrolls while selected, so the
        // selected state stands for the scrolling announcement.
        assertTrue(products.tvMarquee.isSelected());
    }
}
