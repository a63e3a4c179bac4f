/*
 * Robolectric tests that log in as ld and drive the home tabs, checking each figure, list and
 * dialog against values recomputed from the rows the SoapServer returns. The static checks take
 * the parent region and the event field names as parameters, so another role's test can reuse
 * them. They filter events to one scope, group them by the child regions from regions(), and
 * compare the results with what grids, charts and event lists render. The small readers turn
 * adapters and charts into maps, sets or lists. Each check calls await before reading, because the
 * adapters are filled some time after the screen opens or a button is clicked.
 */
package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;

import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import bean.XunJianBean;
import bean.loginperson;
import jianpinsousuo.SortModel;
import server.SoapServer;

/** Jobs of the city leader (role 10, ld, 沈阳市 = region 2). Its statistics checks are shared with role 11. */
public class LeaderJobsTest extends AppTest {

    @Test
    public void annualAnalysisShowsThisYearsFiguresPerDistrict() {
        Activity home = login("ld", "123456");
        // The home screen lands on the 应用 title, the tab whose yyFragment the annual check then
        // reads.
        assertEquals("应用", text(home, R.id.tv_Maintitle));
        // Region 2 is the parent. The area 沈阳市 builds the "沈阳市-<district>" prefix that users'
        // SSQYXX paths are matched against.
        assertAnnualAnalysis(home, server, "2", "QY_SJJID", "QY_XJID", "沈阳市");
    }

    @Test
    public void todayTabComparesTodayWithYesterday() {
        // The word 全市 is spliced into both growth sentences, e.g. "今日全市受理较\n昨日…".
        assertToday(login("ld", "123456"), server, "2", "QY_SJJID", "QY_XJID", "全市");
    }

    @Test
    public void districtGridOpensTheDistrictsEventsStatisticsAndRanking() {
        // 和平区 is the district whose grid cell is tapped. The two classes are the list screen and
        // the rating screen it must lead to.
        assertRegionEvents(login("ld", "123456"), server, "2", "QY_SJJID", "QY_XJID", "和平区",
                lanlalia.GeQuShiJianLieBiao.class, evromex.PingJiaLieBiao.class);
    }

    /** The pinyin search of the contacts runs over each person's region path (SSQYXX), the key the fragment sorts by. */
    @Test
    public void contactsListNonReportersAndSearchNarrowsThem() {
        Activity home = login("ld", "123456");
        click(home, R.id.main_TXL1);
        assertEquals("通讯录", text(home, R.id.tv_Maintitle));
        View tab = tab(home, "txlFragment");
        AdapterView<?> list = tab.findViewById(R.id.listView_Ss1);
        await(() -> list.getAdapter() != null);
        // The expected contacts are every V_YHXX user except role 3, highest role number first.
        // Stream sorting is stable, so users with equal roles keep the server's order, which the
        // list comparison below depends on.
        List<Map<String, String>> staff = server.rows("V_YHXX").stream().filter(u -> !u.get("Role").equals("3"))
                .sorted(Comparator.comparing((Map<String, String> u) -> Integer.parseInt(u.get("Role"))).reversed())
                .collect(Collectors.toList());
        assertEquals(names(staff, u -> true), contacts(list));

        EditText search = tab.findViewById(R.id.clearEditText1);
        // Each search term must leave exactly the contacts the matching filter keeps, in the same
        // order.
        search.setText("王");
        assertEquals(names(staff, u -> u.get("CName").contains("王")), contacts(list));
        search.setText("13800000008");
        assertEquals(names(staff, u -> u.get("Tel").contains("13800000008")), contacts(list));
        // A pinyin spelling of a district matches people whose region path contains that district.
        search.setText("hepingqu");
        assertEquals(names(staff, u -> u.get("SSQYXX").contains("和平区")), contacts(list));
        // Initials narrow the list to the person whose path is exactly the province. The size
        // check pins that to one contact, so an empty result cannot pass by accident.
        search.setText("lns");
        assertEquals(names(staff, u -> u.get("SSQYXX").equals("辽宁省")), contacts(list));
        assertEquals(1, contacts(list).size());
        // Cancel clears the field, and clearing the search restores the full list.
        tab.findViewById(R.id.SS_Cancel1).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(names(staff, u -> true), contacts(list));
    }

