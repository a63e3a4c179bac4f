/*
 * End-to-end tests for the reporter account sbr, whose user id is "1" in the rows, plus list
 * helpers that ReporterHistoryTest reuses. Each test logs in, moves between screens by clicking
 * views, checks what they show, and then checks the server rows the actions changed. The helpers
 * share one model of the lists: position 0 of xj_mListView is a header, and rows from 1 on carry
 * four TextViews, so cells, column, rowOf and tap all work with adapter positions offset by one.
 * confirmAndSucceed replays the confirm and success dialogs, and backTo delivers each finished
 * screen's result to its parent, which Robolectric does not do on its own; the awaiting list
 * reloads only after backTo.
 */
package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import welbevo.XunChaBiaoAdd;
import welbevo.XunJianYangHuLiShiDetails;
import welbevo.YangHuDetails;
import welbevo.YangHuLieBiao;

/** Role 3 (reporter, sbr): hotline, manual, report with photos, my reports, details, handling result, ratings. */
public class ReporterJobsTest extends AppTest {

    @Test
    public void homeShowsHotlineAndOpensManual() {
        Activity home = login("sbr", "123456");
        // The hotline text arrives from the service, so the check waits for it.
        await(() -> text(home, R.id.jbdh_Tel).equals("问题反馈电话:  024-12345678"));

        click(home, R.id.sysc_tv);
        Activity manual = next(home);
        assertEquals(CaoZuoShouCe.class, manual.getClass());
        assertEquals("操作手册", text(manual, R.id.tv_Maintitle));
        click(manual, R.id.iv_title_back);
        // Back finishes the manual instead of opening another screen.
        assertTrue(manual.isFinishing());
    }

    @Test
    public void reportWithPhotosCreatesPendingEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the device location; the new row must store latitude 41.7911 as SB_Y and longitude
        // 123.4012 as SB_X.
        locate(41.7911, 123.4012);

        Activity home = login("sbr", "123456");
        click(home, R.id.GWXJ_RL);
        XunChaBiaoAdd add = next(home);
        assertEquals("问题反馈", text(add, R.id.tv_Maintitle));
        assertEquals("sbr", text(add, R.id.XC_USER));
        assertEquals("张三", text(add, R.id.XC_Name));
        // The screen generates the event number; it is read now so the new SJ row can be found
        // after submitting.
        String number = text(add, R.id.XC_SJBH);
        // the location spinner closes with the first report of the location stand-in
        Dialog locating = ShadowDialog.getLatestDialog();
        // Later clicks need the locating dialog gone, or choose could see it as the latest dialog.
        await(() -> !locating.isShowing());

        click(add, R.id.XC_CityRL);
        // Each pick decides the next list. For example, 沈阳市 leads to 和平区 and 沈河区, and 和平区 leads to
        // the two streets.
        assertEquals(List.of("沈阳市", "大连市"), choose("沈阳市"));
        click(add, R.id.XC_QuYuRL);
        assertEquals(List.of("和平区", "沈河区"), choose("和平区"));
        click(add, R.id.XC_JieLuRL);
        assertEquals(List.of("南市场街道", "太原街街道"), choose("太原街街道"));
        click(add, R.id.XC_TypeRL);
        assertEquals(List.of("生活垃圾", "建筑垃圾", "大件垃圾", "其他垃圾"), choose("建筑垃圾"));
        assertEquals("沈阳市", text(add, R.id.XC_City));
        assertEquals("和平区", text(add, R.id.XC_QuYu));
        assertEquals("太原街街道", text(add, R.id.XC_JieLu));
        assertEquals("建筑垃圾", text(add, R.id.XC_Type));
        // The ampersand checks that the description reaches the row unchanged.
        type(add, R.id.XC_beizhu, "路口有碎砖 & 渣土");
        type(add, R.id.XC_Cun, "太原社区");

