/*
 * Tests sign-in, QQ sign-in, SMS password reset and shop selection by driving the real screens
 * with type and click. Results are checked through toasts, dialogs, finishing state and the values
 * written to SharedPrefsUtil. A successful flow ends with the screen finishing, and next fetches
 * the activity it started: ShopListActivity after sign-in, HomeActivity after a shop is picked.
 * The QQ uid and the SMS capture file are passed through system properties, which are cleared in
 * finally blocks or right after use so later tests never inherit them.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvivan.outofbusiness.AppTest;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.Const;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void ownerSignsInFromTheLauncherAndSeesTheirShops() throws Exception {
        // The launcher intent is resolved from the package manager, so the flow starts at whatever
        // activity the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torvivan.outofbusiness");
        Activity login = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

        type(login, R.id.ed_username, "13800000001");
        type(login, R.id.ed_password, "123456");
        click(login, R.id.ck_login);
        click(login, R.id.btn_login);
        idleUntil(() -> login.isFinishing());

        // These values are what sign-in stores for the seeded owner account, whose two shops are
        // then listed.
        assertEquals("1", SharedPrefsUtil.getData("user_id", ""));
        assertEquals(1, SharedPrefsUtil.getData("kf_state", 0));
        ShopListActivity shops = next(login, ShopListActivity.class);
        RecyclerView list = shops.findViewById(R.id.rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("王掌柜服装店") && shown.contains("王掌柜数码铺"));
    }

    @Test
    public void signInRefusesEmptyFieldsUncheckedAgreementAndWrongPassword() {
        LoginActiviy login = start(LoginActiviy.class);
        type(login, R.id.ed_username, "13800000001");
        click(login, R.id.ck_login);
        click(login, R.id.btn_login);
        // With the password still empty, nothing is sent: there is no loading dialog and no toast.
        settle();
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());
        assertNull(toast());

        type(login, R.id.ed_password, "123456");
        // Each click toggles the checkbox. The first click checked it, so this click unchecks it
        // and sign-in is refused for the agreement; the next click checks it again.
        click(login, R.id.ck_login);
        click(login, R.id.btn_login);
        assertEquals("您未同意用户协议", toast());

        type(login, R.id.ed_password, "654321");
        click(login, R.id.ck_login);
        click(login, R.id.btn_login);
        // The wrong-password answer comes back asynchronously from the backend, so the test waits
        // for the toast instead of asserting at once.
        idleUntil(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("", SharedPrefsUtil.getData("user_id", ""));
    }

    @Test
    public void qqSignInTakesTheBoundUserOrRefusesAnUnboundOne() {
        LoginActiviy login = start(LoginActiviy.class);
        try {
            // This property decides which QQ uid the sign-in reports. An unbound uid is refused,
            // and a bound one signs in as user 1.
            System.setProperty("umeng.qq.uid", "qq-nobody");
            click(login, R.id.iv_qq);
            idleUntil(() -> "该QQ未开通商家版".equals(toast()));
            assertEquals("", SharedPrefsUtil.getData("user_id", ""));

            System.setProperty("umeng.qq.uid", "qq-owner-uid");
            click(login, R.id.iv_qq);
            idleUntil(() -> login.isFinishing());
        } finally {
            System.clearProperty("umeng.qq.uid");
        }
        assertEquals("1", SharedPrefsUtil.getData("user_id", ""));
        next(login, ShopListActivity.class);
    }

    // changes the password of the seeded buyer 13800000005 (王五)
    @Test
    public void passwordResetBySmsCodeLetsTheUserSignInWithTheNewPassword() throws Exception {
        // The reset screen's SMS code is captured in this temp file. The last line is taken as the
        // newest message.
        File sms = File.createTempFile("sms", ".txt");
        System.setProperty("backend.sms.file", sms.getPath());
        LoginActiviy login = start(LoginActiviy.class);
        click(login, R.id.tv_resetr);
        PasswordResetrActivity reset = next(login, PasswordResetrActivity.class);

        type(reset, R.id.ed_username, "13800000005");
        click(reset, R.id.tv_yzm);
        idleUntil(() -> "验证码已发送".equals(toast()));
        TextView countdown = reset.findViewById(R.id.tv_yzm);
        // After sending, the button turns into a seconds countdown such as "60s" and stays
        // disabled.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("\\d+s"));
        assertFalse(countdown.isEnabled());
        List<String> lines = Files.readAllLines(sms.toPath(), StandardCharsets.UTF_8);
        String last = lines.get(lines.size() - 1);
        // The property is cleared and the file deleted before the assertion, so a failing
        // assertion cannot leave them behind.
        System.clearProperty("backend.sms.file");
        sms.delete();
        assertTrue(last, last.startsWith("13800000005 "));

        // substring(12) drops the 11-digit phone and the following space. For example,
        // "13800000005 123456" becomes "123456".
        type(reset, R.id.ed_yzm, last.substring(12));
        type(reset, R.id.ed_password, "t1-new-pass");
        click(reset, R.id.btn_confirm);
        idleUntil(() -> reset.isFinishing());
        assertEquals("密码修改成功", toast());

        type(login, R.id.ed_username, "13800000005");
        type(login, R.id.ed_password, "t1-new-pass");
        click(login, R.id.ck_login);
        click(login, R.id.btn_login);
        idleUntil(() -> login.isFinishing());
        assertEquals("5", SharedPrefsUtil.getData("user_id", ""));
        // The buyer account stores kf_state 2, where the owner stored 1.
        assertEquals(2, SharedPrefsUtil.getData("kf_state", 0));
    }

    @Test
    public void passwordResetRefusesAShortPhoneAndACodeNotSixLong() {
        PasswordResetrActivity reset = start(PasswordResetrActivity.class);
        // A ten-digit phone is refused before anything is sent, and the button stays enabled
        // because no countdown starts.
        type(reset, R.id.ed_username, "1380000000");
        click(reset, R.id.tv_yzm);
        assertEquals("请输入正确的手机号码", toast());
        assertTrue(reset.findViewById(R.id.tv_yzm).isEnabled());

        type(reset, R.id.ed_password, "abc");
        type(reset, R.id.ed_yzm, "12345");
        click(reset, R.id.btn_confirm);
        assertEquals("请输入正确的验证码", toast());
        // The six-digit code passes its check and the ten-digit phone is then refused, which shows
        // that confirm checks the code length before the phone.
        type(reset, R.id.ed_yzm, "123456");
        click(reset, R.id.btn_confirm);
        assertEquals("请输入正确的手机号码", toast());
        settle();
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void aFailedSignInOrResetHidesTheLoadingAndSaysSo() {
        // These three endpoints fail for this test, covering password sign-in, QQ sign-in, the SMS
        // request and the password update.
        down("login/loginUI.do", "login/sendSMS.do", "login/upDatePassword.do");
        LoginActiviy login = start(LoginActiviy.class);
        type(login, R.id.ed_username, "13800000001");
        type(login, R.id.ed_password, "123456");
        click(login, R.id.ck_login);
        click(login, R.id.btn_login);
        failedAndSaidSo();
        assertFalse(login.isFinishing());
        try {
            System.setProperty("umeng.qq.uid", "qq-owner-uid");
            click(login, R.id.iv_qq);
            failedAndSaidSo();
        } finally {
            System.clearProperty("umeng.qq.uid");
        }

        PasswordResetrActivity reset = start(PasswordResetrActivity.class);
        type(reset, R.id.ed_username, "13800000001");
        click(reset, R.id.tv_yzm);
        failedAndSaidSo();
        type(reset, R.id.ed_yzm, "123456");
        type(reset, R.id.ed_password, "t1-other");
        click(reset, R.id.btn_confirm);
        failedAndSaidSo();
        assertFalse(reset.isFinishing());
    }

    /** The request just sent has failed: its loading is hidden and the user is told. */
    private static void failedAndSaidSo() {
        settle();
        assertFalse(dialogShown());
        assertEquals("请求失败", toast());
        // The toast is reset so the next call cannot pass on this same toast.
        ShadowToast.reset();
    }

    @Test
    public void pickingAShopStoresItAndOpensHome() {
        SharedPrefsUtil.putData("user_id", "1");
        // DOWNLOAD_URL is emptied first, so the wait below ends only after ShopListActivity has
        // set it again.
        Const.DOWNLOAD_URL = "";
        ShopListActivity shops = start(ShopListActivity.class);
        RecyclerView list = shops.findViewById(R.id.rv);
        idleUntil(() -> list.getChildCount() == 2 && Const.DOWNLOAD_URL != null && !Const.DOWNLOAD_URL.isEmpty());
        assertTrue(Const.DOWNLOAD_URL, Const.DOWNLOAD_URL.endsWith("/files/outofbusiness.apk"));
        // The owner's four permission flags are all stored as 1 while the list loads.
        for (String key : new String[]{"kg_state", "dd_state", "kf_state", "hopkeeper"}) {
            assertEquals(key, 1, SharedPrefsUtil.getData(key, 0));
        }

        // Clicking the second row stores its shop id 2, finishes the list and starts HomeActivity.
        list.getChildAt(1).performClick();
        assertEquals(2, SharedPrefsUtil.getData("sh_id", -1));
        assertTrue(shops.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(shops).getNextStartedActivity().getComponent().getClassName());
    }
}