    @Test
    public void contactShowsThePhoneAndCallsOnceThePermissionIsGranted() {
        Activity home = login("ld", "123456");
        click(home, R.id.main_TXL1);
        AdapterView<?> list = tab(home, "txlFragment").findViewById(R.id.listView_Ss1);
        await(() -> list.getAdapter() != null);
        // Earlier started activities are dropped, so the null checks below see only what the
        // dialog's button starts.
        shadowOf(home).clearNextStartedActivities();

        // wsxx has no phone: the dialog says so and its button only closes it.
        Dialog dialog = tapContact(list, "wsxx");
        // A contact with no phone gets 暂无联系方式 and a 确定 button that only dismisses the dialog.
        assertEquals("暂无联系方式", text(dialog, R.id.street_name));
        assertEquals("确定", text(dialog, R.id.street_sure));
        dialog.findViewById(R.id.street_sure).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // 王处理: refused, then granted.
        String tel = row("YHXX", "LoginName", "cl").get("Tel");
        dialog = tapContact(list, "cl");
        assertEquals(row("YHXX", "LoginName", "cl").get("CName"), text(dialog, R.id.street_show));
        assertEquals(tel, text(dialog, R.id.street_name));
        assertEquals("拨打电话", text(dialog, R.id.street_sure));
        dialog.findViewById(R.id.street_sure).performClick();
        // Refusing the CALL_PHONE prompt must show the refusal toast and start nothing.
        answerCallPermission(home, false);
        awaitToast("您拒绝了该权限，无法拨打电话，请尽快授权");
        assertNull(shadowOf(home).getNextStartedActivity());

        // The permission is still missing on the second tap, so the prompt is requested again and
        // then granted.
        tapContact(list, "cl").findViewById(R.id.street_sure).performClick();
        answerCallPermission(home, true);
        // Once granted, the button starts an ACTION_CALL intent whose data is "tel:" plus the
        // stored number.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + tel, call.getDataString());
    }