        List<byte[]> shots = new ArrayList<>();
        ArrayList<ImageItem> picked = new ArrayList<>();
        // Two small JPEGs, one red and one blue, so their bytes differ; the bytes are kept to
        // compare with the uploaded copies.
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getCacheDir(), "shot" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            item.name = f.getName();
            picked.add(item);
            shots.add(Files.readAllBytes(f.toPath()));
        }
        // Delivers the picker's result directly under REQUEST_CODE_SELECT instead of running the
        // picker screens.
        shadowOf(add).callOnActivityResult(XunChaBiaoAdd.REQUEST_CODE_SELECT, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        RecyclerView grid = add.findViewById(R.id.XC_gridview1);
        await(() -> grid.getAdapter().getItemCount() == 3); // two photos and the add tile

        confirmAndSucceed(add, R.id.XCSB_Btn, "确定提交么");

        Map<String, String> sj = row("SJ", "SJ_BM", number);
        assertNotNull(sj);
        // A fresh report starts in 待确认.
        assertEquals("待确认", sj.get("SJZT"));
        assertEquals("1", sj.get("SBR_ID"));
        assertEquals("路口有碎砖 & 渣土", sj.get("MS"));
        // Joined with | so one assertion covers the ids stored for the four region choices and the
        // category.
        assertEquals("1|2|21|212|2", String.join("|", sj.get("QY_SJID"), sj.get("QY_SJJID"), sj.get("QY_XJID"),
                sj.get("QY_XZID"), sj.get("SJ_FLID")));
        assertEquals("太原社区", sj.get("CM_SQM"));
        // SB_X holds the longitude and SB_Y the latitude, compared within 1e-6.
        assertEquals(123.4012, Double.parseDouble(sj.get("SB_X")), 1e-6);
        assertEquals(41.7911, Double.parseDouble(sj.get("SB_Y")), 1e-6);
        List<Map<String, String>> photos = server.rows("SJ_FJ").stream()
                .filter(r -> r.get("SJ_ID").equals(sj.get("ID"))).collect(Collectors.toList());
        assertEquals(2, photos.size());
        // Dropping the trailing /WebService.asmx from the service URL leaves the root that files
        // are served under.
        String base = app.getString(R.string.service_url).replaceAll("/WebService.asmx$", "");
        for (int i = 0; i < 2; i++) {
            assertEquals("上报", photos.get(i).get("TPLX"));
            assertEquals("shot" + i + ".jpg", photos.get(i).get("MC"));
            // Each upload must download as the identical bytes from /files/<attachment ID>/<name>;
            // index i assumes the rows keep upload order.
            try (InputStream in = new URL(base + "/files/" + photos.get(i).get("ID") + "/shot" + i + ".jpg").openStream()) {
                assertArrayEquals(shots.get(i), in.readAllBytes());
            }
        }
    }

    @Test
    public void reportNamesTheFirstMissingChoice() {
        Activity home = login("sbr", "123456");
        click(home, R.id.GWXJ_RL);
        XunChaBiaoAdd add = next(home);
        // Opening the district list before a city is chosen only toasts.
        click(add, R.id.XC_QuYuRL);
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        // Submitting names the first missing choice, here the city's region.
        click(add, R.id.XCSB_Btn);
        assertEquals("请选择城市所属区域", ShadowToast.getTextOfLatestToast());
        click(add, R.id.XC_CityRL);
        choose("大连市");
        // With a city chosen, the street list still needs a district first.
        click(add, R.id.XC_JieLuRL);
        assertEquals("请先选择区域", ShadowToast.getTextOfLatestToast());
        click(add, R.id.XCSB_Btn);
        assertEquals("请选择区域所属区域", ShadowToast.getTextOfLatestToast());
        click(add, R.id.XC_QuYuRL);
        assertEquals(List.of("中山区", "西岗区"), choose("西岗区"));
        click(add, R.id.XCSB_Btn);
        // With city and district chosen, the missing attachment is what submit reports, and the
        // screen stays open.
        assertEquals("请选择附件", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void myReportsSortAndOpenDetailsWithAttachments() {
        Activity home = login("sbr", "123456");
        click(home, R.id.GWYH_RL);
        Activity reports = next(home);
        assertEquals(YangHuLieBiao.class, reports.getClass());
        ListView lv = reports.findViewById(R.id.xj_mListView);
        // All V_SJ rows that sbr reported; the list must show each of them once.
        List<Map<String, String>> mine = server.rows("V_SJ").stream().filter(r -> r.get("SBR_ID").equals("1"))
                .collect(Collectors.toList());
        // The extra row is the header.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == mine.size() + 1);
        assertEquals(List.of("所属区域", "街路名称", "状态", "上报时间"), cells(lv, 0));
        // Times in the form the list shows them. Sorting the strings gives time order because they
        // start with an ISO date.
        List<String> times = mine.stream().map(r -> shown(r.get("SBSJ"))).sorted().collect(Collectors.toList());
        click(reports, R.id.shengxu_Btn);
        assertEquals(times, column(lv, 3));
        // Descending must be exactly the reverse of ascending.
        click(reports, R.id.jiangxu_Btn);
        Collections.reverse(times);
        assertEquals(times, column(lv, 3));

        Map<String, String> e6 = row("V_SJ", "SJ_BM", "100006");
        // Finds the row by its unique report time rather than by a fixed position, so sorting does
        // not matter.
        int at = rowOf(lv, e6.get("SBSJ"));
        assertEquals(List.of("和平区", "南市场街道", "已完成", shown(e6.get("SBSJ"))), cells(lv, at));
        tap(lv, at);
        Activity details = next(reports);
        assertEquals(YangHuDetails.class, details.getClass());
        assertEquals("已完成", text(details, R.id.XJ_Type));
        assertEquals("沈阳市 和平区", text(details, R.id.XJ_QuYu));
        assertEquals("小区门口垃圾堆积", text(details, R.id.xj_content));
        assertEquals("和平区北五马路6号", text(details, R.id.XJ_address));
        assertEquals("100006", text(details, R.id.XJ_BH));
        assertEquals("生活垃圾", text(details, R.id.XJ_LJType));
        assertEquals("北市社区", text(details, R.id.XJ_Cun));
        GridView files = details.findViewById(R.id.XJ_MyGridView);
        await(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        // Builds the grid cell's view to read the file name it shows.
        assertEquals("report.png", ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.file_name)).getText().toString());
        // The button is visible for this completed event.
        assertEquals(View.VISIBLE, details.findViewById(R.id.xj_CLBtn).getVisibility());
        click(details, R.id.xj_CLBtn);
        assertEquals(XunJianYangHuLiShiDetails.class, next(details).getClass());
    }

    /** Rate an unrated handled event, change the rating, delete it; the list reloads each time. */
    @Test
    public void rateChangeAndDeleteFromTheAwaitingList() {
        Activity home = login("sbr", "123456");
        click(home, R.id.XCLSBtn);
        Activity awaiting = next(home);
        assertEquals(welbevo.PingJiaLieBiao.class, awaiting.getClass());
        ListView lv = awaiting.findViewById(R.id.xj_mListView);
        // The awaiting list shows every one of sbr's 已完成 events, rated or not, so its size is that
        // count plus the header.
        long done = server.rows("V_SJ").stream().filter(r -> r.get("SBR_ID").equals("1") && r.get("SJZT").equals("已完成")).count();
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == done + 1);
        assertEquals(List.of("所属区域", "街路名称", "评价", "上报时间"), cells(lv, 0));
        // Event 100005's report time, taken from SJ, identifies its row.
        String time5 = row("SJ", "SJ_BM", "100005").get("SBSJ");
        // Column 2 of this list shows the rating state.
        assertEquals("未评价", cells(lv, rowOf(lv, time5)).get(2));

        // The handling result, then a new rating of 4 stars
        tap(lv, rowOf(lv, time5));
        Activity result = next(awaiting);
        assertEquals("处理结果", text(result, R.id.tv_Maintitle));
        assertEquals("南市场街道", text(result, R.id.XCYH_JieLu));
        assertEquals("绿化带内有垃圾", text(result, R.id.XC_beizhu));
        assertEquals("已清理完毕", text(result, R.id.XCYH_content));
        // The handling-opinion section is shown for a handled event.
        assertEquals(View.VISIBLE, result.findViewById(R.id.XCYH_ChuLiYiJianLL).getVisibility());
        GridView photos = result.findViewById(R.id.XCYH_MyGridView1);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        assertEquals("done.png", ((TextView) photos.getAdapter().getView(0, null, photos).findViewById(R.id.file_name)).getText().toString());
        // An unrated event offers 点击评价 rather than 查看评价.
        assertEquals("点击评价", text(result, R.id.PingJia_btn));
        click(result, R.id.PingJia_btn);
        Activity rating = next(result);
        assertEquals("业务评价", text(rating, R.id.tv_Maintitle));
        RatingBar stars = rating.findViewById(R.id.ratingBar1);
        // Zero stars is refused with a toast and the screen stays open.
        stars.setRating(0);
        click(rating, R.id.pingjia_submit);
        assertEquals("请评价", ShadowToast.getTextOfLatestToast());
        stars.setRating(4);
        type(rating, R.id.PJ_content, "处理及时");
        confirmAndSucceed(rating, R.id.pingjia_submit, "确定提交么");
        // The rating row is keyed by SJ_ID "5", the ID that event 100005 has in the rows.
        Map<String, String> pj = row("PJ", "SJ_ID", "5");
        assertEquals("4|处理及时", pj.get("PJFS") + "|" + pj.get("YJ"));
        // Hands result 1 from the rating screen to the result screen and from there to the list,
        // which then reloads.
        backTo(awaiting, result, rating);
        await(() -> lv.getAdapter().getCount() == done + 1 && cells(lv, rowOf(lv, time5)).get(2).equals("已评价"));

        // the rated event loads its rating; change it to 2 stars
        Activity[] chain = openRating(awaiting, lv, time5);
        RatingBar stars2 = chain[1].findViewById(R.id.ratingBar1);
        assertEquals(4f, stars2.getRating(), 0f);
        assertEquals("处理及时", text(chain[1], R.id.PJ_content));
        // The delete button appears only once the stored rating has loaded.
        await(() -> chain[1].findViewById(R.id.pingjia_delsubmit).getVisibility() == View.VISIBLE);
        // With a rating present, submit becomes an edit.
        assertEquals("修改评价", text(chain[1], R.id.pingjia_submit));
        stars2.setRating(2);
        confirmAndSucceed(chain[1], R.id.pingjia_submit, "确定提交么");
        // The new score must reach both the PJ row and the event's PJFS.
        assertEquals("2", row("PJ", "SJ_ID", "5").get("PJFS"));
        assertEquals("2", row("SJ", "ID", "5").get("PJFS"));
        backTo(awaiting, chain[0], chain[1]);
        await(() -> lv.getAdapter().getCount() == done + 1 && cells(lv, rowOf(lv, time5)).get(2).equals("已评价"));

        // and delete it
        Activity[] chain3 = openRating(awaiting, lv, time5);
        await(() -> chain3[1].findViewById(R.id.pingjia_delsubmit).getVisibility() == View.VISIBLE);
        // Deleting asks its own question, different from submitting.
        confirmAndSucceed(chain3[1], R.id.pingjia_delsubmit, "确定删除么");
        assertNull(row("PJ", "SJ_ID", "5"));
        // Deletion clears SFPJ to an empty string rather than removing the event's row.
        assertEquals("", row("SJ", "ID", "5").get("SFPJ"));
        backTo(awaiting, chain3[0], chain3[1]);
        // The row count stays the same because the event is still done; only its label returns to
        // 未评价.
        await(() -> lv.getAdapter().getCount() == done + 1 && cells(lv, rowOf(lv, time5)).get(2).equals("未评价"));
    }

    // ---------------------------------------------------------------- what the user sees and does

    /** From the awaiting list: the row, its handling result and 查看评价; returns both screens. */
    private static Activity[] openRating(Activity list, ListView lv, String sbsj) {
        // Taps the event's row to open its handling result.
        tap(lv, rowOf(lv, sbsj));
        Activity result = next(list);
        assertEquals("查看评价", text(result, R.id.PingJia_btn));
        click(result, R.id.PingJia_btn);
        // Returned in start order, as backTo expects its chain.
        return new Activity[] {result, next(result)};
    }

    /** Taps the button, confirms the question, and closes the success dialog; the screen finishes with result 1. */
    private static void confirmAndSucceed(Activity a, int button, String question) {
        click(a, button);
        // The latest dialog at this point is the confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, message(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The success dialog appears only after the server call returns. Requiring a showing
        // AlertDialog other than confirm stops the wait from matching the confirmation itself.
        await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The success text comes from R.string.opsuccessdialog.
        assertEquals(a.getString(R.string.opsuccessdialog), message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Closing the success dialog finishes the screen.
        await(a::isFinishing);
        // Callers pass this code on to the parent screens with backTo.
        assertEquals(1, shadowOf(a).getResultCode());
    }

    private static String message(AlertDialog d) {
        // Reads the dialog's message from the platform message TextView.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Hands each screen's result to the screen that started it, down to the list. */
    private static void backTo(Activity list, Activity... chain) {
        // Walks from the last screen back: each screen's result goes to the screen before it, and
        // chain[0]'s goes to the list. With {result, rating}, rating reaches result first, so
        // result has finished before its own result is handed to the list.
        for (int i = chain.length - 1; i >= 0; i--) {
            Activity parent = i == 0 ? list : chain[i - 1];
            shadowOf(parent).receiveResult(chain[i].getIntent(), shadowOf(chain[i]).getResultCode(), shadowOf(chain[i]).getResultIntent());
        }
        // The first screen must have closed in response to the result it received.
        assertTrue(chain[0].isFinishing());
    }

    /** The four columns a list row shows. */
    static List<String> cells(ListView lv, int pos) {
        // getView with a null convertView builds a fresh row view, so it does not depend on what
        // is on screen.
        View v = lv.getAdapter().getView(pos, null, lv);
        List<String> out = new ArrayList<>();
        // The ids in display order; column 2, xj_miaoshu, shows the state or the rating depending
        // on the list.
        for (int id : new int[] {R.id.xj_ssqy, R.id.xj_jlmc, R.id.xj_miaoshu, R.id.xj_time}) {
            out.add(((TextView) v.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** One column of the rows below the header. */
    static List<String> column(ListView lv, int col) {
        List<String> out = new ArrayList<>();
        // Starts at 1 to skip the header; a list with only a header gives an empty column.
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            out.add(cells(lv, i).get(col));
        }
        return out;
    }

    /** A report time as the lists show it. */
    static String shown(String sbsj) {
        // Lists show the report time with a space in place of the ISO T separator.
        return sbsj.replace('T', ' ');
    }

    /** The only row showing this report time. */
    static int rowOf(ListView lv, String sbsj) {
        List<String> times = column(lv, 3);
        // Fails unless exactly one row shows this time, so a tap can never land on a duplicate.
        assertEquals(1, times.stream().filter(shown(sbsj)::equals).count());
        // Adding 1 turns a column index back into an adapter position past the header.
        return times.indexOf(shown(sbsj)) + 1;
    }

    static void tap(ListView lv, int pos) {
        // The row position is also passed as the item id.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** Waits for the single-choice picker 请选择, taps the choice and returns all choices it listed. */
    private static List<String> choose(String pick) {
        // A one-element array lets the waiting lambda hand the dialog out.
        AlertDialog[] shown = new AlertDialog[1];
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Not ready until a showing AlertDialog with a list is latest; other dialogs, such as
            // a locating one, may still be on top.
            if (!(d instanceof AlertDialog) || !d.isShowing() || ((AlertDialog) d).getListView() == null) {
                return false;
            }
            shown[0] = (AlertDialog) d;
            return true;
        });
        ListView list = shown[0].getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared as text through String.valueOf.
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        assertEquals("请选择", ((TextView) shown[0].findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // pick must be one of the listed items.
        int at = items.indexOf(pick);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        // Waits for the picker to close so the next click is not aimed at it.
        await(() -> !shown[0].isShowing());
        return items;
    }
}
