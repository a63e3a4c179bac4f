/*
 * Shows a page of reports fetched from a SOAP service, with tabs, date sorting and previous or
 * next paging. init reads the logged-in person and date range from the Intent and opens the first
 * tab. A tab handler resets the page number and search data, may fetch the total count first
 * (getPageSum, which sets PageSum), then calls ShuaXin, which empties the lists and starts
 * getLBResult. The request runs on an IO thread, and its result comes back on the main thread,
 * where each row becomes a XunJianBean, a header row goes in at index 0, and initdata creates or
 * refreshes the adapter. sb, num, PageSum and list are shared by all these steps, and only
 * main-thread callbacks change them once a request returns.
 */
package welbevo;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.XunJianBean;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.R;

import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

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

/**
 * Header row at list index 0 is a fake bean holding column titles, so list positions for real
 * reports start at 1.
 */
public class YangHuLiShi extends AppCompatActivity {
    @InjectView(R.id.weiwanchang_Btn)
    TextView weiwanchang_Btn;
    @InjectView(R.id.shengxu_Btn)
    TextView shengxu_Btn;
    @InjectView(R.id.jiangxu_Btn)
    TextView jiangxu_Btn;
    @InjectView(R.id.iv_title_back)            //返回
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)                //标题
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)        //增加
    Button btn_add_HuaXiao;
    @InjectView(R.id.banner_)                    //头标题
    ImageView banner;
    @InjectView(R.id.gwBtn)
    TextView gwBtn;
    @InjectView(R.id.stBtn)
    TextView stBtn;
    @InjectView(R.id.xj_mListView)
    ListView _mListView;
    @InjectView(R.id.dqy_btn)
    TextView dqy_btn;
    @InjectView(R.id.CX_iv)
    ImageView CX_iv;
    /**
     * Category name sent as XunJianFenLei in getPageSum; it is first taken from the Intent and
     * then replaced by whichever tab is clicked.
     */
    String from = "";
    String str_from = "";
    /**
     * Banner image decoded in bannerSize and owned by this activity until onDestroy recycles it.
     */
    Bitmap bitmap;
    String from_current = "";
    loginperson loginperson;
    /**
     * Records the last paging direction, "syy" for previous and "xyy" for next.
     */
    String yema = "";

    private MyProgressDialog progressDialog;
    private String SH_State = "";
    /**
     * Active tab: -1 before any tab, 1 for GuanWang, 2 for ShuiTi, 3 for QiYe; each tab method
     * does nothing when its value is already set.
     */
    int sb = -1;
    /**
     * 1-based page number shown in dqy_btn; ShangYiYe keeps it at 1 or above.
     */
    int num = 1;
    /**
     * Rows the adapter displays, header included; list_ is the unfiltered source that changstate
     * reads from.
     */
    private List<XunJianBean> list = new ArrayList<XunJianBean>();
    private List<XunJianBean> list_ = new ArrayList<XunJianBean>();
    String DateS = "";
    String DateE = "";
    XunChaLiShiAdapter adapter;
    /**
     * Total page count from getPageSum; -1 means not yet known.
     */
    int PageSum = -1;
    String SJBH = "";
    String QuYuName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xunchayanghuliebiao_layout);
        // Full-screen flag is set before injection; ButterKnife.inject must come after
        // setContentView so the ids can be found.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.inject(this);
        init();
    }

    /**
     * loginperson is only set when the Intent carries it; without it the request in getLBResult
     * dereferences null inside its try and ends in the failure toast.
     */
    private void init() {
        CX_iv.setVisibility(View.INVISIBLE);
        if (getIntent().getSerializableExtra("loginperson") != null) {
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        tvMainTitle.setText(getString(R.string.app_name));
        bannerSize();
        from = getIntent().getStringExtra("from");
        dqy_btn.setText("当前第" + num + "页");
        gwBtn.setText("我的上报");
        DateS = getIntent().getStringExtra("startdata");
        DateE = getIntent().getStringExtra("enddata");
        str_from = getString(R.string.string_地区);
        // Opens the first tab, which also loads its first page because sb starts at -1.
        GuanWang();
    }

    /**
     * Ids without a case here, such as btn_add_HuaXiao, fall through to default and do nothing.
     */
    @OnClick({R.id.iv_title_back, R.id.gwBtn, R.id.stBtn, R.id.shengxu_Btn, R.id.jiangxu_Btn, R.id.syy_btn, R.id.xyy_btn, R.id.btn_add_HuaXiao})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.gwBtn://管网巡检
                from = getString(R.string.string_管网巡检);
                GuanWang();
                break;
            case R.id.stBtn://水体及河岸
                from = getString(R.string.string_水体巡查);
                ShuiTi();
                break;
            case R.id.shengxu_Btn:
                shengxu();
                break;
            case R.id.jiangxu_Btn:
                jiangxu();
                break;
            case R.id.syy_btn://上一页
                yema = "syy";
                ShangYiYe();
                break;
            case R.id.xyy_btn://下一页
                yema = "xyy";
                XiaYiYe();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other tabs it does not fetch the page count, so PageSum keeps its current value,
     * -1 on first open.
     */
    private void GuanWang() {
        if (sb != 1) {
            num = 1;
            sb = 1;
            initSearchData();
            dqy_btn.setText("当前第" + num + "页");
            // Highlighting is shown by making the active tab transparent and giving the inactive
            // one the 384A7C colour.
            gwBtn.setBackground(getResources().getDrawable(R.color.transparent));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
        }
    }


    /**
     * PageSum was just set to -1, so the count is always fetched first, and getPageSum then calls
     * ShuaXin on both success and failure.
     */
    private void ShuiTi() {
        if (sb != 2) {
            PageSum = -1;
            num = 1;
            initSearchData();
            dqy_btn.setText("当前第" + num + "页");
            sb = 2;
            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.transparent));
            if (PageSum == -1) {
                getPageSum();
            } else {
                ShuaXin();
            }

        }
    }


    /**
     * Both tab buttons get the inactive colour, since this mode has no tab button of its own in
     * the layout.
     */
    private void QiYe() {
        if (sb != 3) {
            PageSum = -1;
            num = 1;
            initSearchData();
            dqy_btn.setText("当前第" + num + "页");
            sb = 3;
            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            if (PageSum == -1) {
                getPageSum();
            } else {
                ShuaXin();
            }
        }
    }

    /**
     * Clears the area and event-number filters and restores the date range from the Intent, so a
     * new tab starts unfiltered.
     */
    private void initSearchData() {
        QuYuName = "";
        SJBH = "";
        DateE = getIntent().getStringExtra("enddata");
        DateS = getIntent().getStringExtra("startdata");
    }

    private void ShangYiYe() {
        // No request is made on page 1; only the toast is shown.
        if (num == 1) {
            Toast.makeText(YangHuLiShi.this, "当前已是第一页", Toast.LENGTH_SHORT).show();
        } else {
            num--;
            ShuaXin();
            // Label is updated after ShuaXin starts the request, so it shows the new page number
            // right away.
            dqy_btn.setText("当前第" + num + "页");
        }
    }

    private void XiaYiYe() {
        // Advances only when PageSum is greater than num; with PageSum still -1, num 1 is already
        // past it, so the last-page toast shows.
        if (num == PageSum || num > PageSum) {
            Toast.makeText(YangHuLiShi.this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
        } else {
            num++;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");
        }
    }

    /**
     * Keeps only the rows of list_ whose state equals the given text and puts the header back at
     * index 0; with list_ empty nothing changes.
     */
    private void changstate(String state) {
        if (list_.size() != 0) {
            list.clear();
            for (int i = 0; i < list_.size(); i++) {
                // Rows with a null state are skipped instead of being compared.
                if (list_.get(i).getState() != null && list_.get(i).getState().equals(state)) {
                    list.add(list_.get(i));
                }
            }
            XunJianBean lb = new XunJianBean();

            lb.setQuYu("所属区域");//QY_SJMC + QY_SJJMC + QY_XJMC
            lb.setJieLu("街路名称");
            lb.setState("状态");
            lb.setOp_time("巡检时间");
            list.add(0, lb);
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }
    }

    private void shengxu() {
        // Sorts the displayed list in place by op_time, earliest first; the adapter is told only
        // if it exists yet.
        if (list.size() != 0) {
            dateCampare_shengxu comparator = new dateCampare_shengxu();
            Collections.sort(list, comparator);
            Log.e("warn", "升序");
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }
    }

    /**
     * Same as shengxu, but uses dateCampare for latest first.
     */
    private void jiangxu() {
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
     * Both lists are emptied and the adapter shown the empty list before the request, so old rows
     * vanish while the new page loads.
     */
    private void ShuaXin() {
        list_.clear();
        list.clear();
        if (adapter != null) {
            adapter.updateListView(list);
        }
        getLBResult();
    }

    private void getLBResult() {
        // The dialog is kept in a field so the subscriber can cancel it on either outcome.
        progressDialog = new MyProgressDialog(YangHuLiShi.this, false, "");

        // The SOAP call runs on Schedulers.io and the results are handled on the main thread, so
        // only the subscriber touches views and list.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {

            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();// 服务地址
                    String methodName = "V_SJ_GetList";
                    String soapAction = "http://tempuri.org/V_SJ_GetList";


                    SoapObject rpc = new SoapObject(nameSpace, methodName);

                    // Filters by reporter id only; the other person, state and area filters are
                    // sent empty.
                    rpc.addProperty("sbrID", loginperson.getID());
                    rpc.addProperty("pjrID", "");
                    rpc.addProperty("clrID", "");
                    // The start date gets T00:00:00 and the end date T23:59:59, so a range with
                    // start D and end E covers every moment of both days.
                    rpc.addProperty("kssj", getIntent().getStringExtra("startdata") + "T00:00:00");
                    rpc.addProperty("jssj", getIntent().getStringExtra("enddata") + "T23:59:59");
                    rpc.addProperty("sjzt", "");
                    rpc.addProperty("ssqy_sjid", "");
                    rpc.addProperty("ssqy_sjjID", "");
                    rpc.addProperty("ssqy_xjid", "");
                    rpc.addProperty("ssqyxzID", "");

                    Log.e("warn", loginperson.getID() + ":" + getIntent().getStringExtra("startdata") + ":" + getIntent().getStringExtra("enddata"));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    // dotNet makes ksoap2 write the request in the form .NET services expect.
                    envelope.dotNet = true;

                    // 设置envelope中的soap请求消息为刚才创建的对象rpc
                    envelope.setOutputSoapObject(rpc);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure is reported at once and return stops the method from
                    // reading an envelope that got no response.
                    try {
                        ht.call(soapAction, envelope); // 真正的指挥过去
                    } catch (Exception e1) {
                        subscriber.onError(new Exception(e1.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // anyType{} is how ksoap2 prints an empty response, so it counts as no
                        // data, the same as a null response.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // bodyIn, the whole response body, is passed on; onNext digs the
                            // result property out of it.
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
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", e.getMessage() + "");
                        // No-data errors show a toast naming SH_State; other messages are shown
                        // after the failure prefix.
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(YangHuLiShi.this, "暂无" + SH_State + "数据", Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(YangHuLiShi.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(YangHuLiShi.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }

                    @Override
                    public void onNext(SoapObject soapObject) {
                        GongGongLei.cancelPD(progressDialog);

                        // Each child of V_SJ_GetListResult is one report; every child must itself
                        // be a SoapObject or the cast fails.
                        SoapObject get_info_listResult = (SoapObject) soapObject.getProperty("V_SJ_GetListResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        for (int i = 0; i < propertyCount1; i++) {
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString());
                            setData(soap2, lb);
                            list.add(lb);
                        }
                        // Header bean added after parsing at index 0, so position 0 is always
                        // titles; its op_time is not a date, so the sort comparators treat it as
                        // equal to every row.
                        XunJianBean lb = new XunJianBean();
//构造一个界面标题的item
                        lb.setQY_XJMC("所属区域");//QY_SJMC + QY_SJJMC + QY_XJMC
                        lb.setQY_XZMC("街路名称");
                        lb.setState("状态");
                        lb.setOp_time("上报时间");
                        list.add(0, lb);
                        initdata();
                    }
                });


    }

    /**
     * The adapter and click listener are created once; later pages only pass the refilled list to
     * updateListView.
     */
    private void initdata() {
        if (adapter == null) {
            adapter = new XunChaLiShiAdapter(YangHuLiShi.this, list);
            _mListView.setAdapter(adapter);
            _mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Position 0 is the header row, so it opens nothing.
                    if (position != 0) {
                        Intent intent = new Intent(YangHuLiShi.this,
                                YangHuDetails.class);
                        intent.putExtra("sfsh", "历史");
                        intent.putExtra("loginperson", loginperson);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("from", "历史");
                        // Request code 0; onActivityResult reloads the page when the detail screen
                        // returns result code 1.
                        startActivityForResult(intent, 0);

                    }
                }
            });
        } else {
            adapter.updateListView(list);
        }
    }

    /**
     * Copies one SOAP row into the bean field by field through GongGongLei.getDataReal, keyed by
     * the service's column names.
     */
    private void setData(SoapObject soap, XunJianBean lb) {
        lb.setID(GongGongLei.getDataReal(soap, "ID"));
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        // Every T is replaced by a space, so a time of the form yyyy-MM-ddTHH:mm:ss becomes
        // yyyy-MM-dd HH:mm:ss, the pattern the sort comparators parse.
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
//        获取处理反馈
        lb.setSH_BZ(GongGongLei.getDataReal(soap, "CLFK"));

//        获取评价方式
        lb.setPJFS(GongGongLei.getDataReal(soap, "PJFS"));

//        获取评价意见
        lb.setPJYJ(GongGongLei.getDataReal(soap, "PJYJ"));

//        获取区域_市级ID
        lb.setQY_SJID(GongGongLei.getDataReal(soap, "QY_SJID"));
//        获取区域_市级局ID
        lb.setQY_SJJID(GongGongLei.getDataReal(soap, "QY_SJJID"));
//        获取区域_区县ID
        lb.setQY_XJID(GongGongLei.getDataReal(soap, "QY_XJID"));
//        获取区域_乡镇ID
        lb.setQY_XZID(GongGongLei.getDataReal(soap, "QY_XZID"));

//获取区域_市级名称
        lb.setQY_SJMC(GongGongLei.getDataReal(soap, "QY_SJMC"));
//获取区域_市级局名称
        lb.setQY_SJJMC(GongGongLei.getDataReal(soap, "QY_SJJMC"));
//获取区域_区县名称
        lb.setQY_XJMC(GongGongLei.getDataReal(soap, "QY_XJMC"));
//获取区域_乡镇名称
        lb.setQY_XZMC(GongGongLei.getDataReal(soap, "QYXZMC"));
//        获取上报人名称
        lb.setSBR_MC(GongGongLei.getDataReal(soap, "SBR_MC"));

//        获取上报人电话
        lb.setSBR_TEL(GongGongLei.getDataReal(soap, "SBR_TEL"));

//        获取评价人名称
        lb.setPJR_MC(GongGongLei.getDataReal(soap, "PJR_MC"));

//        获取评价人电话
        lb.setPJR_TEL(GongGongLei.getDataReal(soap, "PJR_TEL"));

//        获取评价人所属单位
        lb.setPJR_SSDW(GongGongLei.getDataReal(soap, "PJR_SSDW"));

//        获取处理人名称
        lb.setCLR_MC(GongGongLei.getDataReal(soap, "CLR_MC"));

//        获取处理人电话
        lb.setCLR_TEL(GongGongLei.getDataReal(soap, "CLR_TEL"));

//        获取处理人所属单位
        lb.setCLR_SSDW(GongGongLei.getDataReal(soap, "CLR_SSDW"));

//        获取所属区域XX
        lb.setSSQY_XX(GongGongLei.getDataReal(soap, "SSQY_XX"));

//        获取事件分类名称
        lb.setSJ_FLMC(GongGongLei.getDataReal(soap, "SJ_FLMC"));

//        获取事件分类ID
        lb.setSJ_FLID(GongGongLei.getDataReal(soap, "SJ_FLID"));

//        获取已扫面积
        lb.setCM_SQM(GongGongLei.getDataReal(soap, "CM_SQM"));

        // An empty township name is shown as 未填写; a null value is left unchanged.
        if (lb.getQY_XZMC() != null && lb.getQY_XZMC().equals("")) {
            lb.setQY_XZMC("未填写");
        }
    }

    /**
     * Fetches the number of matching records for the current tab and turns it into PageSum, then
     * loads the page either way.
     */
    private void getPageSum() {
        progressDialog = new MyProgressDialog(this, false, "");

        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();// 服务地址
                    String methodName = "GetXUNJIANCount";
                    String soapAction = "http://tempuri.org/GetXUNJIANCount";


                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // Role "0" sends an empty userid, so the count is not limited to one user;
                    // other roles count only their own records.
                    if (loginperson.getRole().equals("0")) {
                        rpc.addProperty("userid", "");
                    } else {
                        rpc.addProperty("userid", loginperson.getID());
                    }
                    rpc.addProperty("DateS", DateS);
                    rpc.addProperty("DateE", DateE);
                    // The count is taken for the completed state only, along with the current
                    // category, date range and filters.
                    rpc.addProperty("SH_State", getString(R.string.string_已完成));
                    rpc.addProperty("XunJianFenLei", from);
                    rpc.addProperty("SJBH", SJBH);
                    rpc.addProperty("QuYuName", QuYuName);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    envelope.dotNet = true;

                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        ht.call(soapAction, envelope); // 真正的指挥过去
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
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        // No data means one page; other errors leave PageSum unchanged, and
                        // ShuaXin still runs so the list is reloaded.
                        if ("无数据".equals(e.getMessage())) {
                            PageSum = 1;
                        }
                        ShuaXin();
                    }

                    @Override
                    public void onNext(String s) {
                        GongGongLei.cancelPD(progressDialog);
                        float c = Float.valueOf(Path.get__pageSize1());
                        float d = Float.valueOf(s);
                        // Rounds the page count up: 23 records with a page size of 10 gives
                        // ceil(2.3) = 3 pages.
                        PageSum = (int) Math.ceil(d / c);
                        ShuaXin();
                    }
                });
    }

    private void bannerSize() {
        int width = GongGongLei.getScreenWidth(this);
        // Keeps the banner's 1022:500 aspect ratio; a 1080-pixel-wide screen gives 1080 * 500 /
        // 1022 = 528 in integer division.
        int imgh = width * 500 / 1022;

        Log.e("warn", width + ":" + imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner, imgh, width);
        bitmap = readBitMap(YangHuLiShi.this, R.drawable.banner);
        banner.setImageBitmap(bitmap);
    }

    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel and has no alpha, halving memory compared with
        // ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);

        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycled after super.onDestroy, when the banner no longer draws it; null if bannerSize
        // never ran.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a reload of the current page; any other result leaves the
        // list as it is.
        if (resultCode == 1) {
            ShuaXin();
        }
    }

    public class dateCampare_shengxu implements Comparator<XunJianBean> {


        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int i = 0;
            // A new SimpleDateFormat is made for each comparison, so no formatter is shared
            // between calls.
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
}
