/*
 * Drives the address screens end to end under Robolectric against a test server whose per-account
 * state is the MallState.Account returned by logIn. Each test logs in with a different mobile
 * number, seeds or inspects that account's address maps directly, builds an activity, clicks its
 * views and then asserts both on-screen text and the stored maps. Checks that depend on a server
 * reply go through waitFor, since the reply lands after the click, while purely local checks such
 * as validation toasts are asserted right away.
 */
package com.zendavex.gmall.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.module.address.activity.AddressListActivity;
import com.zendavex.gmall.module.address.activity.NewAddressActivity;
import com.zendavex.gmall.module.address.activity.RealnameAuthActivity;
import com.zendavex.gmall.module.bean.AddressBean;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mallserver.MallState;

import static com.zendavex.gmall.personal.PersonalSupport.logIn;
import static com.zendavex.gmall.personal.PersonalSupport.rows;
import static com.zendavex.gmall.personal.PersonalSupport.text;
import static com.zendavex.gmall.personal.PersonalSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addresses (issue 11): the list with its empty view, choosing the default, deleting after the
 * confirm dialog, adding with the screen's and the server's checks, editing, and the real-name
 * screen's ID-card uploads, all through the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Runs once before any test in the class, so every test shares the one server started here.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Appends an address map straight into the account's list and returns that same map, so a test
     * can later see the server's changes to it in place. The id uses the pre-incremented sequence:
     * with addressSeq at 0 the first call stores "90001" and the next "90002". Province, city and
     * district are fixed; the selected flag sets both is_default and selected.
     */
    private static Map<String, String> address(MallState.Account a, String name, String mobile, String lu, boolean selected) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(90000 + ++a.addressSeq));
        m.put("name", name);
        m.put("mobile", mobile);
        m.put("shen", "江苏省");
        m.put("shi", "南京市");
        m.put("qu", "玄武区");
        m.put("lu", lu);
        m.put("is_default", selected ? "1" : "0");
        m.put("selected", selected ? "1" : "0");
        a.addresses.add(m);
        return m;
    }

    /**
     * Looked up on every call, so the lambdas passed to waitFor read the adapter as it is after a
     * reload.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rcvAddress);
    }

    @Test
    public void listShowsTheAccountsAddressesOrTheEmptyView() throws Exception {
        // A fresh account has no addresses, so the first load must show the empty view and an
        // adapter with zero items.
        MallState.Account a = logIn("13900001101");
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        View empty = screen.findViewById(R.id.nodataView);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, list(screen).getAdapter().getItemCount());

        // Addresses seeded after the first load stay off screen until the list reloads.
        address(a, "张三", "13900001111", "中山路1号", true);
        address(a, "李四", "", "北京东路2号", false);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) screen.findViewById(R.id.srl)).setRefreshing(true);
        // The SwipeRefreshLayout is put into its refreshing state before onRefresh is called by
        // hand, as a real pull gesture would leave it.
        screen.onRefresh();
        assertTrue(waitFor(() -> list(screen).getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, empty.getVisibility());
        List<View> rows = rows(list(screen));
        assertEquals("张三", text(rows.get(0), R.id.tvReceiver));
        // The address line joins province, city, district and street with no separators.
        assertEquals("江苏省南京市玄武区中山路1号", text(rows.get(0), R.id.tvAddress));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.btDefault).getVisibility());
        // an address without a mobile shows the placeholder; only the default one has the badge
        assertEquals("未知电话", text(rows.get(1), R.id.tvPhone));
        // isShown is false when the view or any ancestor is hidden, so this holds however the
        // badge is hidden.
        assertFalse(rows.get(1).findViewById(R.id.btDefault).isShown());
    }

    @Test
    public void chooseDefaultThenDeleteAfterConfirming() throws Exception {
        MallState.Account a = logIn("13900001102");
        Map<String, String> first = address(a, "张三", "13900001111", "中山路1号", true);
        Map<String, String> second = address(a, "李四", "13900001112", "北京东路2号", false);
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        assertTrue(waitFor(() -> list(screen).getAdapter().getItemCount() == 2));

        // Tapping the second row's selector asks the server to make it the default; the seeded
        // maps are the ones it updates, so their flags are read directly.
        rows(list(screen)).get(1).findViewById(R.id.ivSelected).performClick();
        assertTrue(waitFor(() -> "1".equals(second.get("selected"))));
        assertEquals("0", first.get("selected"));
        // the list reloads and shows the new default
        assertTrue(waitFor(() -> rows(list(screen)).get(1).findViewById(R.id.btDefault).getVisibility() == View.VISIBLE));
        assertFalse(rows(list(screen)).get(0).findViewById(R.id.btDefault).getVisibility() == View.VISIBLE);

        // delete: nothing is sent until the dialog is confirmed
        rows(list(screen)).get(0).findViewById(R.id.tvDelete).performClick();
        // Returns the confirmation opened by the delete tap; its message is found under the
        // dialog's android.R.id.content.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定删除该地址吗?", text(dialog.findViewById(android.R.id.content), R.id.tvMessage));
        dialog.findViewById(R.id.tvCancel).performClick();
        // Cancel sends nothing, so both addresses remain stored.
        assertEquals(2, a.addresses.size());
        rows(list(screen)).get(0).findViewById(R.id.tvDelete).performClick();
        // The second delete tap opens a new dialog, so the latest one is fetched again before
        // confirming.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(waitFor(() -> "地址删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, a.addresses.size());
        // Only the former second address is left, and it moves up to row 0.
        assertTrue(waitFor(() -> list(screen).getAdapter().getItemCount() == 1));
        assertEquals("李四", text(rows(list(screen)).get(0), R.id.tvReceiver));
    }

    @Test
    public void addAnAddressWithTheScreensAndTheServersChecks() throws Exception {
        MallState.Account a = logIn("13900001103");
        // The newAddr extra opens the screen in create mode, which the title check below confirms.
        ActivityController<NewAddressActivity> c = Robolectric.buildActivity(NewAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAddressActivity.class).putExtra("newAddr", true)).setup();
        NewAddressActivity screen = c.get();
        assertEquals("新建收货地址", text(screen.getWindow().getDecorView(), R.id.tvTitle));

        // the screen's own checks, in order; nothing is sent
        screen.findViewById(R.id.btSave).performClick();
        // Save validates field by field and reports only the first empty one, so the fields are
        // filled one at a time and each toast is checked synchronously.
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.etReceiver)).setText("王五");
        screen.findViewById(R.id.btSave).performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.etPhone)).setText("1390000");
        screen.findViewById(R.id.btSave).performClick();
        // The seven-digit phone passes the screen's own check, which asks only that the field be
        // filled; the server rejects it further down.
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        // The region shown after this tap is what the later save stores as shen, shi and qu.
        screen.findViewById(R.id.tvAddress).performClick();   // the city picker stand-in picks
        assertEquals("广东省广州市天河区", text(screen.getWindow().getDecorView(), R.id.tvAddress));
        screen.findViewById(R.id.btSave).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server.
        assertTrue(a.addresses.isEmpty());

        // the server refuses a wrong mobile with its message, the screen stays
        ((EditText) screen.findViewById(R.id.etAddressDetail)).setText("天河路100号");
        screen.findViewById(R.id.btSave).performClick();
        // The server's error message becomes the toast and the activity does not finish, so the
        // number can be corrected and saved again.
        assertTrue(waitFor(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.etPhone)).setText("13900001113");
        screen.findViewById(R.id.btSave).performClick();
        assertTrue(waitFor(() -> "新地址添加成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful add finishes the screen.
        assertTrue(screen.isFinishing());
        assertEquals(1, a.addresses.size());
        Map<String, String> added = a.addresses.get(0);
        assertEquals("王五", added.get("name"));
        assertEquals("广东省", added.get("shen"));
        assertEquals("天河区", added.get("qu"));
        assertEquals("天河路100号", added.get("lu"));
        // With no earlier address on the account, the new one is stored as selected.
        assertEquals("1", added.get("selected"));   // the first address is the selected one
    }

    @Test
    public void editAnAddressAndTheListShowsTheChange() throws Exception {
        MallState.Account a = logIn("13900001104");
        Map<String, String> m = address(a, "张三", "13900001111", "中山路1号", true);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // The seeded default address is the single row to edit.
        assertTrue(waitFor(() -> list(list).getAdapter().getItemCount() == 1));

        rows(list(list)).get(0).findViewById(R.id.ibEditAddress).performClick();
        // The edit tap starts NewAddressActivity; its intent is reused to build that screen, so
        // the extras carrying the chosen address reach it as sent.
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(NewAddressActivity.class.getName(), edit.getComponent().getClassName());
        NewAddressActivity screen = Robolectric.buildActivity(NewAddressActivity.class, edit).setup().get();
        assertEquals("编辑收货地址", text(screen.getWindow().getDecorView(), R.id.tvTitle));
        // The edit screen is prefilled from the stored address before any field is changed.
        assertEquals("张三", text(screen.getWindow().getDecorView(), R.id.etReceiver));
        ((EditText) screen.findViewById(R.id.etReceiver)).setText("张三丰");
        ((EditText) screen.findViewById(R.id.etAddressDetail)).setText("中山路9号");
        screen.findViewById(R.id.btSave).performClick();
        assertTrue(waitFor(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("张三丰", m.get("name"));
        assertEquals("中山路9号", m.get("lu"));
        // Only name and street were edited, yet the whole address is saved, so the district keeps
        // its seeded value.
        assertEquals("玄武区", m.get("qu"));   // the region is sent back unchanged
        // the list hears the change and reloads
        assertTrue(waitFor(() -> "张三丰".equals(text(rows(list(list)).get(0), R.id.tvReceiver))));
        assertEquals("江苏省南京市玄武区中山路9号", text(rows(list(list)).get(0), R.id.tvAddress));
    }

    @Test
    public void realNameUploadsBothIdCardImagesAndReturnsThem() throws Exception {
        logIn("13900001105");
        // External storage is reported mounted and write permission granted before the screen is
        // built, so any storage or permission check it makes passes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RealnameAuthActivity screen = Robolectric.buildActivity(RealnameAuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealnameAuthActivity.class)).setup().get();
        // Writes a 2048-byte file in the cache directory to serve as the picked photo; the test
        // never examines its content.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }

        // the first tap shows the example dialog; "I know" opens the picker
        screen.findViewById(R.id.llAddFront).performClick();
        Dialog example = ShadowDialog.getLatestDialog();
        assertTrue(example.isShowing());
        example.findViewById(R.id.btIKnow).performClick();
        // The picker is started for a result, so its intent comes from the for-result queue and
        // the answer is fed back with receiveResult.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a file URI makes the screen upload the image; the preview appears, and the add
        // button hides, once the upload reply arrives.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(waitFor(() -> screen.findViewById(R.id.ivFront).getVisibility() == View.VISIBLE));
        assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.llAddFront).getVisibility());

        // the back side: the example is not shown again
        screen.findViewById(R.id.llAddBack).performClick();
        // The back tap goes straight to the picker with no example dialog, so the next started
        // intent is the picker itself.
        Intent pick2 = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertNotNull(pick2);
        shadowOf(screen).receiveResult(pick2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(waitFor(() -> screen.findViewById(R.id.ivBack).getVisibility() == View.VISIBLE));

        ((EditText) screen.findViewById(R.id.etRealName)).setText("王五");
        ((EditText) screen.findViewById(R.id.etIdCardNo)).setText("44010619900101123X");
        // tvRight submits: the screen finishes with RESULT_OK and hands back both upload paths,
        // the back image's full URL and the typed name and ID number.
        screen.findViewById(R.id.tvRight).performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Paths end in digits then _1 for the front and _2 for the back, for example
        // /uploads/idcard/123_1.png.
        assertTrue(result.getStringExtra("cardFront").matches("/uploads/idcard/\\d+_1\\.png"));
        assertTrue(result.getStringExtra("cardBack").matches("/uploads/idcard/\\d+_2\\.png"));
        // backUrl is the image host prefixed to the relative cardBack path.
        assertEquals("http://img.shop.example" + result.getStringExtra("cardBack"), result.getStringExtra("backUrl"));
        assertEquals("王五", result.getStringExtra("realName"));
        assertEquals("44010619900101123X", result.getStringExtra("idCardNo"));
    }

    @Test
    public void theIdNumberAndTheRealNameImagesReachTheServerWithTheAddress() throws Exception {
        MallState.Account a = logIn("13900001106");
        // Built without the newAddr extra, unlike the create test.
        NewAddressActivity screen = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etReceiver)).setText("王五");
        ((EditText) screen.findViewById(R.id.etPhone)).setText("13900001116");
        screen.findViewById(R.id.tvAddress).performClick();
        ((EditText) screen.findViewById(R.id.etAddressDetail)).setText("天河路100号");
        // the real-name screen's result, as it hands it back
        screen.findViewById(R.id.tvIdInfo).performClick();
        // tvIdInfo opens RealnameAuthActivity for a result; the intent built below is fed back as
        // if that screen had returned it.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RealnameAuthActivity.class.getName(), open.getComponent().getClassName());
        Intent back = new Intent().putExtra("cardFront", "/uploads/idcard/1_1.png").putExtra("cardBack", "/uploads/idcard/1_2.png")
                .putExtra("realName", "王五").putExtra("idCardNo", "4401061990010112");
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, back);
        // a malformed ID number is refused by the server
        screen.findViewById(R.id.btSave).performClick();
        // The save still reaches the server, which rejects the ID number, so no address is stored.
        assertTrue(waitFor(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.addresses.isEmpty());

        // putExtra returns the same Intent, so the earlier result is resent with only idCardNo
        // replaced.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, back.putExtra("idCardNo", "440106199001011234"));
        screen.findViewById(R.id.btSave).performClick();
        assertTrue(waitFor(() -> a.addresses.size() == 1));
        // The stored address keeps the ID number, the front image path and the real name under its
        // own keys, with id_card_forward_img holding cardFront.
        assertEquals("440106199001011234", a.addresses.get(0).get("id_card_no"));
        assertEquals("/uploads/idcard/1_1.png", a.addresses.get(0).get("id_card_forward_img"));
        assertEquals("王五", a.addresses.get(0).get("real_name"));
    }
}
