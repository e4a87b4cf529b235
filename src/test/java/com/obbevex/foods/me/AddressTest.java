/*
 * Covers the address list reached from the Me tab: its default marker, per-row delete, pick mode
 * started from checkout, and the add and edit form with its checks. Each test reads the server's
 * stored addresses of account 1 to prove what the app sent. The list and form activities are built
 * by hand from the intents the screens started, and their results are passed back through
 * receiveResult. Waits poll both the loaded data and the laid-out RecyclerView rows, because
 * loading is asynchronous.
 */
package com.obbevex.foods.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obbevex.foods.R;
import com.obbevex.foods.action.aop.SingleClickAspect;
import com.obbevex.foods.main.MainScreenTest;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.me.presentantion.CreateReceiverLocationActivity;
import com.obbevex.foods.me.presentantion.ReceiveLocationActivity;
import com.obbevex.foods.shopcart.presentation.CreateOrderActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends MainScreenTest {

    /** Me -> address management: the list the stand-in holds (seed: one default address of account 1). */
    private ReceiveLocationActivity openList() {
        // Opens the main screen, taps address management on the Me tab and builds the started
        // activity from its intent.
        MainActivity main = openMain();
        MeFragmentTest.meTab(main).getBinding().sbLocationManager.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ReceiveLocationActivity list = Robolectric.buildActivity(ReceiveLocationActivity.class, intent).setup().get();
        // Waits until the list holds as many entries as the server and all of them are laid out as
        // rows. rows idles the looper on each poll.
        waitUntil(() -> list.mLocationList.size() == addresses().size() && rows(list) == list.mLocationList.size());
        return list;
    }

    private List<Map<String, Object>> addresses() {
        // The server state is a map keyed by field name, and "addresses" is read as a list of
        // maps.
        return (List<Map<String, Object>>) server.state(1).get("addresses");
    }

    private static int rows(ReceiveLocationActivity list) {
        // Idles first so pending layout runs before the child count is read.
        idle();
        return list.getBinding().rvLocation.getChildCount();
    }

    private static View row(ReceiveLocationActivity list, int position) {
        RecyclerView rv = list.getBinding().rvLocation;
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so it
        // is only called after the rows are awaited.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A second, non-default address of account 1, stored straight at the stand-in. */
    private void addAddress() {
        // With isDefault "0" the seeded address keeps the default mark, so this one lists after
        // it.
        call("shopCustAddress/saveOneData", Map.of("shopCustId", "1", "province", "广东省", "city", "广州市", "district", "天河区",
                "receiverDetailArea", "体育西路2号", "receiver", "王五", "receiverPhone", "13900000002", "isDefault", "0"));
    }

    /** The repeat-click filter drops a second tap on one view within a second; a user would wait. */
    private static void click(View v) {
        // Zeroing the aspect's last-click time makes each call count as a fresh tap, even on the
        // same submit button.
        SingleClickAspect.aspectOf().mLastTime = 0;
        v.performClick();
        idle();
    }

    @Test
    public void listMarksTheDefaultAndSwipeDeleteRemovesOne() throws Exception {
        addAddress();
        ReceiveLocationActivity list = openList();
        String shown = shownText(list);
        assertTrue(shown, shown.contains("北京市 北京市 朝阳区") && shown.contains("广东省 广州市 天河区"));
        // Only the first row, the default one, shows the default tip.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.default_tip).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.default_tip).getVisibility());

        // Deleting row 1 removes the added address at the server, leaving the seeded one.
        row(list, 1).findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> rows(list) == 1);
        assertEquals(1, addresses().size());
        assertEquals("李四", addresses().get(0).get("receiver"));

        row(list, 0).findViewById(R.id.btnDelete).performClick();
        // Deleting the last address switches the list to its empty view, and the server holds
        // none.
        waitUntil(() -> list.getBinding().emptyView.getVisibility() == View.VISIBLE);
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void chooseModeReturnsTheTappedAddressToCheckout() throws Exception {
        addAddress();
        logIn();
        // Checkout is built without an intent and relies on the login done just before.
        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();
        settle();
        order.findViewById(R.id.rl_head_parent).performClick();
        IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        // Checkout starts the list for a result with request code 102.
        assertEquals(102, started.requestCode);
        ReceiveLocationActivity list = Robolectric.buildActivity(ReceiveLocationActivity.class, started.intent).setup().get();
        waitUntil(() -> rows(list) == 2);

        // In this mode a tap on a row finishes the list with RESULT_OK. The result intent carries
        // the address that checkout then shows.
        row(list, 1).findViewById(R.id.ll_location).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric does not route the result between separately built activities, so it is
        // handed to checkout through receiveResult.
        shadowOf(order).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        String shown = shownText(order);
        assertTrue(shown, shown.contains("王五 13900000002") && shown.contains("广东省 广州市 天河区"));
    }

    @Test
    public void newAddressIsCheckedInOrderSavedAndListed() {
        ReceiveLocationActivity list = openList();
        list.getBinding().insertButton.performClick();
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        CreateReceiverLocationActivity form = Robolectric.buildActivity(CreateReceiverLocationActivity.class, started.intent).setup().get();
        View submit = form.getBinding().btnSubmit;

        // An empty form stops at the region check. Later submits go through the checks in order:
        // region, detail, name, phone, then phone format.
        click(submit);
        assertEquals("请选择省市区信息", ShadowToast.getTextOfLatestToast());
        // Waits for hadLoadLocalInfo before opening the region picker.
        waitUntil(() -> form.hadLoadLocalInfo);
        click(form.getBinding().provinceChoose);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(shownText(picker).contains("城市选择"));
        // Confirms the picker without changing the selection, which fills the region field as
        // asserted below.
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("北京市北京市东城区", form.getBinding().provinceChoose.getText().toString());

        click(submit);
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        form.getBinding().detailInfo.setText("长安街8号");
        click(submit);
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        form.getBinding().receiverName.setText("赵六");
        click(submit);
        assertEquals("请填写联系人手机号", ShadowToast.getTextOfLatestToast());
        form.getBinding().receiverPhone.setText("12345678901");
        // This number fails the format check, and the server still holds only the seeded address.
        click(submit);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses().size());

        form.getBinding().receiverPhone.setText("13700000003");
        // Marks the new address as default before the final submit.
        form.getBinding().defaultSwitch.setChecked(true);
        click(submit);
        waitUntil(form::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The new default is stored first, and the seeded address loses its default flag, so index
        // 1 reads "0".
        Map<String, Object> saved = addresses().get(0);
        assertEquals("赵六", saved.get("receiver"));
        assertEquals("北京市东城区长安街8号", "" + saved.get("province") + saved.get("district") + saved.get("receiverDetailArea"));
        assertEquals("1", saved.get("isDefault"));
        assertEquals("0", addresses().get(1).get("isDefault"));

        // Passes the form's result to the list, which reloads and shows two rows.
        shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitUntil(() -> rows(list) == 2);
        assertTrue(shownText(list).contains("赵六 13700000003"));
    }

    @Test
    public void editedAddressIsUpdatedAtTheBackend() {
        ReceiveLocationActivity list = openList();
        // The edit button opens the form prefilled with the row's receiver and region.
        row(list, 0).findViewById(R.id.location_edit).performClick();
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        CreateReceiverLocationActivity form = Robolectric.buildActivity(CreateReceiverLocationActivity.class, started.intent).setup().get();
        assertEquals("李四", form.getBinding().receiverName.getText().toString());
        assertEquals("北京市 北京市 朝阳区", form.getBinding().provinceChoose.getText().toString());

        form.getBinding().receiverName.setText("钱七");
        click(form.getBinding().btnSubmit);
        waitUntil(form::isFinishing);
        // Editing updates the entry in place: still one address, the new receiver, the district
        // kept.
        assertEquals(1, addresses().size());
        assertEquals("钱七", addresses().get(0).get("receiver"));
        assertEquals("朝阳区", addresses().get(0).get("district"));

        shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // After the result, the list reloads with the new name next to the unchanged phone.
        waitUntil(() -> shownText(list).contains("钱七 13800000001"));
    }

    /**
     * Walks the view tree depth first and clicks every Button whose text equals the given text.
     * With no match it does nothing.
     */
    private static void clickText(View root, String text) {
        if (root instanceof Button && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
