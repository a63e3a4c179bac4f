/*
 * Logs in as sbr, opens the statistics screen from HZBtn and checks its four counters, then walks
 * the date-range query. A missing start or end date each give a toast, a valid range opens
 * YangHuLiShi with the reports in it, and an empty range ends in 暂无数据. pickDate drives the
 * platform DatePickerDialog and idles the main looper, so each field shows its date before the
 * next assertion. The expected list is computed from server.rows, so it follows the seed data.
 */
package com.mirevo.shengyang.suishoupai;

import static com.mirevo.shengyang.suishoupai.ReporterJobsTest.column;
import static com.mirevo.shengyang.suishoupai.ReporterJobsTest.rowOf;
import static com.mirevo.shengyang.suishoupai.ReporterJobsTest.shown;
import static com.mirevo.shengyang.suishoupai.ReporterJobsTest.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import welbevo.YangHuDetails;
import welbevo.YangHuLiShi;

/** Role 3 (reporter, sbr): my statistics, my reports in a date range. */
public class ReporterHistoryTest extends AppTest {

    @Test
    public void statisticsCountMyEventsAndDatesPickMyReports() {
        Activity home = login("sbr", "123456");
        click(home, R.id.HZBtn);
        Activity stats = next(home);
        // sbr reported 11 events: 6 done (2 of them unrated), 3 awaiting acceptance and 2 in progress
        await(() -> text(stats, R.id.xc_Nnum).equals("11"));
        assertEquals("6", text(stats, R.id.xc_Jnum));
        // The counts add up: 11 = 6 done + 5, where the 5 are the 3 awaiting and 2 in-progress
        // events.
        assertEquals("5", text(stats, R.id.xc_Ynum));
        assertEquals("2", text(stats, R.id.xc_Znum));

        // A search with no dates set must be refused.
        click(stats, R.id.ls_yhBtn);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // Yesterday to today keeps the range to recent reports.
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        pickDate(stats, R.id.ls_startData, yesterday);
        click(stats, R.id.ls_yhBtn);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(stats, R.id.ls_endData, today);
        // The fields show LocalDate.toString form, year-month-day.
        assertEquals(yesterday.toString(), text(stats, R.id.ls_startData));
        assertEquals(today.toString(), text(stats, R.id.ls_endData));

        click(stats, R.id.ls_yhBtn);
        Activity range = next(stats);
        assertEquals(YangHuLiShi.class, range.getClass());
        assertEquals("我的上报", text(range, R.id.gwBtn));
        // Keeps sbr's (SBR_ID "1") reports whose SBSJ is not before yesterday. Plain string
        // comparison works because SBSJ starts with an ISO date, so a timestamp on yesterday's
        // date compares after the bare date.
        List<String> expected = server.rows("V_SJ").stream()
                .filter(r -> r.get("SBR_ID").equals("1") && r.get("SBSJ").compareTo(yesterday.toString()) >= 0)
                .map(r -> shown(r.get("SBSJ"))).sorted().collect(Collectors.toList());
        ListView lv = range.findViewById(R.id.xj_mListView);
        // The extra row is the list's header at position 0.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == expected.size() + 1);
        // Both sides are sorted, so only the set of times is checked here, not their order.
        assertEquals(expected, column(lv, 3).stream().sorted().collect(Collectors.toList()));
        // Event 100001 must fall in the range; rowOf also fails if its time appears on more than
        // one row.
        tap(lv, rowOf(lv, row("SJ", "SJ_BM", "100001").get("SBSJ")));
        Activity details = next(range);
        assertEquals(YangHuDetails.class, details.getClass());
        assertEquals("100001", text(details, R.id.XJ_BH));

        // A range in 2000 matches none of the seed reports.
        pickDate(stats, R.id.ls_startData, LocalDate.of(2000, 1, 1));
        pickDate(stats, R.id.ls_endData, LocalDate.of(2000, 1, 31));
        click(stats, R.id.ls_yhBtn);
        // The result screen still opens; the empty result shows only as a toast.
        next(stats);
        awaitToast("暂无数据");
    }

    /** Taps the date field and sets the date in the picker that opens. */
    private static void pickDate(Activity a, int id, LocalDate date) {
        // Tapping the field opens the picker.
        click(a, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so March (month value 3) is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button hands the date to the field's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the listener's update of the field text.
        ShadowLooper.idleMainLooper();
    }
}
