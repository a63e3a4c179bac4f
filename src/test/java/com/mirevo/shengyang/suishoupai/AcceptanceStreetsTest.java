/*
 * Robolectric tests for sl's street management, reached from the personal centre. They add, rename
 * and delete streets of sl's district, show a street's handler account, and change, delete and
 * create that handler. Each step waits for the street list to reload to the service's row count
 * and acts on a row's icons through views the adapter builds. It then confirms the dialog, accepts
 * the success dialog and reads the changed QY or YHXX rows from the fake service.
 */
package com.mirevo.shengyang.suishoupai;

import static com.mirevo.shengyang.suishoupai.AcceptanceJobsTest.awaitDialog;
import static com.mirevo.shengyang.suishoupai.AcceptanceJobsTest.returnResult;
import static com.mirevo.shengyang.suishoupai.AcceptanceJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import evromex.ChuLiRenYuanXinXi;
import evromex.ShouLiZhuYe;
import evromex.XiangZhenJieLuLieBiao;
import evromex.XiangZhenJieLuLieBiaoDetails;
import welbevo.GeRenZhongXin;

/** Role 1 (acceptance, sl / 和平区): its streets and their handler accounts, from the personal centre. */
public class AcceptanceStreetsTest extends AppTest {

    @Test
    public void addRenameAndDeleteAStreet() {
        XiangZhenJieLuLieBiao screen = streetsScreen();
        assertEquals("管理乡镇街道列表", text(screen, R.id.tv_Maintitle));
        AbsListView list = screen.findViewById(R.id.CLRmListView);
        List<String> before = streets();
        // The list shows the district's streets in PX order, below a header row.
        assertEquals(before, names(list, before.size()));

        click(screen, R.id.btn_add_HuaXiao);
        // Saving an empty name is refused with a toast and adds nothing.
        nameDialog("").findViewById(R.id.sure_saveCLR).performClick();
        awaitToast("请输入乡镇街路名称");

        click(screen, R.id.btn_add_HuaXiao);
        // The add dialog starts empty; the new street is appended at the end of the list and
        // stored under sl's district.
        saveName("", "新华街道");
        List<String> added = new ArrayList<>(before);
        added.add("新华街道");
        assertEquals(added, names(list, added.size()));
        Map<String, String> street = row("QY", "QYMC", "新华街道");
        assertEquals(district(), street.get("F_ID"));

        int pos = added.size(); // header row first, so the new last street is at this position
        // Each row has its own edit (tools_bj) and delete (tools_sc) icons, and the rename dialog
        // opens filled in with the current name.
        rowView(list, pos).findViewById(R.id.tools_bj).performClick();
        saveName("新华街道", "新华路街道");
        assertEquals("新华路街道", row("QY", "ID", street.get("ID")).get("QYMC"));
        assertEquals("新华路街道", names(list, added.size()).get(pos - 1));

        rowView(list, pos).findViewById(R.id.tools_sc).performClick();
        awaitDialog("确定删除么").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        success();
        // The street is gone from QY, and the list is back to the starting names.
        assertNull(row("QY", "ID", street.get("ID")));
        assertEquals(before, names(list, before.size()));

        // A delete that fails while the service is down leaves the street to be renamed later.
        Map<String, String> first = row("QY", "QYMC", before.get(0));
        // With the service stopped, the delete reports 操作失败; startService brings the service back
        // before the rename.
        server.stop();
        rowView(list, 1).findViewById(R.id.tools_sc).performClick();
        awaitDialog("确定删除么").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("操作失败");
        startService();
        rowView(list, 1).findViewById(R.id.tools_bj).performClick();
        // The first street is still listed at position 1, so the rename succeeds and is stored
        // under the same QY ID.
        saveName(before.get(0), "新华路街道");
        assertEquals("新华路街道", row("QY", "ID", first.get("ID")).get("QYMC"));
    }

    @Test
    public void streetDetailsShowItsHandlerAccount() {
        XiangZhenJieLuLieBiao screen = streetsScreen();
        AbsListView list = screen.findViewById(R.id.CLRmListView);
        names(list, streets().size());
        // Position 1 opens the first street, which is matched below by name through
        // streets().get(0).
        tapRow(list, 1);
        XiangZhenJieLuLieBiaoDetails details = next(screen);
        assertEquals("乡镇街道详细信息", text(details, R.id.tv_Maintitle));
        Map<String, String> street = row("QY", "QYMC", streets().get(0));
        Map<String, String> handler = handler(street.get("ID"));
        // The street name is shown at once, while the account fields arrive later, hence the wait
        // on the login name.
        assertEquals(street.get("QYMC"), text(details, R.id.JLCLR_User));
        await(() -> text(details, R.id.CLR_User).equals(handler.get("LoginName")));
        assertEquals(handler.get("LoginPW"), text(details, R.id.CLR_Pwd));
        assertEquals(handler.get("Tel"), text(details, R.id.JLCLR_Tel));
    }

