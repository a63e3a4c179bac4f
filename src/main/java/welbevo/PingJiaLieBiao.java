/*
 * Shows a paged, sortable list of events reported by the logged-in user, fetched from a SOAP web
 * service for the user's ID and a fixed state string. onCreate injects the views, and init reads
 * the user and the from value from the launching intent and calls GuanWang. GuanWang resets paging
 * and the search fields and reaches getLBResult through ShuaXin. getLBResult calls the service on
 * an IO thread, turns each returned record into an XunJianBean via setData, prepends a header row
 * and hands the list to initdata for the ListView. The fields num, PageSum, sb and list are shared
 * by the paging, sorting and refresh methods.
 */
package welbevo;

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
 * 评价事件列表页面
 */

public class PingJiaLieBiao extends AppCompatActivity {

    /**
     * Created by initdata on the first successful load and null until then, which is why the sort
     * and refresh methods check it before updating.
     */
    XunChaBiaoAdapter adapter;

    /**
     * Taken from the intent in init. getLBResult and getPageSum read its ID, so a missing extra
     * makes the request end in an error instead of loading.
     */
    loginperson loginperson;
    @InjectView(R.id.banner_)
    ImageView banner;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;

    /**
     * Sent to the count service as XunJianFenLei. init sets it from the intent extra, and a gwBtn
     * press overwrites it.
     */
    String from = "";
    String from_current = "";
    String str_from = "";

    private MyProgressDialog progressDialog;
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

    String yema = "";
    /**
     * Guards GuanWang, ShuiTi and QiYe: each one resets and reloads only when sb differs from its
     * own value. The -1 start lets the first GuanWang call from init go through.
     */
    int sb = -1;//1管网2水体3企业
    /**
     * One-based current page shown in dqy_btn. Only ShangYiYe and XiaYiYe move it, and a mode
     * switch resets it to 1.
     */
    int num = 1;
    /**
     * Rows given to the adapter, with a header row at index 0 after each load. ShuaXin empties it
     * before every request so that results are not appended twice.
     */
    private List<XunJianBean> list = new ArrayList<>();
    /**
     * -1 means the count is not known yet. Only getPageSum's callbacks set it.
     */
    int PageSum = -1;//总页数

    /**
     * Search filters sent to the count service. initSearchData resets all four to empty strings.
     */
    String SJBH = "";
    String QuYuName = "";
    String DateS = "";
    String DateE = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunchayanghuliebiao_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Injection must come after setContentView so the ids exist, and before init, which uses
        // the injected fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText(getString(R.string.app_name));
        CX_iv.setVisibility(View.INVISIBLE);
        gwBtn.setText("评价事件");
        bannerSize();
        // getStringExtra gives null if the caller passed no from extra.
        from = getIntent().getStringExtra("from");
        dqy_btn.setText("当前第" + num + "页");

