/*
 * Covers screens that several roles share, always reaching them through real navigation: event
 * detail, handling result and rating; opening attachments; the map and its navigation intents;
 * picking, compressing and deleting photos; and push-alias binding at login and logout.
 * openFromAllEvents and openRow reach an event by matching its number against the XunJianBean
 * items of the all-events list. tiles, tapTile and deliver idle the main looper around each step,
 * so RecyclerView layout and dialog callbacks have run before the assertions. Steps that
 * Robolectric does not carry out itself, such as camera, album or child-screen results, are handed
 * back with receiveResult.
 */
package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import adapter.ImagePickerAdapter1;
import bean.FileList;
import bean.XunJianBean;
import belvato.ShenPiActivity;
import image.ImageShowActivity;
import utils.SelectDialog;

/** Shared jobs: event detail, attachment viewer, map and navigation, photos, push alias. */
public class SharedJobsTest extends AppTest {

    /** Role 1 → statistics → all events → a done and rated event → result → rating. */
    @Test
    public void eventDetailShowsEventPhotosResultAndRating() {
        // Account sl reaches event 100006, which is done and rated.
        ShiJianWuEdit detail = openFromAllEvents("sl", "100006");
        assertEquals("100006", text(detail, R.id.XJ_BH));
        assertEquals("已完成", text(detail, R.id.XJ_Type));
        assertEquals("小区门口垃圾堆积", text(detail, R.id.xj_content));
        assertEquals("和平区北五马路6号", text(detail, R.id.XJ_address));
        assertEquals("沈阳市 和平区", text(detail, R.id.XJ_QuYu));
        assertEquals("生活垃圾", text(detail, R.id.XJ_LJType));
        // The shown date must begin with the date part of SBSJ, its first ten characters.
        assertTrue(text(detail, R.id.XJ_Data).trim().startsWith(row("SJ", "SJ_BM", "100006").get("SBSJ").substring(0, 10)));
        // The description is read-only on this screen.
        assertFalse(detail.findViewById(R.id.xj_content).isEnabled());
        List<String> reported = awaitFiles(detail, R.id.XJ_MyGridView);
        assertEquals(1, reported.size());
        // Grid items carry full file URLs, so only the ending is checked.
        assertTrue(reported.get(0).endsWith("/report.png"));

        assertEquals("查看处理结果", text(detail, R.id.xj_CLBtn));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xj_CLBtn).getVisibility());
        click(detail, R.id.xj_CLBtn);
        ChuLiJieGuo result = next(detail);
        assertEquals("处理结果", text(result, R.id.tv_Maintitle));
        assertEquals("已清运", text(result, R.id.XCYH_content));
        assertEquals("100006", text(result, R.id.XCYH_SJBHHistory));
        assertEquals("和平区北五马路6号", text(result, R.id.XCYH_SHaddress));
        assertEquals("南市场街道", text(result, R.id.XCYH_JieLu));
        List<String> done = awaitFiles(result, R.id.XCYH_MyGridView1);
        assertEquals(1, done.size());
        assertTrue(done.get(0).endsWith("/done.png"));

        assertEquals("查看评价", text(result, R.id.PingJia_btn));
        click(result, R.id.PingJia_btn);
        ChaKanPingJia rating = next(result);
        assertEquals("业务评价", text(rating, R.id.tv_Maintitle));
        // Five stars, compared within 0.01.
        assertEquals(5f, ((RatingBar) rating.findViewById(R.id.ratingBar1)).getRating(), 0.01);
        assertEquals("处理很及时", text(rating, R.id.PJ_content));
        // An existing rating is shown read-only: content disabled and no submit button.
        assertFalse(rating.findViewById(R.id.PJ_content).isEnabled());
        assertEquals(View.GONE, rating.findViewById(R.id.pingjia_submit).getVisibility());
    }

    /** An image attachment opens the viewer loading it from the service; a document starts a view intent. */
    @Test
    public void attachmentsOpenImageViewerOrDocumentViewIntent() {
        // Event 100013 of account sl2 has one image and one PDF attachment.
        ShiJianWuEdit detail = openFromAllEvents("sl2", "100013");
        List<String> files = awaitFiles(detail, R.id.XJ_MyGridView);
        assertEquals(2, files.size());
        String image = files.get(0);
        String doc = files.get(1);
        // Attachment URLs point at the local service, under /files/ followed by the attachment id
        // and file name.
        assertTrue(image, image.startsWith("http://127.0.0.1:") && image.endsWith("/files/9/report.png"));
        assertTrue(doc, doc.endsWith("/files/10/notice.pdf"));

        tapItem(detail, R.id.XJ_MyGridView, 0);
        Intent[] shown = new Intent[1];
        // Starting the viewer may lag the tap, so the wait stores the intent once there is one.
        await(() -> (shown[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(ImageShowActivity.class.getName(), shown[0].getComponent().getClassName());
        // Only the tapped image is passed, at index 0.
        assertEquals(Collections.singletonList(image), shown[0].getStringArrayListExtra("image_urls"));
        assertEquals(0, shown[0].getIntExtra("image_index", -1));
        ImageShowActivity viewer = open(shown[0]);
        ImageView iv = viewer.findViewById(R.id.imageshow_iv);
        // The viewer downloads the image; the drawable is set once it arrives.
        await(() -> iv.getDrawable() != null);
        assertEquals("1/1", text(viewer, R.id.imageshow_index));

        tapItem(detail, R.id.XJ_MyGridView, 1);
        // A document opens with ACTION_VIEW and its URL as data, with no in-app viewer.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(doc), view.getData());
    }

    /** The address icons open the map with the stored point and my location; navigation needs the map app. */
    @Test
    public void mapShowsEventPointAndNavigatesWithBaiduMapApp() {
        Application app = RuntimeEnvironment.getApplication();
        // My location, later expected as the map's location data and as the walking origin.
        locate(41.8, 123.41);
        // Event 100002 was reported without a position fix.
        row("SJ", "SJ_BM", "100002").put("SB_X", "");
        row("SJ", "SJ_BM", "100002").put("SB_Y", "");

        ShiJianWuEdit detail = openFromAllEvents("sl", "100006");
        click(detail, R.id.addressIV);
        XCYHMapPosition map = next(detail);
        assertEquals("巡检地址", text(map, R.id.tv_Maintitle));
        BaiduMap baidu = ((MapView) map.findViewById(R.id.mMapView)).getMap();
        // The first overlay is the marker at the event's stored point.
        LatLng point = ((Marker) baidu.getOverlays().get(0)).getPosition();
        assertEquals(41.7941, point.latitude, 1e-9);
        assertEquals(123.4041, point.longitude, 1e-9);
        // The location fix reaches the map asynchronously.
        await(() -> baidu.getMyLocationData() != null);
        assertEquals(41.8, baidu.getMyLocationData().latitude, 1e-9);
        assertEquals(123.41, baidu.getMyLocationData().longitude, 1e-9);

        click(map, R.id.dh_jc);
        // Without the map app installed, navigation only toasts and starts nothing.
        assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());
        // Registering a package named com.baidu.BaiduMap with the shadow package manager makes the
        // app's installed check pass.
        PackageInfo baiduApp = new PackageInfo();
        baiduApp.packageName = "com.baidu.BaiduMap";
        baiduApp.applicationInfo = new ApplicationInfo();
        baiduApp.applicationInfo.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduApp);
        click(map, R.id.dh_jc);
        Intent drive = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, drive.getAction());
        // Driving navigation carries only the destination, in bd09ll coordinates, plus the app's
        // package as src.
        assertEquals("baidumap://map/navi?location=41.7941,123.4041&coord_type=bd09ll&mode=driving"
                + "&src=com.mirevo.shengyang.suishoupai", drive.getDataString());
        click(map, R.id.dh_bxstep);
        Intent walk = shadowOf(map).getNextStartedActivity();
        // Walking navigation also carries my location as the origin.
        assertTrue(walk.getDataString(), walk.getDataString().startsWith(
                "baidumap://map/walknavi?origin=41.8,123.41&destination=41.7941,123.4041&coord_type=bd09ll"));

        // The result screen's handling-address icon shows the handling point.
        click(detail, R.id.xj_CLBtn);
        ChuLiJieGuo result = next(detail);
        click(result, R.id.XCYH_SHaddressIV);
        XCYHMapPosition handled = next(result);
        // The same map screen, titled for the handling address.
        assertEquals("养护地址", text(handled, R.id.tv_Maintitle));
        LatLng clPoint = ((Marker) ((MapView) handled.findViewById(R.id.mMapView)).getMap().getOverlays().get(0)).getPosition();
        // The handling point differs from the reported point, so the marker proves which
        // coordinates were passed.
        assertEquals(41.7942, clPoint.latitude, 1e-9);
        assertEquals(123.4042, clPoint.longitude, 1e-9);

        // An event without coordinates: no map, a toast.
        ShiJianWuEdit noFix = openFromAllEvents("sl", "100002");
        click(noFix, R.id.addressIV);
        // An empty position gives a toast, and no map screen is started.
        assertEquals("未获取到位置信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noFix).getNextStartedActivity());
    }

    /**
     * The add tile → SelectDialog → picker; picked photos are compressed and shown; a photo is
     * deleted in the preview (XunChaBiaoAdd, camera, one of two) and with the grid's delete icon (ShenPiActivity, album).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosArePickedCompressedShownAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Reporter: 问题反馈 offers only the camera; two photos are taken, one is deleted in the preview.
        Activity home = login("sbr", "123456");
        click(home, R.id.GWXJ_RL);
        Activity add = next(home);
        RecyclerView grid = add.findViewById(R.id.XC_gridview1);
        // At first the grid holds only the add tile.
        assertEquals(1, tiles(grid));
        List<ImageItem> shown = null;
        for (int n = 1; n <= 2; n++) {
            // Before pass n the grid holds n-1 photos, so the add tile sits at position n-1; for n
            // = 2 it is at position 1.
            tapTile(grid, n - 1);
            assertEquals(Collections.singletonList("拍照"), choices());
            pickChoice(0);
            // The add screen starts the picker for a result; EXTRAS_TAKE_PICKERS set to true puts
            // it in camera mode.
            ShadowActivity.IntentForResult toPicker = shadowOf(add).getNextStartedActivityForResult();
            assertEquals(ImageGridActivity.class.getName(), toPicker.intent.getComponent().getClassName());
            assertTrue(toPicker.intent.getBooleanExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false));
            Activity picker = open(toPicker.intent);
            ShadowActivity.IntentForResult toCamera = shadowOf(picker).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
            // The camera is asked to write to the EXTRA_OUTPUT file, so photo() fills that file
            // before RESULT_OK is returned.
            File shot = new File(((Uri) toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            photo(shot);
            shadowOf(picker).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent());
            // Hands the picker's result to the add screen, which then compresses the photo.
            deliver(picker, add, toPicker.intent);
            shown = awaitPhotos(grid, n);
            File compressed = new File(shown.get(n - 1).path);
            // The compressed copy is a new file whose name starts with luban_ and which is smaller
            // than the shot.
            assertTrue(compressed.getName(), compressed.getName().startsWith("luban_"));
            assertTrue(compressed.length() > 0 && compressed.length() < shot.length());
            assertEquals(n + 1, tiles(grid));
        }
        String other = shown.get(1).path;
        assertNotEquals(shown.get(0).path, other);

        // Tapping a photo tile rather than the add tile opens the preview at that photo's
        // position.
        tapTile(grid, 0);
        ShadowActivity.IntentForResult toPreview = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ImagePreviewDelActivity.class.getName(), toPreview.intent.getComponent().getClassName());
        assertEquals(0, toPreview.intent.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        Activity preview = open(toPreview.intent);
        preview.findViewById(R.id.imagepicker_preview_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("要删除这张照片吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the confirm button's removal before back is pressed.
        ShadowLooper.idleMainLooper();
        preview.findViewById(R.id.imagepicker_preview_back).performClick();
        // Back finishes the preview, and its result carries the reduced list to the add screen.
        deliver(preview, add, toPreview.intent);
        shown = ((ImagePickerAdapter1) grid.getAdapter()).getImages();
        assertEquals(1, shown.size());
        // Only the second photo remains, now at position 0.
        assertEquals(other, shown.get(0).path);
        assertEquals(2, tiles(grid));

        // Handler: 处理 offers camera and album; two album photos, one removed with its delete icon.
        Activity tasks = login("cl", "123456");
        // Account cl opens event 100003 from its task list.
        Activity task = openRow(tasks, "100003");
        click(task, R.id.xj_CLBtn);
        Activity handle = next(task);
        assertEquals(ShenPiActivity.class, handle.getClass());
        RecyclerView grid2 = handle.findViewById(R.id.YH_gridview1);
        tapTile(grid2, 0);
        assertEquals(Arrays.asList("拍照", "相册"), choices());
        // Index 1 is 相册; the picker then must not be in camera mode.
        pickChoice(1);
        ShadowActivity.IntentForResult toPicker = shadowOf(handle).getNextStartedActivityForResult();
        assertFalse(toPicker.intent.getBooleanExtra("TAKE", false));
        Activity picker = open(toPicker.intent);
        ShadowActivity.IntentForResult toAlbum = shadowOf(picker).getNextStartedActivityForResult();
        // The picker asks the system for content; a ClipData holding two file Uris stands for a
        // two-photo selection.
        assertEquals(Intent.ACTION_GET_CONTENT, toAlbum.intent.getAction());
        File a = photo(new File(app.getCacheDir(), "album_a.jpg"));
        File b = photo(new File(app.getCacheDir(), "album_b.jpg"));
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(toAlbum.intent, Activity.RESULT_OK, picked);
        deliver(picker, handle, toPicker.intent);
        shown = awaitPhotos(grid2, 2);
        // Both album photos are compressed too.
        assertTrue(shown.get(0).name.startsWith("luban_") && shown.get(1).name.startsWith("luban_"));
        String kept = shown.get(1).path;

        // The tile's own delete icon, at position 0, removes the first photo without opening a
        // preview.
        grid2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imagepicker_item_del).performClick();
        // This confirmation is an appcompat dialog, unlike the preview's platform dialog.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("要删除这张照片吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shown = ((ImagePickerAdapter1) grid2.getAdapter()).getImages();
        assertEquals(1, shown.size());
        assertEquals(kept, shown.get(0).path);
        assertEquals(2, tiles(grid2));
    }

    /** Each home screen binds the push alias to the login name; a different one is deleted first; logout deletes it. */
    @Test
    public void homeScreensBindPushAliasAndLogoutDeletesIt() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences jpush = app.getSharedPreferences("jpush_local", Context.MODE_PRIVATE);
        SharedPreferences alias = app.getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
        List<String> changes = new ArrayList<>();
        // Records each value written under "alias" in jpush_local; a removal records null.
        SharedPreferences.OnSharedPreferenceChangeListener recorder =
                (p, key) -> { if ("alias".equals(key)) changes.add(p.getString("alias", null)); };
        jpush.registerOnSharedPreferenceChangeListener(recorder);

        String previous = null;
        // Logs in each role in turn; previous tracks whether an alias was already bound.
        for (String user : new String[] {"sbr", "sl", "cl", "ld", "sld"}) {
            changes.clear();
            login(user, "123456");
            // The binding is done once aliasSSP names the user.
            await(() -> user.equals(alias.getString("user", "")));
            // key "1" marks the alias as bound.
            assertEquals("1", alias.getString("key", ""));
            assertEquals(user, jpush.getString("alias", ""));
            List<String> expected = new ArrayList<>();
            if (previous != null) {
                expected.add(null); // the other user's alias is deleted first
            }
            expected.add(user);
            // The user name labels the assertion, so a failure names its iteration.
            assertEquals(user, expected, changes);
            previous = user;
        }

        // Logging out (personal centre of roles 3/1/2) deletes the alias.
        Activity home = login("cl", "123456");
        await(() -> "cl".equals(alias.getString("user", "")));
        // btn_add_HuaXiao opens the personal centre from cl's home.
        click(home, R.id.btn_add_HuaXiao);
        Activity centre = next(home);
        click(centre, R.id.TuiChui_user);
        await(centre::isFinishing);
        // Logout finishes the centre with result code 1001.
        assertEquals(1001, shadowOf(centre).getResultCode());
        assertNull(jpush.getString("alias", null));
        assertEquals("0", alias.getString("key", ""));
        // The default "x" makes an absent key fail; the key must be present and empty.
        assertEquals("", alias.getString("user", "x"));
        jpush.unregisterOnSharedPreferenceChangeListener(recorder);
    }

    // ------------------------------------------------------------------ steps

    /** Logs in, opens the statistics tab's 事件总数 tile (QuanBuShiJian) and taps the event's row. */
    private static ShiJianWuEdit openFromAllEvents(String user, String sjbh) {
        Activity home = login(user, "123456");
        // qyBtn selects the statistics tab, where sjs_zltvRL is the 事件总数 tile.
        click(home, R.id.qyBtn);
        click(home, R.id.sjs_zltvRL);
        Activity list = next(home);
        return openRow(list, sjbh);
    }

    /** Taps the row of the event in a list screen's xj_mListView, once loaded. */
    private static <T extends Activity> T openRow(Activity list, String sjbh) {
        AdapterView<?> lv = list.findViewById(R.id.xj_mListView);
        int[] pos = {-1};
        // A position above 0 means a match below the header; the lambda stores it for the click.
        await(() -> (pos[0] = find(lv, sjbh)) > 0);
        lv.performItemClick(lv.getAdapter().getView(pos[0], null, lv), pos[0], pos[0]);
        return next(list);
    }

    private static int find(AdapterView<?> lv, String sjbh) {
        // Before the list loads there is no adapter, so the wait simply tries again.
        if (lv.getAdapter() == null) return -1;
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            // The list's items are XunJianBean, matched on their event number.
            if (sjbh.equals(((XunJianBean) lv.getAdapter().getItem(i)).getSJBH())) return i;
        }
        return -1;
    }

    /** The attachment URLs an attachment grid shows, once loaded. */
    private static List<String> awaitFiles(Activity a, int gridId) {
        AdapterView<?> grid = a.findViewById(gridId);
        // Waits for at least one item, so a grid with no attachments would never pass this wait.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item is a FileList whose URL is collected in grid order.
            urls.add(((FileList) grid.getAdapter().getItem(i)).getFileUrl());
        }
        return urls;
    }

    private static void tapItem(Activity a, int gridId, int position) {
        AdapterView<?> grid = a.findViewById(gridId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Idling runs anything the click posts, such as starting a screen.
        ShadowLooper.idleMainLooper();
    }

    /** The tiles the photo grid shows (photos plus the add tile). */
    private static int tiles(RecyclerView grid) {
        // Idling lets pending layout add tiles; getChildCount counts the laid-out views, not the
        // adapter's items.
        ShadowLooper.idleMainLooper();
        return grid.getChildCount();
    }

    private static void tapTile(RecyclerView grid, int position) {
        ShadowLooper.idleMainLooper();
        // Needs the tile laid out first, or findViewHolderForAdapterPosition finds no holder for
        // it.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The rows of the SelectDialog that is showing. */
    private static List<String> choices() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The choice list must come from a SelectDialog that is showing.
        assertTrue(d instanceof SelectDialog && d.isShowing());
        ListView rows = d.findViewById(R.id.selectdialog_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(String.valueOf(rows.getAdapter().getItem(i)));
        }
        return names;
    }

    private static void pickChoice(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView rows = d.findViewById(R.id.selectdialog_list);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // Choosing a row closes the dialog.
        assertFalse(d.isShowing());
    }

    /** Hands a finished child screen's result to the screen that started it. */
    private static void deliver(Activity child, Activity parent, Intent request) {
        // The child must have finished, or there is no final result to deliver.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** A camera-sized photo (noise, so it stays large as JPEG). */
    private static File photo(File file) throws Exception {
        // A 1600x1200 image of random pixels, seeded from the file name so each file is repeatable
        // and files with different names differ.
        int w = 1600, h = 1200;
        int[] pixels = new int[w * h];
        Random random = new Random(file.getName().hashCode());
        // The alpha is forced to opaque; only the colour bits are random.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out));
        }
        // Over 70 KB, so the compression step has clear room to shrink it.
        assertTrue(file.length() > 70 * 1024);
        return file;
    }

    /** The photos the grid holds once compression has finished. */
    private static List<ImageItem> awaitPhotos(RecyclerView grid, int count) {
        ImagePickerAdapter1 adapter = (ImagePickerAdapter1) grid.getAdapter();
        // The adapter gets its images only after compression, so the count is awaited.
        await(() -> adapter.getImages().size() == count);
        return adapter.getImages();
    }

}
