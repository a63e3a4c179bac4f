/*
 * Shows a paged list of inspection records reported by the logged-in user, fetched from a SOAP web
 * service, with tab, paging and date-sort controls. onCreate inflates the layout, binds the views
 * through ButterKnife and calls init, which reads the intent extras and selects the first tab
 * through GuanWang. Tab switches reset the page state and call ShuaXin, which empties the shared
 * list and starts getLBResult on an IO thread. Its main-thread callback fills the list, puts a
 * header row at index 0 and hands the list to the adapter through initdata. Sorting reorders the
 * same list in place, and result code 1 from the detail screen triggers a reload.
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
 * The background parts of getLBResult and getPageSum only read loginperson, from and the filter
 * strings. Every field is written on the main thread.
 */
public class YangHuLieBiao extends AppCompatActivity {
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
     * Holds the decoded banner image so that onDestroy can recycle it.
     */
    Bitmap bitmap;

    /**
     * Inspection category that getPageSum sends as XunJianFenLei. init takes it from the intent,
     * and a gwBtn tap overwrites it with a string resource.
     */
    String from = "";
    String yema = "";
    /**
     * Selected tab: -1 before any tab, 1 after GuanWang, 2 after ShuiTi, 3 after QiYe. Each tab
     * method returns at once if its value is already set, so tapping the current tab does not
     * reload.
     */
    int sb = -1;
    /**
     * 1-based current page number shown in dqy_btn. ShangYiYe keeps it at 1 or above, and XiaYiYe
     * stops it at PageSum.
     */
    int num = 1;
    XunChaBiaoAdapter adapter;
    /**
     * Shared row list handed to the adapter. ShuaXin clears it, onNext appends the server rows and
     * then inserts a header row at index 0, and the sort methods reorder it in place.
     */
    private List<XunJianBean> list = new ArrayList<>();
    /**
     * Page count, where -1 means unknown. The tab methods reset it to -1, and getPageSum sets it
     * from the server count, or to 1 when the server reports no data.
     */
    int PageSum = -1;
    private MyProgressDialog progressDialog;
    loginperson loginperson;
    /**
     * Search filters sent by getPageSum. initSearchData resets all four to empty strings on every
     * tab switch.
     */
    String SJBH = "";
    String QuYuName = "";
    String DateS = "";
    String DateE = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunchayanghuliebiao_layout);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding must follow setContentView, because the injector looks each view up in the
        // inflated layout and throws if one is missing. init then relies on the bound fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText(getString(R.string.app_name));
        CX_iv.setVisibility(View.INVISIBLE);
        // Sizes and fills the banner before any data loads.
        bannerSize();
        // This is null when the intent has no "from" extra.
        from = getIntent().getStringExtra("from");
        dqy_btn.setText("当前第" + num + "页");
        // Without this extra, loginperson stays null. Both SOAP calls read loginperson.getID()
        // inside their try block, so that failure reaches onError.
        if (getIntent().getSerializableExtra("loginperson") != null) {
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        // sb starts at -1, so this first call always passes GuanWang's guard and loads page 1.
        GuanWang();
    }

    /**
     * stBtn and btn_add_HuaXiao are bound here but have no case in the switch, so their taps reach
     * default and do nothing.
     */
    @OnClick({R.id.iv_title_back, R.id.gwBtn, R.id.stBtn, R.id.syy_btn, R.id.xyy_btn, R.id.shengxu_Btn, R.id.jiangxu_Btn, R.id.btn_add_HuaXiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.gwBtn:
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

    /**
     * Selects the first tab: resets paging and filters, marks gwBtn by clearing its background
     * while stBtn gets the solid color, then reloads. It calls ShuaXin directly rather than
     * getPageSum, so PageSum stays -1. XiaYiYe then sees num 1 as greater than -1 and shows the
     * last-page toast.
     */
    private void GuanWang() {
        if (sb != 1) {
            PageSum = -1;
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
     * Does the same reset as GuanWang for tab 2, with the highlight reversed. PageSum was just set
     * to -1, so this path fetches the page count first, and getPageSum's callbacks then call
     * ShuaXin.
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
     * Tab 3 variant: both tab buttons get the solid color, so neither looks selected. Like ShuiTi,
     * it fetches the page count before loading.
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
     * Moves back one page. On page 1 only a toast is shown; otherwise num drops by one, the list
     * reloads and the label updates.
     */
    private void ShangYiYe() {
        if (num == 1) {
            Toast.makeText(this, "当前已是第一页", Toast.LENGTH_SHORT).show();
        } else {
            num--;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");
        }
    }

    private void XiaYiYe() {
        // Treats num >= PageSum as the last page. For example, with PageSum 3 and num 3 the toast
        // shows, while num 2 moves on to 3.
        if (num == PageSum || num > PageSum) {
            Toast.makeText(this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
        } else {
            num++;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");
        }
    }

    /**
     * Sorts the current rows by Op_time, oldest first, and pushes the same list back to the
     * adapter. An empty list is left alone, and with no adapter yet only the list is reordered.
     */
    private void shengxu() {
        if (list.size() != 0) {
            dateCampare_shengxu comparator = new dateCampare_shengxu();
            Collections.sort(list, comparator); // 升序
            Log.e("warn", "升序");
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }
    }

    /**
     * Sorts newest first using dateCampare; otherwise it works like shengxu.
     */
    private void jiangxu() {
        if (list.size() != 0) {
            dateCampare comparator = new dateCampare();
            Collections.sort(list, comparator); // 降序
            Log.e("warn", "降序");
            if (adapter != null) {
                adapter.updateListView(list);
            }
        }
    }

    /**
     * Empties the list and the visible rows before fetching, so after a failed fetch the screen
     * stays empty.
     */
    private void ShuaXin() {
        list.clear();
        if (adapter != null) {
            adapter.updateListView(list);
        }
        getLBResult();
    }

    private void getLBResult() {
        // A new dialog is created for each request and stored in the shared field. Both subscriber
        // callbacks close it through GongGongLei.cancelPD.
        progressDialog = new MyProgressDialog(this, false, "");
        // The SOAP call runs on an IO thread (subscribeOn) and the result arrives on the main
        // thread (observeOn), so list and adapter changes happen only on the main thread.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {

            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForSBR";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForSBR";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // The request carries only the user ID and an empty zt. num, from and the
                    // filter fields are not sent.
                    rpc.addProperty("sbrID", loginperson.getID());
                    rpc.addProperty("zt", "");

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // dotNet makes ksoap2 qualify the parameters with the namespace, as an ASP.NET
                    // service expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // 使用call方法发起远程调用。
                    try {
                        // Transport failures go straight to onError with their message, and the
                        // call stops here.
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // An empty SOAP result prints as "anyType{}". Both that case and a null
                        // response become the "无数据" error, which onError shows as the no-data
                        // toast.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // bodyIn, the whole response body, is passed on rather than
                            // getResponse(), so onNext must unwrap the V_SJ_GetListForSBRResult
                            // property itself.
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
                        // Closes the dialog first. Any message other than "无数据" or "服务器维护中" is
                        // shown with the raw text appended, which is "null" for an exception
                        // without a message.
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", e.getMessage() + "");
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(YangHuLieBiao.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(YangHuLieBiao.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(YangHuLieBiao.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        // Each child property of the result is one record; setData maps it, and it
                        // is appended in server order.
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSBRResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        for (int i = 0; i < propertyCount1; i++) {
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString());
                            setData(soap2, lb);
                            list.add(lb);
                        }
                        // Header row of column titles, inserted at index 0 after the data rows.
                        // This is why initdata's click handler skips position 0, and why list
                        // positions match adapter positions.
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

    private void initdata() {
        if (adapter == null) {
            // The adapter is created once and keeps this list reference; later loads only call
            // updateListView.
            adapter = new XunChaBiaoAdapter(this, list, "");
            _mListView.setAdapter(adapter);
            _mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header row.
                    if (position != 0) {
                        Intent intent = new Intent(YangHuLieBiao.this, YangHuDetails.class);
                        intent.putExtra("sfsh", "待审批");
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("from", "查看处理结果");
                        intent.putExtra("loginperson", loginperson);
                        // Uses request code 0; onActivityResult reloads when the detail screen
                        // returns result code 1.
                        YangHuLieBiao.this.startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            adapter.updateListView(list);
        }
    }

    /**
     * Copies each SOAP field into the bean through GongGongLei.getDataReal, keyed by the server's
     * field names. Field names and setter names do not always match; for example, JLMC goes to
     * setJieLu and QYXZMC to setQY_XZMC.
     */
    private void setData(SoapObject soap, XunJianBean lb) {
        lb.setID(GongGongLei.getDataReal(soap, "ID"));
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        // Replacing T turns the date-time separator into a space, so the value matches the
        // yyyy-MM-dd HH:mm:ss pattern that the comparators parse.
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

        // An empty street name is shown as "未填写" instead of a blank cell; a null name stays null.
        if (lb.getQY_XZMC() != null && lb.getQY_XZMC().equals("")) {
            lb.setQY_XZMC("未填写");
        }
    }

    /**
     * Asks the service for the total record count under the current filters and turns it into
     * PageSum. It then loads the list through ShuaXin, whether the count call succeeds or fails.
     */
    private void getPageSum() {
        progressDialog = new MyProgressDialog(this, false, "");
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
                    rpc.addProperty("SH_State", getString(R.string.string_未完成));
                    rpc.addProperty("XunJianFenLei", from);
                    rpc.addProperty("SJBH", SJBH);
                    rpc.addProperty("QuYuName", QuYuName);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // 使用call方法发起远程调用。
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
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        if ("无数据".equals(e.getMessage())) {
                            // A no-data reply counts as one page; other failures leave PageSum
                            // unchanged. ShuaXin runs in both cases.
                            PageSum = 1;
                        }
                        ShuaXin();
                    }

                    @Override
                    public void onNext(String result) {
                        GongGongLei.cancelPD(progressDialog);
                        // The page count is the record count divided by the page size, rounded up.
                        // For example, with a page size of 20 and a count of 45, 45/20 = 2.25
                        // gives 3.
                        float c = Float.valueOf(Path.get__pageSize1());
                        float d = Float.valueOf(result);
                        PageSum = (int) Math.ceil(d / c);
                        ShuaXin();
                    }
                });
    }

    /**
     * Scales the banner to the screen width at a 500:1022 height-to-width ratio. For example, a
     * width of 1080 gives 1080*500/1022 = 528 with integer division.
     */
    private void bannerSize() {
        int width = GongGongLei.getScreenWidth(this);
        int imgh = width * 500 / 1022;
        Log.e("warn", width + ":" + imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner, imgh, width);
        bitmap = readBitMap(this, R.drawable.banner);
        banner.setImageBitmap(bitmap);
    }

    /**
     * Decodes a raw resource as RGB_565, which uses two bytes per pixel and no alpha, half the
     * memory of ARGB_8888.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner's pixel memory as the activity ends.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the detail screen reloads. Other codes, including a back press
        // (RESULT_CANCELED is 0), leave the list as it is.
        if (resultCode == 1) {
            ShuaXin();
        }
    }

    /**
     * Orders by Op_time, oldest first. A new SimpleDateFormat per comparison avoids shared
     * formatter state. A time that fails to parse, such as the header row's column title, makes
     * the pair compare as equal.
     */
    public class dateCampare_shengxu implements Comparator<XunJianBean> {

        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int i = 0;
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            Date dt1 = null;
            Date dt2 = null;
            try {
                dt1 = df.parse(zf_tzzb1.getOp_time());
                dt2 = df.parse(zf_tzzb2.getOp_time());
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
     * Descending twin of dateCampare_shengxu: it parses the same way with the signs reversed, and
     * unparsable times also compare as equal.
     */
    public class dateCampare implements Comparator<XunJianBean> {

        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int i = 0;
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            Date dt1 = null;
            Date dt2 = null;
            try {
                dt1 = df.parse(zf_tzzb1.getOp_time());
                dt2 = df.parse(zf_tzzb2.getOp_time());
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
