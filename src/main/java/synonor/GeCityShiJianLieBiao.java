/*
 * Shows one region's reported events in three tabs (pending, completed and a statistics panel),
 * loaded from a SOAP list service on an Rx io thread and handled back on the main thread. onCreate
 * injects views, then init reads the region id "from" and the login user from the Intent and opens
 * the pending tab. Each tab switch sets the tab code sb and the state filter SH_state, and ShuaXin
 * clears the shared list and refetches it through getLBResult. getLBResult parses rows with
 * setData, filters them by sb, prepends a header row and hands the list to the adapter, while
 * setData also tallies the star counters that the statistics tab turns into percentages. The
 * statistics tab also fetches city-wide rows once through getPBResult, groups them per region and
 * ranks this region, and list rows open ShiJianWuEdit, whose result code triggers a refresh or a
 * return to login.
 */
package synonor;

import adapter.XunChaBiaoAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import bean.ChuZhiLv;
import bean.HaoPingLv;
import bean.XunJianBean;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.LoginActivity;
import com.mirevo.shengyang.suishoupai.R;
import com.mirevo.shengyang.suishoupai.ShiJianWuEdit;

import belvato.QuanBuShiJian;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;

public class GeCityShiJianLieBiao extends AppCompatActivity {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.gwBtn)
    TextView gwBtn;
    @InjectView(R.id.stBtn)
    TextView stBtn;
    @InjectView(R.id.xj_mListView)
    ListView _mListView;
    @InjectView(R.id.qyBtn)
    TextView qyBtn;
    /**
     * Region id from the "from" extra. It is sent as xjid or sjjid depending on role, forwarded to
     * detail screens as "qu" or "qyid", and matched against QY_SJJID to find this region's rank.
     */
    String from = "";
    String from_current = "";
    /**
     * Created lazily by initdata on the first successful fetch. It stays null before that, which
     * is why the sort and refresh paths check it.
     */
    XunChaBiaoAdapter adapter;
    @InjectView(R.id.qierRL)
    RelativeLayout qierRL;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.CX_iv)
    ImageView CX_iv;

    @InjectView(R.id.banner_)
    ImageView banner;
    /**
     * Kept only so onDestroy can recycle the decoded banner.
     */
    Bitmap bitmap;
    @InjectView(R.id.tongjifenxiLL)
    ScrollView tongjifenxiLL;

    @InjectView(R.id.sjs_zltv)
    TextView sjs_zltv;
    @InjectView(R.id.ycl_sl)
    TextView ycl_sl;
    @InjectView(R.id.dcl_sl)
    TextView dcl_sl;
    @InjectView(R.id.wcl_sl)
    TextView wcl_sl;
    @InjectView(R.id.GWXJ_RL)
    RelativeLayout GWXJ_RL;
    @InjectView(R.id.wpj_title)
    TextView wpj_title;
    @InjectView(R.id.GWXJyi_RL)
    RelativeLayout GWXJyi_RL;
    @InjectView(R.id.wpj_yxtv)
    TextView wpj_yxtv;
    @InjectView(R.id.GWXJer_RL)
    RelativeLayout GWXJer_RL;
    @InjectView(R.id.wpj_ertitle)
    TextView wpj_ertitle;
    @InjectView(R.id.GWXJ1_RL)
    RelativeLayout GWXJ1_RL;
    @InjectView(R.id.wpj_santitle)
    TextView wpj_santitle;
    @InjectView(R.id.GWXJsi_RL)
    RelativeLayout GWXJsi_RL;
    @InjectView(R.id.wpj_sitv)
    TextView wpj_sitv;
    @InjectView(R.id.GWXJwu_RL)
    RelativeLayout GWXJwu_RL;
    @InjectView(R.id.wpj_wutitle)
    TextView wpj_wutitle;

    @InjectView(R.id.dqy_btn)
    TextView dqy_btn;
    /**
     * Sent as the "zt" filter. It is empty for the pending and statistics tabs and holds the
     * completed-state string for the completed tab.
     */
    String SH_state = "";
    String yema = "";
    /**
     * Active tab: -1 before any tab, 1 pending, 2 completed, 3 statistics. It keeps a repeated
     * click on the active tab from refetching, and it decides which rows getLBResult keeps.
     */
    int sb = -1;
    /**
     * The page number shown in dqy_btn, starting at 1. The pending and completed tabs reset it to
     * 1.
     */
    int num = 1;
    /**
     * The same instance is handed to the adapter, so clearing or sorting it changes the list view
     * once updateListView is called. Right after each successful fetch, index 0 holds the header
     * bean.
     */
    private List<XunJianBean> list = new ArrayList<XunJianBean>();
    /**
     * Counters for completed rows rated 1 to 5 stars (yixing to wuxing) and completed rows left
     * unrated (weixing). setData fills them, and getLBResult zeroes them first.
     */
    private int yixing = 0;
    private int erxing = 0;
    private int sanxing = 0;
    private int sixing = 0;
    private int wuxing = 0;
    private int weixing = 0;
    /**
     * Total page count. It stays -1 until getPageSum computes it, and while it is -1 XiaYiYe
     * treats every page as the last.
     */
    int PageSum = -1;
    /**
     * Read from the "loginperson" extra and left null when that extra is absent.
     */
    loginperson loginperson;
    private MyProgressDialog progressDialog;
    /**
     * SJBH, QuYuName, DateS and DateE are search criteria. initSearchData blanks them and
     * getPageSum sends them.
     */
    String SJBH = "";
    String QuYuName = "";
    @InjectView(R.id.zbRL)
    RelativeLayout zbRL;

    @InjectView(R.id.zbDetailsRL)
    LinearLayout zbDetailsRL;
    @InjectView(R.id.ZB_allCitySum)
    TextView ZB_allCitySum;
    @InjectView(R.id.ZB_allCityCZSum)
    TextView ZB_allCityCZSum;
    @InjectView(R.id.ZB_allCityHPSum)
    TextView ZB_allCityHPSum;

    String str_from = "";
    String DateS = "";
    String DateE = "";

    /**
     * Holds one representative bean per QY_SJJID, whose SJ_Num counts that region's city-wide
     * events. It lives as long as the activity, so QiYe runs the city-wide fetch only while it is
     * empty.
     */
    Map<String, XunJianBean> map = new HashMap<>();
    /**
     * Every city-wide row grouped by QY_SJJID. The first bean of each group is the same object
     * stored in map.
     */
    Map<String, List<XunJianBean>> map_cz = new HashMap<>();
    Map<String, List<XunJianBean>> map_hp = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shijianliebiao_layout);
        /*取消状态栏*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // inject must follow setContentView because the injector looks views up in the inflated
        // layout. init must follow inject because it writes to injected fields.
        ButterKnife.inject(this);
        // init reads the Intent extras and opens the pending tab, starting the first fetch.
        init();
    }

    private void init() {
        tvMainTitle.setText(getString(R.string.app_name));
        bannerSize();
        gwBtn.setText("待处理事件");
        stBtn.setText("已完成事件");

        // If the extra is absent, from is null, and the ranking loops later find no QY_SJJID equal
        // to it.
        from = getIntent().getStringExtra("from");
        dqy_btn.setText("当前第" + num + "页");
        if (getIntent().getSerializableExtra("loginperson") != null) {
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        SH_state = "";
        // sb starts at -1, so this first GuanWang passes its guard and loads the pending tab.
        GuanWang();
        zbRL.setVisibility(View.VISIBLE);
        zbDetailsRL.setVisibility(View.VISIBLE);

        // Six rating cells share the screen width minus 110 dp, and each cell gets a third of it.
        // Example: a 1080 px screen where 110 dp converts to 330 px leaves 750 px, so each cell is
        // 250 px wide.
        int width = GongGongLei.getScreenWidth(this) - GongGongLei.dip2px(110, this);
        GongGongLei.setLinearLayoutWidth(GWXJ_RL, width / 3);
        GongGongLei.setLinearLayoutWidth(GWXJyi_RL, width / 3);
        GongGongLei.setLinearLayoutWidth(GWXJer_RL, width / 3);
        GongGongLei.setLinearLayoutWidth(GWXJ1_RL, width / 3);
        GongGongLei.setLinearLayoutWidth(GWXJsi_RL, width / 3);
        GongGongLei.setLinearLayoutWidth(GWXJwu_RL, width / 3);

    }

    /**
     * One handler for every listed view id. The switch picks the action from the clicked view's
     * id, and unmatched ids fall through to default.
     */
    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao, R.id.gwBtn, R.id.stBtn, R.id.shengxu_Btn, R.id.jiangxu_Btn,
            R.id.qyBtn, R.id.sjs_zltvRL, R.id.ycl_slRL, R.id.dcl_slRL, R.id.wcl_slRL, R.id.syy_btn,
            R.id.xyy_btn, R.id.GWXJ_RL, R.id.GWXJyi_RL, R.id.GWXJer_RL, R.id.GWXJ1_RL, R.id.GWXJsi_RL
            , R.id.GWXJwu_RL
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            // The two list tabs show the list panel and hide the statistics scroll view before
            // fetching. Their guard skips the fetch if that tab is already active.
            case R.id.gwBtn:
                qierRL.setVisibility(View.VISIBLE);
                tongjifenxiLL.setVisibility(View.GONE);
                SH_state = "";
                GuanWang();
                break;
            case R.id.stBtn:
                qierRL.setVisibility(View.VISIBLE);
                tongjifenxiLL.setVisibility(View.GONE);
                // The completed-state string is sent to the server as zt and also decides the
                // client-side filter for sb 2.
                SH_state = getString(R.string.string_已完成);
                ShuiTi();
                break;
            // The statistics tab hides the list panel. SH_state is empty, so getLBResult keeps
            // rows in every state for its counts.
            case R.id.qyBtn:
                qierRL.setVisibility(View.GONE);
                tongjifenxiLL.setVisibility(View.VISIBLE);
                SH_state = "";
                QiYe();
                break;
            // These three rows open QuanBuShiJian with a "from" state filter: empty for all
            // events, completed, or in progress. "qu" carries this region id.
            case R.id.sjs_zltvRL:
                Intent intent2 = new Intent(this, QuanBuShiJian.class);
                intent2.putExtra("from", "");
                intent2.putExtra("loginperson", loginperson);
                intent2.putExtra("qu", from);
                startActivity(intent2);
                break;
            case R.id.ycl_slRL:
                Intent intent3 = new Intent(this, QuanBuShiJian.class);
                intent3.putExtra("from", getString(R.string.string_已完成));
                intent3.putExtra("loginperson", loginperson);
                intent3.putExtra("qu", from);
                startActivity(intent3);
                break;
            case R.id.dcl_slRL:
                Intent intent1 = new Intent(this, QuanBuShiJian.class);
                intent1.putExtra("from", getString(R.string.string_处理中));
                intent1.putExtra("loginperson", loginperson);
                intent1.putExtra("qu", from);
                startActivity(intent1);
                break;

            // The rating cells open PingJiaLieBiao_sheng. "from" is the unrated label for the
            // first cell and "1" to "5" for the others, the same PJFS values that setData tallies.
            case R.id.GWXJ_RL:
                Intent intent5 = new Intent(this, PingJiaLieBiao_sheng.class);
                intent5.putExtra("from", "未评价");
                intent5.putExtra("qyid", from);
                intent5.putExtra("loginperson", loginperson);
                startActivity(intent5);
                break;
            case R.id.GWXJyi_RL:
                Intent intent6 = new Intent(this, PingJiaLieBiao_sheng.class);
                intent6.putExtra("from", "1");
                intent6.putExtra("qyid", from);
                intent6.putExtra("loginperson", loginperson);
                startActivity(intent6);
                break;

            case R.id.GWXJer_RL:
                Intent intent7 = new Intent(this, PingJiaLieBiao_sheng.class);
                intent7.putExtra("from", "2");
                intent7.putExtra("qyid", from);
                intent7.putExtra("loginperson", loginperson);
                startActivity(intent7);

                break;
            case R.id.GWXJ1_RL:
                Intent intent8 = new Intent(this, PingJiaLieBiao_sheng.class);
                intent8.putExtra("from", "3");
                intent8.putExtra("qyid", from);
                intent8.putExtra("loginperson", loginperson);
                startActivity(intent8);

                break;
            case R.id.GWXJsi_RL:
                Intent intent9 = new Intent(this, PingJiaLieBiao_sheng.class);
                intent9.putExtra("from", "4");
                intent9.putExtra("qyid", from);
                intent9.putExtra("loginperson", loginperson);
                startActivity(intent9);

                break;
            case R.id.GWXJwu_RL:
                Intent intent10 = new Intent(this, PingJiaLieBiao_sheng.class);
                intent10.putExtra("from", "5");
                intent10.putExtra("qyid", from);
                intent10.putExtra("loginperson", loginperson);
                startActivity(intent10);
                break;


            /*
            * 排序
            * 升序*/
            case R.id.shengxu_Btn:
                // Sorting acts on whatever rows are currently loaded and does not refetch.
                shengxu();
                break;


            /*
            *降序
            * */
            case R.id.jiangxu_Btn:
                jiangxu();
                break;


            /*
            * 上一页
            * */

            case R.id.syy_btn:
                // yema records which paging button was pressed last.
                yema = "syy";
                ShangYiYe();
                break;

            /*
            * 下一页*/
            case R.id.xyy_btn:
                yema = "xyy";
                XiaYiYe();
                break;
            default:
                break;
        }
    }

    /*待处理事件*/
    private void GuanWang() {
        // The guard keeps a second tap on the active tab from clearing and reloading it. Clearing
        // the search criteria and resetting num happen only on a real switch.
        if (sb != 1) {
            num = 1;
            sb = 1;
            initSearchData();
            dqy_btn.setText("当前第" + num + "页");
            // The active tab gets a transparent background and the other two get the solid color,
            // which gives the selected look.
            gwBtn.setBackground(getResources().getDrawable(R.color.transparent));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            qyBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
        }
    }

    /*已完成事件*/

    private void ShuiTi() {
        // Same steps as GuanWang. Setting sb after initSearchData is harmless because neither
        // reads the other.
        if (sb != 2) {
            num = 1;
            initSearchData();
            sb = 2;
            dqy_btn.setText("当前第" + num + "页");
            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.transparent));
            qyBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
        }
    }

    /*统计分析*/
    private void QiYe() {
        // Unlike the list tabs, this keeps num and the search criteria. ShuaXin reloads the
        // region's rows in all states for the counts.
        if (sb != 3) {
            sb = 3;
            qyBtn.setBackground(getResources().getDrawable(R.color.transparent));
            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
            // map is empty only before the first city-wide fetch succeeds with rows, so the
            // rankings are fetched once and reused on later visits.
            if (map.size() == 0) {
                getf_idResult();
            }
        }
    }

    /*重置查询条件*/
    private void initSearchData() {
        QuYuName = "";
        SJBH = "";
        DateE = "";
        DateS = "";
    }

    /*
    * 上一页*/
    private void ShangYiYe() {
        // On page 1 the toast replaces any fetch, so num never drops below 1.
        if (num == 1) {
            Toast.makeText(this, "当前已是第一页", Toast.LENGTH_SHORT).show();
        } else {
            num--;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");
        }
    }

    /*下一页*/
    private void XiaYiYe() {
        // Blocks when num is at or beyond PageSum. Example: with PageSum 3, page 3 shows the toast
        // and page 2 moves to 3 and reloads.
        if (num == PageSum || num > PageSum) {
            Toast.makeText(this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
        } else {
            num++;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");
        }
    }


    /*
    * list升序*/
    private void shengxu() {
        // Skipped when nothing is loaded. Otherwise it reorders the shared list in place by report
        // time, oldest first, and pushes it to the adapter.
        if (list.size() != 0) {
            dateCampare_shengxu comparator = new dateCampare_shengxu();
            Collections.sort(list, comparator);
            Log.e("warn", "升序");
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }
    }

    /*
    * list降序*/
    private void jiangxu() {
        // Mirror of shengxu, newest first.
        if (list.size() != 0) {
            dateCampare comparator = new dateCampare();
            Collections.sort(list, comparator);
            Log.e("warn", "降序");
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }
    }

    /**
     * Orders beans by op_time ascending. A time that fails to parse makes the pair compare as
     * equal.
     */
    public class dateCampare_shengxu implements Comparator<XunJianBean> {
        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            // i stays 0 when the times match or parsing throws, so the pair counts as equal. The
            // header row's time field holds a label, so every comparison that includes it returns
            // 0.
            int i = 0;
            // A new formatter per comparison keeps no formatter state shared between calls. The
            // pattern matches the text that setData builds from SBSJ.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dt1 = df.parse(zf_tzzb1.getOp_time());
                Date dt2 = df.parse(zf_tzzb2.getOp_time());
                if (dt1.getTime() > dt2.getTime()) {
                    i = 1;
                } else if (dt1.getTime() < dt2.getTime()) {
                    i = -1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return i;
        }
    }

    /**
     * Same parsing as dateCampare_shengxu with the signs swapped, so later times sort first.
     */
    public class dateCampare implements Comparator<XunJianBean> {
        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int i = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dt1 = df.parse(zf_tzzb1.getOp_time());
                Date dt2 = df.parse(zf_tzzb2.getOp_time());
                if (dt1.getTime() > dt2.getTime()) {
                    i = -1;
                } else if (dt1.getTime() < dt2.getTime()) {
                    i = 1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return i;
        }
    }

    /*刷新列表*/
    private void ShuaXin() {
        // Clearing before the fetch removes stale rows from view at once. If the fetch then fails,
        // the list stays empty with no header row.
        list.clear();
        if (adapter != null) {
            adapter.updateListView(list);
        }
        getLBResult();
    }

    private void getLBResult() {
        // The counters are zeroed so that setData tallies only the rows of this fetch.
        yixing = 0;
        erxing = 0;
        sanxing = 0;
        sixing = 0;
        wuxing = 0;
        weixing = 0;
        // Both the error and success callbacks cancel this dialog, so it never outlives the
        // request.
        progressDialog = new MyProgressDialog(this, false, "");
        rx.Observable.create(new rx.Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForSSQYID";
                    String soapAction = nameSpace + "V_SJ_GetListForSSQYID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // Role "10" sends the region id as xjid and other roles send it as sjjid. If
                    // loginperson is null, this call throws and the outer catch reports it through
                    // onError.
                    if (loginperson.getRole().equals("10")) {
                        rpc.addProperty("qy_sjid", "");
                        rpc.addProperty("sjjid", "");
                        rpc.addProperty("xjid", from);
                    } else {
                        rpc.addProperty("qy_sjid", "");
                        rpc.addProperty("sjjid", from);
                        rpc.addProperty("xjid", "");
                    }
                    rpc.addProperty("zt", SH_state);
                    rpc.addProperty("ms", "");

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

                    // dotNet makes ksoap2 encode the call in the style a .NET SOAP service
                    // expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure goes to onError at once, and the return skips reading
                    // the envelope.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // ksoap2 renders an empty result element as "anyType{}". Both that and a
                        // null response become the no-data error, which onError turns into a
                        // no-data toast instead of a failure message.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // The whole response body is passed on, and onNext digs out the named
                            // result property from it.
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error messages lead to three toasts: no data, the maintenance message
                        // mapped to a contact-the-administrator notice, and any other message
                        // shown verbatim.
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", e.getMessage() + "");
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(GeCityShiJianLieBiao.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(GeCityShiJianLieBiao.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GeCityShiJianLieBiao.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        // Each child property of the result element is one event row.
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        // Over all rows regardless of tab, YCLSum counts completed rows and DCLSum
                        // counts the rest, so the two always add up to propertyCount1.
                        int YCLSum = 0;
                        int DCLSum = 0;
                        for (int i = 0; i < propertyCount1; i++) {
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString());
                            setData(soap2, lb);

                            if (lb.getState().equals(getString(R.string.string_已完成))) {
                                YCLSum = YCLSum + 1;
                            }
                            if (!lb.getState().equals(getString(R.string.string_已完成))) {
                                DCLSum = DCLSum + 1;
                            }
                            // Example: 10 returned rows with 4 completed. The pending tab keeps 6,
                            // the completed tab keeps 4 and the statistics tab keeps all 10.
                            if (sb == 1) {
                                if (!lb.getState().equals(getString(R.string.string_已完成))) {
                                    list.add(lb);
                                }
                            } else if (sb == 2) {
                                if (lb.getState().equals(getString(R.string.string_已完成))) {
                                    list.add(lb);
                                }
                            } else if (sb == 3) {
                                list.add(lb);
                            }
                        }

                        // A header bean filled with column labels goes at index 0 for the adapter
                        // to display. The item-click listener skips position 0 for this reason.
                        XunJianBean lb = new XunJianBean();
                        lb.setQY_XJMC("所属区域");
                        lb.setQY_XZMC("街路名称");
                        lb.setState("状态");
                        lb.setOp_time("上报时间");
                        list.add(0, lb);


                        initdata();


                        // Only the statistics tab shows the totals. The star counters were filled
                        // by setData during the loop above.
                        if (sb == 3) {
                            sjs_zltv.setText(propertyCount1 + "");
                            ycl_sl.setText(YCLSum + "");
                            dcl_sl.setText(DCLSum + "");
                            // Completion percent is completed rows over all rows. Example: 4 of 10
                            // gives 40.00%.
                            float wcl = (float) YCLSum / (float) propertyCount1 * 100;

                            wcl_sl.setText(String.format("%.2f", wcl) + "%");

                            // Each star share is taken over rated and unrated completed rows
                            // together. Example: 1 one-star, 3 five-star and 1 unrated give
                            // 20.00%, 60.00% and 20.00%. With no completed rows, every cell shows
                            // 0%.
                            int sumXing = yixing + erxing + sanxing + sixing + wuxing + weixing;
                            if (sumXing > 0) {
                                double wei = (double) weixing / (double) sumXing * 100;

                                double yi = (double) yixing / (double) sumXing * 100;
                                double er = (double) erxing / (double) sumXing * 100;
                                double san = (double) sanxing / (double) sumXing * 100;
                                double si = (double) sixing / (double) sumXing * 100;
                                double wu = (double) wuxing / (double) sumXing * 100;
                                wpj_title.setText(String.format("%.2f", wei) + "%");//未评价

                                wpj_yxtv.setText(String.format("%.2f", yi) + "%");
                                wpj_ertitle.setText(String.format("%.2f", er) + "%");
                                wpj_santitle.setText(String.format("%.2f", san) + "%");
                                wpj_sitv.setText(String.format("%.2f", si) + "%");
                                wpj_wutitle.setText(String.format("%.2f", wu) + "%");
                            } else {
                                wpj_title.setText("0%");//未评价
                                wpj_yxtv.setText("0%");
                                wpj_ertitle.setText("0%");
                                wpj_santitle.setText("0%");
                                wpj_sitv.setText("0%");
                                wpj_wutitle.setText("0%");
                            }
                        }
                    }
                });
    }

    private void initdata() {
        // The first successful fetch creates the adapter on the shared list and sets the click
        // listener once. Later fetches only push the updated list.
        if (adapter == null) {
            adapter = new XunChaBiaoAdapter(this, list, "");
            _mListView.setAdapter(adapter);
            _mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    /*第一行是表头*/
                    if (position != 0) {
                        // position indexes the shared list directly, header included, because the
                        // adapter was built on that same list.
                        Intent intent = new Intent(GeCityShiJianLieBiao.this, ShiJianWuEdit.class);
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("loginperson", loginperson);
                        // Request code 0. ShiJianWuEdit's result is handled by onActivityResult.
                        startActivityForResult(intent, 0);
                    }

                }
            });
        } else {
            adapter.updateListView(list);
        }
    }

    /**
     * Copies each SOAP field into the bean by name through GongGongLei.getDataReal. It also
     * changes the star counters as a side effect, which is why getPBResult saves and restores them
     * around its loop.
     */
    private void setData(SoapObject soap, XunJianBean lb) {
        lb.setID(GongGongLei.getDataReal(soap, "ID"));
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        // Swapping "T" for a space turns the service's date-time text into the "yyyy-MM-dd
        // HH:mm:ss" form that both comparators parse.
        lb.setOp_time(GongGongLei.getDataReal(soap, "SBSJ").replaceAll("T", " "));
        lb.setWCSJ(GongGongLei.getDataReal(soap, "WCSJ"));
        lb.setAddress(GongGongLei.getDataReal(soap, "SBDZ"));
        lb.setX(GongGongLei.getDataReal(soap, "SB_X"));
        lb.setY(GongGongLei.getDataReal(soap, "SB_Y"));
        lb.setSH_Address(GongGongLei.getDataReal(soap, "CLDZ"));
        lb.setSH_X(GongGongLei.getDataReal(soap, "CL_X"));
        lb.setSH_Y(GongGongLei.getDataReal(soap, "CL_Y"));
        lb.setSFPJ(GongGongLei.getDataReal(soap, "SFPJ"));
        lb.setPDCS(GongGongLei.getDataReal(soap, "PDCS"));
        lb.setSBRID(GongGongLei.getDataReal(soap, "SBR_ID"));
        lb.setPJR_ID(GongGongLei.getDataReal(soap, "PJR_ID"));
        lb.setCLR_ID(GongGongLei.getDataReal(soap, "CLR_ID"));
        lb.setSH_BZ(GongGongLei.getDataReal(soap, "CLFK"));
        lb.setPJFS(GongGongLei.getDataReal(soap, "PJFS"));
        lb.setPJYJ(GongGongLei.getDataReal(soap, "PJYJ"));
        lb.setQY_SJID(GongGongLei.getDataReal(soap, "QY_SJID"));
        lb.setQY_SJJID(GongGongLei.getDataReal(soap, "QY_SJJID"));
        lb.setQY_XJID(GongGongLei.getDataReal(soap, "QY_XJID"));
        lb.setQY_XZID(GongGongLei.getDataReal(soap, "QY_XZID"));
        lb.setQY_SJMC(GongGongLei.getDataReal(soap, "QY_SJMC"));
        lb.setQY_SJJMC(GongGongLei.getDataReal(soap, "QY_SJJMC"));
        lb.setQY_XJMC(GongGongLei.getDataReal(soap, "QY_XJMC"));
        lb.setQY_XZMC(GongGongLei.getDataReal(soap, "QYXZMC"));
        lb.setSBR_MC(GongGongLei.getDataReal(soap, "SBR_MC"));
        lb.setSBR_TEL(GongGongLei.getDataReal(soap, "SBR_TEL"));
        lb.setPJR_MC(GongGongLei.getDataReal(soap, "PJR_MC"));
        lb.setPJR_TEL(GongGongLei.getDataReal(soap, "PJR_TEL"));
        lb.setPJR_SSDW(GongGongLei.getDataReal(soap, "PJR_SSDW"));
        lb.setCLR_MC(GongGongLei.getDataReal(soap, "CLR_MC"));
        lb.setCLR_TEL(GongGongLei.getDataReal(soap, "CLR_TEL"));
        lb.setCLR_SSDW(GongGongLei.getDataReal(soap, "CLR_SSDW"));

        lb.setSSQY_XX(GongGongLei.getDataReal(soap, "SSQY_XX"));
        lb.setSJ_FLMC(GongGongLei.getDataReal(soap, "SJ_FLMC"));
        lb.setSJ_FLID(GongGongLei.getDataReal(soap, "SJ_FLID"));
        lb.setCM_SQM(GongGongLei.getDataReal(soap, "CM_SQM"));
        // An empty street name is replaced by a not-filled-in label so the list cell is never
        // blank.
        if (lb.getQY_XZMC()!=null&&lb.getQY_XZMC().equals("")) {
            lb.setQY_XZMC("未填写");
        }

        /*评价分析部分*/
        if (lb.getState().equals(getString(R.string.string_已完成))) {
            if (lb.getSFPJ().equals("1")) {
                if (lb.getPJFS().equals("1")) {
                    yixing = yixing + 1;
                } else if (lb.getPJFS().equals("2")) {
                    erxing = erxing + 1;
                } else if (lb.getPJFS().equals("3")) {
                    sanxing = sanxing + 1;
                } else if (lb.getPJFS().equals("4")) {
                    sixing = sixing + 1;
                } else if (lb.getPJFS().equals("5")) {
                    wuxing = wuxing + 1;
                }
            } else {
                weixing = weixing + 1;
            }
        }
    }

    /**
     * Asks GetXUNJIANCount for the number of matching events under the current criteria, turns it
     * into PageSum and then reloads the list.
     */
    private void getPageSum() {
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "GetXUNJIANCount";
                    String soapAction = nameSpace + "GetXUNJIANCount";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("userid", loginperson.getID());
                    rpc.addProperty("DateS", DateS);
                    rpc.addProperty("DateE", DateE);
                    rpc.addProperty("SH_State", getString(R.string.string_未完成));
                    rpc.addProperty("XunJianFenLei", from);
                    rpc.addProperty("SJBH", SJBH);
                    rpc.addProperty("QuYuName", QuYuName);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            subscriber.onNext(envelope.getResponse().toString());
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        if ("无数据".equals(e.getMessage())) {
                            // A no-data answer means one page. Other errors leave PageSum
                            // unchanged, and either way the list is reloaded.
                            PageSum = 1;
                        }
                        ShuaXin();
                    }

                    @Override
                    public void onNext(String result) {
                        GongGongLei.cancelPD(progressDialog);
                        /*总数据量*/
                        float c = Float.valueOf(Path.get__pageSize1());
                        float d = Float.valueOf(result);
                        // Pages are the total divided by the page size, rounded up. Example: 45
                        // events with a page size of 20 give ceil(2.25) = 3.
                        PageSum = (int) Math.ceil(d / c);
                        ShuaXin();
                    }
                });
    }

    private void bannerSize() {
        int width = GongGongLei.getScreenWidth(this);
        // Keeps the banner image's 1022:500 aspect ratio at full screen width, using integer math.
        // Example: 1080 px wide gives 540000 / 1022 = 528 px tall.
        int imgh = (width * 500) / 1022;
        Log.e("warn", width + ":" + imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner, imgh, width);
        bitmap = readBitMap(this, R.drawable.banner);
        banner.setImageBitmap(bitmap);

    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public Bitmap readBitMap(Context context, int resId) {
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888. inPurgeable and
        // inInputShareable let older Android releases reclaim the pixel memory and share the input
        // data.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recycle frees the banner's pixel memory at once. bitmap is null if decoding failed.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private void getf_idResult() {
        // A separate dialog field is used because QiYe starts this fetch right after ShuaXin has
        // created progressDialog, so each request dismisses only its own dialog.
        progressDialog1 = new MyProgressDialog(this, false, "");
        getPBResult();
    }

    private void getPBResult() {
        rx.Observable.create(new rx.Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForSSQYID";
                    String soapAction = nameSpace + "V_SJ_GetListForSSQYID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // This request fills qy_sjid and leaves sjjid, xjid and zt empty. The rows it
                    // returns are grouped below by QY_SJJID, one group per region.
                    rpc.addProperty("qy_sjid", "1");
                    rpc.addProperty("sjjid", "");
                    rpc.addProperty("xjid", "");
                    rpc.addProperty("zt", "");
                    rpc.addProperty("ms", "");

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A no-data result is silent here, since an empty ranking needs no
                        // message. Other errors show a toast.
                        cancelP();
                        Log.e("warn", e.getMessage() + "");
                        if (!"无数据".equals(e.getMessage())) {
                            if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                                Toast.makeText(GeCityShiJianLieBiao.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GeCityShiJianLieBiao.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onNext(SoapObject result) {
                        cancelP();
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        // The star counters belong to the local list, so they are restored after the city-wide rows.
                        int[] xing = {yixing, erxing, sanxing, sixing, wuxing, weixing};
                        // setData runs on every city-wide row and bumps the star counters. Their
                        // values from before the loop were saved in xing just above.
                        for (int i = 0; i < propertyCount1; i++) {
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString() + "全市数据");

                            setData(soap2, lb);
                            // Example: three rows with the same QY_SJJID leave one bean in map
                            // with SJ_Num 3, the first row seen.
                            if (map.get(lb.getQY_SJJID()) != null) {
                                int sum = (map.get(lb.getQY_SJJID()).getSJ_Num()) + 1;
                                map.get(lb.getQY_SJJID()).setSJ_Num(sum);
                            } else {
                                lb.setSJ_Num(1);
                                map.put(lb.getQY_SJJID(), lb);
                            }
                            // Each region's group collects all of its rows for the rate
                            // calculations below.
                            if (map_cz.get(lb.getQY_SJJID()) != null) {
                                map_cz.get(lb.getQY_SJJID()).add(lb);
                            } else {
                                List<XunJianBean> list_xj = new ArrayList<>();
                                list_xj.add(lb);
                                map_cz.put(lb.getQY_SJJID(), list_xj);
                            }

                        }
                        yixing = xing[0];
                        erxing = xing[1];
                        sanxing = xing[2];
                        sixing = xing[3];
                        wuxing = xing[4];
                        weixing = xing[5];
                        // This local list shadows the field, so the event list on screen is not
                        // affected.
                        List<XunJianBean> list = new ArrayList<>();
                        for (XunJianBean value : map.values()) {
                            list.add(value);
                        }
                        // Regions are ordered by XunJianBean's own compareTo. This region's rank
                        // is its 1-based position, and if no id matches from, the text stays as it
                        // was.
                        Collections.sort(list);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getQY_SJJID().equals(from)) {
                                int ming = i + 1;
                                ZB_allCitySum.setText(ming + "名");
                                break;
                            }
                        }



                        List<List<XunJianBean>> list_cz = new ArrayList<>();
                        for (List<XunJianBean> value : map_cz.values()) {
                            list_cz.add(value);
                        }

                        /*存放处治率的数组*/
                        List<ChuZhiLv> list_czrES = new ArrayList<>();
                        // ChuZhiLv holds each region's completion percent and HaoPingLv its
                        // good-rating percent, each keyed by region id for the rank lookups below.
                        List<HaoPingLv> list_hplES = new ArrayList<>();
                        /*
                        * 存入每个区域的处置率*/
                        for (int i = 0; i < list_cz.size(); i++) {
                            // Every group was created with at least one row, so quyu.get(0) below
                            // always exists and supplies the region id and name.
                            List<XunJianBean> quyu = list_cz.get(i);
                            double clv = 0;
                            int yichuli = 0;

                            double hp = 0;
                            int haoping = 0;
                            int pingjiasum = 0;
                            /*
                            处置率 = 已完成数量/事件总量*/
                            for (int j = 0; j < quyu.size(); j++) {
                                if (quyu.get(j).getState().equals(getString(R.string.string_已完成))) {
                                    yichuli = yichuli + 1;

                                }
                                /*
                                * 好评率 = 三星及以上的评价数 / 已评价数*/
                                if (quyu.get(j).getSFPJ().equals("1")) {
                                    // A rated row with an empty score is skipped, which keeps ""
                                    // away from parseInt and out of the denominator.
                                    if (!quyu.get(j).getPJFS().equals("")) {
                                        pingjiasum = pingjiasum + 1;
                                        if (Integer.parseInt(quyu.get(j).getPJFS()) >= 3) {
                                            haoping = haoping + 1;
                                        }
                                    }
                                }
                            }
                            // Example: 4 rows with 3 completed give 75.0. If 2 are rated with
                            // scores 5 and 2, the good-rating rate is 1 / 2 × 100 = 50.0, and a
                            // region with no rated rows stays at 0.
                            clv = (double) yichuli / (double) quyu.size() * 100;
                            if (pingjiasum != 0) {
                                hp = (double) haoping / (double) pingjiasum * 100;
                            }

                            ChuZhiLv lv = new ChuZhiLv();
                            lv.setQY_ID(quyu.get(0).getQY_SJJID());
                            lv.setCzl(clv);
                            lv.setQY_Name(quyu.get(0).getQY_SJJMC());
                            list_czrES.add(lv);

                            HaoPingLv hpl = new HaoPingLv();
                            hpl.setQY_Name(quyu.get(0).getQY_SJJMC());
                            hpl.setQY_ID(quyu.get(0).getQY_SJJID());
                            hpl.setHpl(hp);
                            list_hplES.add(hpl);
                        }
                        // The ranks follow the compareTo of ChuZhiLv and HaoPingLv. The position
                        // of this region's id plus one becomes the displayed place.
                        Collections.sort(list_czrES);
                        for (int i = 0; i < list_czrES.size(); i++) {
                            if (list_czrES.get(i).getQY_ID().equals(from)) {
                                int px = i + 1;
                                ZB_allCityCZSum.setText(px + "名");
                                break;
                            }
                        }

                        Collections.sort(list_hplES);
                        for (int i = 0; i < list_hplES.size(); i++) {
                            if (list_hplES.get(i).getQY_ID().equals(from)) {
                                int px = i + 1;
                                ZB_allCityHPSum.setText(px + "名");
                                break;
                            }
                        }


                    }
                });

    }

    /**
     * The dialog for the city-wide fetch only, kept apart from progressDialog, which belongs to
     * the list fetch.
     */
    private MyProgressDialog progressDialog1;

    /**
     * Nulling the field after dismiss makes a second call do nothing.
     */
    private void cancelP() {
        if (progressDialog1 != null) {
            progressDialog1.dismiss();
            progressDialog1 = null;
        }
    }

    /**
     * Result code 1 from the detail screen reloads the current tab. Result code 1001 opens the
     * login screen and closes this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            ShuaXin();
        } else if (resultCode == 1001) {
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
