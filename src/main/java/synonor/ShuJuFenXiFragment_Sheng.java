/*
 * Shows province-wide event statistics in three tabs, using a SOAP web service that each fetch
 * method calls on the RxJava io scheduler before it handles the reply on the Android main thread.
 * The history tab runs one chain: region list, then the current year's events grouped per region
 * into completion and good-rating percentages, then all of the year's events counted per region
 * for the pie chart. A second chain on the same tab loads the region list again and counts users
 * per region name. The today tab runs four calls in a row (today handled, yesterday handled, today
 * accepted, yesterday accepted) and ends by writing the day-over-day comparison text. Every chain
 * shares the per-region maps that getf_idResult fills, so per-region counts stay empty until that
 * call has returned.
 */
package synonor;

import adapter.ColorAdapter;
import adapter.HaoPingAdapter;
import adapter.QuYuLieBiaoAdapter;
import adapter.WanChengDuAdapter;
import adapter.YHXXAdapter;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.ChuZhiLv;
import bean.ColorArray;
import bean.HaoPingLv;
import bean.XunJianBean;
import bean.loginperson;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.mirevo.shengyang.suishoupai.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.BarChartManager;
import utils.ExpandListView;
import utils.GongGongLei;
import utils.LogUtils;
import utils.MyGridView;
import utils.MyProgressDialog;
import utils.Path;

public class ShuJuFenXiFragment_Sheng extends Fragment {
    /**
     * Targets of YesBJ: xxxxrwSL gets the accepted comparison text and xxxxrwcL gets the handled
     * comparison text.
     */
    TextView xxxxrwSL, xxxxrwcL;
    /**
     * Containers for the three tabs. LSFXView is shown by the history tab, Today_RL by the today
     * tab and LS_fxrl by the per-city tab, and each click handler hides the other two.
     */
    View LSFXView;
    LinearLayout LS_fxrl;
    RelativeLayout Today_RL;
    private Context mCtx = null;
    private View view;
    TextView PW_TodayBtn, PW_YCBtn, PW_LSBtn;
    TextView PW_TodayBtn_hx, PW_YCBtn_hx, PW_LSBtn_hx;
    TextView bnnys_3;
    /**
     * Bar_chat1 receives the per-region accepted counts through showData. Line_chat2, though typed
     * as a BarChart, receives the per-region handled counts through showData1.
     */
    BarChart Bar_chat1, Line_chat2;
    /**
     * Gate for the today tab. PW_TodayBtnClick starts the today chain only while this is 0, and
     * showBarChartAlong raises it to 1 only when the chart manager already existed before that
     * draw. Once it reaches 1, later today clicks show the old figures without refetching.
     */
    int barchart = 0;
    /**
     * One manager bound to Bar_chat1, shared by the today bar charts and the history pie chart.
     * Whichever draw runs first creates it, so code that assumes it is non-null must first run
     * through showBarChartAlong or showBarChartAlong1.
     */
    BarChartManager barChartManager = null;
    MyGridView LSFX_MyGridView1, LSFXHP_MyGridView;
    WanChengDuAdapter adapter_wcd;
    HaoPingAdapter adapter_hp;
    MyGridView YHSL_MyGridView1, SJFX_QY;
    PieChart _PieChart;
    ExpandListView peicharttv;
    private MyProgressDialog progressDialog1;
    /**
     * One bean per region from the region call, in the order the service returned them. The
     * per-city grid adapter and its click handler index into this list by position. While it is
     * empty, the history tab reruns getf_idResult.
     */
    private List<XunJianBean> list = new ArrayList<XunJianBean>();
    /**
     * Region ID to that region's events for the year, filled in getPBResult. Every known region
     * gets an entry up front, empty at first, so regions with no events still produce a row.
     */
    Map<String, List<XunJianBean>> map_allQY = new HashMap<String, List<XunJianBean>>();
    /**
     * Region ID to region name. It supplies names for regions whose event list is empty, where no
     * event exists to read a name from.
     */
    Map<String, String> map_allQYName = new HashMap<String, String>();
    /**
     * Region ID to a counter bean whose SJ_Num is incremented once per yearly event in
     * getALLShouLi. These same bean objects are what the pie chart shows.
     */
    Map<String, XunJianBean> map_allSLQY = new HashMap<String, XunJianBean>();
    /**
     * Today's accepted and handled counters per region. They use separate bean instances from
     * map_allSLQY and from each other, so the three SJ_Num counts never overwrite one another.
     */
    Map<String, XunJianBean> map_TodayallSLQY = new HashMap<String, XunJianBean>();
    Map<String, XunJianBean> map_TodayallCLQY = new HashMap<String, XunJianBean>();
    Map<String, List<XunJianBean>> map_TodayallQY = new HashMap<String, List<XunJianBean>>();
    Map<String, String> map_TodayallQYName = new HashMap<String, String>();
    /**
     * Filled by todaydata, which appends to them. getTodayResult clears them before each run of
     * the today chain.
     */
    List<XunJianBean> list_sl = new ArrayList<XunJianBean>();
    List<XunJianBean> list_cl = new ArrayList<XunJianBean>();
    /**
     * Each run of the today chain adds to these totals, and getTodayResult resets them first.
     */
    int TodaySLSUM = 0, TodayCLSUM = 0, yesCLSUM = 0, yesSLSUM = 0;
    /**
     * Created once by initdata3. A non-null value also means the grid's item click listener is
     * already set.
     */
    QuYuLieBiaoAdapter adapter_qy;
    /**
     * The logged-in user passed in through the fragment arguments. It is forwarded to the per-city
     * activity, and its SSQY value both filters the user query and prefixes the region match in
     * getYHLBResult.
     */
    loginperson person;