    @Test
    public void personalTabOpensProfileAndPasswordChangeAndLogsOut() {
        Activity home = login("ld", "123456");
        click(home, R.id.main_Me1);
        assertEquals("个人中心", text(home, R.id.tv_Maintitle));
        View tab = tab(home, "meFragment");
        tab.findViewById(R.id.GRZL_RL).performClick();
        ShadowActivity.IntentForResult profile = shadowOf(home).getNextStartedActivityForResult();
        // The profile screen receives the logged-in user as the serializable "loginperson" extra.
        assertEquals("ld", ((loginperson) open(profile.intent).getIntent().getSerializableExtra("loginperson")).getLoginName());
        assertEquals(GeRenZiLiaoDetails.class.getName(), profile.intent.getComponent().getClassName());
        tab.findViewById(R.id.XGMM_RL).performClick();
        ShadowActivity.IntentForResult password = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(XiuGaiMiMa.class, open(password.intent).getClass());
        // Clearing the recorded starts here lets next(home) below return the login screen, not the
        // profile or password screen.
        shadowOf(home).clearNextStartedActivities();

        // A profile change answers 1001: the user must log in again.
        shadowOf(home).receiveResult(profile.intent, 1001, new Intent());
        Activity again = next(home);
        assertEquals(LoginActivity.class, again.getClass());
        assertEquals("切换账号", again.getIntent().getStringExtra("bs"));
        assertTrue(home.isFinishing());

        // 退出: the push alias is deleted before the login screen opens.
        assertEquals("ld", RuntimeEnvironment.getApplication().getSharedPreferences("jpush_local", 0).getString("alias", null));
        tab.findViewById(R.id.TuiChui_user).performClick();
        assertEquals(LoginActivity.class, next(home).getClass());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("jpush_local", 0).getString("alias", null));
    }

    // ------------------------------------------------------------------ checks shared with role 11

    /**
     * 年度分析: completion and good-rating rate per region of the events completed this year, the pie and legend of
     * the events accepted this year, and the users per region. Regions are the children of parent; the events are
     * those whose scopeField is parent, grouped by groupField.
     */
    static void assertAnnualAnalysis(Activity home, SoapServer server, String parent, String scopeField, String groupField, String area) {
        View tab = tab(home, "yyFragment");
        // Both the pie legend and the user grid must be filled before any figure is read, because
        // they load separately.
        await(() -> !cells(tab, R.id.peicharttv).isEmpty() && !cells(tab, R.id.YHSL_MyGridView1).isEmpty());
        // The year is compared as a prefix of the timestamp strings WCSJ and SBSJ.
        String year = Year.now().toString();
        List<Map<String, String>> events = where(server.rows("V_SJ"), e -> e.get(scopeField).equals(parent));
        Map<String, String> done = new HashMap<>(), good = new HashMap<>(), users = new HashMap<>(), legend = new HashMap<>();
        Map<String, Float> accepted = new HashMap<>();
        for (Map.Entry<String, String> region : regions(server, parent).entrySet()) {
            String name = region.getValue();
            // "Finished" means completed this year by WCSJ in any state. The completion rate is
            // the share of these in the done state, e.g. 3 of 4 gives 75.00%.
            List<Map<String, String>> finished = where(events, e -> e.get(groupField).equals(region.getKey()) && e.get("WCSJ").startsWith(year));
            // Only events marked SFPJ=1 with a non-empty score count as rated. A score of 3 or
            // more counts as good.
            List<Map<String, String>> rated = where(finished, e -> e.get("SFPJ").equals("1") && !e.get("PJFS").isEmpty());
            int high = where(rated, e -> Integer.parseInt(e.get("PJFS")) >= 3).size();
            // A region with nothing finished this year shows the 暂无数据 string for both rates,
            // instead of a division by zero.
            done.put(name, finished.isEmpty() ? RuntimeEnvironment.getApplication().getString(R.string.string_暂无数据) : percent(where(finished, e -> e.get("SJZT").equals(done())).size(), finished.size()));
            // With finished events but none rated the good rate is "0.00%". Otherwise, e.g., 2
            // good of 3 rated gives 66.67%.
            good.put(name, finished.isEmpty() ? RuntimeEnvironment.getApplication().getString(R.string.string_暂无数据) : rated.isEmpty() ? "0.00%" : percent(high, rated.size()));
            // The pie slice and the legend text both use the same count: events of the region
            // accepted this year by SBSJ.
            int count = where(events, e -> e.get(groupField).equals(region.getKey()) && e.get("SBSJ").startsWith(year)).size();
            accepted.put(name, (float) count);
            legend.put(name, String.valueOf(count));
            // Users are counted by SSQYXX containing "<area>-<region>", shown with the 人 suffix.
            users.put(name, where(server.rows("V_YHXX"), u -> u.get("SSQYXX").contains(area + "-" + name)).size() + "人");
        }
        // The grid maps are copied into HashMaps, so only names and values are compared and order
        // is ignored.
        assertEquals(done, new HashMap<>(cells(tab, R.id.LSFX_MyGridView1)));
        assertEquals(good, new HashMap<>(cells(tab, R.id.LSFXHP_MyGridView)));
        assertEquals(users, new HashMap<>(cells(tab, R.id.YHSL_MyGridView1)));
        PieChart pie = tab.findViewById(R.id._PieChart);
        assertEquals(accepted, slices(pie));
        assertEquals(legend, new HashMap<>(cells(tab, R.id.peicharttv)));
        AdapterView<?> rows = tab.findViewById(R.id.peicharttv);
        // Legend rows must match the pie by index: the same label and the same colour, read from a
        // ColorDrawable background.
        for (int i = 0; i < pie.getLabels().size(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(pie.getLabels().get(i), text(row, R.id.legend_name));
            assertEquals((int) pie.getColors().get(i), ((ColorDrawable) row.findViewById(R.id.legend_color).getBackground()).getColor());
        }
    }

    /** 今日概况: today's and yesterday's accepted (SBSJ) and completed (WCSJ) events, the bars per region and the growth texts. */
    static void assertToday(Activity home, SoapServer server, String parent, String scopeField, String groupField, String word) {
        View tab = tab(home, "yyFragment");
        // The today view is opened only after the annual data has loaded, so the button click is
        // not lost on an empty tab.
        await(() -> !cells(tab, R.id.peicharttv).isEmpty());
        tab.findViewById(R.id.PW_TodayBtn).performClick();
        await(() -> text(tab, R.id.xxxxrw).length() > 0 && text(tab, R.id.xxxxrw2).length() > 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.Today_RL).getVisibility());
        // Dates are in the ISO yyyy-MM-dd form and are matched as prefixes of SBSJ and WCSJ.
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(today, text(tab, R.id.bnnys_3));
        List<Map<String, String>> events = where(server.rows("V_SJ"), e -> e.get(scopeField).equals(parent));
        // Accepted counts events in any state. Done today also requires the done state, so an
        // event completed yesterday but accepted today counts only as accepted.
        Predicate<Map<String, String>> acceptedToday = e -> e.get("SBSJ").startsWith(today);
        Predicate<Map<String, String>> doneToday = e -> e.get("SJZT").equals(done()) && e.get("WCSJ").startsWith(today);
        int accepted = where(events, acceptedToday).size(), acceptedBefore = where(events, e -> e.get("SBSJ").startsWith(yesterday)).size();
        int handled = where(events, doneToday).size();
        int handledBefore = where(events, e -> e.get("SJZT").equals(done()) && e.get("WCSJ").startsWith(yesterday)).size();
        assertEquals(accepted + "件", text(tab, R.id.saddqq));
        assertEquals(handled + "件", text(tab, R.id.saddqq1));
        // The sentence ends with growth(): e.g. 6 today against 4 yesterday gives "增长50.00%".
        assertEquals("今日" + word + "受理较\n昨日" + growth(accepted, acceptedBefore), text(tab, R.id.xxxxrw));
        assertEquals("今日" + word + "处理较\n昨日" + growth(handled, handledBefore), text(tab, R.id.xxxxrw2));
        // Per-region counts: Bar_chat1 must show the accepted events and Line_chat2 the done
        // events, keyed by region name.
        Map<String, Float> bars = new HashMap<>(), doneBars = new HashMap<>();
        for (Map.Entry<String, String> region : regions(server, parent).entrySet()) {
            Predicate<Map<String, String>> in = e -> e.get(groupField).equals(region.getKey());
            bars.put(region.getValue(), (float) where(events, in.and(acceptedToday)).size());
            doneBars.put(region.getValue(), (float) where(events, in.and(doneToday)).size());
        }
        assertEquals(bars, slices((BarChart) tab.findViewById(R.id.Bar_chat1)));
        assertEquals(doneBars, slices((BarChart) tab.findViewById(R.id.Line_chat2)));
    }

    /**
     * The region grid (each region with this year's accepted events) opens the region's list screen: pending and
     * completed tabs, the statistics tab with counts, rating shares and the ranking among the regions, a row that
     * opens ShiJianWuEdit, and the tiles that open the rating list (5 stars) and QuanBuShiJian (处理中) for the region.
     */
    static void assertRegionEvents(Activity home, SoapServer server, String parent, String scopeField, String groupField,
                                   String regionName, Class<?> listScreen, Class<?> ratingScreen) {
        View tab = tab(home, "yyFragment");
        await(() -> !cells(tab, R.id.peicharttv).isEmpty());
        // PW_YCBtn shows the region grid, with one cell per child region holding this year's
        // accepted count.
        tab.findViewById(R.id.PW_YCBtn).performClick();
        Map<String, String> regions = regions(server, parent);
        List<Map<String, String>> events = where(server.rows("V_SJ"), e -> e.get(scopeField).equals(parent));
        Map<String, String> grid = new LinkedHashMap<>();
        for (Map.Entry<String, String> r : regions.entrySet())
            grid.put(r.getValue(), where(events, e -> e.get(groupField).equals(r.getKey()) && e.get("SBSJ").startsWith(Year.now().toString())).size() + "件");
        // Map equality ignores order, so this checks names and counts but not the grid's layout
        // order.
        assertEquals(grid, cells(tab, R.id.SJFX_QY));
        // The region's ID is looked up by its display name. A name not under parent makes get()
        // throw.
        String id = regions.entrySet().stream().filter(r -> r.getValue().equals(regionName)).findFirst().get().getKey();
        ((AdapterView<?>) tab.findViewById(R.id.SJFX_QY)).performItemClick(null, new ArrayList<>(regions.keySet()).indexOf(id), 0);
        Activity screen = next(home);
        assertEquals(listScreen, screen.getClass());
        // The list screen receives the region ID as the "from" extra.
        assertEquals(id, screen.getIntent().getStringExtra("from"));

        // Unlike the grid, the list screen's figures cover all of the region's events, with no
        // year filter.
        List<Map<String, String>> mine = where(events, e -> e.get(groupField).equals(id));
        List<Map<String, String>> done = where(mine, e -> e.get("SJZT").equals(done()));
        // The first tab lists the pending events, and stBtn switches to the completed ones.
        await(() -> !rows(screen).isEmpty());
        assertEquals(numbers(where(mine, e -> !e.get("SJZT").equals(done()))), rows(screen));
        click(screen, R.id.stBtn);
        await(() -> !rows(screen).isEmpty());
        assertEquals(numbers(done), rows(screen));

        click(screen, R.id.qyBtn);
        // The statistics tab is ready once the completion and good-rating ranks are filled.
        await(() -> text(screen, R.id.ZB_allCityHPSum).length() > 0 && text(screen, R.id.ZB_allCityCZSum).length() > 0);
        assertEquals(numbers(mine), rows(screen));
        assertEquals(String.valueOf(mine.size()), text(screen, R.id.sjs_zltv));
        assertEquals(String.valueOf(done.size()), text(screen, R.id.ycl_sl));
        assertEquals(String.valueOf(mine.size() - done.size()), text(screen, R.id.dcl_sl));
        // The completion rate is done/all as a float, e.g. 3 of 4 gives "75.00%".
        assertEquals(String.format("%.2f", (float) done.size() / mine.size() * 100f) + "%", text(screen, R.id.wcl_sl));
        // The share views are indexed by score. Index 0 counts completed events not marked rated
        // (SFPJ≠1), e.g. 1 of 4 completed with 5 stars gives 25.00% for index 5.
        int[] shares = {R.id.wpj_title, R.id.wpj_yxtv, R.id.wpj_ertitle, R.id.wpj_santitle, R.id.wpj_sitv, R.id.wpj_wutitle};
        for (int stars = 0; stars <= 5; stars++) {
            String pjfs = String.valueOf(stars);
            int n = where(done, e -> pjfs.equals("0") ? !e.get("SFPJ").equals("1") : e.get("SFPJ").equals("1") && e.get("PJFS").equals(pjfs)).size();
            assertEquals(percent(n, done.size()), text(screen, shares[stars]));
        }
        Map<String, double[]> figures = new HashMap<>(); // region → events, completion, good rating
        // Ranking covers every region that has scoped events, each taken once through the set,
        // over all years.
        for (String r : new HashSet<>(events.stream().map(e -> e.get(groupField)).collect(Collectors.toList()))) {
            List<Map<String, String>> of = where(events, e -> e.get(groupField).equals(r));
            List<Map<String, String>> rated = where(of, e -> e.get("SFPJ").equals("1") && !e.get("PJFS").isEmpty());
            // Each region gets a triple: event count, completion ratio and good-rating ratio, with
            // 0 when nothing is rated.
            figures.put(r, new double[] {of.size(), (double) where(of, e -> e.get("SJZT").equals(done())).size() / of.size(),
                    rated.isEmpty() ? 0 : (double) where(rated, e -> Integer.parseInt(e.get("PJFS")) >= 3).size() / rated.size()});
        }
        int[] rankIds = {R.id.ZB_allCitySum, R.id.ZB_allCityCZSum, R.id.ZB_allCityHPSum};
        for (int k = 0; k < 3; k++) {
            int f = k;
            // Rank is one plus the number of regions strictly ahead, so ties share a rank: counts
            // 5, 3, 3 give the two 3s "2名".
            long ahead = figures.values().stream().filter(v -> v[f] > figures.get(id)[f]).count();
            assertEquals((ahead + 1) + "名", text(screen, rankIds[k]));
        }

        // The 5-star tile opens the rating screen listing the region's completed events scored 5.
        click(screen, R.id.GWXJwu_RL);
        Activity rating = next(screen);
        assertEquals(ratingScreen, rating.getClass());
        await(() -> !rows(rating).isEmpty());
        assertEquals(numbers(where(done, e -> e.get("PJFS").equals("5"))), rows(rating));
        // The pending tile opens QuanBuShiJian with the same not-yet-done events as the first tab.
        click(screen, R.id.dcl_slRL);
        Activity all = next(screen);
        assertEquals(belvato.QuanBuShiJian.class, all.getClass());
        await(() -> !rows(all).isEmpty());
        assertEquals(numbers(where(mine, e -> !e.get("SJZT").equals(done()))), rows(all));

        AdapterView<?> list = screen.findViewById(R.id.xj_mListView);
        // Adapter row 0 is the header, so position 1 is the first event. Its SJBH must appear in
        // ShiJianWuEdit's XJ_BH.
        String first = ((XunJianBean) list.getAdapter().getItem(1)).getSJBH();
        list.performItemClick(null, 1, 1);
        Activity edit = next(screen);
        assertEquals(ShiJianWuEdit.class, edit.getClass());
        assertEquals(first, text(edit, R.id.XJ_BH));
    }

    // ------------------------------------------------------------------ small readers

    static String done() {
        // The completed-state label comes from the app's string resource, and SJZT values are
        // compared with it.
        return RuntimeEnvironment.getApplication().getString(R.string.string_已完成);
    }

    static View tab(Activity home, String tag) {
        // Tabs are framework fragments found by tag. The check reads the fragment's root view.
        return home.getFragmentManager().findFragmentByTag(tag).getView();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Name → value of each cell a grid (or the pie legend) shows, in screen order. */
    static Map<String, String> cells(View root, int id) {
        AdapterView<?> grid = root.findViewById(id);
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            // A fresh view is built for each position, with a null convertView, so recycled rows
            // cannot leak values.
            View v = grid.getAdapter().getView(i, null, grid);
            // Grid cells carry cell_name/cell_value and legend rows legend_name/legend_value. A
            // duplicate name keeps the last value.
            boolean cell = v.findViewById(R.id.cell_name) != null;
            m.put(text(v, cell ? R.id.cell_name : R.id.legend_name), text(v, cell ? R.id.cell_value : R.id.legend_value));
        }
        return m;
    }

    static Map<String, Float> slices(Chart chart) {
        Map<String, Float> m = new HashMap<>();
        // Labels and values are paired by index, and a repeated label keeps only its last value.
        for (int i = 0; i < chart.getLabels().size(); i++) m.put(chart.getLabels().get(i), chart.getValues().get(i));
        return m;
    }

    /** Event numbers of the rows an event list shows (row 0 is the header). */
    static Set<String> rows(Activity a) {
        AdapterView<?> list = a.findViewById(R.id.xj_mListView);
        Set<String> s = new HashSet<>();
        // Starting at 1 skips the header row. The set makes the comparison ignore order.
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            s.add(((XunJianBean) list.getAdapter().getItem(i)).getSJBH());
        return s;
    }

    static Set<String> numbers(List<Map<String, String>> events) {
        // The server's SJ_BM is the number an event bean exposes as SJBH, so the two sets can be
        // compared.
        return events.stream().map(e -> e.get("SJ_BM")).collect(Collectors.toSet());
    }

    static List<Map<String, String>> where(List<Map<String, String>> rows, Predicate<Map<String, String>> p) {
        return rows.stream().filter(p).collect(Collectors.toList());
    }

    /** ID → name of the regions under parent, in the service's order. */
    static Map<String, String> regions(SoapServer server, String parent) {
        Map<String, String> m = new LinkedHashMap<>();
        // Children are found by F_ID and sorted by PX as an integer. The LinkedHashMap keeps that
        // order for grid positions.
        server.rows("QY").stream().filter(q -> q.get("F_ID").equals(parent))
                .sorted(Comparator.comparingInt(q -> Integer.parseInt(q.get("PX")))).forEach(q -> m.put(q.get("ID"), q.get("QYMC")));
        return m;
    }

    static String percent(int part, int whole) {
        // Two decimals and a percent sign, e.g. 1 of 3 gives "33.33%".
        return String.format("%.2f%%", (double) part / whole * 100);
    }

    static String growth(int today, int yesterday) {
        // Equal or higher counts are growth. With yesterday at 0 the text gives today's count in 件
        // instead of dividing, e.g. 3 against 0 gives "增长3件".
        if (today >= yesterday)
            return "增长" + (yesterday != 0 ? String.format("%.2f", (float) (today - yesterday) / yesterday * 100) + "%" : today + "件");
        // A fall is relative to yesterday, e.g. 2 against 4 gives "下降50.00%". Yesterday is always
        // above 0 here.
        return "下降" + String.format("%.2f", (float) (yesterday - today) / yesterday * 100) + "%";
    }

    static List<String> names(List<Map<String, String>> users, Predicate<Map<String, String>> p) {
        // Names keep the order of the input list, so callers compare with order intact.
        return where(users, p).stream().map(u -> u.get("CName")).collect(Collectors.toList());
    }

    static List<String> contacts(AdapterView<?> list) {
        List<String> l = new ArrayList<>();
        // The list's SortModel names in adapter order. A null adapter is not guarded here, so
        // callers await it first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) l.add(((SortModel) list.getAdapter().getItem(i)).getCName());
        return l;
    }

    /** Taps the contact row of the login and returns the dialog that opens. */
    Dialog tapContact(AdapterView<?> list, String loginName) {
        // The contact is matched by the user row's ID, not by name, so contacts with the same name
        // cannot be confused.
        String id = row("YHXX", "LoginName", loginName).get("ID");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SortModel) list.getAdapter().getItem(i)).getID().equals(id)) {
                // The row view is built and passed in, because the fragment's click handler may
                // read it.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // The tap must have opened a dialog that is still showing.
                Dialog d = ShadowDialog.getLatestDialog();
                assertTrue(d.isShowing());
                return d;
            }
        }
        throw new AssertionError("no contact " + loginName);
    }

    /** The system's permission prompt for CALL_PHONE, answered by the user. */
    static void answerCallPermission(Activity home, boolean grant) {
        // The activity's permission request shows up as a started-for-result intent with the
        // REQUEST_PERMISSIONS action.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
        // It is removed, so the next started activity read afterwards is the call and not the
        // prompt.
        shadowOf(home).clearNextStartedActivities();
        // The grant is applied before the result is delivered, so a permission check inside the
        // callback already sees it.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result carries the permission names and grant results as extras, the form the
        // framework turns into the activity's permission callback.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        // Running the main looper lets the callback's toast or call happen before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }
}
