/*
 * Robolectric tests that log in as the acceptance user sl and drive the home list, the unfinished
 * tab, the statistics tab with its tiles, and the dispatch flow. Expected values come from the
 * fake service's tables (server.rows), filtered to sl's district, and are compared with what the
 * list rows show. Taps are then checked through the started Intent, and dispatch through the rows
 * the service changed. Lists load asynchronously, so every read first waits in column or await,
 * and child screens hand back results through returnResult, one level at a time.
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
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import belvato.QuanBuShiJian;
import evromex.PingJiaLieBiao;
import evromex.QuYu;
import evromex.ShouLiDetails;
import evromex.ShouLiZhuYe;

/** Role 1 (acceptance, sl / 和平区): the lists, statistics, drill-downs and dispatch. */
public class AcceptanceJobsTest extends AppTest {
    /**
     * The SJZT values the service uses for awaiting, in-progress and completed events; each row's
     * xj_miaoshu cell shows the same text.
     */
    static final String NEW = "待确认", BUSY = "处理中", DONE = "已完成";

    @Test
    public void homeListsDistrictEventsAwaitingAcceptanceAndRowOpensDetails() {
        ShouLiZhuYe home = login("sl", "123456");
        List<Map<String, String>> awaiting = events(NEW);
        AbsListView list = home.findViewById(R.id.xj_mListView);
        // The service sends SBSJ with a T between date and time, while the list shows a space
        // there.
        assertEquals(awaiting.stream().map(r -> r.get("SBSJ").replace('T', ' ')).collect(Collectors.toList()),
                column(list, awaiting.size(), R.id.xj_time));
        assertEquals(awaiting.stream().map(r -> r.get("QY_XJMC")).collect(Collectors.toList()), column(list, awaiting.size(), R.id.xj_ssqy));
        assertTrue(column(list, awaiting.size(), R.id.xj_miaoshu).stream().allMatch(NEW::equals));

        // Captured before sorting; plain string order sorts these times correctly because they all
        // share one fixed-width format.
        List<String> times = column(list, awaiting.size(), R.id.xj_time);
        click(home, R.id.shengxu_Btn);
        List<String> ascending = new ArrayList<>(times);
        ascending.sort(null);
        assertEquals(ascending, column(list, awaiting.size(), R.id.xj_time));
        // The descending button must give back exactly the initial order, so the list is expected
        // to start sorted newest first.
        click(home, R.id.jiangxu_Btn);
        assertEquals(times, column(list, awaiting.size(), R.id.xj_time));

        // Position 1 is the first event because position 0 is a header row, hence awaiting.get(0)
        // below.
        tapRow(list, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NEW, opened.getStringExtra("state"));
        ShouLiDetails details = open(opened);
        assertEquals(awaiting.get(0).get("SJ_BM"), text(details, R.id.XCYH_SJBHHistory));
        assertEquals(awaiting.get(0).get("MS"), text(details, R.id.XC_beizhu));
    }