    /**
     * saddqq shows today's accepted total and saddqq1 shows today's handled total, each as a
     * number followed by the unit character.
     */
    TextView saddqq, saddqq1;
    /**
     * Separate dialog for the user-count chain, so that cancelP and cancelPx, each dismissing its
     * own chain's dialog, never close the other chain's dialog.
     */
    private MyProgressDialog progressDialog_qy;
    /**
     * Region name (not ID) to a counter of matching users. Two regions with the same name collapse
     * into one entry, and emptiness triggers a refetch from the history tab.
     */
    Map<String, XunJianBean> map_person = new HashMap<String, XunJianBean>();

    /**
     * Falls back to the hosting activity as context only when none is set yet, inflates the
     * layout, binds the views, and opens the history tab, whose click handler starts the first
     * fetches.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (mCtx == null && getActivity() != null) {
            mCtx = getActivity();
        }
        view = LayoutInflater.from(mCtx).inflate(R.layout.shujufenxi_layout, container, false);
        init();
        PW_LSBtnClick();
        return view;
    }

    /**
     * getArguments() must carry a serialized loginperson under the key used here, because the user
     * query later dereferences it. The date label shows the same getTime2 string that the today
     * queries use as their date part.
     */
    private void init() {
        person = (loginperson) getArguments().getSerializable("loginperson");
        LSFXView = view.findViewById(R.id.LSFXView);
        PW_LSBtn = (TextView) view.findViewById(R.id.PW_LSBtn);
        PW_LSBtn_hx = (TextView) view.findViewById(R.id.PW_LSBtn_hx);
        PW_TodayBtn = (TextView) view.findViewById(R.id.PW_TodayBtn);
        PW_TodayBtn_hx = (TextView) view.findViewById(R.id.PW_TodayBtn_hx);
        PW_YCBtn_hx = (TextView) view.findViewById(R.id.PW_YCBtn_hx);
        PW_YCBtn = (TextView) view.findViewById(R.id.PW_YCBtn);
        // The third tab's label is set in code, which overrides whatever text the layout gives it.
        PW_YCBtn.setText("各市数据");
        Bar_chat1 = (BarChart) view.findViewById(R.id.Bar_chat1);
        Line_chat2 = (BarChart) view.findViewById(R.id.Line_chat2);
        LS_fxrl = (LinearLayout) view.findViewById(R.id.LS_fxrl);
        Today_RL = (RelativeLayout) view.findViewById(R.id.Today_RL);
        bnnys_3 = (TextView) view.findViewById(R.id.bnnys_3);
        SJFX_QY = (MyGridView) view.findViewById(R.id.SJFX_QY);
        LSFX_MyGridView1 = (MyGridView) view.findViewById(R.id.LSFX_MyGridView1);
        LSFXHP_MyGridView = (MyGridView) view.findViewById(R.id.LSFXHP_MyGridView);
        YHSL_MyGridView1 = (MyGridView) view.findViewById(R.id.YHSL_MyGridView1);
        _PieChart = (PieChart) view.findViewById(R.id._PieChart);
        peicharttv = (ExpandListView) view.findViewById(R.id.peicharttv);
        saddqq = (TextView) view.findViewById(R.id.saddqq);
        saddqq1 = (TextView) view.findViewById(R.id.saddqq1);
        xxxxrwSL = (TextView) view.findViewById(R.id.xxxxrw);
        xxxxrwcL = (TextView) view.findViewById(R.id.xxxxrw2);
        bnnys_3.setText(GongGongLei.getTime2());
        // Each button gets its own listener instance, but the class holds no state, so the result
        // matches sharing one.
        PW_LSBtn.setOnClickListener(new onclick());
        PW_TodayBtn.setOnClickListener(new onclick());
        PW_YCBtn.setOnClickListener(new onclick());
    }

    /**
     * Highlights the history tab and fetches only the parts not yet cached. The region chain
     * reruns while list is still empty, and the user chain reruns while map_person is still empty,
     * so a click after an empty or failed region call tries again.
     */
    private void PW_LSBtnClick() {
        PW_LSBtn.setTextColor(getResources().getColor(R.color.pwclick));
        PW_LSBtn_hx.setVisibility(View.VISIBLE);
        PW_TodayBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_TodayBtn_hx.setVisibility(View.GONE);
        PW_YCBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_YCBtn_hx.setVisibility(View.GONE);
        Today_RL.setVisibility(View.GONE);
        LSFXView.setVisibility(View.VISIBLE);
        LS_fxrl.setVisibility(View.GONE);
        if (list.size() == 0)
            getf_idResult();
        if (map_person.size() == 0)
            getQuYuLBResult();
    }

    /**
     * Switches to the today panel. Because fetching depends on the barchart gate, returning to
     * this tab after the charts have been drawn once with a ready manager shows stale figures
     * until the fragment is recreated.
     */
    private void PW_TodayBtnClick() {
        PW_LSBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_LSBtn_hx.setVisibility(View.GONE);
        PW_TodayBtn.setTextColor(getResources().getColor(R.color.pwclick));
        PW_TodayBtn_hx.setVisibility(View.VISIBLE);
        PW_YCBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_YCBtn_hx.setVisibility(View.GONE);
        Today_RL.setVisibility(View.VISIBLE);
        LS_fxrl.setVisibility(View.GONE);
        LSFXView.setVisibility(View.GONE);
        if (barchart == 0)
            getTodayResult();
    }