        if (getIntent().getSerializableExtra("loginperson") != null) {
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        GuanWang();
    }


    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao, R.id.gwBtn, R.id.stBtn, R.id.syy_btn, R.id.xyy_btn, R.id.shengxu_Btn, R.id.jiangxu_Btn})
    public void onClick(View v) {
        // Only the listed cases act. stBtn and btn_add_HuaXiao are wired to this method but fall
        // to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.gwBtn:
                // GuanWang returns at once while sb is already 1, as it is after init, so a
                // repeated press only changes from.
                from = getString(R.string.string_管网巡检);

                GuanWang();
                break;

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

            default:
                break;
        }


    }

    private void GuanWang() {
        // Unlike ShuiTi and QiYe, this path reloads directly through ShuaXin without calling
        // getPageSum, so PageSum stays -1 here.
        if (sb != 1)
        {
            PageSum = -1;
            num = 1;
            sb = 1;
            initSearchData();//清空查询条件
            dqy_btn.setText("当前第" + num + "页");

            // The selected tab gets the transparent background and the other tab gets the colored
            // one.
            gwBtn.setBackground(getResources().getDrawable(R.color.transparent));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));

            {
                ShuaXin();
            }
        }

    }

    private void ShuiTi() {
        // Same reset as GuanWang, but for sb 2. PageSum was just set to -1, so the check below
        // always takes getPageSum, which calls ShuaXin itself once it finishes.
        if (sb != 2) {
            PageSum = -1;
            num = 1;
            initSearchData();//清空查询条件
            sb = 2;
            dqy_btn.setText("当前第" + num + "页");

            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.transparent));


            if (PageSum == -1) {
                getPageSum();
            } else {
                ShuaXin();
            }
        }

    }

    private void QiYe() {
        // Same reset for sb 3, with both tabs given the colored background.
        if (sb != 3) {
            PageSum = -1;
            num = 1;
            sb = 3;
            initSearchData();//清空查询条件
            dqy_btn.setText("当前第" + num + "页");

            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));

            if (PageSum == -1) {
                getPageSum();
            } else {
                ShuaXin();
            }
        }

    }

    private void initSearchData() {
        QuYuName = "";
        SJBH = "";
        DateE = "";
        DateS = "";
    }

    private void ShangYiYe() {


        // On page 1 it only shows a toast; otherwise it steps back and reloads. The label is
        // updated once ShuaXin has started the request, not after the request finishes.
        if (num == 1) {
            Toast.makeText(this, "当前已是第一页", Toast.LENGTH_SHORT).show();
        } else {
            num--;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");
        }

    }

    private void XiaYiYe() {
        // Advances only while num < PageSum. Example: with PageSum 3, num 3 shows the toast and
        // num 2 moves to 3. While PageSum is still -1, every press shows the toast, since 1 > -1.
        if (num == PageSum || num > PageSum) {
            Toast.makeText(this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
        } else {
            num++;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");

        }
    }

    private void shengxu() {
        // Sorts the loaded rows in place by op_time, oldest first, and pushes the same list to the
        // adapter. An empty list is left alone.
        if (list.size() != 0) {
            dateCampare_shengxu dateCampare = new dateCampare_shengxu();
            Collections.sort(list, dateCampare);
            Log.e("warn", "升序");
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }
    }

    private void jiangxu() {
        // Same as shengxu, but newest first.
        if (list.size() != 0) {
            dateCampare dateCampare = new dateCampare();
            Collections.sort(list, dateCampare);
            Log.e("warn", "降序");
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }
    }


    /**
     * Orders beans by op_time, newest first: the later time compares as smaller. Times must match
     * yyyy-MM-dd HH:mm:ss, which setData prepares. If either time fails to parse, the pair
     * compares as 0.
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
                } else {
                    i = 0;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            return i;

        }
    }

    /**
     * Mirror of dateCampare with the signs swapped, so earlier times come first. Parse failures
     * likewise compare as 0.
     */
    public class dateCampare_shengxu implements Comparator<XunJianBean> {

        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int i = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dt1 = df.parse(zf_tzzb1.getOp_time());
                Date dt2 = df.parse(zf_tzzb2.getOp_time());
                if (dt1.getTime() > dt2.getTime()) {
                    i = 1;
                } else if (dt1.getTime() < dt2.getTime()) {
                    i = -1;
                } else {
                    i = 0;
                }

            } catch (ParseException e) {

                e.printStackTrace();
            }

            return i;

        }
    }

    private void ShuaXin() {
        // Clearing the list and pushing the empty list first leaves the ListView blank while the
        // request runs. getLBResult's onNext appends to this same list, so skipping the clear
        // would duplicate rows.
        list.clear();//清空数据
        if (adapter != null) {
            adapter.updateListView(list);
        }
        getLBResult();
    }

    private void getLBResult() {
        // Stored in the field so the callbacks can cancel it. Each call replaces the field with a
        // new dialog.
        progressDialog = new MyProgressDialog(this, false, "");

        // The SOAP call runs on an IO thread, and the result is delivered on the main thread,
        // where the views and the list are touched.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(final Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForSBR";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForSBR";

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // If loginperson was never set, getID throws here. The outer catch turns that
                    // into an error, and the error toast path runs.
                    rpc.addProperty("sbrID", loginperson.getID());
                    rpc.addProperty("zt", getString(R.string.string_已完成));
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    // dotNet makes ksoap2 encode parameters the way a .NET service expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;

                    try {
                        // A transport failure is reported once and then returns, so the response
                        // checks below never run for it.
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (null != envelope.getResponse()) {
                        // ksoap2 renders an empty complex response as anyType{}. Both that and a
                        // null response are reported with the message "无数据", which onError matches
                        // to show the no-data toast.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // The whole body is passed on, not just getResponse. onNext looks up
                            // the V_SJ_GetListForSBRResult property inside it.
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }

                } catch (Exception e) {
                    // Any other failure is rewrapped as a plain Exception that carries only its
                    // message, which may be null.
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())//事件产生的线程
                .observeOn(AndroidSchedulers.mainThread())//事件消费的线程
                .subscribe(new Subscriber<SoapObject>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   GongGongLei.cancelPD(progressDialog);
                                   Log.e("warn", e.getMessage() + "");
                                   // There are three outcomes, chosen by message: the no-data
                                   // sentinel shows the empty-data string resource, the
                                   // maintenance message shows a contact-admin toast, and anything
                                   // else shows the raw message appended.
                                   if ("无数据".equals(e.getMessage())) {
                                       Toast.makeText(PingJiaLieBiao.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                                   } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                                       Toast.makeText(PingJiaLieBiao.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();

                                   } else {
                                       Toast.makeText(PingJiaLieBiao.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                   }
                               }

                               @Override
                               public void onNext(SoapObject result) {
                                   GongGongLei.cancelPD(progressDialog);
                                   // Each child of the result property is one record. A result
                                   // with zero children still gets the header row below.
                                   SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSBRResult");
                                   int propertyCount1 = get_info_listResult.getPropertyCount();
                                   for (int i = 0; i < propertyCount1; i++) {
                                       XunJianBean lb = new XunJianBean();

                                       SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                                       Log.e("warn", soap2.toString() + "");
                                       setData(soap2, lb);

                                       list.add(lb);

                                   }

                                   // 表头行
                                   XunJianBean lb = new XunJianBean();
                                   lb.setQY_XJMC("所属区域");
                                   lb.setQY_XZMC("街路名称");
                                   lb.setState("评价");
                                   lb.setOp_time("上报时间");

                                   // The header row is inserted at index 0 after the data rows, so
                                   // real records start at position 1. The item click handler
                                   // relies on this.
                                   list.add(0, lb);
                                   initdata();

                               }
                           }
                );


    }

    private void initdata() {
        if (adapter == null) {
            // The adapter keeps using this list instance, so later loads refresh it through
            // updateListView instead of creating a new adapter. The click listener is attached
            // only this once.
            adapter = new XunChaBiaoAdapter(this, list, "评价");
            _mListView.setAdapter(adapter);
            _mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header row and opens nothing. The detail screen starts
                    // with request code 0, and onActivityResult reloads the list when it returns
                    // result code 1.
                    if (position != 0) {
                        Intent intent = new Intent(PingJiaLieBiao.this, XunJianYangHuLiShiDetails.class);
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("loginperson", loginperson);
                        intent.putExtra("from", "评价列表");
                        startActivityForResult(intent, 0);
                    }

                }
            });
        } else {
            adapter.updateListView(list);
        }
    }

    private void setData(SoapObject soap, XunJianBean lb) {
        // Each field is read by name through GongGongLei.getDataReal. The mapping from server
        // field names to bean setters is fixed here, and the header row never goes through it.
        lb.setID(GongGongLei.getDataReal(soap, "ID"));
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        // The server time puts a T between date and time. Replacing it with a space gives the
        // yyyy-MM-dd HH:mm:ss form that both comparators parse.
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

        lb.setCM_SQM(GongGongLei.getDataReal(soap, "CM_SQM"));

        // An empty QYXZMC is shown as the placeholder 未填写. A null value stays null.
        if (lb.getQY_XZMC() != null && lb.getQY_XZMC().equals("")) {
            lb.setQY_XZMC("未填写");
        }


    }

    /**
     * Asks the count service for the total record count under the current filters and turns it
     * into PageSum. It then always loads the list through ShuaXin, on success or failure.
     */
    private void getPageSum() {
        progressDialog = new MyProgressDialog(this, false, "");

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "GetXUNJIANCount";
                    String soapAction = "http://tempuri.org/GetXUNJIANCount";

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("userid", loginperson.getID());
                    rpc.addProperty("DateS", DateS);
                    rpc.addProperty("DateE", DateE);
                    rpc.addProperty("SH_State", getString(R.string.string_未完成));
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
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    if (null != envelope.getResponse()) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // On success the response is passed on as text and parsed as a number
                            // in onNext.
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
        }).subscribeOn(Schedulers.io())//事件产生的线程
                .observeOn(AndroidSchedulers.mainThread())//事件消费的线程
                .subscribe(new Subscriber<String>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   GongGongLei.cancelPD(progressDialog);
                                   // A no-data reply means a single page. Any other error leaves
                                   // PageSum as it was, -1 after a mode switch, so XiaYiYe will
                                   // not advance. The list is loaded either way.
                                   if ("无数据".equals(e.getMessage())) {
                                       PageSum = 1;
                                   }
                                   ShuaXin();
                               }

                               @Override
                               public void onNext(String result) {
                                   GongGongLei.cancelPD(progressDialog);
                                   // Pages = ceil(total / page size), in float arithmetic.
                                   // Example: a total of 45 with page size 20 gives 2.25, rounded
                                   // up to 3. A total of 40 gives exactly 2, and a total of 0
                                   // gives 0.
                                   float c = Float.valueOf(Path.get__pageSize1());
                                   float d = Float.valueOf(result);
                                   PageSum = (int) Math.ceil(d / c);


                                   ShuaXin();


                               }
                           }
                );


    }

    /**
     * Kept so that onDestroy can recycle it.
     */
    Bitmap bitmap;

    private void bannerSize() {

        // The banner keeps a 1022:500 aspect. Height is width*500/1022 with integer division:
        // width 1080 gives 540000/1022 = 528.
        int width = GongGongLei.getScreenWidth(this);
        int imgh = width * 500 / 1022;
        Log.e("warn", width + ":" + imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner, imgh, width);

        bitmap = readBitMap(this, R.drawable.banner);
        banner.setImageBitmap(bitmap);

    }

    // 加载大图片    优化 使用decodeStream 读取图片
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of the default
        // ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            // Recycling frees the pixel memory, so the banner must not draw this bitmap after this
            // point.
            bitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the detail screen triggers a reload, and the current page number
        // is kept.
        if (resultCode == 1) {
            ShuaXin();
        }
    }
}
