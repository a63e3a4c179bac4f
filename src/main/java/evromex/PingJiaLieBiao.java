/*
 * Shows one page of completed events filtered by rating, loaded from a SOAP service. onCreate lays
 * out the screen, binds views and calls init, which reads the intent extras and calls GuanWang;
 * that resets paging and calls ShuaXin, which empties the shared list and starts getLBResult.
 * getLBResult makes the SOAP call on an IO thread, then on the main thread parses the rows into
 * XunJianBean objects, adds a header row at index 0 and hands the list to the adapter through
 * initdata. getPageSum fetches a record count, sets PageSum and then refreshes the same way;
 * onActivityResult runs it again when the edit screen returns result code 1.
 */
package evromex;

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
import com.mirevo.shengyang.suishoupai.ShiJianWuEdit;

import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

public class PingJiaLieBiao extends AppCompatActivity {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.banner_)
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
     * Rating filter from the intent: "1" to "5" is sent as the rating value, and "未评价" switches
     * the request to the unrated-event method.
     */
    String from = "";
    String yema = "";
    /**
     * Current tab mode (1, 2 or 3). It starts at -1 so the first GuanWang call passes its guard.
     */
    int sb = -1;
    /**
     * Current page, counted from 1.
     */
    int num = 1;
    /**
     * The same list object is only cleared and refilled, never replaced, so the adapter and the
     * item click listener always read the current rows.
     */
    private List<XunJianBean> list = new ArrayList<>();
    /**
     * Page count, -1 until getPageSum has set it.
     */
    int PageSum = -1;
    /**
     * Banner image decoded in bannerSize and recycled in onDestroy.
     */
    Bitmap bitmap;
    XunChaBiaoAdapter adapter;
    /**
     * Search filters sent by getPageSum; initSearchData clears all four when the tab changes.
     */
    String SJBH = "";
    String QuYuName = "";
    String DateS = "";
    String DateE = "";
    private MyProgressDialog progressDialog;
    loginperson loginperson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunchayanghuliebiao_layout);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run after setContentView, because the injector looks the views up in the layout
        // that call inflates.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText(getString(R.string.app_name));
        // The "from" extra must be present, because equals is called on it directly here and in
        // the fetch code.
        from = getIntent().getStringExtra("from");

        // Only ratings "1" to "5" set the tab label; "未评价" leaves it at its layout text.
        if (from.equals("1")) {
            gwBtn.setText("一星评价");
        } else if (from.equals("2")) {
            gwBtn.setText("二星评价");
        } else if (from.equals("3")) {
            gwBtn.setText("三星评价");
        } else if (from.equals("4")) {
            gwBtn.setText("四星评价");
        } else if (from.equals("5")) {
            gwBtn.setText("五星评价");
        }
        gwBtn.setBackgroundColor(getResources().getColor(R.color.color_384A7C));
        stBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
        CX_iv.setVisibility(View.INVISIBLE);
        bannerSize();
        dqy_btn.setText("当前第" + num + "页");

        // If the extra is absent, loginperson stays null and the role check inside getLBResult
        // throws. That exception is caught and shown as a failure toast.
        if (getIntent().getSerializableExtra("loginperson")!=null){
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }

        //获取列表单
        GuanWang();
    }

    /**
     * btn_add_HuaXiao is routed here as well, but it has no case, so tapping it does nothing.
     */
    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Tab 1 reloads without calling getPageSum, so PageSum keeps its -1 start. With num at 1,
     * XiaYiYe then sees num > PageSum and reports page 1 as the last page.
     */
    private void GuanWang() {
        if (sb != 1) {
            num = 1;
            sb = 1;
            initSearchData();
            dqy_btn.setText("当前第" + num + "页");
            gwBtn.setBackground(getResources().getDrawable(R.color.transparent));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
        }
    }

    /**
     * PageSum is reset to -1 just above, so the check always calls getPageSum, and that method
     * calls ShuaXin itself when it finishes.
     */
    private void ShuiTi() {
        if (sb != 2) {
            PageSum = -1;
            num = 1;
            initSearchData();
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

    /**
     * Same as ShuiTi but for mode 3. Both tab backgrounds get the active colour here.
     */
    private void QiYe() {
        if (sb != 3) {
            PageSum = -1;
            num = 1;
            sb = 3;
            initSearchData();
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

    /**
     * The lower bound is page 1. Otherwise num goes down by one, the list reloads and the label
     * shows the new number.
     */
    private void ShangYiYe() {
        if (num == 1) {
            Toast.makeText(PingJiaLieBiao.this, "当前已是第一页", Toast.LENGTH_SHORT).show();
        } else {
            num--;
            ShuaXin();
            dqy_btn.setText("当前第" + (num) + "页");
        }
    }

    private void XiaYiYe() {
        // Blocks any page at or past PageSum. For example, with PageSum 3 and num 3 the toast
        // appears and no request is made.
        if (num == PageSum || num > PageSum) {
            Toast.makeText(PingJiaLieBiao.this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
        } else {
            num++;
            ShuaXin();
            dqy_btn.setText("当前第" + (num) + "页");
        }
    }

    /**
     * Sorts by Op_time, earliest first. The header row's Op_time does not parse as a date, so
     * every comparison involving it returns 0.
     */
    private void shengxu() {
        // 升序
        if (list.size() != 0) {
            dateCampare_shengxu comparator = new dateCampare_shengxu();
            Collections.sort(this.list, comparator);
            Log.e("warn", "升序");
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }

    }

    /**
     * Same as shengxu but latest first, using dateCampare.
     */
    private void jiangxu() {
        //降序
        if (list.size() != 0) {
            dateCampare comparator = new dateCampare();
            Collections.sort(this.list, comparator);
            Log.e("warn", "降序");
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }
    }


    /**
     * Pushes the emptied list to the adapter before the request starts, so old rows disappear
     * while the new page loads.
     */
    private void ShuaXin() {
        list.clear();
        if (adapter != null) {
            adapter.updateListView(list);
        }
        getLBResult();
    }

    //获取评价事件列表
    private void getLBResult() {
        // A new dialog replaces the field on each call, and either callback below cancels it.
        progressDialog = new MyProgressDialog(PingJiaLieBiao.this, false, "");
        // The SOAP call runs on an IO scheduler, and its result is delivered on the main thread,
        // where the list and the toasts can be touched.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName;
                    String soapAction;
                    // "未评价" calls the method keyed on region id; any other value calls the method
                    // keyed on rating and sends it as pjfs.
                    if (from.equals("未评价")) {
                        methodName = "V_SJ_GetListForSSQYID";
                        soapAction = "http://tempuri.org/V_SJ_GetListForSSQYID";
                    } else {
                        methodName = "V_SJ_GetListForPJFS";
                        soapAction = "http://tempuri.org/V_SJ_GetListForPJFS";
                    }

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("qy_sjid", "");
                    rpc.addProperty("sjjid", "");
                        // Role "10" sends the "qyid" extra as xjid, role "2" sends the user's
                        // region id as jdid, and every other role sends that region id as xjid.
                        if (loginperson.getRole().equals("10")){
                            Log.e("warn","领导段进入");
                            rpc.addProperty("xjid", getIntent().getStringExtra("qyid"));
                            rpc.addProperty("jdid", "");
                        }else if (loginperson.getRole().equals("2")){
                            rpc.addProperty("xjid", "");
                            rpc.addProperty("jdid", loginperson.getSSQY_ID());
                        }else{
                            rpc.addProperty("jdid", "");
                            rpc.addProperty("xjid", loginperson.getSSQY_ID());
                        }
                    // The request asks only for events whose status is the completed string.
                    rpc.addProperty("zt", getString(R.string.string_已完成));
                    Log.e("warn", getIntent().getStringExtra("qyid") + "所属区域id");
                    //未评价时不传评价方式, 传空描述
                    if (from.equals("未评价")) {
                        rpc.addProperty("ms", "");
                    } else {
                        rpc.addProperty("pjfs", from);
                    }


                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);

                    // Sets the envelope up for .NET-style SOAP services, which the tempuri.org
                    // namespace indicates.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure ends the stream with that message and returns at once,
                    // so onNext is never reached for that call.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e1) {
                        subscriber.onError(new Exception(e1.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // ksoap2 prints an empty complex result as "anyType{}". That case and a
                        // null response both become "无数据", which onError shows as a no-data toast.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // Passes the whole response body, not getResponse, so onNext has to
                            // pick out the "<method>Result" property itself.
                            final SoapObject soapProvince1 = (SoapObject) envelope
                                    .bodyIn;
                            subscriber.onNext(soapProvince1);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    // Both branches forward the original message unchanged, so onError decides how
                    // to show it.
                    if (e.getMessage() != null
                            && e.getMessage().equals("服务器维护中")) {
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
                // The dialog is dismissed before the toast. A null message falls through to the
                // last branch and is shown as "null".
                GongGongLei.cancelPD(progressDialog);
                Log.e("warn", "" + e.getMessage());
                if ("无数据".equals(e.getMessage())) {
                    Toast.makeText(PingJiaLieBiao.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                } else if (e.getMessage() != null
                        && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(PingJiaLieBiao.this,
                            "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PingJiaLieBiao.this,
                            "获取信息失败:" + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                // Picks the result property whose name matches the method chosen in the request.
                GongGongLei.cancelPD(progressDialog);
                SoapObject get_info_listResult;
                if (from.equals("未评价")) {
                    get_info_listResult = (SoapObject) result
                            .getProperty("V_SJ_GetListForSSQYIDResult");

                } else {
                    get_info_listResult = (SoapObject) result
                            .getProperty("V_SJ_GetListForPJFSResult");
                }


                int propertyCount1 = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount1; i++) {
                    XunJianBean lb = new XunJianBean();
                    SoapObject soap2 = (SoapObject) get_info_listResult
                            .getProperty(i);
                    Log.e("warn", soap2.toString());
                    setData(soap2, lb);
                    //如果是待评价
                    if (from.equals("未评价")) {
                        //未评价, 已完成
                        if (!lb.getSFPJ().equals("1") && lb.getState().equals(getString(R.string.string_已完成))) {
                            PingJiaLieBiao.this.list.add(lb);
                        }
                    } else {
                        PingJiaLieBiao.this.list.add(lb);
                    }
                }
                // A header row holding the column titles is inserted at index 0 after the data.
                // The click listener skips position 0 because of it.
                XunJianBean lb = new XunJianBean();
                lb.setQY_XJMC("所属区域");
                lb.setQY_XZMC("街路名称");
                lb.setState("状态");
                lb.setOp_time("上报时间");
                list.add(0, lb);

                initdata();
            }
        });
    }

    /**
     * Copies the SOAP fields of one row into lb through GongGongLei.getDataReal.
     */
    private void setData(SoapObject soap, XunJianBean lb) {
        lb.setID(GongGongLei.getDataReal(soap, "ID"));
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        // Replacing every "T" with a space turns a date-T-time value into the "yyyy-MM-dd
        // HH:mm:ss" form the two comparators parse.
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
        //评价人id
        lb.setPJR_ID(GongGongLei.getDataReal(soap, "PJR_ID"));
        //处理人id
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
        //事件分类
        lb.setSJ_FLMC(GongGongLei.getDataReal(soap, "SJ_FLMC"));
        lb.setSJ_FLID(GongGongLei.getDataReal(soap, "SJ_FLID"));
        // An empty street name is shown as "未填写". A null value is left as it is.
        if (lb.getQY_XZMC() != null && lb.getQY_XZMC().equals("")) {
            lb.setQY_XZMC("未填写");
        }
    }

    private void initdata() {
        // The adapter and the click listener are created once; later loads only hand the same list
        // back through updateListView.
        if (adapter == null) {
            adapter = new XunChaBiaoAdapter(PingJiaLieBiao.this, list, "");
            _mListView.setAdapter(adapter);
            _mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (position == 0) {
                        return;
                    }
                    Intent intent = new Intent(PingJiaLieBiao.this,
                            ShiJianWuEdit.class);
                    // Reads the row at click time from the shared list, so it matches what the
                    // adapter shows as long as both hold the same list.
                    intent.putExtra("item", (Serializable) list.get(position));
                    intent.putExtra("loginperson",loginperson);
                    // Request code 0. onActivityResult reloads only when the edit screen returns
                    // result code 1.
                    startActivityForResult(intent,0);
                }
            });
        } else {
            adapter.updateListView(list);
        }
    }

    /**
     * Fetches the total record count for the current filters and turns it into PageSum, then
     * refreshes the list on both the success and the error path.
     */
    private void getPageSum() {
        progressDialog = new MyProgressDialog(PingJiaLieBiao.this, false, "");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "GetXUNJIANCount";
                    String soapAction = "http://tempuri.org/GetXUNJIANCount";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // Uses the user id, so loginperson must be set before this runs.
                    rpc.addProperty("userid", loginperson.getID());
                    rpc.addProperty("DateS", DateS);
                    rpc.addProperty("DateE", DateE);
                    // This count query asks for the not-completed status and passes from as the
                    // category, while getLBResult asks for completed events.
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
                    } catch (Exception e1) {
                        subscriber.onError(new Exception(e1.getMessage()));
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
                    if (e.getMessage() != null
                            && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // "无数据" means no records, so PageSum becomes 1. Other errors leave PageSum
                // unchanged, and no toast is shown on either path.
                GongGongLei.cancelPD(progressDialog);
                //没有数据返回时,页总数为1
                if ("无数据".equals(e.getMessage())) {
                    PingJiaLieBiao.this.PageSum = 1;
                }

                // Runs on both error paths, so the list still reloads after a failed count.
                ShuaXin();
            }

            @Override
            public void onNext(String result) {
                GongGongLei.cancelPD(progressDialog);
                // pagesize
                float c = Float.valueOf(Path.get__pageSize1());
                float d = Float.valueOf(result);
                // Rounds up so a partial last page counts. For example, a count of 23 with a page
                // size of 10 gives 2.3, and ceil makes PageSum 3.
                PingJiaLieBiao.this.PageSum = (int) Math.ceil(d / c);
                ShuaXin();
            }
        });
    }

    private void bannerSize() {
        int width = GongGongLei.getScreenWidth(PingJiaLieBiao.this);
        // Keeps the banner at a 1022:500 aspect ratio. For a 1080-pixel width, 1080*500 is 540000,
        // and integer division by 1022 gives a height of 528.
        int imgh = width * 500 / 1022;
        Log.e("warn", width + ":" + imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner, imgh, width);
        bitmap = readBitMap(PingJiaLieBiao.this, R.drawable.banner);
        banner.setImageBitmap(bitmap);
    }

    /**
     * Decodes a drawable resource with reduced memory options and returns the bitmap, or null if
     * decoding fails.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the banner's
        // pixel memory.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags let the decoder free and re-decode the pixel data on Android versions
        // that honour them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the banner's pixel memory once the activity is destroyed. bitmap is null if
        // bannerSize never ran.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * 降序
     */
    public class dateCampare implements Comparator<XunJianBean> {
        /**
         * Orders by Op_time with the later time first. A new format object is built for each
         * comparison.
         */
        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int i = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date dt1;
            try {
                dt1 = df.parse(zf_tzzb1.getOp_time());
                java.util.Date dt2 = df.parse(zf_tzzb2.getOp_time());
                // A result of -1 when the first time is later puts later events first. Equal times
                // leave i at 0.
                if (dt1.getTime() > dt2.getTime()) {
                    i = -1;
                } else if (dt1.getTime() < dt2.getTime()) {
                    i = 1;
                }
            } catch (ParseException e) {
                // If either time does not parse, i stays 0 and the pair counts as equal.
                e.printStackTrace();
            }
            return i;
        }
    }

    /**
     * 升序
     */
    public class dateCampare_shengxu implements Comparator<XunJianBean> {
        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int i = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date dt1;
            try {
                dt1 = df.parse(zf_tzzb1.getOp_time());
                java.util.Date dt2 = df.parse(zf_tzzb2.getOp_time());
                // The reverse of dateCampare: the earlier time sorts first.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads. It recomputes PageSum, and getPageSum then refreshes the
        // list.
        if (resultCode == 1){
            getPageSum();
        }
    }
}
