/*
 * Drives the personal-centre jobs of reporter sbr, plus leader ld's log out, through real screens,
 * and checks both the UI and the YHXX rows the SoapServer holds afterwards. Each test logs in
 * through reporterHome, which also waits for the push alias, opens the centre with centre, and
 * then works a child screen. Result code 1001 travels back up the chain of screens. Every screen
 * here is built on its own, so deliver passes each finished child's result to its parent by hand.
 * assertBackAtLogin then checks that home restarted LoginActivity and finished.
 */
package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import welbevo.GeRenZhongXin;
import welbevo.XunChaShangBaoLieBiao;

/** Profile, password change, log out, deactivation, from the personal centre. */
public class AccountJobsTest extends AppTest {

    /**
     * The preferences file where the app keeps the push alias; tests read its "alias" key to see
     * whether the alias is registered or deleted.
     */
    private static SharedPreferences jpush() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_local", 0);
    }

    /** The reporter's home screen, once its push alias is registered. */
    private static XunChaShangBaoLieBiao reporterHome() {
        XunChaShangBaoLieBiao home = login("sbr", "123456");
        // Waiting for the alias makes sure the asynchronous registration is done, so a later check
        // that log out removed it cannot pass just because it was never written.
        await(() -> "sbr".equals(jpush().getString("alias", null)));
        return home;
    }

    /** Taps the user icon on the home screen and opens the personal centre. */
    private static GeRenZhongXin centre(Activity home) {
        // On the reporter home the user icon has the id btn_add_HuaXiao; next waits for the
        // activity the tap starts and builds it.
        click(home, R.id.btn_add_HuaXiao);
        return next(home);
    }

    /** Taps 确定 in the screen's custom "确定修改吗？" confirmation. */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Checking the street_show text proves the latest dialog is this confirmation and not one
        // left over, before its street_sure button is pressed.
        assertEquals("确定修改吗？", ((TextView) d.findViewById(R.id.street_show)).getText().toString());
        d.findViewById(R.id.street_sure).performClick();
        // Idling runs what the confirmation posted, such as a validation toast, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Hands a finished child's result to its parent, as Android would. */
    private static void deliver(Activity parent, Activity child) {
        // The child's own intent, result code and result intent go to the parent's
        // onActivityResult; the shadow matches the intent to the startActivityForResult call to
        // find the request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A home screen that was told "1001" opens LoginActivity in account-switch mode and closes. */
    private static void assertBackAtLogin(Activity home) {
        // getNextStartedActivity takes the recorded start off the queue, so this check can run
        // only once per return to login.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The bs extra "切换账号" is what marks the account-switch mode of the login screen.
        assertEquals("切换账号", intent.getStringExtra("bs"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void editProfileSavesAndSendsBackToLogin() {
        XunChaShangBaoLieBiao home = reporterHome();
        GeRenZhongXin centre = centre(home);
        click(centre, R.id.GRZL_RL);
        GeRenZiLiaoDetails details = next(centre);
        assertEquals("个人资料", text(details, R.id.tv_Maintitle));
        assertEquals("sbr", text(details, R.id.GRZL_Name));
        assertEquals("张三", text(details, R.id.GRZL_XM));
        assertEquals("13800000001", text(details, R.id.GRZL_Tel));
        assertEquals("和平区", text(details, R.id.GRZL_QY));
        // powerLL stays hidden for this reporter account.
        assertEquals(View.GONE, details.findViewById(R.id.powerLL).getVisibility());

        // An empty name passes the confirmation but is then refused by toast, and nothing is
        // saved.
        type(details, R.id.GRZL_XM, "");
        click(details, R.id.BaoCunBtn);
        confirm();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        type(details, R.id.GRZL_XM, "张三丰");
        type(details, R.id.GRZL_Tel, "13811112222");
        click(details, R.id.BaoCunBtn);
        confirm();
        // The save has to reach the service before the toast appears, so the test polls for it.
        awaitToast("操作成功:请重新登录");
        // 1001 is the code that the centre and then the home screen answer by closing and
        // returning to login.
        assertEquals(1001, shadowOf(details).getResultCode());
        assertTrue(details.isFinishing());
        Map<String, String> row = row("YHXX", "LoginName", "sbr");
        assertEquals("张三丰", row.get("CName"));
        assertEquals("13811112222", row.get("Tel"));
        // LoginPW must stay as it was, so a profile save never touches the password.
        assertEquals("123456", row.get("LoginPW"));

        // Handing 1001 to the centre makes it finish with the same code, which is then handed on
        // to home.
        deliver(centre, details);
        assertTrue(centre.isFinishing());
        deliver(home, centre);
        assertBackAtLogin(home);
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() {
        GeRenZhongXin centre = centre(reporterHome());
        click(centre, R.id.XGMM_RL);
        XiuGaiMiMa form = next(centre);
        assertEquals("修改密码", text(form, R.id.tv_Maintitle));

        // A wrong old password with a matching new pair isolates the old-password check; the form
        // must stay open.
        type(form, R.id.Y_PASSWORD, "111111");
        type(form, R.id.X_PASSWORD, "abc999");
        type(form, R.id.Sure_PASSWORD, "abc999");
        click(form, R.id.XGMM_BTN);
        confirm();
        assertEquals("原始密码输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        type(form, R.id.Y_PASSWORD, "123456");
        click(form, R.id.XGMM_BTN);
        confirm();
        awaitToast("操作成功");
        assertTrue(form.isFinishing());
        assertEquals("abc999", row("YHXX", "LoginName", "sbr").get("LoginPW"));

        // Reaching the reporter home with the new password proves the service stored it.
        assertEquals(XunChaShangBaoLieBiao.class, login("sbr", "abc999").getClass());
    }

    @Test
    public void logOutDeletesThePushAliasAndOpensLogin() {
        XunChaShangBaoLieBiao home = reporterHome();
        GeRenZhongXin centre = centre(home);
        click(centre, R.id.TuiChui_user);
        // Log out completes asynchronously, so the test waits for the centre to finish instead of
        // asserting at once.
        await(centre::isFinishing);
        assertNull(jpush().getString("alias", null));
        assertEquals(1001, shadowOf(centre).getResultCode());
        deliver(home, centre);
        assertBackAtLogin(home);

        // The leader's personal centre is a fragment tagged meFragment inside MainZhuYe, not a
        // separate activity, so its log-out button is found through the fragment's view, and the
        // leader screen itself is what finishes.
        lanlalia.MainZhuYe leader = login("ld", "123456");
        await(() -> "ld".equals(jpush().getString("alias", null)));
        click(leader, R.id.main_Me1);
        assertEquals("个人中心", text(leader, R.id.tv_Maintitle));
        View me = leader.getFragmentManager().findFragmentByTag("meFragment").getView();
        me.findViewById(R.id.TuiChui_user).performClick();
        await(leader::isFinishing);
        assertNull(jpush().getString("alias", null));
        assertBackAtLogin(leader);
    }

    @Test
    public void deactivatedAccountCannotLogIn() {
        XunChaShangBaoLieBiao home = reporterHome();
        GeRenZhongXin centre = centre(home);
        // The deactivation row must be offered to this reporter.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ZHZXRL).getVisibility());
        click(centre, R.id.ZHZXRL);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("注销账号后，将清除该账号的所有信息", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The positive button confirms deactivation.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("操作成功");
        assertTrue(centre.isFinishing());
        // Deactivation shows on the service as LoginPW set to "---" while the row stays, so the
        // old credentials stop matching.
        assertEquals("---", row("YHXX", "LoginName", "sbr").get("LoginPW"));
        deliver(home, centre);
        assertBackAtLogin(home);

        // A fresh launcher proves the old password is now refused with the same toast as any wrong
        // password, and the login screen stays open.
        LoginActivity login = launch();
        type(login, R.id.username, "sbr");
        type(login, R.id.password, "123456");
        click(login, R.id.loginbutton);
        awaitToast("账号密码错误或该账号不存在");
        assertFalse(login.isFinishing());
    }
}
