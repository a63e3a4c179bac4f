package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import welbevo.XunChaBiaoAdd;

/** Jobs C1–C3 of role 3 (reporter, sbr): hotline, manual, report with photos. */
public class ReporterJobsTest extends AppTest {

    @Test
    public void homeShowsHotlineAndOpensManual() {
        Activity home = login("sbr", "123456");
        await(() -> text(home, R.id.jbdh_Tel).equals("问题反馈电话:  024-12345678"));

        click(home, R.id.sysc_tv);
        Activity manual = next(home);
        assertEquals(CaoZuoShouCe.class, manual.getClass());
        assertEquals("操作手册", text(manual, R.id.tv_Maintitle));
        click(manual, R.id.iv_title_back);
        assertTrue(manual.isFinishing());
    }

    @Test
    public void reportWithPhotosCreatesPendingEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.7911);
        fix.setLongitude(123.4012);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        Activity home = login("sbr", "123456");
        click(home, R.id.GWXJ_RL);
        XunChaBiaoAdd add = next(home);
        assertEquals("问题反馈", text(add, R.id.tv_Maintitle));
        assertEquals("sbr", text(add, R.id.XC_USER));
        assertEquals("张三", text(add, R.id.XC_Name));
        String number = text(add, R.id.XC_SJBH);
        // the location spinner closes with the first report of the location stand-in
        Dialog locating = ShadowDialog.getLatestDialog();
        await(() -> !locating.isShowing());

        click(add, R.id.XC_CityRL);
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
        type(add, R.id.XC_beizhu, "路口有碎砖 & 渣土");
        type(add, R.id.XC_Cun, "太原社区");

        List<byte[]> shots = new ArrayList<>();
        ArrayList<ImageItem> picked = new ArrayList<>();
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
        shadowOf(add).callOnActivityResult(XunChaBiaoAdd.REQUEST_CODE_SELECT, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        RecyclerView grid = add.findViewById(R.id.XC_gridview1);
        await(() -> grid.getAdapter().getItemCount() == 3); // two photos and the add tile

        click(add, R.id.XCSB_Btn);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定提交么", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.opsuccessdialog), ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(add::isFinishing);
        assertEquals(1, shadowOf(add).getResultCode());

        Map<String, String> sj = row("SJ", "SJ_BM", number);
        assertNotNull(sj);
        assertEquals("待确认", sj.get("SJZT"));
        assertEquals("1", sj.get("SBR_ID"));
        assertEquals("路口有碎砖 & 渣土", sj.get("MS"));
        assertEquals("1|2|21|212|2", String.join("|", sj.get("QY_SJID"), sj.get("QY_SJJID"), sj.get("QY_XJID"),
                sj.get("QY_XZID"), sj.get("SJ_FLID")));
        assertEquals("太原社区", sj.get("CM_SQM"));
        assertEquals(123.4012, Double.parseDouble(sj.get("SB_X")), 1e-6);
        assertEquals(41.7911, Double.parseDouble(sj.get("SB_Y")), 1e-6);
        List<Map<String, String>> photos = server.rows("SJ_FJ").stream()
                .filter(r -> r.get("SJ_ID").equals(sj.get("ID"))).collect(Collectors.toList());
        assertEquals(2, photos.size());
        String base = app.getString(R.string.service_url).replaceAll("/WebService.asmx$", "");
        for (int i = 0; i < 2; i++) {
            assertEquals("上报", photos.get(i).get("TPLX"));
            assertEquals("shot" + i + ".jpg", photos.get(i).get("MC"));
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
        click(add, R.id.XC_QuYuRL);
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        click(add, R.id.XCSB_Btn);
        assertEquals("请选择城市所属区域", ShadowToast.getTextOfLatestToast());
        click(add, R.id.XC_CityRL);
        choose("大连市");
        click(add, R.id.XC_JieLuRL);
        assertEquals("请先选择区域", ShadowToast.getTextOfLatestToast());
        click(add, R.id.XCSB_Btn);
        assertEquals("请选择区域所属区域", ShadowToast.getTextOfLatestToast());
        click(add, R.id.XC_QuYuRL);
        assertEquals(List.of("中山区", "西岗区"), choose("西岗区"));
        click(add, R.id.XCSB_Btn);
        assertEquals("请选择附件", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    // ---------------------------------------------------------------- what the user sees and does

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the single-choice picker 请选择, taps the choice and returns all choices it listed. */
    private static List<String> choose(String pick) {
        AlertDialog[] shown = new AlertDialog[1];
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (!(d instanceof AlertDialog) || !d.isShowing() || ((AlertDialog) d).getListView() == null) {
                return false;
            }
            shown[0] = (AlertDialog) d;
            return true;
        });
        ListView list = shown[0].getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        assertEquals("请选择", ((TextView) shown[0].findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        int at = items.indexOf(pick);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        await(() -> !shown[0].isShowing());
        return items;
    }
}