    /**
     * Shows the per-city grid. The adapter is created on the first visit only, over the shared
     * list field.
     */
    private void PW_YCBtnClick() {
        PW_LSBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_LSBtn_hx.setVisibility(View.GONE);
        PW_TodayBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_TodayBtn_hx.setVisibility(View.GONE);
        PW_YCBtn.setTextColor(getResources().getColor(R.color.pwclick));
        PW_YCBtn_hx.setVisibility(View.VISIBLE);
        LSFXView.setVisibility(View.GONE);
        Today_RL.setVisibility(View.GONE);
        LS_fxrl.setVisibility(View.VISIBLE);
        initdata3();
    }

    /**
     * On the very first call it creates the manager and draws both bar charts without touching the
     * gate. Later calls redraw only while barchart is 0, then set it to 1. Example: the pie chart
     * from the history chain creates the manager first, the today chain draws once and sets
     * barchart to 1, and after that the today tab no longer refetches.
     */
    private void showBarChartAlong(List<XunJianBean> list_sl, List<XunJianBean> list_cl) {
        if (barChartManager == null) {
            barChartManager = new BarChartManager(Bar_chat1);
            barChartManager.showData(list_sl);
            barChartManager.showData1(Line_chat2, list_cl);
        } else {
            if (barchart == 0) {
                barChartManager.showData(list_sl);
                barChartManager.showData1(Line_chat2, list_cl);
                barchart++;
            }
        }
    }

    /**
     * Draws the yearly per-region totals as a pie chart and fills the legend list. The colour list
     * is built with exactly one entry per item of the given list.
     */
    private void showBarChartAlong1(List<XunJianBean> list) {
        // Creates `barChartManager` unless the today bars already did, then draws the pie chart
        // and its legend.
        if (barChartManager == null) {
            barChartManager = new BarChartManager(Bar_chat1);
        }
        barChartManager.showData3(_PieChart, mCtx, list);
        ArrayList<Integer> color = ColorArray.getandroidPieColor(list.size());
        ColorAdapter colorAdapter = new ColorAdapter(mCtx, color, list);
        peicharttv.setAdapter(colorAdapter);
    }

    /**
     * Starts the history chain. It shows a progress dialog kept in progressDialog1, fetches the
     * region list by passing the fixed value "1" as f_id, seeds every per-region map, and only
     * then calls getPBResult. getALLShouLi, at the end of the chain, is what dismisses the dialog
     * on success.
     */
    private void getf_idResult() {
        progressDialog1 = new MyProgressDialog(mCtx, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "QY_GetListForF_ID";
                    String soapAction = "http://tempuri.org/QY_GetListForF_ID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("f_id", "1");
                    // 100 is the version value ksoap2 defines for SOAP 1.0, and every call in this
                    // class builds its envelope the same way.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
                    // Makes ksoap2 encode the request in the style .NET web services expect.
                    // Without it the named parameters may not bind on the server side.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        // A transport failure is passed on with its message only, and the return
                        // keeps the code from reading a response that never arrived.
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    if (envelope.getResponse() != null) {
                        // An empty result set comes back as the literal text anyType{}. It is
                        // turned into the no-data message, which the subscriber handles quietly
                        // rather than as a failure.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // The whole body is emitted, not getResponse(), so that onNext can
                            // look up the named ...Result property itself.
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Ends the chain. No-data closes the dialog with no toast, the maintenance message
                // produces a contact-the-administrator toast, and any other error shows its
                // message. getPBResult is not reached, so list stays empty and the next history
                // click retries.
                cancelP();
                Log.e("warn", "" + e.getMessage());
                if (!"无数据".equals(e.getMessage())) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNext(SoapObject result) {
                // Each child of the result property is one region record, read by its ID and QYMC
                // fields.
                SoapObject get_info_listResult = (SoapObject) result.getProperty("QY_GetListForF_IDResult");
                int porrcount = get_info_listResult.getPropertyCount();
                for (int i = 0; i < porrcount; i++) {
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    XunJianBean x = new XunJianBean();
                    x.setQuYuID(GongGongLei.getDataReal(soap2, "ID"));
                    x.setQuYu(GongGongLei.getDataReal(soap2, "QYMC"));
                    x.setSJ_Num(0);
                    // The same region ID keys all the maps. A duplicate ID in the reply replaces
                    // the earlier map entries, but list still gains a second bean for it.
                    map_allQY.put(x.getQuYuID(), new ArrayList<XunJianBean>());
                    map_allQYName.put(x.getQuYuID(), x.getQuYu());
                    map_allSLQY.put(x.getQuYuID(), x);
                    // Fresh beans for today's accepted and handled counters, kept apart from x so
                    // that each count keeps its own SJ_Num.
                    XunJianBean x1 = new XunJianBean();
                    x1.setQuYuID(GongGongLei.getDataReal(soap2, "ID"));
                    x1.setQuYu(GongGongLei.getDataReal(soap2, "QYMC"));
                    x1.setSJ_Num(0);
                    map_TodayallSLQY.put(x1.getQuYuID(), x1);

                    XunJianBean x2 = new XunJianBean();
                    x2.setQuYuID(GongGongLei.getDataReal(soap2, "ID"));
                    x2.setQuYu(GongGongLei.getDataReal(soap2, "QYMC"));
                    x2.setSJ_Num(0);
                    map_TodayallCLQY.put(x2.getQuYuID(), x2);
                    list.add(x);
                }
                // Runs only after the loop, because getPBResult drops every event whose city-level
                // ID is not already a key of map_allQY.
                getPBResult();
            }
        });
    }

