/*
 * Walks registration and profile completion against the test server, which is reset before each
 * test, including the store picker that the profile screen opens for a result. registerWithCode
 * fills a number, requests the code, enters the one the server logged and ticks the contract.
 * pickStore takes the picker intent the caller started, runs the picker on it, taps a store and
 * feeds the picker's result back to the caller. This is how the chosen store reaches
 * RegCompleteInfoActivity. Picker rows are read as TextViews once the server's list has loaded,
 * and store rows are told apart from city headers by their id.
 */
package com.zendavex.gmall.login;

import static com.zendavex.gmall.login.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.home_module.activity.HomeStoreListActivity;
import com.zendavex.gmall.home_module.model.StoreCity;
import com.zendavex.gmall.module.login.activity.RegCompleteInfoActivity;
import com.zendavex.gmall.module.login.activity.RegisterActivity;
import com.zendavex.gmall.testsupport.TestServer;

import mallserver.MallState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** RegisterActivity, RegCompleteInfoActivity and the store picker HomeStoreListActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String MOBILE = "13800000003";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void clear() {
        TestServer.reset();
    }

    private static RegisterActivity registerWithCode() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.etPhoneNum, MOBILE);
        assertEquals(str(R.string.get_verify_code_success), tapForToast(reg, R.id.tvGetVerifyCode));
        // Requesting a code starts the countdown, so the label reads 59s right after the tap.
        assertEquals("59s后重发", text(reg, R.id.tvGetVerifyCode));
        type(reg, R.id.etVerifyCode, TestServer.lastSmsCode(MOBILE));
        agreeContract(reg);
        return reg;
    }

    /** Texts of the picker's rows, in order, once the server's list has arrived. */
    private static List<TextView> rows(HomeStoreListActivity picker) {
        RecyclerView list = picker.findViewById(R.id.rcvStoreList);
        // Waiting for more than one item and more than one child means the server's list has
        // arrived and been laid out, not just a single row.
        settle(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child is cast to TextView, because headers and store rows alike are plain
            // TextViews here.
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }

    private static TextView row(List<TextView> rows, String text) {
        for (TextView r : rows) {
            // Requiring the tvCompanyName id keeps a city header from ever being returned; when a
            // store name appears twice, the first match in layout order wins.
            if (r.getText().toString().equals(text) && r.getId() == R.id.tvCompanyName) {
                return r;
            }
        }
        throw new AssertionError("no store row " + text);
    }

    /** Opens the picker the caller started, picks the store and hands the result back. */
    private static void pickStore(Activity caller, String store) {
        // The picker must have been started for a result, with REQUEST_CODE_COMPANY as its request
        // code.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(HomeStoreListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(HomeStoreListActivity.REQUEST_CODE_COMPANY, started.requestCode);
        HomeStoreListActivity picker = Robolectric.buildActivity(HomeStoreListActivity.class, started.intent).setup().get();
        row(rows(picker), store).performClick();
        assertTrue(picker.isFinishing());
        // receiveResult hands the picker's result code and intent to the caller's
        // onActivityResult; without it the caller never learns which store was picked.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void registerThenCompleteTheProfileWithAStore() {
        RegisterActivity reg = registerWithCode();
        assertEquals(str(R.string.reg_success_and_auto_login), tapForToast(reg, R.id.tvRegister));
        assertTrue(hasLogin());
        assertEquals(MOBILE, pref("my_phone_num"));
        assertTrue(pref("Cookie").contains("GEIPSID="));
        assertTrue(reg.isFinishing());
        // A new registration moves on to profile completion, and its intent is used to build that
        // screen.
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegCompleteInfoActivity.class.getName(), next.getComponent().getClassName());

        RegCompleteInfoActivity info = Robolectric.buildActivity(RegCompleteInfoActivity.class, next).setup().get();
        info.findViewById(R.id.tvStore).performClick();
        pickStore(info, "河西店");
        assertEquals("河西店", text(info, R.id.tvStore));
        // With the nickname empty, the nickname check is the first to refuse.
        assertEquals("请填写昵称", tapForToast(info, R.id.tvCompleteInfo));
        type(info, R.id.etNickName, "小王");
        type(info, R.id.etName, "王小明");
        type(info, R.id.etPwd, "abc123");
        type(info, R.id.etPwdConfirm, "abc124");
        // Mismatched passwords are refused before anything reaches the server, so the account's
        // profile stays incomplete.
        assertEquals(str(R.string.two_pwd_not_equal), tapForToast(info, R.id.tvCompleteInfo));
        assertFalse(TestServer.account(MOBILE).profileComplete);
        type(info, R.id.etPwdConfirm, "abc123");
        assertEquals(str(R.string.reg_info_complete_success), tapForToast(info, R.id.tvCompleteInfo));
        assertTrue(info.isFinishing());

        MallState.Account a = TestServer.account(MOBILE);
        assertTrue(a.profileComplete);
        assertEquals("小王", a.nickname);
        assertEquals("王小明", a.realName);
        // Picking 河西店 saved company number 1002 on the account.
        assertEquals("1002", a.companyNo);
        assertEquals("abc123", a.password);
    }

    @Test
    public void storeListComesByCityAndThePickGoesBack() {
        // The company extra names the current store, which the picker shows as its first row.
        Intent intent = new Intent(app(), HomeStoreListActivity.class).putExtra("company", "新街口店");
        HomeStoreListActivity picker = Robolectric.buildActivity(HomeStoreListActivity.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        List<TextView> rows = rows(picker);
        for (TextView r : rows) {
            texts.add(r.getText().toString());
        }
        // After the current-store row, each city header is followed by its stores.
        assertEquals(List.of("新街口店", "南京市", "新街口店", "河西店", "仙林店", "苏州市", "观前店", "园区店"), texts);
        row(rows, "园区店").performClick();
        // The picker returns RESULT_OK with the picked Company serialized under the company extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        StoreCity.Company c = (StoreCity.Company) shadowOf(picker).getResultIntent().getSerializableExtra("company");
        assertEquals("2002", c.getCompany_no());
        assertEquals("园区店", c.getCompany_name());
    }

    @Test
    public void registerChecksAndRefusals() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(str(R.string.please_agree_gmall_contract), tapForToast(reg, R.id.tvRegister));
        agreeContract(reg);
        assertEquals(str(R.string.please_input_mobile), tapForToast(reg, R.id.tvRegister));
        type(reg, R.id.etPhoneNum, MOBILE);
        assertEquals(str(R.string.please_input_verify_code), tapForToast(reg, R.id.tvRegister));
        type(reg, R.id.etVerifyCode, "000000");
        // After the contract, phone and code checks pass, the server refuses the wrong code, so no
        // account or session is created.
        assertEquals("验证码错误", tapForToast(reg, R.id.tvRegister));
        assertFalse(hasLogin());
        assertNull(TestServer.account(MOBILE));
        // A failed registration starts no next screen.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void registeringAnExistingAccountLogsInWithoutTheProfileStep() {
        // With the account already present, registering logs in at once instead of creating a new
        // account.
        TestServer.addAccount(MOBILE, "secret1", "老顾客", "1001");
        RegisterActivity reg = registerWithCode();
        assertEquals(str(R.string.account_exsit_and_auto_login), tapForToast(reg, R.id.tvRegister));
        assertTrue(hasLogin());
        assertTrue(reg.isFinishing());
        // No profile-completion screen follows for an account that already existed.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }
}
