/*
 * Drives the entry screens under Robolectric from the launcher or login screen onward. Each test
 * acts through the helpers inherited from AppTest and the private ones here, then checks the next
 * started activity, the latest toast or dialog, the shared preferences and the account rows. The
 * dialog helpers always read ShadowDialog.getLatestDialog, so they see only the dialog most
 * recently shown. Several tests write the preference files directly or edit account rows, and rely
 * on those writes reaching the screens they start next.
 */
package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Privacy consent, login for every role, profile completion, registration, password reset, tutorials, exit. */
public class EntryJobsTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher screen as the manifest starts it, without presetting the privacy consent. */
    private static LoginActivity start() {
        // The manifest's launch intent is used instead of a hand-built one, so the test breaks if
        // LoginActivity stops being the activity that launches the app.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    private static String title(Activity a) {
        // Reads the shared title bar text, and throws NullPointerException on a screen whose
        // layout has no tv_Maintitle.
        return ((TextView) a.findViewById(R.id.tv_Maintitle)).getText().toString();
    }

    /** Picks row i of the latest v7 single-choice dialog, as a tap on it. */
    private static void choose(AlertDialog dialog, int i) {
        ListView list = dialog.getListView();
        // performItemClick with the adapter's own row view fires the list's item-click listener
        // the way a tap does; i is passed as both position and id, which matches adapters whose
        // item id equals the position.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static AlertDialog awaitChoiceDialog(int items) {
        // The item count is part of the condition because an earlier choice dialog can still be
        // the latest one, or a new one can be showing before its list is filled; a wrong count
        // keeps polling instead of returning the wrong dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() == items);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Object item(AlertDialog dialog, int i) {
        // Returns the adapter's raw item, which the tests compare with strings, so the adapter
        // must hold the displayed Strings themselves.
        return dialog.getListView().getAdapter().getItem(i);
    }

    @Test
    public void firstRunAsksPrivacyConsentOnce() {
        // A saved name and password are written before any consent exists, so the test can check
        // what the login screen restores once consent is given.
        app().getSharedPreferences("yingkouuser", 0).edit().putString("use", "sbr").putString("pwd", "123456").commit();
        LoginActivity login = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.ys_tv1)).getText().toString().contains("《垃圾随手拍APP隐私政策》"));
        // Nothing is restored while the consent dialog is still open.
        assertEquals("", text(login, R.id.username));

        dialog.findViewById(R.id.ys_agreeBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("yes", app().getSharedPreferences("YSZC_ssp", 0).getString("isRead", ""));
        assertEquals("sbr", text(login, R.id.username));
        assertEquals("", text(login, R.id.password)); // a password an older version saved is not filled in

        // A second launch after consent shows no new dialog: the latest dialog is still the first
        // one.
        LoginActivity again = start();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("sbr", text(again, R.id.username));

        // Clearing the consent file brings the dialog back, and refusing finishes the screen
        // without writing isRead.
        app().getSharedPreferences("YSZC_ssp", 0).edit().clear().commit();
        LoginActivity refused = start();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.ys_objectBtn).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(second.isShowing());
        assertEquals("", app().getSharedPreferences("YSZC_ssp", 0).getString("isRead", ""));
    }

    @Test
    public void privacyPolicyOpensFromDialogLinkAndRegistration() {
        LoginActivity login = start();
        TextView link = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ys_tv1);
        // The consent text must carry exactly one clickable span, and its onClick opens the policy
        // screen.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(link);
        Activity policy = next(login);
        assertEquals(YinSiActivity.class, policy.getClass());
        assertEquals("隐私政策", title(policy));
        click(policy, R.id.iv_title_back);
        assertTrue(policy.isFinishing());

        // The second route reaches the same policy screen through the registration form's link.
        LoginActivity form = launch();
        click(form, R.id.ZhuCeBtn);
        Activity register = next(form);
        click(register, R.id.yszctv);
        Activity policy2 = next(register);
        assertEquals(YinSiActivity.class, policy2.getClass());
        assertEquals("隐私政策", title(policy2));
    }

    @Test
    public void eachRoleReachesItsHomeAndWrongPasswordOrUnknownRoleIsRefused() {
        // Pairs each login name with the home activity its role must open; every account here logs
        // in with the password 123456.
        Object[][] roles = {
                {"sbr", welbevo.XunChaShangBaoLieBiao.class},
                {"sl", evromex.ShouLiZhuYe.class},
                {"cl", belvato.ZhuYeActivity.class},
                {"ld", lanlalia.MainZhuYe.class},
                {"sld", synonor.ZhuYeLeaderActivity.class},
        };
        for (Object[] r : roles) {
            // Reset on every pass, so showedToast only sees the toasts of this login.
            ShadowToast.reset();
            LoginActivity login = launch();
            type(login, R.id.username, (String) r[0]);
            type(login, R.id.password, "123456");
            click(login, R.id.loginbutton);
            Activity home = next(login);
            assertEquals(r[1], home.getClass());
            assertEquals(r[0], ((bean.loginperson) home.getIntent().getSerializableExtra("loginperson")).getLoginName());
            assertTrue(ShadowToast.showedToast("登陆成功"));
            assertTrue(login.isFinishing());
            assertEquals(r[0], app().getSharedPreferences("yingkouuser", 0).getString("use", ""));
            // After a successful login only the name is kept; the pwd key must be absent, not just
            // empty.
            assertFalse(app().getSharedPreferences("yingkouuser", 0).contains("pwd"));
        }

        LoginActivity login = launch();
        type(login, R.id.username, "sbr");
        type(login, R.id.password, "654321");
        click(login, R.id.loginbutton);
        awaitToast("账号密码错误或该账号不存在");
        // A refused login starts nothing and leaves the login screen open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // An account whose role has no home screen is refused too.
        row("YHXX", "LoginName", "sbr").put("Role", "5");
        type(login, R.id.password, "123456");
        click(login, R.id.loginbutton);
        awaitToast("登陆失败:未知的用户角色");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void incompleteProfileIsCompletedThenHomeOpens() {
        LoginActivity login = launch();
        type(login, R.id.username, "wsxx");
        type(login, R.id.password, "123456");
        click(login, R.id.loginbutton);
        // The account wsxx lacks profile data, so its login opens the completion form instead of a
        // home screen.
        WanShanXinXi form = next(login);
        assertEquals("完善信息", title(form));

        // An empty submit stops at the first validation toast.
        click(form, R.id.WSXX_Btn);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.Y_XingMing, "吴新");
        type(form, R.id.Y_DW, "太原街环卫所");
        type(form, R.id.Y_LXDH, "13800000099");
        click(form, R.id.WSXX_Btn);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the confirm button run before the screen's state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        // Result code 1 is the code passed back to the login screen below, after which the login
        // goes on to the home screen.
        assertEquals(1, shadowOf(form).getResultCode());
        Map<String, String> row = row("YHXX", "LoginName", "wsxx");
        assertEquals("吴新", row.get("CName"));
        assertEquals("13800000099", row.get("Tel"));
        assertEquals("太原街环卫所", row.get("DW"));

        // Robolectric does not pass results between activities by itself, so the form's result is
        // handed to the login screen by hand, which completes the login.
        shadowOf(login).receiveResult(form.getIntent(), 1, shadowOf(form).getResultIntent());
        Activity home = next(login);
        assertEquals(belvato.ZhuYeActivity.class, home.getClass());
        assertTrue(ShadowToast.showedToast("登陆成功"));
        assertEquals("wsxx", app().getSharedPreferences("yingkouuser", 0).getString("use", ""));
        assertFalse(app().getSharedPreferences("yingkouuser", 0).contains("pwd"));
    }

    @Test
    public void registerAReporterWhoThenLogsIn() {
        LoginActivity login = launch();
        click(login, R.id.ZhuCeBtn);
        ZhuCeUser form = next(login);
        assertEquals("注册", title(form));

        // The region picker refuses to open before a city is chosen.
        click(form, R.id.ZhuCe_QuYuRL);
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        // The three arrays run in step: on pass i, field fields[i] is filled with values[i] and
        // the next submit must show toasts[i], the message for the first field still missing. Pass
        // 0 fills nothing and gets the first toast; pass 5 fills the name, which leaves only the
        // city missing.
        String[] toasts = {"账号不能为空", "密码不能为空", "两次输入密码不一致", "联系方式不能为空", "请输入姓名", "请选择所在城市"};
        int[] fields = {0, R.id.Y_user, R.id.Y_pwd, R.id.Sure_pwd, R.id.ZhuCe_Tel, R.id.Y_Cname};
        String[] values = {null, "newsbr", "abc123", "abc123", "13900000001", "新用户"};
        for (int i = 0; i < toasts.length; i++) {
            if (fields[i] != 0) {
                type(form, fields[i], values[i]);
            }
            click(form, R.id.ZhuCe_Btn);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }

        click(form, R.id.ZhuCe_CityRL);
        AlertDialog cities = awaitChoiceDialog(2);
        assertEquals("沈阳市", item(cities, 0));
        assertEquals("大连市", item(cities, 1));
        choose(cities, 0);
        assertEquals("沈阳市", text(form, R.id.ZhuCe_CITY));
        click(form, R.id.ZhuCe_Btn);
        assertEquals("请选择所属区域", ShadowToast.getTextOfLatestToast());

        click(form, R.id.ZhuCe_QuYuRL);
        AlertDialog regions = awaitChoiceDialog(2);
        assertEquals("和平区", item(regions, 0));
        choose(regions, 0);
        assertEquals("和平区", text(form, R.id.ZhuCe_QY));
        click(form, R.id.ZhuCe_Btn);
        assertEquals("请勾选同意隐私政策", ShadowToast.getTextOfLatestToast());

        // Switching city clears the region already chosen, and the region list that opens next
        // belongs to the new city.
        click(form, R.id.ZhuCe_CityRL);
        choose(awaitChoiceDialog(2), 1);
        assertEquals("大连市", text(form, R.id.ZhuCe_CITY));
        assertEquals("", text(form, R.id.ZhuCe_QY));
        click(form, R.id.ZhuCe_QuYuRL);
        AlertDialog dalian = awaitChoiceDialog(2);
        assertEquals("中山区", item(dalian, 0));
        choose(dalian, 0);

        click(form, R.id.YS_CK);
        click(form, R.id.ZhuCe_Btn);
        // Requiring no list tells the result dialog apart from the choice dialogs shown earlier.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() == null);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("注册成功", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());

        // The saved row must hold the region chosen under the second city, not the one picked
        // first.
        Map<String, String> row = row("YHXX", "LoginName", "newsbr");
        assertEquals("3", row.get("Role"));
        assertEquals("31", row.get("SSQY_ID"));
        assertEquals("中山区", row.get("SSQY"));
        // The new account logs in with the password it registered and reaches the same home as
        // sbr.
        assertEquals(welbevo.XunChaShangBaoLieBiao.class, login("newsbr", "abc123").getClass());
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        LoginActivity login = launch();
        click(login, R.id.find_pwd);
        FindPwd form = next(login);
        assertEquals("找回密码", title(form));
        type(form, R.id.PWD_User, "sbr");
        type(form, R.id.PWD_Tel, "13800000001");
        type(form, R.id.PWD_New, "n3wpass");
        // The repeat differs by one letter, so the mismatch toast appears and the form stays open.
        type(form, R.id.PWD_NewAgain, "n3wpas");
        click(form, R.id.surePwdBtn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(form, R.id.PWD_NewAgain, "n3wpass");
        click(form, R.id.surePwdBtn);
        awaitToast("操作成功");
        assertTrue(form.isFinishing());
        // The stored password is exactly the typed one, and the next login uses it.
        assertEquals("n3wpass", row("YHXX", "LoginName", "sbr").get("LoginPW"));
        assertEquals(welbevo.XunChaShangBaoLieBiao.class, login("sbr", "n3wpass").getClass());
    }

    @Test
    public void tutorialChoiceStartsThePlayerWithItsVideo() {
        // Entry i is the video expected for row i of the tutorial dialog.
        String[] urls = {"http://203.0.113.1:50001/APK/wangjimima.MP4", "http://203.0.113.1:50001/APK/zhuce.MP4"};
        LoginActivity login = launch();
        for (int i = 0; i < 2; i++) {
            click(login, R.id.czsctv);
            AlertDialog dialog = awaitChoiceDialog(2);
            assertEquals("忘记密码教程", item(dialog, 0));
            assertEquals("注册教程", item(dialog, 1));
            choose(dialog, i);
            // Choosing a row closes the dialog, so each pass of the loop waits for a fresh one.
            assertFalse(dialog.isShowing());
            // getNextStartedActivity also removes the intent, so the next pass sees only its own
            // start.
            Intent play = shadowOf(login).getNextStartedActivity();
            assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(urls[i], play.getStringExtra("url"));
        }
    }

    @Test
    public void backOnHomeAsksBeforeExit() {
        Activity home = login("sbr", "123456");
        // A full key press, down then up, is sent so the home screen gets a back press whichever
        // of the two events it acts on.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否退出应用", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The question alone must not finish the screen; only the positive button does.
        assertFalse(home.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the finish posted from the button run before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }
}