    /**
     * Fetches the current year's events from the WCSJ variant of the event list, groups them into
     * map_allQY by QY_SJJID, and turns each group into a completion percentage and a good-rating
     * percentage for the two grids. It continues to getALLShouLi on both success and error, so the
     * pie chart still loads when this step has no data.
     */
    private void getPBResult() {
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForWCSJ";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForWCSJ";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("sbrID", "");
                    rpc.addProperty("pjrID", "");
                    rpc.addProperty("clrID", "");
                    // The window runs from the first second of January 1 to the last second of
                    // December 31 of getYear(). The ssqy_sjid value "1" matches the f_id used for
                    // the region list, and the empty filters leave reporter, rater, handler, state
                    // and the lower region levels unconstrained.
                    rpc.addProperty("kssj", GongGongLei.getYear() + "-01-01T00:00:00");
                    rpc.addProperty("jssj", GongGongLei.getYear() + "-12-31T23:59:59");
                    rpc.addProperty("sjzt", "");
                    rpc.addProperty("ssqy_sjid", "1");
                    rpc.addProperty("ssqy_sjjID", "");
                    rpc.addProperty("ssqy_xjid", "");
                    rpc.addProperty("ssqyxzID", "");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other error handlers in this chain, this one leaves the dialog open,
                // because getALLShouLi runs next and dismisses it.
                Log.e("warn", "" + e.getMessage());
                if (!"无数据".equals(e.getMessage())) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                getALLShouLi();
            }

            @Override
            public void onNext(SoapObject result) {
                SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForWCSJResult");
                int propertyCount1 = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount1; i++) {
                    XunJianBean lb = new XunJianBean();
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    setData(soap2, lb);
                    // Events whose QY_SJJID is empty or not a known region are skipped, so they
                    // count toward no percentage.
                    if (map_allQY.get(lb.getQY_SJJID()) != null) {
                        map_allQY.get(lb.getQY_SJJID()).add(lb);
                    }
                }
                List<List<XunJianBean>> list_cz = new ArrayList<>();
                for (List<XunJianBean> value : map_allQY.values()) {
                    list_cz.add(value);
                }
                List<ChuZhiLv> list_wcd = new ArrayList<>();
                List<HaoPingLv> list_hplES = new ArrayList<>();
                for (Map.Entry<String, List<XunJianBean>> entry : map_allQY.entrySet()) {
                    List<XunJianBean> quyu = entry.getValue();
                    int yichuli = 0, haoping = 0, pingjiasum = 0;
                    for (int j = 0; j < quyu.size(); j++) {
                        // An event counts as handled only when its state text equals the
                        // completed-state string resource, so the server must return exactly that
                        // text in the app's current language.
                        if (quyu.get(j).getState().equals(getString(R.string.string_已完成))) {
                            yichuli++;
                        }
                        // An event counts as rated only when SFPJ is "1" and PJFS is non-empty.
                        // Scores of 3 or more are good. Example: a region with 8 events, 6
                        // completed, and 5 rated 5, 4, 3, 2 and 1 gives yichuli 6, pingjiasum 5
                        // and haoping 3.
                        if (quyu.get(j).getSFPJ().equals("1") && !quyu.get(j).getPJFS().equals("")) {
                            pingjiasum++;
                            if (Integer.parseInt(quyu.get(j).getPJFS()) >= 3) {
                                haoping++;
                            }
                        }
                    }
                    // The -1 start values become -2 for regions with no events (wcd - 1 and hp -
                    // 1). That puts them below every real percentage, which always falls between 0
                    // and 100.
                    double wcd = -1;
                    ChuZhiLv lv = new ChuZhiLv();
                    HaoPingLv hpl = new HaoPingLv();
                    double hp = -1;
                    if (quyu.size() > 0) {
                        // Continuing the example above, 6 / 8 * 100 gives a completion of 75.0.
                        // The ID and name come from the first event, since all events in the group
                        // share its QY_SJJID.
                        wcd = (double) yichuli / (double) quyu.size() * 100;
                        lv.setQY_ID(quyu.get(0).getQY_SJJID());
                        lv.setCzl(wcd);
                        lv.setQY_Name(quyu.get(0).getQY_SJJMC());
                        list_wcd.add(lv);
                        // A region that has events but no ratings gets 0 rather than a negative
                        // value, which keeps it above the regions without events. In the example
                        // above, 3 / 5 * 100 gives 60.0.
                        hp = 0;
                        if (pingjiasum != 0) {
                            hp = (double) haoping / (double) pingjiasum * 100;
                        }
                        hpl.setQY_Name(quyu.get(0).getQY_SJJMC());
                        hpl.setQY_ID(quyu.get(0).getQY_SJJID());
                        hpl.setHpl(hp);
                        list_hplES.add(hpl);
                    } else {
                        // regions without events sort below all others
                        lv.setQY_ID(entry.getKey());
                        lv.setCzl(wcd - 1);
                        lv.setQY_Name(map_allQYName.get(entry.getKey()));
                        list_wcd.add(lv);
                        hpl.setQY_Name(map_allQYName.get(entry.getKey()));
                        hpl.setQY_ID(entry.getKey());
                        hpl.setHpl(hp - 1);
                        list_hplES.add(hpl);
                    }

                }
                // Uses the natural ordering that ChuZhiLv defines, and HaoPingLv likewise below.
                // Without these sorts, rows would follow HashMap iteration order.
                Collections.sort(list_wcd);
                Log.e("warn", list_wcd.size() + "完成度");
                // New adapters are built on every run, so a rerun of the chain replaces the grids'
                // contents rather than appending to them.
                adapter_wcd = new WanChengDuAdapter(mCtx, list_wcd);
                LSFX_MyGridView1.setAdapter(adapter_wcd);

