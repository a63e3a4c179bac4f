/*
 * Works the handler account cl through its jobs: the in-progress and completed lists, the task and
 * result screens, the statistics tab and its tiles, submitting a result with location and photos,
 * and a missing location permission. Expected rows are built from the service's V_SJ rows of
 * handler ID 3, filtered by mine. expectedRows turns them into the same pipe-joined text that
 * shownRows reads from the list. tapRow finds a row by event number and returns the intent started
 * for a result, which open builds; results go back through receiveResult. @Config installs
 * StreetGeocoder for the whole class, so every address lookup returns STREET_ADDRESS.
 */
package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import belvato.ChuLiResult;
import belvato.QuanBuShiJian;
import belvato.ShenPiActivity;
import belvato.ShiJianDetails;
import belvato.ZhuYeActivity;

/** Jobs of role 2 (handler cl, 南市场街道 211). */
@Config(shadows = HandlerJobsTest.StreetGeocoder.class)
public class HandlerJobsTest extends AppTest {

    /**
     * The address every lookup returns; the submit test expects it in CLDZ.
     */
    static final String STREET_ADDRESS = "和平区南京南街8号";

    /** The device's geocoder answers every fix with one street address (the location stand-in asks it). */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Reports a geocoder as present, so code that checks isPresent goes on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // The coordinates and max are ignored; the one address carries only a locality and a
            // first address line.
            Address a = new Address(Locale.CHINA);
            a.setLocality("沈阳市");
            a.setAddressLine(0, STREET_ADDRESS);
            return Collections.singletonList(a);
        }
    }

    /** My events on the service (handler ID 3) in the service's order, optionally of one state. */
    private List<Map<String, String>> mine(String state) {
        // A null state keeps events of every state; the rows stay in the service's order.
        return server.rows("V_SJ").stream()
                .filter(r -> r.get("CLR_ID").equals("3") && (state == null || r.get("SJZT").equals(state)))
                .collect(Collectors.toList());
    }

    /** The four columns of each list row as the user reads them, below the header row. */
    private static List<String> shownRows(ListView lv) {
        // Position 0 is the header row, which has the same four views, so it is read too and
        // expectedRows starts with its text.
        ListAdapter a = lv.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, lv);
            rows.add(text(v, R.id.xj_ssqy) + "|" + text(v, R.id.xj_jlmc) + "|" + text(v, R.id.xj_miaoshu) + "|"
                    + text(v, R.id.xj_time));
        }
        return rows;
    }

    private static List<String> expectedRows(List<Map<String, String>> events) {
        List<String> rows = new ArrayList<>();
        rows.add("所属区域|街路名称|状态|上报时间");
        for (Map<String, String> e : events) {
            // The service's SBSJ has a T between date and time, and the list shows a space there
            // instead.
            rows.add(e.get("QY_XJMC") + "|" + e.get("QYXZMC") + "|" + e.get("SJZT") + "|" + e.get("SBSJ").replace('T', ' '));
        }
        return rows;
    }

    /** Waits until the list shows the header plus n rows. */
    private static ListView awaitRows(Activity a, int id, int n) {
        ListView lv = a.findViewById(id);
        // n + 1 counts the header row.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n + 1);
        return lv;
    }

    /** Taps the row of the event with number sjbm, and returns the intent it starts for a result. */
    private static ShadowActivity.IntentForResult tapRow(Activity a, ListView lv, String sjbm) {
        // Starts at 1 to skip the header row.
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            if (sjbm.equals(((bean.XunJianBean) lv.getAdapter().getItem(i)).getSJBH())) {
                // A null view is enough for the list's click listener; idling then lets it start
                // the next screen.
                lv.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
                assertNotNull(started);
                return started;
            }
        }
        throw new AssertionError("no row " + sjbm);
    }

    /** The attachment names the grid shows, once loaded. */
    private static List<String> awaitPhotos(Activity a, int gridId, int n) {
        GridView grid = a.findViewById(gridId);
        // Attachments load asynchronously, so the wait is for exactly n entries.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == n);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            names.add(text(grid.getAdapter().getView(i, null, grid), R.id.file_name));
        }
        return names;
    }

    @Test
    public void inProgressTaskOpensForHandlingWithEventAndPhotos() {
        ZhuYeActivity home = login("cl", "123456");
        List<Map<String, String>> busy = mine("处理中");
        // The seed holds two 处理中 events for handler 3, and the list must show them in the
        // service's order.
        assertEquals(2, busy.size());
        ListView lv = awaitRows(home, R.id.xj_mListView, busy.size());
        assertEquals(expectedRows(busy), shownRows(lv));

        // The task screen shows the event, its reported photo, and offers 处理任务.
        ShadowActivity.IntentForResult req = tapRow(home, lv, "100003");
        // Rows of in-progress events pass the state 待处理 to the task screen.
        assertEquals("待处理", req.intent.getStringExtra("state"));
        ShiJianDetails task = open(req.intent);
        Map<String, String> e = row("V_SJ", "SJ_BM", "100003");
        assertEquals("处理中", text(task, R.id.XJ_Type));
        assertEquals("和平区  南市场街道", text(task, R.id.XJ_QuYu));
        assertEquals(e.get("MS"), text(task, R.id.xj_content));
        assertEquals(e.get("SBDZ"), text(task, R.id.XJ_address));
        assertEquals("100003", text(task, R.id.XJ_BH));
        assertEquals("南市社区", text(task, R.id.XJ_Cun));
        assertEquals("建筑垃圾", text(task, R.id.XJ_LJType));
        assertEquals("处理任务", text(task, R.id.xj_CLBtn));
        // The reported event has a single photo, report.png.
        assertEquals(Collections.singletonList("report.png"), awaitPhotos(task, R.id.XJ_MyGridView, 1));
    }

    @Test
    public void completedTaskShowsResultPhotosAndRating() {
        ZhuYeActivity home = login("cl", "123456");
        awaitRows(home, R.id.xj_mListView, mine("处理中").size());
        // stBtn switches the list to completed events.
        click(home, R.id.stBtn);
        List<Map<String, String>> done = mine("已完成");
        ListView lv = awaitRows(home, R.id.xj_mListView, done.size());
        assertEquals(expectedRows(done), shownRows(lv));

        ShadowActivity.IntentForResult req = tapRow(home, lv, "100006");
        // Completed rows pass an empty state, and the task button then reads 查看处理结果.
        assertEquals("", req.intent.getStringExtra("state"));
        ShiJianDetails task = open(req.intent);
        assertEquals("查看处理结果", text(task, R.id.xj_CLBtn));
        click(task, R.id.xj_CLBtn);

        // The result screen shows the feedback, the handling address and the handling photo.
        ChuLiResult result = open(shadowOf(task).getNextStartedActivityForResult().intent);
        assertEquals("处理结果", text(result, R.id.tv_Maintitle));
        assertEquals("已清运", text(result, R.id.XCYH_content));
        assertEquals("和平区北五马路6号", text(result, R.id.XCYH_SHaddress));
        assertEquals("100006", text(result, R.id.XCYH_SJBHHistory));
        assertEquals(Collections.singletonList("done.png"), awaitPhotos(result, R.id.XCYH_MyGridView1, 1));
        assertEquals("查看评价", text(result, R.id.PingJia_btn));
        assertEquals(View.VISIBLE, result.findViewById(R.id.PingJia_btn).getVisibility());

        click(result, R.id.PingJia_btn);
        ChaKanPingJia rating = open(shadowOf(result).getNextStartedActivityForResult().intent);
        // The rating must be exactly 5; the comment must match the PJ row of event ID 6 and be
        // read-only.
        assertEquals(5f, ((RatingBar) rating.findViewById(R.id.ratingBar1)).getRating(), 0f);
        assertEquals(row("PJ", "SJ_ID", "6").get("YJ"), text(rating, R.id.PJ_content));
        assertFalse(rating.findViewById(R.id.PJ_content).isEnabled());
    }

    @Test
    public void statisticsShowMyCountsAndTilesOpenTheirEvents() {
        ZhuYeActivity home = login("cl", "123456");
        awaitRows(home, R.id.xj_mListView, mine("处理中").size());
        click(home, R.id.qyBtn);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tongjifenxiLL).getVisibility());

        // The totals leave out 待确认 events.
        List<Map<String, String>> all = mine(null).stream().filter(r -> !r.get("SJZT").equals("待确认"))
                .collect(Collectors.toList());
        long done = all.stream().filter(r -> r.get("SJZT").equals("已完成")).count();
        long busy = all.stream().filter(r -> r.get("SJZT").equals("处理中")).count();
        int[] stars = new int[6]; // [0] unrated, [1..5] star counts among completed events
        for (Map<String, String> r : all) {
            if (r.get("SJZT").equals("已完成")) {
                // Unrated completed events (SFPJ other than 1) go to slot 0, rated ones to their
                // PJFS score, which must be 1 to 5.
                stars[r.get("SFPJ").equals("1") ? Integer.parseInt(r.get("PJFS")) : 0]++;
            }
        }
        // rated sums all six slots, so it equals the number of completed events, unrated ones
        // included; with 3 completed and one five-star, the five-star tile shows 33.33%.
        int rated = 0;
        for (int s : stars) rated += s;
        // The statistics load after the tab opens, so the test waits for the total first.
        await(() -> text(home, R.id.sjs_zltv).equals(String.valueOf(all.size())));
        assertEquals(String.valueOf(done), text(home, R.id.ycl_sl));
        assertEquals(String.valueOf(busy), text(home, R.id.dcl_sl));
        // The completion rate is done over all times 100 with two decimals; for example, 3 of 4
        // gives 75.00%.
        assertEquals(String.format("%.2f", (done / (float) all.size()) * 100) + "%", text(home, R.id.wcl_sl));
        // Tile ids in star order 0 to 5, matching the indices of stars.
        int[] tiles = {R.id.wpj_title, R.id.wpj_yxtv, R.id.wpj_ertitle, R.id.wpj_santitle, R.id.wpj_sitv, R.id.wpj_wutitle};
        for (int s = 0; s <= 5; s++) {
            assertEquals("star " + s, String.format("%.2f", ((double) stars[s] / (double) rated) * 100) + "%", text(home, tiles[s]));
        }

        // The 已处理 tile lists my completed events.
        click(home, R.id.ycl_slRL);
        // The 已处理 tile opens QuanBuShiJian with from set to 已完成.
        Intent doneTile = shadowOf(home).getNextStartedActivity();
        assertEquals("已完成", doneTile.getStringExtra("from"));
        QuanBuShiJian doneList = open(doneTile);
        List<Map<String, String>> doneEvents = mine("已完成");
        assertEquals(expectedRows(doneEvents), shownRows(awaitRows(doneList, R.id.xj_mListView, doneEvents.size())));

        // The five-star tile lists the five-star events of my street.
        click(home, R.id.GWXJwu_RL);
        evromex.PingJiaLieBiao fiveStars = open(shadowOf(home).getNextStartedActivity());
        // The five-star list covers every event of street 211 (QY_XZID), not only handler 3's.
        List<Map<String, String>> five = server.rows("V_SJ").stream()
                .filter(r -> r.get("QY_XZID").equals("211") && r.get("SJZT").equals("已完成") && r.get("PJFS").equals("5"))
                .collect(Collectors.toList());
        assertEquals(expectedRows(five), shownRows(awaitRows(fiveStars, R.id.xj_mListView, five.size())));
        assertEquals("五星评价", text(fiveStars, R.id.gwBtn));
    }

    /** A small real JPEG in the app's cache dir, as the camera or album would hand over. */
    private static ImageItem photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40x30 bitmap of one colour compressed to JPEG at quality 90; the assert fails if
        // compression fails.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(f)) {
            assertTrue(b.compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
        ImageItem item = new ImageItem();
        // Only path and name are set on the item.
        item.path = f.getPath();
        item.name = f.getName();
        return item;
    }

    @Test
    public void submittingTheResultWithPhotosCompletesTheEvent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The fix is simulated before the handling screen opens; CL_X must end up with the
        // longitude and CL_Y with the latitude.
        locate(41.7912, 123.4013);

        ZhuYeActivity home = login("cl", "123456");
        ListView lv = awaitRows(home, R.id.xj_mListView, 2);
        ShadowActivity.IntentForResult toTask = tapRow(home, lv, "100003");
        ShiJianDetails task = open(toTask.intent);
        click(task, R.id.xj_CLBtn);
        ShadowActivity.IntentForResult toHandle = shadowOf(task).getNextStartedActivityForResult();
        ShenPiActivity handle = open(toHandle.intent);
        assertEquals("处理", text(handle, R.id.tv_Maintitle));
        assertEquals("确定", text(handle, R.id.btn_add_HuaXiao));

        // The location stand-in reports the fix with its address.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Waits until no dialog is showing before the form is filled.
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // The feedback contains an ampersand, which must arrive in CLFK unchanged.
        type(handle, R.id.JKD_spContent, "已清运 & 冲洗");

        // 添加 → 相册; the album hands back two pictures, which Luban passes on.
        RecyclerView grid = handle.findViewById(R.id.YH_gridview1);
        // A RecyclerView creates view holders only after measure and layout, so the add tile at
        // position 0 can be found and clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The second row of the source chooser is 相册.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.selectdialog_list);
        assertEquals("相册", choices.getAdapter().getItem(1));
        choices.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult toPicker = shadowOf(handle).getNextStartedActivityForResult();
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo("a1.jpg"));
        picked.add(photo("a2.jpg"));
        // The picker's answer is delivered directly, with RESULT_CODE_ITEMS and the items under
        // EXTRA_RESULT_ITEMS.
        shadowOf(handle).receiveResult(toPicker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        await(() -> grid.getAdapter().getItemCount() == 3); // two photos and the add tile

        click(handle, R.id.btn_add_HuaXiao);
        // The confirmation is a support AlertDialog, but the success message is a framework
        // AlertDialog, which is why ShadowAlertDialog reads it.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定处理么?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.opsuccessdialog), shadowOf(ok).getMessage().toString());
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(handle.isFinishing());
        // Result 1 is what the task screen answers by closing.
        assertEquals(1, shadowOf(handle).getResultCode());

        // The event is done on the service, with the handling data and the two photos.
        Map<String, String> sj = row("SJ", "SJ_BM", "100003");
        assertEquals("已完成", sj.get("SJZT"));
        assertEquals("已清运 & 冲洗", sj.get("CLFK"));
        assertEquals(STREET_ADDRESS, sj.get("CLDZ"));
        // Compared within 1e-9 after parsing; the X column holds the longitude.
        assertEquals(123.4013, Double.parseDouble(sj.get("CL_X")), 1e-9);
        assertEquals(41.7912, Double.parseDouble(sj.get("CL_Y")), 1e-9);
        assertFalse(sj.get("WCSJ").isEmpty());
        // This event's attachments of type 处理完成, in stored order.
        List<String> stored = server.rows("SJ_FJ").stream()
                .filter(r -> r.get("SJ_ID").equals(sj.get("ID")) && r.get("TPLX").equals("处理完成"))
                .map(r -> r.get("MC")).collect(Collectors.toList());
        assertEquals(List.of("a1.jpg", "a2.jpg"), stored);

        // Result 1 closes the task screen and reloads the home list, where the task is gone.
        shadowOf(task).receiveResult(toHandle.intent, shadowOf(handle).getResultCode(), shadowOf(handle).getResultIntent());
        assertTrue(task.isFinishing());
        shadowOf(home).receiveResult(toTask.intent, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
        List<Map<String, String>> busy = mine("处理中");
        assertEquals(1, busy.size());
        assertEquals(expectedRows(busy), shownRows(awaitRows(home, R.id.xj_mListView, 1)));
    }

    @Test
    public void deniedLocationPermissionClosesTheHandlingScreen() {
        // No locate call is made here, so the location permissions stay ungranted.
        ZhuYeActivity home = login("cl", "123456");
        ListView lv = awaitRows(home, R.id.xj_mListView, 2);
        ShiJianDetails task = open(tapRow(home, lv, "100004").intent);
        // The string_暂无数据 toast ends the task screen's photo load, and waiting for it keeps that
        // toast from being the latest one later.
        awaitToast(task.getString(R.string.string_暂无数据)); // this task has no photos
        click(task, R.id.xj_CLBtn);
        ShenPiActivity handle = open(shadowOf(task).getNextStartedActivityForResult().intent);
        // Eleven seconds of looper time let the screen's delayed permission handling run.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("权限被拒绝，无法使用该功能", ShadowToast.getTextOfLatestToast());
        assertTrue(handle.isFinishing());
        // Nothing was submitted, so the event stays 处理中 on the service.
        assertEquals("处理中", row("SJ", "SJ_BM", "100004").get("SJZT"));
    }
}
