/*
 * Drives the province leader account sld through its home screen and checks the annual, today and
 * city-grid views through shared assertions in LeaderJobsTest. Each of those calls passes the
 * region id "1" and the two region column names, so the shared checks match server rows at
 * province level. The last two tests start their screens directly with buildActivity or an
 * explicit Intent. The dispatch test fills its extras from server rows and then compares the
 * screen with those same rows, so its expectations follow the seed data rather than literals.
 */
package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import bean.XunJianBean;
import bean.loginperson;

/** The province leader (role 11, sld, 辽宁省 = region 1), and the two screens nothing starts. */
public class ProvinceLeaderJobsTest extends AppTest {

    @Test
    public void annualAnalysisShowsThisYearsFiguresPerCity() {
        Activity home = login("sld", "123456");
        // The tab lookup below needs this home class, so a wrong landing screen fails here first.
        assertEquals(synonor.ZhuYeLeaderActivity.class, home.getClass());
        // The annual tab's fragment is found by its tag "yyFragment", and its city button must
        // carry the per-city label.
        assertEquals("各市数据", text(LeaderJobsTest.tab(home, "yyFragment"), R.id.PW_YCBtn));
        // Passes the region id, the two region columns the rows are matched on, and the region
        // name the screen is expected to show.
        LeaderJobsTest.assertAnnualAnalysis(home, server, "1", "QY_SJID", "QY_SJJID", "辽宁省");
    }

    @Test
    public void todayTabComparesTodayWithYesterdayForTheProvince() {
        // The same arguments as the annual check, except that 全省 is the label the today tab shows.
        LeaderJobsTest.assertToday(login("sld", "123456"), server, "1", "QY_SJID", "QY_SJJID", "全省");
    }

    @Test
    public void cityGridOpensTheCitysEventsStatisticsAndRanking() {
        // 大连市 is the grid cell tapped; the two classes are the screens expected for that city's
        // event list and its ranking.
        LeaderJobsTest.assertRegionEvents(login("sld", "123456"), server, "1", "QY_SJID", "QY_SJJID", "大连市",
                synonor.GeCityShiJianLieBiao.class, synonor.PingJiaLieBiao_sheng.class);
    }

    /** synonor.ShuJu, started directly: its tabs switch; back closes it. */
    @Test
    public void chartScreenShuJuOpens() {
        // setup() runs create, start and resume with no extras, so the screen must build without
        // any intent data.
        Activity screen = Robolectric.buildActivity(synonor.ShuJu.class).setup().get();
        // The today panel stays hidden until its tab is picked.
        assertEquals(View.GONE, screen.findViewById(R.id.Today_RL).getVisibility());
        click(screen, R.id.PW_TodayBtn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Today_RL).getVisibility());
        // After the switch only the today tab's underline shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.PW_TodayBtn_hx).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.PW_LSBtn_hx).getVisibility());
        click(screen, R.id.iv_title_back);
        assertTrue(screen.isFinishing());
    }

    /** synonor.ShiJianDetails, started directly with a completed event: its details and photos, and 指派 opens evromex.QuYu. */
    @Test
    public void dispatchDetailScreenShiJianDetailsOpens() {
        // Event 100005 is looked up in V_SJ by its number; its columns feed both the bean and the
        // expected texts.
        Map<String, String> e = row("V_SJ", "SJ_BM", "100005");
        XunJianBean item = new XunJianBean();
        // Only these columns are copied; the assertions below read back SJ_BM, MS, CLFK and
        // SJ_FLMC.
        item.setID(e.get("ID"));
        item.setSJBH(e.get("SJ_BM"));
        item.setState(e.get("SJZT"));
        item.setQuYu(e.get("SSQY"));
        item.setJieLu(e.get("JLMC"));
        item.setMiaoShu(e.get("MS"));
        item.setAddress(e.get("SBDZ"));
        item.setSH_Address(e.get("CLDZ"));
        item.setSH_BZ(e.get("CLFK"));
        item.setSJ_FLMC(e.get("SJ_FLMC"));
        // The account row of sld in YHXX supplies the logged-in person the screen is handed.
        Map<String, String> u = row("YHXX", "LoginName", "sld");
        loginperson person = new loginperson();
        person.setID(u.get("ID"));
        person.setLoginName(u.get("LoginName"));
        person.setRole(u.get("Role"));
        person.setSSQY(u.get("SSQY"));
        person.setSSQY_ID(u.get("SSQY_ID"));
        // The screen reads the two extras under the keys "item" and "loginperson".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), synonor.ShiJianDetails.class)
                .putExtra("item", item).putExtra("loginperson", person);
        Activity screen = open(intent);
        assertEquals("事件指派", text(screen, R.id.tv_Maintitle));
        assertEquals(e.get("SJ_BM"), text(screen, R.id.XCYH_SJBHHistory));
        assertEquals(e.get("MS"), text(screen, R.id.XC_beizhu));
        assertEquals(e.get("CLFK"), text(screen, R.id.XCYH_content));
        assertEquals(e.get("SJ_FLMC"), text(screen, R.id.XCYH_type));
        AdapterView<?> photos = screen.findViewById(R.id.XCYH_MyGridView1);
        // Photos load asynchronously, so the count is read only once an adapter is set.
        await(() -> photos.getAdapter() != null);
        // Only this event's attachments with TPLX 上报 count. For example, one 上报 photo and one
        // handling photo give 1.
        long reported = server.rows("SJ_FJ").stream().filter(f -> f.get("SJ_ID").equals(e.get("ID")) && f.get("TPLX").equals("上报")).count();
        assertEquals(reported, photos.getAdapter().getCount());
        // On this screen PingJia_btn is the 指派 button.
        click(screen, R.id.PingJia_btn);
        Activity dispatch = next(screen);
        assertEquals(evromex.QuYu.class, dispatch.getClass());
        // The event reaches QuYu with its number intact.
        assertEquals(e.get("SJ_BM"), ((XunJianBean) dispatch.getIntent().getSerializableExtra("item")).getSJBH());
    }
}
