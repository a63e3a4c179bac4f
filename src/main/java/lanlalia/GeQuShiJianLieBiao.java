/*
 * Shows one district's events in a list under three tabs, and on the third tab a statistics panel
 * with counts, completion rate, rating shares and city-wide ranks. Tab handlers set the mode sb
 * and the status filter SH_state. ShuaXin then clears the shared list, and getLBResult fetches
 * rows over SOAP on an io thread, filters them by sb on the main thread, puts a header row first
 * and hands the list to the adapter. setData maps each SOAP row into a XunJianBean and also adds
 * to the star counters that the panel turns into percentages. While map is empty, the third tab
 * also runs getPBResult, which groups rows for the login person's area by QY_XJID and ranks the
 * district named by the "from" extra by event count, completion rate and good-rating rate. List
 * rows open ShiJianWuEdit, summary rows open QuanBuShiJian or PingJiaLieBiao, and a result code of
 * 1 reloads the list.
 */
package lanlalia;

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

import evromex.PingJiaLieBiao;

import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;

public class GeQuShiJianLieBiao extends AppCompatActivity{
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.banner_)
    ImageView banner;
    /**
     * Decoded once in bannerSize and recycled in onDestroy; nothing else reassigns it.
     */
    Bitmap bitmap;

    /**
     * District id taken from the "from" extra, or null if the extra is absent. It is sent to the
     * list service, passed to child screens as "qu" or "qyid", and matched against QY_XJID to find
     * this district's rank.
     */
    String from = "";
    String from_current = "";
    String str_from = "";
    /**
     * Set only when the "loginperson" extra is present. Both SOAP requests read it on the io
     * thread, where any exception is caught and passed on to onError.
     */
    loginperson loginperson;

    @InjectView(R.id.gwBtn)
    TextView gwBtn;
    /**
     * Sent as the zt parameter of the list request; the tab handlers set it to empty or to
     * string_已完成 before fetching.
     */
    String SH_state = "";//审核状态
    private MyProgressDialog progressDialog1;
    String yema = "";//页码
    /**
     * Starts at -1 so that the first GuanWang call in init passes its sb != 1 guard. onNext reads
     * it when the response arrives, not when the request was sent, to decide which rows enter the
     * list and whether the statistics panel is filled.
     */
    int sb=-1;//1-官网，2-水体，3-企业
    /**
     * Only labels the page in dqy_btn and bounds ShangYiYe and XiaYiYe; the list request sends no
     * page number.
     */
    int num=1;//当前页码
    XunChaBiaoAdapter adapter;
    @InjectView(R.id.xj_mListView)
    ListView _mListView;
    /**
     * Shared with the adapter. After each load index 0 holds a header bean, so data rows start at
     * position 1.
     */
    private List<XunJianBean> list = new ArrayList<XunJianBean>();
    /**
     * Star-rating tallies: zeroed at the start of getLBResult, incremented by setData for
     * completed events, and divided in onNext to fill the six percentage labels.
     */
    private int yixing = 0;
    private int erxing = 0;
    private int sanxing = 0;
    private int sixing = 0;
    private int wuxing = 0;
    private int weixing = 0;

    @InjectView(R.id.dqy_btn)
    TextView dqy_btn;//当前页
    /**
     * Assigned only in getPageSum; while it stays -1, XiaYiYe treats every page as the last.
     */
    int PageSum = -1;//总页数
    /**
     * Search conditions sent only by getPageSum; initSearchData clears all four when tab 1 or tab
     * 2 is selected.
     */
    String SJBH = "";//条件任务编号
    String QuYuName = "";//条件区域名称
    String DateS = "";//条件日期
    String DateE = "";//条件日期
    @InjectView(R.id.qyBtn)
    TextView qyBtn;
    @InjectView(R.id.qierRL)
    RelativeLayout qierRL;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.CX_iv)
    ImageView CX_iv;
    @InjectView(R.id.tongjifenxiLL)
    ScrollView tongjifenxiLL;
    @InjectView(R.id.sjs_zltv)
    TextView sjs_zltv;
    @InjectView(R.id.ycl_sl)
    TextView ycl_sl;;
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
    @InjectView(R.id.stBtn)
    TextView stBtn;
    @InjectView(R.id.zbRL)
    RelativeLayout zbRL;
    @InjectView(R.id.zbDetailsRL)
    LinearLayout zbDetailsRL;
    @InjectView(R.id.ZB_allCitySum)
    TextView ZB_allCitySum;//事件数排名
    @InjectView(R.id.ZB_allCityCZSum)
    TextView ZB_allCityCZSum;//处置率排名
    @InjectView(R.id.ZB_allCityHPSum)
    TextView ZB_allCityHPSum;//好评率排名
    /**
     * City-wide aggregation filled by getPBResult and keyed by QY_XJID. map keeps the first bean
     * seen for each id together with its running SJ_Num, and map_cz keeps every bean. QiYe
     * refetches only while map is empty, so the ranks are computed once unless a fetch added
     * nothing.
     */
    Map<String, XunJianBean> map = new HashMap<>();
    Map<String, List<XunJianBean>> map_cz = new HashMap<>();
    Map<String, List<XunJianBean>> map_hp = new HashMap<>();
    /**
     * Dialog for getLBResult and getPageSum, dismissed through GongGongLei.cancelPD. getPBResult's
     * dialog is progressDialog1 instead, so the two requests QiYe starts together each dismiss
     * their own.
     */
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before ButterKnife.inject, which needs the layout's views, and
        // inject must come before init, which writes to those views.
        setContentView(R.layout.shijianliebiao_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.inject(this);
        init();
    }

    /**
     * Runs once from onCreate after injection: it sets the title, banner and tab labels, reads the
     * intent extras, starts the first load, then sets panel visibility and row widths.
     */
    private void init() {
        tvMainTitle.setText(this.getString(R.string.app_name));
        bannerSize();
        gwBtn.setText("待处理事件");
        stBtn.setText("已完成事件");
        from = getIntent().getStringExtra("from");
        dqy_btn.setText("当前第" + num + "页");

        if(getIntent().getSerializableExtra("loginperson")!=null) {
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        // With sb still at -1, GuanWang runs its full branch here and starts the first load, of
        // events not in the string_已完成 state.
        SH_state = "";
        GuanWang();

        // The ranking panels are made visible up front; the tab buttons only switch between qierRL
        // and tongjifenxiLL.
        zbRL.setVisibility(View.VISIBLE);
        zbDetailsRL.setVisibility(View.VISIBLE);
        // Each of the six rating rows gets a third of the screen width left after 110dp. For
        // example, on a 1080-pixel screen where 110dp converts to 330 pixels, each row is (1080 -
        // 330) / 3 = 250 pixels wide; integer division drops any remainder.
        int width =GongGongLei.getScreenWidth(this)- GongGongLei.dip2px(110,this);

        GongGongLei.setLinearLayoutWidth(GWXJ_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJyi_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJer_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJ1_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJsi_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJwu_RL,width/3);
    }
    /**
     * Single click handler for the ids ButterKnife bound; the view id picks the action.
     */
    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao, R.id.stBtn, R.id.gwBtn,R.id.qyBtn,
            R.id.sjs_zltvRL,R.id.ycl_slRL,R.id.dcl_slRL,R.id.wcl_slRL,R.id.GWXJ_RL,R.id.GWXJyi_RL,R.id.GWXJer_RL,R.id.GWXJ1_RL,R.id.GWXJsi_RL,R.id.GWXJwu_RL,
            R.id.shengxu_Btn, R.id.jiangxu_Btn,R.id.syy_btn,R.id.xyy_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // Tab 1 shows the list panel, hides the statistics and clears the status filter.
            // GuanWang then reloads only if tab 1 was not already active, so tapping the active
            // tab again changes nothing else.
            case R.id.gwBtn:
                qierRL.setVisibility(View.VISIBLE);
                tongjifenxiLL.setVisibility(View.GONE);
                SH_state = "";
                GuanWang();
                break;
            // Tab 2 sends string_已完成 as the status, and onNext in mode 2 also keeps only rows in
            // that state.
            case R.id.stBtn:
                qierRL.setVisibility(View.VISIBLE);
                tongjifenxiLL.setVisibility(View.GONE);
                SH_state = this.getString(R.string.string_已完成);
                ShuiTi();
                break;
            // Tab 3 shows the statistics panel and clears the status so the counts cover events in
            // every state.
            case R.id.qyBtn:
                qierRL.setVisibility(View.GONE);
                tongjifenxiLL.setVisibility(View.VISIBLE);
                SH_state = "";
                QiYe();
                break;
            // The three summary rows open QuanBuShiJian for this district ("qu") with a status in
            // "from": empty for all events, string_已完成, or string_处理中.
            case R.id.sjs_zltvRL:
                Intent intent2 = new Intent(GeQuShiJianLieBiao.this,QuanBuShiJian.class);
                intent2.putExtra("from","");
                intent2.putExtra("loginperson",loginperson);
                intent2.putExtra("qu",from);
                startActivity(intent2);
                break;
            case R.id.ycl_slRL:
                Intent intent3 = new Intent(GeQuShiJianLieBiao.this,QuanBuShiJian.class);
                intent3.putExtra("from",this.getString(R.string.string_已完成));
                intent3.putExtra("loginperson",loginperson);
                intent3.putExtra("qu",from);
                startActivity(intent3);
                break;
            case R.id.dcl_slRL:
                Intent intent1 = new Intent(GeQuShiJianLieBiao.this,QuanBuShiJian.class);
                intent1.putExtra("from",this.getString(R.string.string_处理中));
                intent1.putExtra("loginperson",loginperson);
                intent1.putExtra("qu",from);
                startActivity(intent1);
                break;
            // Rating rows open PingJiaLieBiao for this district ("qyid"). "from" is "未评价" for the
            // unrated row and "1" to "5" for the star rows, the same values setData compares PJFS
            // against.
            case R.id.GWXJ_RL:
                Intent intent5 = new Intent(GeQuShiJianLieBiao.this,PingJiaLieBiao.class);
                intent5.putExtra("from","未评价");
                intent5.putExtra("qyid",from);
                intent5.putExtra("loginperson",loginperson);
                startActivity(intent5);
                break;
            case R.id.GWXJyi_RL:
                Intent intent6 = new Intent(GeQuShiJianLieBiao.this,PingJiaLieBiao.class);
                intent6.putExtra("from","1");
                intent6.putExtra("qyid",from);
                intent6.putExtra("loginperson",loginperson);
                startActivity(intent6);
                break;
            case R.id.GWXJer_RL:
                Intent intent7 = new Intent(GeQuShiJianLieBiao.this,PingJiaLieBiao.class);
                intent7.putExtra("from","2");
                intent7.putExtra("qyid",from);
                intent7.putExtra("loginperson",loginperson);
                startActivity(intent7);
                break;
            case R.id.GWXJ1_RL:
                Intent intent8 = new Intent(GeQuShiJianLieBiao.this,PingJiaLieBiao.class);
                intent8.putExtra("from","3");
                intent8.putExtra("qyid",from);
                intent8.putExtra("loginperson",loginperson);
                startActivity(intent8);
                break;
            case R.id.GWXJsi_RL:
                Intent intent9 = new Intent(GeQuShiJianLieBiao.this,PingJiaLieBiao.class);
                intent9.putExtra("from","4");
                intent9.putExtra("qyid",from);
                intent9.putExtra("loginperson",loginperson);
                startActivity(intent9);
                break;
            case R.id.GWXJwu_RL:
                Intent intent10 = new Intent(GeQuShiJianLieBiao.this,PingJiaLieBiao.class);
                intent10.putExtra("from","5");
                intent10.putExtra("qyid",from);
                intent10.putExtra("loginperson",loginperson);
                startActivity(intent10);
                break;
            // Sorting reorders the list in memory and redraws it; no request is made.
            case R.id.shengxu_Btn:
                shengxu();
                break;
            case R.id.jiangxu_Btn:
                jiangxu();
                break;
            case R.id.syy_btn:
                yema = "syy";
                ShangYiYe();
                break;
            case R.id.xyy_btn:
                yema = "xyy";
                XiaYiYe();
                break;
        }
    }

    /**
     * Switches to mode 1 unless already there. It resets the page to 1 and clears the search
     * conditions, marks gwBtn as selected by making it transparent while the other tabs get
     * color_384A7C, then reloads. ShuaXin comes last because the response is filtered by the sb
     * set here.
     */
    private void GuanWang() {
        if (sb != 1) {
            num=1;
            sb = 1;
            initSearchData();
            dqy_btn.setText("当前第" + num + "页");
            gwBtn.setBackground(getResources().getDrawable(R.color.transparent));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            qyBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
        }
    }

    /**
     * Mode 2 counterpart of GuanWang with stBtn selected; setting sb after initSearchData makes no
     * difference, since neither reads the other.
     */
    private void ShuiTi() {
        if (sb != 2) {
            num=1;
            initSearchData();
            sb = 2;
            dqy_btn.setText("当前第" + num + "页");
            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.transparent));
            qyBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
        }
    }

    /**
     * Mode 3 keeps num and the search conditions. It reloads the district list, which supplies the
     * counts and rating shares, and while map is empty it also starts the city-wide request; both
     * requests run at once and their results reach the main thread in either order.
     */
    private void QiYe() {
        if (sb != 3) {
            sb = 3;

            qyBtn.setBackground(getResources().getDrawable(R.color.transparent));
            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
            if(map.size()==0) {
                getf_idResult();
            }
        }
    }

    /**
     * Clears the conditions getPageSum sends; the list request does not use them.
     */
    private void initSearchData() {
        QuYuName = "";
        SJBH = "";
        DateE = "";
        DateS = "";
    }
    /**
     * Stops at page 1 with a toast; otherwise it steps back, reloads, and relabels the page.
     */
    private void ShangYiYe() {
        if (num == 1) {
            Toast.makeText(GeQuShiJianLieBiao.this, "当前已是第一页", Toast.LENGTH_SHORT).show();
        } else {
            num-=1;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");
        }
    }

    /**
     * Treats num >= PageSum as the last page. For example, with PageSum 5 and num 4 it moves to 5
     * and reloads; with num 5 it only shows the toast.
     */
    private void XiaYiYe(){
        if(num==PageSum||num>PageSum){
            Toast.makeText(GeQuShiJianLieBiao.this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
        }else{
            num+=1;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");
        }
    }


    /**
     * 升序
     */
    private void shengxu() {
        // An empty list is skipped. Otherwise the list is sorted in place with dateCampare_shengxu
        // and the same list is handed to the adapter again.
        if (list.size() != 0) {
            dateCampare_shengxu comparator = new dateCampare_shengxu();
            Collections.sort(list, comparator);
            Log.e("warn", "升序");
            if (adapter != null)
                adapter.updateListView(list);
        }
    }

    /**
     * 降序
     */
    private void jiangxu() {
        // Same as shengxu but with dateCampare, which reverses the comparison so the newest times
        // come first.
        if (list.size() != 0) {
            dateCampare comparator = new dateCampare();
            Collections.sort(list, comparator);
            Log.e("warn", "降序");
            if (adapter != null)
                adapter.updateListView(list);
        }
    }
    /**
     * Clears the shared list and pushes it to the adapter before requesting, so the old rows
     * disappear while the request runs. On the first load the adapter is still null, and initdata
     * creates it later.
     */
    private void ShuaXin() {
        list.clear();
        if (adapter != null)
            adapter.updateListView(list);
        getLBResult();
    }
    /**
     * The counters are zeroed here because setData only ever adds to them; without this, each
     * reload would add onto the previous totals.
     */
    private void getLBResult() {
        yixing = 0;
        erxing = 0;
        sanxing = 0;
        sixing = 0;
        wuxing = 0;
        weixing = 0;
        progressDialog = new MyProgressDialog(GeQuShiJianLieBiao.this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForSSQYID";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForSSQYID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // A login person whose role is "10" sends the district id as xjid; any other
                    // role sends it as sjjid. qy_sjid is always empty.
                    if(loginperson.getRole().equals("10")) {
                        rpc.addProperty("qy_sjid", "");
                        rpc.addProperty("sjjid", "");
                        rpc.addProperty("xjid", from);
                    }else {
                        rpc.addProperty("qy_sjid", "");
                        rpc.addProperty("sjjid", from);
                        rpc.addProperty("xjid", "");
                    }
                    rpc.addProperty("zt", SH_state);
                    rpc.addProperty("ms", "");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // dotNet makes ksoap2 encode the request the way a .NET web service expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        // A transport failure becomes onError, and the method returns so nothing
                        // further is emitted.
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");

                    if (envelope.getResponse() != null) {
                        // ksoap2 renders an empty complex response as "anyType{}". That case and a
                        // null response both become the "无数据" error, which onError shows as
                        // string_暂无数据.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        }else {
                            // bodyIn is passed on rather than getResponse, so onNext reads the
                            // V_SJ_GetListForSSQYIDResult property itself.
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {

                    // Both branches wrap only the message; onError picks the toast by comparing
                    // that text.
                    if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中")){
                        subscriber.onError(new Exception(e.getMessage()));
                    }else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Dismisses the dialog and picks one of three toasts: "无数据" gives string_暂无数据,
                    // "服务器维护中" gives a contact-the-administrator message, and anything else shows
                    // the raw message. The list stays as ShuaXin left it, empty.
                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", e.getMessage() + "");
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(GeQuShiJianLieBiao.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        } else {
                            if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中")){
                                Toast.makeText(GeQuShiJianLieBiao.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(GeQuShiJianLieBiao.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Runs on the main thread. Each row is mapped by setData, which also adds to
                    // the star counters, counted as completed or not, and added to the list
                    // according to sb: mode 1 keeps rows not in the string_已完成 state, mode 2 keeps
                    // the completed ones, mode 3 keeps all. YCLSum + DCLSum always equals
                    // propertyCount1.
                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        int YCLSum = 0;
                        int DCLSum = 0;//待处理事件
                        for (int i = 0; i < propertyCount1; i++) {
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn",soap2.toString());
                            setData(soap2, lb);
                            if(lb.getState().equals(GeQuShiJianLieBiao.this.getString(R.string.string_已完成))) {
                                YCLSum++;//已处理
                            }
                            if(!lb.getState().equals(GeQuShiJianLieBiao.this.getString(R.string.string_已完成))) {
                                DCLSum++;//待处理
                            }
                            if(sb==1){
                                if(!lb.getState().equals(GeQuShiJianLieBiao.this.getString(R.string.string_已完成))) {
                                    list.add(lb);

                                }
                            }else if(sb==2){
                                if(lb.getState().equals(GeQuShiJianLieBiao.this.getString(R.string.string_已完成))) {
                                    list.add(lb);
                                }
                            }else if(sb==3){
                                list.add(lb);
                            }
                        }
                        // The header bean is inserted at index 0 after filtering, so it is never
                        // counted, and the item click handler skips position 0.
                        XunJianBean lb = new XunJianBean();
                        lb.setQY_XJMC("所属区域");
                        lb.setQY_XZMC("街路名称");
                        lb.setState("状态");
                        lb.setOp_time("上报时间");
                        list.add(0,lb);
                        initdata();
                        // Statistics are written only in mode 3; in modes 1 and 2 the labels keep
                        // their last values.
                        if(sb==3){
                            sjs_zltv.setText(propertyCount1+"");//事件数量
                            ycl_sl.setText(YCLSum+"");
                            dcl_sl.setText(DCLSum+"");
                            // Completion rate in percent with two decimals. For example, 3
                            // completed out of 8 gives 3 / 8 * 100 = 37.50%.
                            float wcl = (float) YCLSum / (float) propertyCount1 * 100f;//完成率
                            wcl_sl.setText( String.format("%.2f", wcl) + "%");

                            // Only completed events reach the counters, and a rated event whose
                            // PJFS is outside "1" to "5" is in none of them. Example: two
                            // five-star, one three-star and one unrated event give sumXing 4, so
                            // 50.00% five-star, 25.00% three-star, 25.00% unrated and 0.00% for
                            // the rest. With sumXing 0 every label shows 0% instead of dividing by
                            // zero.
                            int sumXing = yixing + erxing + sanxing + sixing + wuxing + weixing;
                            if (sumXing > 0) {
                                double wei = (double) weixing / (double) sumXing * 100;
                                double yi = (double) yixing / (double) sumXing * 100;
                                double er = (double) erxing / (double) sumXing * 100;
                                double san = (double) sanxing / (double) sumXing * 100;
                                double si = (double) sixing / (double) sumXing * 100;
                                double wu = (double) wuxing / (double) sumXing * 100;
                                wpj_title.setText( String.format("%.2f", wei) + "%");
                                wpj_yxtv.setText( String.format("%.2f", yi) + "%");
                                wpj_ertitle.setText( String.format("%.2f", er) + "%");
                                wpj_santitle.setText( String.format("%.2f", san) + "%");
                                wpj_sitv.setText( String.format("%.2f", si) + "%");
                                wpj_wutitle.setText( String.format("%.2f", wu) + "%");
                            } else {
                                wpj_title.setText("0%");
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

    /**
     * Creates the adapter once, over the list field itself, and attaches the row click; later
     * loads only call updateListView with the same list.
     */
    private void initdata() {
        if (adapter == null) {
            adapter = new XunChaBiaoAdapter(this, list,"");
            _mListView.setAdapter(adapter);
            _mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header bean. Other rows open ShiJianWuEdit with the bean,
                    // cast to Serializable, which XunJianBean must implement, and request code 0;
                    // onActivityResult looks only at the result code.
                    if(position!=0) {
                        Intent intent = new Intent(GeQuShiJianLieBiao.this, ShiJianWuEdit.class);
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("loginperson",loginperson);
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            adapter.updateListView(list);
        }
    }
    /**
     * 将SoapObject数据填入XunJianBean，并统计评价星级
     */
    private void setData(SoapObject soap, XunJianBean lb) {
        // Reads every column into lb through GongGongLei.getDataReal, then tallies ratings.
        // Because it changes yixing through weixing, a caller outside getLBResult must save and
        // restore them, as getPBResult does.
        lb.setID(GongGongLei.getDataReal(soap, "ID"));//ID
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        // Every "T" becomes a space, so a value shaped yyyy-MM-ddTHH:mm:ss matches the yyyy-MM-dd
        // HH:mm:ss pattern both comparators parse.
        lb.setOp_time(GongGongLei.getDataReal(soap, "SBSJ").replaceAll("T"," "));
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
        lb.setCM_SQM(GongGongLei.getDataReal(soap, "CM_SQM"));//授权码
        // An empty street name is replaced with "未填写"; a null one is left null.
        if(lb.getQY_XZMC()!=null&&lb.getQY_XZMC().equals("")){
            lb.setQY_XZMC("未填写");
        }
        // Only completed events count. SFPJ "1" with PJFS "1" to "5" raises that star's counter,
        // and any other SFPJ raises weixing.
        if(lb.getState().equals(GeQuShiJianLieBiao.this.getString(R.string.string_已完成))){
            if(lb.getSFPJ().equals("1")){//已评价
                if(lb.getPJFS().equals("1")){//一星
                    yixing++;
                }else if(lb.getPJFS().equals("2")){//二星
                    erxing++;
                }else if(lb.getPJFS().equals("3")){//三星
                    sanxing++;
                }else if(lb.getPJFS().equals("4")){//四星
                    sixing++;
                }else if(lb.getPJFS().equals("5")){//五星
                    wuxing++;
                }
            }else {
                weixing++;
            }
        }
    }



    /**
     * 页码
     */
    private void getPageSum() {
        // Asks GetXUNJIANCount how many events match the user, the date range, string_未完成 and the
        // search conditions, sets PageSum from the answer, and reloads the list in either outcome.
        progressDialog = new MyProgressDialog(GeQuShiJianLieBiao.this, false, "");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "GetXUNJIANCount";
                    String soapAction = "http://tempuri.org/GetXUNJIANCount";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("userid", loginperson.getID());
                    rpc.addProperty("DateS", DateS);
                    rpc.addProperty("DateE", DateE);
                    rpc.addProperty("SH_State", GeQuShiJianLieBiao.this.getString(R.string.string_未完成));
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
                        }else {
                            subscriber.onNext(envelope.getResponse().toString());
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中")){
                        subscriber.onError(new Exception(e.getMessage()));
                    }else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        if ("无数据".equals(e.getMessage())) {
                            // No data counts as a single page.
                            PageSum = 1;
                        }
                        ShuaXin();
                    }

                    @Override
                    public void onNext(String result) {
                        GongGongLei.cancelPD(progressDialog);
                        float c = Float.valueOf(Path.get__pageSize1());
                        float d = Float.valueOf(result);
                        // Pages are rounded up: 45 events with a page size of 10 give ceil(4.5) =
                        // 5.
                        PageSum = (int) Math.ceil(d / c);
                        ShuaXin();
                    }
                });
    }
    /**
     * Fits the banner to the screen width at a 1022:500 width-to-height ratio. Multiplying before
     * dividing keeps the integer result accurate: 1080 * 500 / 1022 = 528, whereas 1080 / 1022 *
     * 500 would give 500.
     */
    private void bannerSize() {
        int width = GongGongLei.getScreenWidth(GeQuShiJianLieBiao.this);
        int imgh = width * 500 / 1022;
        Log.e("warn", width + ":" + imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner, imgh, width);
        bitmap = readBitMap(GeQuShiJianLieBiao.this, R.drawable.banner);
        banner.setImageBitmap(bitmap);

    }
    /**
     * RGB_565 stores two bytes per pixel instead of the four of ARGB_8888 and has no alpha
     * channel, roughly halving the decoded size.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
    }

    /**
     * Frees the banner bitmap's pixels once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null)
            bitmap.recycle();
    }

    /**
     * progressDialog1 is the dialog cancelP dismisses when the city-wide request ends, whether it
     * succeeds or fails.
     */
    private void getf_idResult() {
        progressDialog1 = new MyProgressDialog(GeQuShiJianLieBiao.this, false, "");
        getPBResult();
    }
    /**
     * 获取全市事件数据并计算本区排名
     */
    private void getPBResult() {
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForSSQYID";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForSSQYID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("qy_sjid", "");
                    // Same service as getLBResult, but with the login person's SSQY_ID as sjjid
                    // and no status, so rows for every district under that id come back.
                    rpc.addProperty("sjjid", loginperson.getSSQY_ID());
                    rpc.addProperty("xjid", "");
                    rpc.addProperty("zt",  "" );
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
                        }else {
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }

                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中")){
                        subscriber.onError(new Exception(e.getMessage()));
                    }else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Unlike getLBResult, an empty result stays silent here; other errors show a
                    // toast.
                    @Override
                    public void onError(Throwable e) {
                        GeQuShiJianLieBiao.this.cancelP();
                        Log.e("warn", e.getMessage() + "");
                        if (!"无数据".equals(e.getMessage())) {
                            if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中")){
                                Toast.makeText(GeQuShiJianLieBiao.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(GeQuShiJianLieBiao.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GeQuShiJianLieBiao.this.cancelP();
                        // setData adds to the district's rating counters; keep their values so
                        // the city-wide rows do not change them.
                        int[] xing = {yixing, erxing, sanxing, sixing, wuxing, weixing};
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        for (int i = 0; i < propertyCount1; i++) {
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn",soap2.toString()+"全市数据");
                            setData(soap2, lb);
                            // map keeps the first bean for each QY_XJID and uses its SJ_Num as the
                            // district's event count; for example, three rows for one id leave
                            // SJ_Num 3 on the first of them.
                            if (map.get(lb.getQY_XJID()) != null) {
                                map.get(lb.getQY_XJID()).setSJ_Num(map.get(lb.getQY_XJID()).getSJ_Num() + 1);
                            } else {
                                lb.setSJ_Num(1);
                                map.put(lb.getQY_XJID(),lb);
                            }
                            // map_cz collects every bean of a district for the rate calculations
                            // below.
                            if(map_cz.get(lb.getQY_XJID())!=null){
                                map_cz.get(lb.getQY_XJID()).add(lb);
                            }else {
                                List<XunJianBean> list_xj = new ArrayList<>();
                                list_xj.add(lb);
                                map_cz.put(lb.getQY_XJID(),list_xj);
                            }
                        }
                        yixing = xing[0];
                        erxing = xing[1];
                        sanxing = xing[2];
                        sixing = xing[3];
                        wuxing = xing[4];
                        weixing = xing[5];
                        // This local list shadows the field, so the displayed list is not touched.
                        List<XunJianBean> list = new ArrayList<>();
                        for(XunJianBean value:map.values()){
                         list.add(value);
                        }
                        // The order comes from XunJianBean's own compareTo. The rank is this
                        // district's 1-based position, and the label is left unchanged if from is
                        // not among the keys.
                        Collections.sort(list);
                        for(int i = 0;i<list.size();i++) {
                            if(list.get(i).getQY_XJID().equals(from)){
                                int ming = i + 1;
                                ZB_allCitySum.setText(ming + "名");
                                break;
                            }
                        }

                        //排名
                        List<List<XunJianBean>> list_cz = new ArrayList<>();
                        for(List<XunJianBean> value:map_cz.values()){
                            list_cz.add(value);
                        }
                        List<ChuZhiLv> list_czrES = new ArrayList<>();
                        List<HaoPingLv> list_hplES = new ArrayList<>();
                        // For each district, the completion rate is completed events over all its
                        // events, and the good-rating rate counts PJFS of 3 or more among events
                        // with SFPJ "1" and a non-empty PJFS. Example: 10 events, 7 of them
                        // completed, with ratings 5, 3, 2 and 1, give 70.0 and 50.0. A district
                        // with no such ratings keeps hp at 0, and quyu is never empty because each
                        // group starts with one bean.
                        for(int i = 0;i<list_cz.size();i++){
                            List<XunJianBean> quyu = list_cz.get(i);
                            int yichuli = 0;
                            int haoping = 0;
                            int pingjiasum = 0;
                            for(int j = 0;j<quyu.size();j++){
                                if(quyu.get(j).getState().equals(GeQuShiJianLieBiao.this.getString(R.string.string_已完成))){
                                    yichuli++;
                                }
                                if(quyu.get(j).getSFPJ().equals("1")&&!quyu.get(j).getPJFS().equals("")){

                                    pingjiasum++;
                                    if(Integer.parseInt(quyu.get(j).getPJFS()) >= 3 ){
                                        haoping++;
                                    }
                                }
                            }
                            double clv = (double)yichuli/quyu.size()*100;
                            double hp = 0;
                            if(pingjiasum != 0) hp = (double)haoping/pingjiasum*100;
                            ChuZhiLv lv = new ChuZhiLv();
                            // The id and name come from the group's first bean; all beans in a
                            // group share the same QY_XJID.
                            lv.setQY_ID(quyu.get(0).getQY_XJID());
                            lv.setCzl(clv);
                            lv.setQY_Name(quyu.get(0).getQY_XJMC());
                            list_czrES.add(lv);
                            HaoPingLv hpl = new HaoPingLv();
                            hpl.setQY_Name(quyu.get(0).getQY_XJMC());
                            hpl.setQY_ID(quyu.get(0).getQY_XJID());
                            hpl.setHpl(hp);
                            list_hplES.add(hpl);
                        }
                        // Ranks follow the natural order of ChuZhiLv and HaoPingLv, with the same
                        // 1-based lookup for from as above.
                        Collections.sort(list_czrES);
                        for(int i = 0;i<list_czrES.size();i++) {
                            if(list_czrES.get(i).getQY_ID().equals(from)){
                                int px = i + 1;
                                ZB_allCityCZSum.setText(px + "名");
                                break;
                            }
                        }
                        Collections.sort(list_hplES);
                        for(int i = 0;i<list_hplES.size();i++) {
                            if(list_hplES.get(i).getQY_ID().equals(from)){
                                int px = i + 1;
                                ZB_allCityHPSum.setText(px + "名");
                                break;
                            }
                        }
                    }
                });
    }
    /**
     * Nulling the field makes a second call do nothing.
     */
    private void cancelP() {
        if (progressDialog1 != null) {
            progressDialog1.dismiss();
            progressDialog1 = null;
        }
    }
    /**
     * 返回刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored. Result 1 reloads the current tab's list with sb unchanged;
        // result 1001 opens LoginActivity and closes this screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            ShuaXin();
        } else if (resultCode == 1001) {
            Intent intent = new Intent(GeQuShiJianLieBiao.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
    /**
     * Ascending comparator on Op_time.
     */
    public class dateCampare_shengxu implements Comparator<XunJianBean> {
        /**
         * 升序
         */
        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            // Parses both times as yyyy-MM-dd HH:mm:ss with a SimpleDateFormat built for each
            // call. If either time fails to parse, the stack trace is printed and the pair
            // compares as 0.
            int i = 0;// 0为相等
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt1 = null;
            Date dt2 = null;

            try {
                dt1 = df.parse(zf_tzzb1.getOp_time());
                dt2 = df.parse(zf_tzzb2.getOp_time());
                if (dt1.getTime() > dt2.getTime()) {// 相差的时间>0说明时间更大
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
     * Descending twin of dateCampare_shengxu.
     */
    public class dateCampare implements Comparator<XunJianBean> {
        /**
         * 降序
         */
        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            // Same parsing as the ascending comparator but with the signs swapped, so later times
            // come first; parse failures again give 0.
            int i = 0;// 0为相等
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt1 = null;
            Date dt2 = null;

            try {
                dt1 = df.parse(zf_tzzb1.getOp_time());
                dt2 = df.parse(zf_tzzb2.getOp_time());
                if (dt1.getTime() > dt2.getTime()) {// 相差的时间>0说明时间更大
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

}