                Collections.sort(list_hplES);
                adapter_hp = new HaoPingAdapter(mCtx, list_hplES);
                LSFXHP_MyGridView.setAdapter(adapter_hp);
                getALLShouLi();
            }
        });
    }

    /**
     * Nulling the field after dismissing makes later calls do nothing, which matters because
     * several handlers in one chain each call this.
     */
    private void cancelP() {
        if (progressDialog1 != null) {
            progressDialog1.dismiss();
            progressDialog1 = null;
        }
    }

    /**
     * Last step of the history chain. It counts all of the year's events (not only the WCSJ
     * variant) per region into map_allSLQY, sorts the counter beans, and draws them as the pie
     * chart.
     */
    private void getALLShouLi() {
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetList";
                    String soapAction = "http://tempuri.org/V_SJ_GetList";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("sbrID", "");
                    rpc.addProperty("pjrID", "");
                    rpc.addProperty("clrID", "");
                    rpc.addProperty("kssj", GongGongLei.getYear() + "-01-01T00:00:00");
                    rpc.addProperty("jssj", GongGongLei.getYear() + "-12-31T23:59:59");
                    rpc.addProperty("sjzt", "");
                    rpc.addProperty("ssqy_sjid", "1");
                    rpc.addProperty("ssqy_sjjID", "");
                    rpc.addProperty("ssqy_xjid", "");
                    rpc.addProperty("ssqyxzID", "");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                cancelP();
                Log.e("warn", "" + e.getMessage());
                if (!"无数据".equals(e.getMessage())) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onNext(SoapObject result) {
                // Dismisses the history dialog before the pie is built, so the dialog closes even
                // if the drawing throws.
                cancelP();
                SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListResult");
                int propertyCount1 = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount1; i++) {
                    XunJianBean lb = new XunJianBean();
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    setData(soap2, lb);
                    // Counts land on the bean objects stored in map_allSLQY, and events from
                    // unknown regions are skipped. A rerun keeps adding to these counters, because
                    // they are zeroed only when getf_idResult replaces them.
                    if (map_allSLQY.get(lb.getQY_SJJID()) != null) {
                        map_allSLQY.get(lb.getQY_SJJID()).setSJ_Num(map_allSLQY.get(lb.getQY_SJJID()).getSJ_Num() + 1);
                    }
                }
                List<XunJianBean> list_sl = new ArrayList<>();
                for (Map.Entry<String, XunJianBean> entry : map_allSLQY.entrySet()) {
                    list_sl.add(entry.getValue());
                }
                // Sorts by XunJianBean's natural ordering, then hands the list on to become the
                // pie slices and legend rows.
                Collections.sort(list_sl);
                showBarChartAlong1(list_sl);
            }
        });
    }

    /**
     * Copies one SOAP event record into the bean by field name through getDataReal. Every fetch
     * method relies on it, for region IDs, state, completion time and rating fields alike.
     */
    private void setData(SoapObject soap, XunJianBean lb) {
        lb.setID(GongGongLei.getDataReal(soap, "ID"));
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        // replaceAll swaps every T for a space, so a value shaped like yyyy-MM-ddTHH:mm:ss becomes
        // yyyy-MM-dd HH:mm:ss.
        lb.setOp_time(GongGongLei.getDataReal(soap, "SBSJ").replaceAll("T", " "));
        // WCSJ is left unchanged, and the today and yesterday checks match it with contains(date),
        // which depends on it beginning with the yyyy-MM-dd date.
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
        lb.setSBR_MC(GongGongLei.getDataReal(soap, "SBR_MC"));
        lb.setSBR_TEL(GongGongLei.getDataReal(soap, "SBR_TEL"));
        lb.setPJR_MC(GongGongLei.getDataReal(soap, "PJR_MC"));
        lb.setPJR_TEL(GongGongLei.getDataReal(soap, "PJR_TEL"));
        lb.setPJR_SSDW(GongGongLei.getDataReal(soap, "PJR_SSDW"));
        lb.setCLR_MC(GongGongLei.getDataReal(soap, "CLR_MC"));
        lb.setCLR_TEL(GongGongLei.getDataReal(soap, "CLR_TEL"));
        lb.setCLR_SSDW(GongGongLei.getDataReal(soap, "CLR_SSDW"));
        lb.setSSQY_XX(GongGongLei.getDataReal(soap, "SSQY_XX"));
        lb.setQY_XZMC(GongGongLei.getDataReal(soap, "QYXZMC"));
        lb.setSJ_FLMC(GongGongLei.getDataReal(soap, "SJ_FLMC"));
        lb.setSJ_FLID(GongGongLei.getDataReal(soap, "SJ_FLID"));
        // An empty QY_XZMC becomes the placeholder text, while a null value is left as it is.
        if (lb.getQY_XZMC() != null && lb.getQY_XZMC().equals(""))
            lb.setQY_XZMC("未填写");
    }

    /**
     * Routes the three tab buttons by view ID. Clicks on any other view fall through the switch
     * and do nothing.
     */
    private class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.PW_LSBtn:
                    PW_LSBtnClick();
                    break;
                case R.id.PW_TodayBtn:
                    PW_TodayBtnClick();
                    break;
                case R.id.PW_YCBtn:
                    PW_YCBtnClick();
                    break;
            }
        }
    }

    /**
     * Binds the city grid once. A tapped position i opens GeCityShiJianLieBiao with the user and
     * list.get(i)'s region ID, so the adapter must show the regions in list order.
     */
    private void initdata3() {
        if (adapter_qy == null) {
            adapter_qy = new QuYuLieBiaoAdapter(mCtx, list);
            SJFX_QY.setAdapter(adapter_qy);
            SJFX_QY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent1 = new Intent(mCtx, GeCityShiJianLieBiao.class);
                    intent1.putExtra("loginperson", person);
                    intent1.putExtra("from", list.get(i).getQuYuID());
                    startActivityForResult(intent1, 0);
                }
            });
        }
    }

    /**
     * Starts the today chain: today handled, then yesterday handled, then today accepted (which
     * draws the bars), then yesterday accepted, and finally YesBJ. A no-data reply at any step
     * still moves on to the next step, while any other error shows a toast and stops the chain
     * there.
     */
    private void getTodayResult() {
        TodaySLSUM = 0;
        TodayCLSUM = 0;
        yesCLSUM = 0;
        yesSLSUM = 0;
        list_sl.clear();
        list_cl.clear();
        // The counter beans live on in the maps between runs, so they must be zeroed here, or a
        // second run would add to the first run's counts.
        for (XunJianBean value : map_TodayallSLQY.values()) value.setSJ_Num(0);
        for (XunJianBean value : map_TodayallCLQY.values()) value.setSJ_Num(0);
        // The next step replaces this reference with a new dialog, after cancelP has already
        // dismissed this one in the handler.
        progressDialog1 = new MyProgressDialog(mCtx, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForWCSJ";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForWCSJ";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("sbrID", "");
                    rpc.addProperty("pjrID", "");
                    rpc.addProperty("clrID", "");
                    // getTime2() provides the date part, and the window covers the whole day from
                    // 00:00:00 to 23:59:59.
                    rpc.addProperty("kssj", GongGongLei.getTime2() + "T00:00:00");
                    rpc.addProperty("jssj", GongGongLei.getTime2() + "T23:59:59");
                    rpc.addProperty("sjzt", "");
                    rpc.addProperty("ssqy_sjid", "1");
                    rpc.addProperty("ssqy_sjjID", "");
                    rpc.addProperty("ssqy_xjid", "");
                    rpc.addProperty("ssqyxzID", "");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                cancelP();
                Log.e("warn", "" + e.getMessage());
                // No data means nothing was handled today. The label shows 0 and the chain goes
                // on, so the comparison still gets computed.
                if ("无数据".equals(e.getMessage())) {
                    saddqq1.setText("0件");
                    getYesTodayResult();
                } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                cancelP();
                SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForWCSJResult");
                int propertyCount1 = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount1; i++) {
                    XunJianBean lb = new XunJianBean();
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    Log.e("warn", soap2.toString() + "今日数据");
                    setData(soap2, lb);
                    // The per-region bar counts every completed event in the reply, while
                    // TodayCLSUM also requires that WCSJ contain today's date. So the bars and the
                    // total can differ when a returned event was completed on another day.
                    if (map_TodayallCLQY.get(lb.getQY_SJJID()) != null && lb.getState().equals(mCtx.getString(R.string.string_已完成))) {
                        map_TodayallCLQY.get(lb.getQY_SJJID()).setSJ_Num(map_TodayallCLQY.get(lb.getQY_SJJID()).getSJ_Num() + 1);
                    }
                    if (lb.getState().equals(mCtx.getString(R.string.string_已完成)) && lb.getWCSJ().contains(GongGongLei.getTime2()))
                        TodayCLSUM++;
                }
                // Sets the handled label before the next step starts, and the yesterday figure
                // this total is compared against comes later in the chain.
                saddqq1.setText(TodayCLSUM + "件");
                getYesTodayResult();

            }
        });
    }


    /**
     * Fills the chart lists with the same bean objects held in the today maps, in HashMap order,
     * so the bars show whatever SJ_Num values those beans hold at this moment. It is called after
     * today's accepted counts are in, and handled counts were set one step earlier.
     */
    private void todaydata() {
        for (XunJianBean value : map_TodayallSLQY.values()) {
            Log.e("warn", value.getQuYu() + "受理" + value.getSJ_Num());
            list_sl.add(value);
        }
        for (XunJianBean value : map_TodayallCLQY.values()) {
            Log.e("warn", value.getQuYu() + "处理" + value.getSJ_Num());
            list_cl.add(value);
        }
        showBarChartAlong(list_sl, list_cl);
    }

    /**
     * Counts the events completed yesterday into yesCLSUM, with no per-region breakdown. On no
     * data the count stays 0 and the chain moves on to today's accepted events.
     */
    private void getYesTodayResult() {
        progressDialog1 = new MyProgressDialog(mCtx, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForWCSJ";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForWCSJ";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("sbrID", "");
                    rpc.addProperty("pjrID", "");
                    rpc.addProperty("clrID", "");
                    // getYesdata() is evaluated again at each use, for the start of the window,
                    // the end of the window and the log line.
                    rpc.addProperty("kssj", getYesdata() + "T00:00:00");
                    rpc.addProperty("jssj", getYesdata() + "T23:59:59");
                    rpc.addProperty("sjzt", "");
                    rpc.addProperty("ssqy_sjid", "1");
                    rpc.addProperty("ssqy_sjjID", "");
                    rpc.addProperty("ssqy_xjid", "");
                    rpc.addProperty("ssqyxzID", "");
                    LogUtils.e(getYesdata() + "T00:00:00时间段" + getYesdata() + "T23:59:59");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                cancelP();
                Log.e("warn", "" + e.getMessage());
                if ("无数据".equals(e.getMessage())) {
                    getTodaySLResult();
                } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                cancelP();
                SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForWCSJResult");
                int propertyCount1 = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount1; i++) {
                    XunJianBean lb = new XunJianBean();
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    setData(soap2, lb);
                    // The same rule as today's total: the state must be completed and WCSJ must
                    // contain the date, here yesterday's yyyy-MM-dd.
                    if (lb.getState().equals(mCtx.getString(R.string.string_已完成)) && lb.getWCSJ().contains(getYesdata())) {
                        yesCLSUM = yesCLSUM + 1;
                        Log.e("warn", lb.getWCSJ() + "昨日数据");
                    }
                }
                LogUtils.e(yesCLSUM + "昨日处理数量");
                getTodaySLResult();
            }
        });
    }

    /**
     * Writes the two day-over-day texts. A change is shown as a percentage of yesterday's figure,
     * and when yesterday is 0 the text shows today's count instead. Example: 15 handled today
     * against 12 yesterday gives zz = 3, so the text reads an increase of 25.00%.
     */
    private void YesBJ() {

        int zz;
        String res;
        if (TodayCLSUM - yesCLSUM >= 0) {
            zz = TodayCLSUM - yesCLSUM;
            if (yesCLSUM != 0) {
                // Float division with two decimals. For 10 yesterday and 13 today this gives
                // 30.00%.
                float bfb = (float) zz / (float) yesCLSUM * 100;
                res = String.format("%.2f", bfb) + "%";
            } else {
                // Yesterday was 0, so there is no base for a percentage. Today's count with the
                // unit is shown instead, for example 7 followed by the unit.
                res = TodayCLSUM + "件";
            }
            xxxxrwcL.setText("今日全省处理较\n昨日增长" + res);
        } else {
            int zz1 = yesCLSUM - TodayCLSUM;
            // Reached only when today is below yesterday. Example: 8 today and 10 yesterday give
            // zz1 = 2, shown as a fall of 20.00%. When today is 0 the fixed text 100% is used
            // instead of the computed 100.00%.
            if (yesCLSUM != 0 && TodayCLSUM != 0) {
                LogUtils.e(zz1 + "zz" + yesCLSUM);
                float bfb = (float) zz1 / (float) yesCLSUM * 100;
                res = String.format("%.2f", bfb) + "%";
            } else {
                res = "100%";
            }
            xxxxrwcL.setText("今日全省处理较\n昨日下降" + res);
        }

        // The same rules for accepted events, based on TodaySLSUM and yesSLSUM.
        if (TodaySLSUM - yesSLSUM >= 0) {
            zz = TodaySLSUM - yesSLSUM;
            Log.e("warn", TodaySLSUM + "----------" + yesSLSUM);
            if (yesSLSUM != 0) {
                float bfb = (float) zz / (float) yesSLSUM * 100;
                res = String.format("%.2f", bfb) + "%";
            } else {
                res = TodaySLSUM + "件";
            }
            xxxxrwSL.setText("今日全省受理较\n昨日增长" + res);
        } else {
            int zz1 = yesSLSUM - TodaySLSUM;
            if (yesSLSUM != 0) {
                float bfb = (float) zz1 / (float) yesSLSUM * 100;
                res = String.format("%.2f", bfb) + "%";
            } else {
                res = "100%";
            }
            xxxxrwSL.setText("今日全省受理较\n昨日下降" + res);
        }
    }

    private void getTodaySLResult() {
        // Fetches today's accepted events from V_SJ_GetList. Every returned event raises
        // TodaySLSUM, and only events with a known region raise a per-region bar.
        progressDialog1 = new MyProgressDialog(mCtx, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetList";
                    String soapAction = "http://tempuri.org/V_SJ_GetList";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("sbrID", "");
                    rpc.addProperty("pjrID", "");
                    rpc.addProperty("clrID", "");
                    // Same whole-day window as getTodayResult, built from getTime2().
                    rpc.addProperty("kssj", GongGongLei.getTime2() + "T00:00:00");
                    rpc.addProperty("jssj", GongGongLei.getTime2() + "T23:59:59");
                    rpc.addProperty("sjzt", "");
                    rpc.addProperty("ssqy_sjid", "1");
                    rpc.addProperty("ssqy_sjjID", "");
                    rpc.addProperty("ssqy_xjid", "");
                    rpc.addProperty("ssqyxzID", "");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                cancelP();
                Log.e("warn", "" + e.getMessage());
                if ("无数据".equals(e.getMessage())) {
                    saddqq.setText("0件");
                    // On no data the bars are still drawn, with the accepted counters left at
                    // their reset value of 0, and the chain continues to yesterday's accepted
                    // count.
                    todaydata();
                    getYesTodaySLResult();
                } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                cancelP();
                SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListResult");
                int propertyCount1 = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount1; i++) {
                    XunJianBean lb = new XunJianBean();
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    Log.e("warn", soap2.toString() + "今日数据");
                    setData(soap2, lb);
                    // Events from an unknown region still add to the total on the next line, so
                    // the total can exceed the sum of the bars.
                    if (map_TodayallSLQY.get(lb.getQY_SJJID()) != null) {
                        map_TodayallSLQY.get(lb.getQY_SJJID()).setSJ_Num(map_TodayallSLQY.get(lb.getQY_SJJID()).getSJ_Num() + 1);
                    }
                    TodaySLSUM++;
                }
                saddqq.setText(TodaySLSUM + "件");
                // Drawing here, after both handled and accepted counts are ready, makes both
                // charts show one consistent run.
                todaydata();
                getYesTodaySLResult();
            }
        });
    }

    /**
     * Last fetch of the today chain. It counts yesterday's accepted events into yesSLSUM and then
     * writes the comparison texts through YesBJ.
     */
    private void getYesTodaySLResult() {
        progressDialog1 = new MyProgressDialog(mCtx, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetList";
                    String soapAction = "http://tempuri.org/V_SJ_GetList";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("sbrID", "");
                    rpc.addProperty("pjrID", "");
                    rpc.addProperty("clrID", "");
                    rpc.addProperty("kssj", getYesdata() + "T00:00:00");
                    rpc.addProperty("jssj", getYesdata() + "T23:59:59");
                    rpc.addProperty("sjzt", "");
                    rpc.addProperty("ssqy_sjid", "1");
                    rpc.addProperty("ssqy_sjjID", "");
                    rpc.addProperty("ssqy_xjid", "");
                    rpc.addProperty("ssqyxzID", "");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                cancelP();
                Log.e("warn", "" + e.getMessage());
                // No data means yesterday had 0 accepted events, and YesBJ then shows today's
                // count rather than a percentage.
                if ("无数据".equals(e.getMessage())) {
                    YesBJ();
                } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                cancelP();
                SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListResult");
                int propertyCount1 = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount1; i++) {
                    XunJianBean lb = new XunJianBean();
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    setData(soap2, lb);
                    // Every returned event is counted, with no date or region check beyond the
                    // query window.
                    yesSLSUM++;
                }
                YesBJ();
            }
        });
    }

    /**
     * Returns yesterday's date as yyyy-MM-dd in the device's default time zone. Calendar.add rolls
     * over month and year, so the first of a month yields the last day of the previous month.
     */
    private String getYesdata() {
        Date dNow = new Date();   //当前时间
        Date dBefore;
        dBefore = new Date();
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dNow);//把当前时间赋给日历
        calendar.add(Calendar.DAY_OF_MONTH, -1);  //设置为前一天
        dBefore = calendar.getTime();   //得到前一天的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); //设置时间格式

        String defaultStartDate = sdf.format(dBefore);    //格式化前一天
        return defaultStartDate;
    }

    /**
     * Starts the user-count chain. It reloads the region list into map_person keyed by region
     * name, then calls getYHLBResult. The map is cleared first so that a rerun starts its counts
     * from zero.
     */
    private void getQuYuLBResult() {
        map_person.clear();
        // Uses its own dialog field, which getYHLBResult dismisses once the user list has arrived.
        progressDialog_qy = new MyProgressDialog(mCtx, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "QY_GetListForF_ID";
                    String soapAction = "http://tempuri.org/QY_GetListForF_ID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("f_id", "1");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure map_person stays empty, so the next history tab click retries this
                // chain.
                cancelPx();
                Log.e("warn", "" + e.getMessage());
                if (!"无数据".equals(e.getMessage())) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNext(SoapObject result) {
                SoapObject get_info_listResult = (SoapObject) result.getProperty("QY_GetListForF_IDResult");
                int porrcount = get_info_listResult.getPropertyCount();
                for (int i = 0; i < porrcount; i++) {
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    XunJianBean x = new XunJianBean();
                    x.setQuYuID(GongGongLei.getDataReal(soap2, "ID"));
                    x.setQuYu(GongGongLei.getDataReal(soap2, "QYMC"));
                    x.setSJ_Num(0);
                    // Keyed by name because users are matched by region name text, not by ID. A
                    // repeated name overwrites the earlier bean.
                    map_person.put(x.getQuYu(), x);
                }
                getYHLBResult();
            }
        });
    }

    private void cancelPx() {
        if (progressDialog_qy != null) {
            progressDialog_qy.dismiss();
            progressDialog_qy = null;
        }
    }

    /**
     * Fetches the users under the logged-in person's SSQY value and counts, for each region name
     * in map_person, how many users' SSQYXX text contains that region, then fills the user-count
     * grid.
     */
    private void getYHLBResult() {
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_YHXX_GetList";
                    String soapAction = "http://tempuri.org/V_YHXX_GetList";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // person must be non-null here. It comes from the fragment arguments read in
                    // init.
                    rpc.addProperty("qymcs", person.getSSQY());
                    rpc.addProperty("yhm", "");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                cancelPx();
                Log.e("warn", "" + e.getMessage());
                if (!"无数据".equals(e.getMessage())) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onNext(SoapObject result) {
                // Closes the user chain's dialog before the counting loop runs.
                cancelPx();
                SoapObject get_info_listResult = (SoapObject) result.getProperty("V_YHXX_GetListResult");
                int propertyCount1 = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount1; i++) {
                    loginperson lb = new loginperson();
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    Log.e("warn", soap2.toString() + "用户");
                    lb.setID(GongGongLei.getDataReal(soap2, "ID"));
                    lb.setSSQY_ID(GongGongLei.getDataReal(soap2, "SSQY_ID"));
                    lb.setUserName(GongGongLei.getDataReal(soap2, "CName"));
                    lb.setSSQYXX(GongGongLei.getDataReal(soap2, "SSQYXX"));
                    for (XunJianBean value : map_person.values()) {
                        // The match is a substring test on "<SSQY>-<region name>". A user whose
                        // SSQYXX holds P-AB therefore also counts for a region named A under P,
                        // and one user can count for several regions.
                        String quyu = person.getSSQY() + "-" + value.getQuYu();
                        if (lb.getSSQYXX().contains(quyu)) {
                            value.setSJ_Num(value.getSJ_Num() + 1);
                        }
                    }
                }
                // Rows follow HashMap iteration order, since this list is not sorted before it
                // goes to the adapter.
                List<XunJianBean> list_p = new ArrayList<>();
                for (XunJianBean value : map_person.values()) {
                    list_p.add(value);
                }
                YHXXAdapter adapter_wcd = new YHXXAdapter(mCtx, list_p);
                YHSL_MyGridView1.setAdapter(adapter_wcd);
            }
        });
    }
}