    @Test
    public void unfinishedTabListsEventsInProgress() {
        ShouLiZhuYe home = login("sl", "123456");
        AbsListView list = home.findViewById(R.id.xj_mListView);
        // Waits for the first tab's rows before switching, so the later wait cannot pass on the
        // old adapter.
        column(list, events(NEW).size(), R.id.xj_time);
        click(home, R.id.stBtn);
        assertEquals("未完成事件", text(home, R.id.stBtn));
        List<Map<String, String>> busy = events(BUSY);
        assertEquals(busy.stream().map(r -> r.get("SBSJ").replace('T', ' ')).collect(Collectors.toList()),
                column(list, busy.size(), R.id.xj_time));
        assertTrue(column(list, busy.size(), R.id.xj_miaoshu).stream().allMatch(BUSY::equals));

        tapRow(list, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Rows on this tab pass an empty state, and the details screen then offers 事件指派.
        assertEquals("", opened.getStringExtra("state"));
        ShouLiDetails details = open(opened);
        assertEquals(busy.get(0).get("SJ_BM"), text(details, R.id.XCYH_SJBHHistory));
        assertEquals("事件指派", text(details, R.id.PingJia_btn));
    }

    @Test
    public void statisticsTabShowsCountsSharesAndRanks() {
        ShouLiZhuYe home = statistics();
        List<Map<String, String>> all = events("");
        int done = count(all, DONE), awaiting = count(all, NEW);
        // The completion rate is done over all, times 100, with two decimals: 3 done out of 8
        // gives "37.50%".
        assertEquals(String.valueOf(all.size()), text(home, R.id.sjs_zltv));
        assertEquals(String.valueOf(done), text(home, R.id.ycl_sl));
        assertEquals(String.valueOf(awaiting), text(home, R.id.dcl_sl));
        assertEquals(String.format("%.2f", (float) done / all.size() * 100) + "%", text(home, R.id.wcl_sl));

        int[] stars = new int[6]; // 0 = done but unrated, 1..5 = rated with that many stars
        // Every done event lands in exactly one bucket, so the sum below counts all done events,
        // unrated ones included; a rated event must have a PJFS from 1 to 5.
        for (Map<String, String> r : all) {
            if (r.get("SJZT").equals(DONE)) {
                stars["1".equals(r.get("SFPJ")) ? Integer.parseInt(r.get("PJFS")) : 0]++;
            }
        }
        int rated = java.util.Arrays.stream(stars).sum();
        int[] ids = {R.id.wpj_title, R.id.wpj_yxtv, R.id.wpj_ertitle, R.id.wpj_santitle, R.id.wpj_sitv, R.id.wpj_wutitle};
        for (int k = 0; k < 6; k++) {
            // Shares are rounded half up to two places and printed as a double, so 1 of 3 shows
            // "33.33%" and 1 of 2 shows "50.0%". With no done events the division yields NaN and
            // BigDecimal throws, so the district needs at least one.
            double share = new BigDecimal((double) stars[k] / rated * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            assertEquals("share " + k, share + "%", text(home, ids[k]));
        }

        // Ranks among the districts of the same city, by event count, completion rate and ≥3★ rate.
        String city = row("QY", "ID", district()).get("F_ID");
        // The city is the parent (F_ID) of sl's district in QY; events are grouped by district
        // within that city, so a district without events gets no entry.
        Map<String, List<Map<String, String>>> byDistrict = new HashMap<>();
        for (Map<String, String> r : server.rows("V_SJ")) {
            if (r.get("QY_SJJID").equals(city)) {
                byDistrict.computeIfAbsent(r.get("QY_XJID"), k -> new ArrayList<>()).add(r);
            }
        }
        Map<String, double[]> measures = new HashMap<>();
        byDistrict.forEach((id, rows) -> {
            int good = 0, scored = 0;
            for (Map<String, String> r : rows) {
                // Only rated events that have a score count toward the ≥3★ share; a district with
                // none gets 0.
                if ("1".equals(r.get("SFPJ")) && !r.get("PJFS").isEmpty()) {
                    scored++;
                    good += Integer.parseInt(r.get("PJFS")) >= 3 ? 1 : 0;
                }
            }
            // Each district's measures are the event count, the completion fraction and the
            // good-score fraction, at indexes 0 to 2 to match rankIds.
            measures.put(id, new double[] {rows.size(), (double) count(rows, DONE) / rows.size(), scored == 0 ? 0 : (double) good / scored});
        });
        int[] rankIds = {R.id.ZB_allCitySum, R.id.ZB_allCityCZSum, R.id.ZB_allCityHPSum};
        for (int m = 0; m < 3; m++) {
            int mm = m;
            double mine = measures.get(district())[m];
            // The rank is one plus the number of districts strictly ahead, so ties share a rank:
            // counts 12, 10 and 10 give both 10s rank 2.
            long rank = 1 + measures.values().stream().filter(v -> v[mm] > mine).count();
            // The ranks arrive after the totals, so the test waits for the 名 suffix before
            // comparing.
            await(() -> text(home, rankIds[mm]).endsWith("名"));
            assertEquals(rank + "名", text(home, rankIds[m]));
        }
    }

    @Test
    public void statusTilesOpenAllDoneAndInProgressEvents() {
        ShouLiZhuYe home = statistics();
        // Tile, state filter ("" for all) and list title belong together by index; the in-progress
        // tile is titled 待处理.
        int[] tiles = {R.id.sjs_zltvRL, R.id.ycl_slRL, R.id.dcl_slRL};
        String[] states = {"", DONE, BUSY};
        String[] labels = {"全部事件", DONE, "待处理"};
        for (int i = 0; i < 3; i++) {
            click(home, tiles[i]);
            QuanBuShiJian list = next(home);
            assertEquals(labels[i], text(list, R.id.gwBtn));
            List<Map<String, String>> expected = events(states[i]);
            AbsListView rows = list.findViewById(R.id.xj_mListView);
            // xj_miaoshu shows each event's SJZT, so the mixed all-events list is checked row by
            // row in the service's order.
            assertEquals(expected.stream().map(r -> r.get("SJZT")).collect(Collectors.toList()),
                    column(rows, expected.size(), R.id.xj_miaoshu));
            tapRow(rows, 1);
            assertOpensEvent(list, expected.get(0));
        }
    }

    @Test
    public void ratingTilesOpenEventsWithThatRating() {
        ShouLiZhuYe home = statistics();
        int[] tiles = {R.id.GWXJ_RL, R.id.GWXJyi_RL, R.id.GWXJer_RL, R.id.GWXJ1_RL, R.id.GWXJsi_RL, R.id.GWXJwu_RL};
        // Index k is also the star count; tile 0 lists done events that were never rated and has
        // no title to check.
        String[] labels = {null, "一星评价", "二星评价", "三星评价", "四星评价", "五星评价"};
        for (int k = 0; k < 6; k++) {
            String stars = String.valueOf(k);
            List<Map<String, String>> expected = events(DONE).stream()
                    .filter(r -> stars.equals("0") ? !"1".equals(r.get("SFPJ")) : stars.equals(r.get("PJFS")))
                    .collect(Collectors.toList());
            // Cleared so that a toast from an earlier tile cannot satisfy the empty-list wait.
            ShadowToast.reset();
            click(home, tiles[k]);
            PingJiaLieBiao list = next(home);
            if (labels[k] != null) {
                assertEquals(labels[k], text(list, R.id.gwBtn));
            }
            AbsListView rows = list.findViewById(R.id.xj_mListView);
            // With no matching events the screen shows a toast and never sets an adapter.
            if (expected.isEmpty()) {
                awaitToast(list.getString(R.string.string_暂无数据));
                assertNull(rows.getAdapter());
            } else {
                assertEquals(expected.stream().map(r -> r.get("SBSJ").replace('T', ' ')).collect(Collectors.toList()),
                        column(rows, expected.size(), R.id.xj_time));
                tapRow(rows, 1);
                assertOpensEvent(list, expected.get(0));
            }
        }
    }

    @Test
    public void reviewAndDispatchToAStreetHandler() {
        ShouLiZhuYe home = login("sl", "123456");
        AbsListView list = home.findViewById(R.id.xj_mListView);
        List<Map<String, String>> awaiting = events(NEW);
        column(list, awaiting.size(), R.id.xj_time);
        // The event to dispatch is the first awaiting one, which is the row that tapRow opens at
        // position 1.
        Map<String, String> event = awaiting.get(0);
        tapRow(list, 1);
        ShouLiDetails details = next(home);
        assertEquals("事件指派", text(details, R.id.tv_Maintitle));
        assertEquals(event.get("SBDZ"), text(details, R.id.XCYH_address));
        // The expected photo count is the number of this event's attachments of type 上报; the grid
        // fills in asynchronously.
        long photos = server.rows("SJ_FJ").stream().filter(r -> r.get("SJ_ID").equals(event.get("ID")) && r.get("TPLX").equals("上报")).count();
        assertTrue(photos > 0);
        AbsListView grid = details.findViewById(R.id.XCYH_MyGridView1);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == photos);

        click(details, R.id.PingJia_btn);
        QuYu pick = next(details);
        // The street choices are the QY rows whose parent is sl's district. This grid has no
        // header, so tap positions index streets directly, and at least two streets are needed.
        List<Map<String, String>> streets = server.rows("QY").stream().filter(r -> r.get("F_ID").equals(district())).collect(Collectors.toList());
        AbsListView cells = pick.findViewById(R.id.JieDaoListView);
        await(() -> cells.getAdapter() != null && cells.getAdapter().getCount() == streets.size());
        click(pick, R.id.ZP_Btn);
        awaitToast("请选择指派区域");

        // A street whose handler account is gone.
        String bare = streets.get(0).get("ID");
        // Removing every role-2 account of the first street makes choosing that street hit the
        // no-handler check.
        server.rows("YHXX").removeIf(u -> u.get("SSQY_ID").equals(bare) && u.get("Role").equals("2"));
        tapRow(cells, 0);
        click(pick, R.id.ZP_Btn);
        awaitToast("该区域无处理人员，请先添加");

        Map<String, String> street = streets.get(1);
        // The cell at position 1 must show the name from streets.get(1), which ties the grid order
        // to the QY order.
        assertEquals(street.get("QYMC"), ((TextView) cells.getAdapter().getView(1, null, cells).findViewById(R.id.cell_name)).getText().toString());
        tapRow(cells, 1);
        click(pick, R.id.ZP_Btn);
        // First the confirmation dialog, then the success dialog; accepting the success dialog
        // finishes the pick screen.
        awaitDialog("确定指派么").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog(pick.getString(R.string.opsuccessdialog)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Results are handed up one level at a time, from pick to details and then from details to
        // home, which reloads its list.
        returnResult(details, pick);
        returnResult(home, details);

        Map<String, String> after = row("SJ", "SJ_BM", event.get("SJ_BM"));
        // Dispatch moves the event to in-progress, stores the street as QY_XZID and stores that
        // street's first role-2 user as CLR_ID.
        assertEquals(BUSY, after.get("SJZT"));
        assertEquals(street.get("ID"), after.get("QY_XZID"));
        Map<String, String> handler = server.rows("YHXX").stream()
                .filter(u -> u.get("SSQY_ID").equals(street.get("ID")) && u.get("Role").equals("2")).findFirst().get();
        assertEquals(handler.get("ID"), after.get("CLR_ID"));
        // The list reloads without the dispatched event.
        assertFalse(column(list, awaiting.size() - 1, R.id.xj_time).contains(event.get("SBSJ").replace('T', ' ')));
    }

    // ---------------------------------------------------------------- helpers

    /** The logged-in user's district (SSQY_ID of sl). */
    private String district() {
        // The district is looked up again on every call, so changes made to YHXX during a test are
        // seen.
        return row("YHXX", "LoginName", "sl").get("SSQY_ID");
    }

    /** The district's events on the service in the given state ("" = all), in the service's order. */
    private List<Map<String, String>> events(String state) {
        // Rows belong to sl's district by QY_XJID, and the state must match SJZT exactly.
        return server.rows("V_SJ").stream()
                .filter(r -> r.get("QY_XJID").equals(district()) && (state.isEmpty() || r.get("SJZT").equals(state)))
                .collect(Collectors.toList());
    }

    private static int count(List<Map<String, String>> rows, String state) {
        return (int) rows.stream().filter(r -> r.get("SJZT").equals(state)).count();
    }

    /** Logs in as sl and opens the statistics tab, waiting for the totals. */
    private ShouLiZhuYe statistics() {
        ShouLiZhuYe home = login("sl", "123456");
        column(home.findViewById(R.id.xj_mListView), events(NEW).size(), R.id.xj_time);
        click(home, R.id.qyBtn);
        // The statistics layout must be visible and the list area hidden, which confirms the tab
        // switched before the totals are awaited.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tongjifenxiLL).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.qierRL).getVisibility());
        String total = String.valueOf(events("").size());
        await(() -> text(home, R.id.sjs_zltv).equals(total));
        return home;
    }

    /** The list screen opened the event's edit screen (ShiJianWuEdit) with that event. */
    private static void assertOpensEvent(Activity list, Map<String, String> event) {
        Intent opened = shadowOf(list).getNextStartedActivity();
        // Only the target class and the SJ_BM carried by the serialized XunJianBean are compared.
        assertEquals(ShiJianWuEdit.class.getName(), opened.getComponent().getClassName());
        assertEquals(event.get("SJ_BM"), ((bean.XunJianBean) opened.getSerializableExtra("item")).getSJBH());
    }

    /** Waits for a list of a header row plus n rows, and returns one column of the n rows as shown. */
    static List<String> column(AbsListView list, int n, int id) {
        // The count must be n + 1 since position 0 is a header, so a list still loading or holding
        // old rows keeps this waiting.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n + 1);
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            // getView with a null convertView builds a fresh row, so the text comes from the
            // adapter's current data.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    static void tapRow(AbsListView list, int position) {
        // Passes a freshly built row view and the adapter's id, then runs the main looper so the
        // click's posted work, such as starting an activity, completes.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the showing dialog with this message. */
    static AlertDialog awaitDialog(String message) {
        // A one-slot array carries the match out of the lambda, which can only capture effectively
        // final locals.
        AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing AlertDialog whose message view has exactly this text matches; any
            // other dialog keeps the wait going.
            TextView m = d instanceof AlertDialog && d.isShowing() ? d.findViewById(android.R.id.message) : null;
            found[0] = m != null && message.equals(m.getText().toString()) ? (AlertDialog) d : null;
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the child screen to finish and hands its result to the parent, as Android would. */
    static void returnResult(Activity parent, Activity child) {
        await(child::isFinishing);
        // The child's own Intent identifies the request, and its recorded result code and data are
        // delivered to the parent; the looper then runs so the parent's handling of the result
        // finishes.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