    @Test
    public void changeDeleteAndCreateAStreetsHandler() {
        XiangZhenJieLuLieBiao screen = streetsScreen();
        AbsListView list = screen.findViewById(R.id.CLRmListView);
        Map<String, String> street = row("QY", "QYMC", streets().get(1));
        Map<String, String> handler = handler(street.get("ID"));

        // The street has a handler: change the password.
        ChuLiRenYuanXinXi people = people(screen, list, 2);
        // Position 2 is streets().get(1) because of the header row, and that street must start out
        // with a handler.
        await(() -> text(people, R.id.JLCLRNew_User).equals(handler.get("LoginName")));
        // With a handler present, the user name field is locked and the save button reads 删除 and
        // works as delete.
        assertFalse(people.findViewById(R.id.JLCLRNew_User).isEnabled());
        assertEquals("删除", text(people, R.id.sureNew_saveCLR));
        type(people, R.id.JLCLRNew_PWD, "654321");
        click(people, R.id.sureNew_EditCLR);
        awaitDialog("确定修改么").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        success();
        // Closing the handler screen returns to the streets screen, which reloads before the next
        // people() call.
        returnResult(screen, people);
        assertEquals("654321", row("YHXX", "ID", handler.get("ID")).get("LoginPW"));

        // Then delete that handler.
        ChuLiRenYuanXinXi again = people(screen, list, 2);
        // Waiting for the new password proves that the reopened screen read the updated account.
        await(() -> text(again, R.id.JLCLRNew_PWD).equals("654321"));
        click(again, R.id.sureNew_saveCLR);
        awaitDialog("确定删除么").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        success();
        returnResult(screen, again);
        assertNull(row("YHXX", "ID", handler.get("ID")));

        // The street now has none: create one; an empty user name is refused first.
        ChuLiRenYuanXinXi fresh = people(screen, list, 2);
        // With no handler, the save button submits a new account and the edit button is hidden.
        await(() -> fresh.findViewById(R.id.sureNew_saveCLR).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fresh.findViewById(R.id.sureNew_EditCLR).getVisibility());
        click(fresh, R.id.sureNew_saveCLR);
        awaitToast("请输入用户名");
        type(fresh, R.id.JLCLRNew_User, "tyjcl");
        type(fresh, R.id.JLCLRNew_PWD, "112233");
        click(fresh, R.id.sureNew_saveCLR);
        awaitDialog("确定提交么").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        success();
        // The new account is found as the street's role-2 user, and its SSQY holds the street's
        // name, not its ID.
        Map<String, String> created = handler(street.get("ID"));
        assertNotNull(created);
        assertEquals("tyjcl", created.get("LoginName"));
        assertEquals("112233", created.get("LoginPW"));
        assertEquals(street.get("QYMC"), created.get("SSQY"));
    }

    // ---------------------------------------------------------------- helpers

    private String district() {
        return row("YHXX", "LoginName", "sl").get("SSQY_ID");
    }

    /** The district's street names on the service, in their order (PX). */
    private List<String> streets() {
        // Sorted by PX as a number, which is the order the list is expected to show.
        return server.rows("QY").stream().filter(r -> r.get("F_ID").equals(district()))
                .sorted((a, b) -> Integer.parseInt(a.get("PX")) - Integer.parseInt(b.get("PX")))
                .map(r -> r.get("QYMC")).collect(Collectors.toList());
    }

    /** The street's handler (role 2) on the service, or null. */
    private Map<String, String> handler(String streetId) {
        // Only the first role-2 user of the street is returned.
        return server.rows("YHXX").stream().filter(u -> u.get("SSQY_ID").equals(streetId) && u.get("Role").equals("2"))
                .findFirst().orElse(null);
    }

    /** Home → personal centre (btn_add_HuaXiao) → Manager_user → the streets screen. */
    private static XiangZhenJieLuLieBiao streetsScreen() {
        ShouLiZhuYe home = login("sl", "123456");
        // On the home screen btn_add_HuaXiao opens the personal centre, where Manager_user must be
        // visible for this role.
        click(home, R.id.btn_add_HuaXiao);
        GeRenZhongXin centre = next(home);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.Manager_user).getVisibility());
        click(centre, R.id.Manager_user);
        return next(centre);
    }

    private static View rowView(AbsListView list, int position) {
        // A null convertView makes the adapter build a fresh row from its current data, and clicks
        // on that row's icons act on this position.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for the header plus n street rows and returns the names shown. */
    private static List<String> names(AbsListView list, int n) {
        // The count must be n + 1 because position 0 is a header, so a stale or still-loading list
        // keeps the wait going.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n + 1);
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            out.add(((TextView) rowView(list, i).findViewById(R.id.jielu_name)).getText().toString());
        }
        return out;
    }

    /** The street name dialog, showing the given name. */
    private static Dialog nameDialog(String shown) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing and filled in with shown: "" when adding, or the
        // current name when renaming.
        assertTrue(d.isShowing());
        assertEquals(shown, ((EditText) d.findViewById(R.id.JLCLR_User)).getText().toString());
        return d;
    }

    private static void saveName(String shown, String name) {
        Dialog d = nameDialog(shown);
        ((EditText) d.findViewById(R.id.JLCLR_User)).setText(name);
        // Saving is expected to succeed, so the success dialog is accepted here.
        d.findViewById(R.id.sure_saveCLR).performClick();
        success();
    }

    /** Accepts the success dialog. */
    private static void success() {
        // The message is read through RuntimeEnvironment because this static helper has no
        // activity; running the looper lets the screen reload after the dialog closes.
        awaitDialog(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.opsuccessdialog))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Once the list is (re)loaded, taps 人员 on the street row at this list position and opens the handler screen. */
    private ChuLiRenYuanXinXi people(XiangZhenJieLuLieBiao screen, AbsListView list, int position) {
        // This wait covers the reload that follows returnResult, so the row view is built from
        // fresh data.
        names(list, streets().size());
        rowView(list, position).findViewById(R.id.tools_ry).performClick();
        return next(screen);
    }
}
