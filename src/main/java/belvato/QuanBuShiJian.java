/*
 * Shows a paged, sortable list of events fetched from a SOAP service, picking the service call and
 * filters by the logged-in person's role. init reads the status filter and login person from the
 * intent, then GuanWang starts the first load through ShuaXin. Each fetch runs on an IO thread,
 * refills the shared list, puts a header row at index 0 and hands the list to the adapter through
 * initdata. The fields num, PageSum, sb and from carry page, tab and filter state between these
 * steps, and a row tap opens the edit screen, whose result can trigger a reload.
 */
package belvato;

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

public class QuanBuShiJian extends AppCompatActivity {

    /**
     * Fields marked InjectView must stay non-private because the generated binder assigns them
     * directly.
     */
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
    TextView stBtn ;
    @InjectView(R.id.xj_mListView)
    ListView _mListView ;
    @InjectView(R.id.dqy_btn)
    TextView dqy_btn;
    @InjectView(R.id.CX_iv)
    ImageView CX_iv ;

    /**
     * Status filter from the intent extra "from". It picks the gwBtn label and is sent to the
     * service as zt, or as XunJianFenLei in the count query. init calls equals on it, so the
     * launching intent has to supply the extra.
     */
    String from = "";
    String from_current = "";
    String str_from = "";
    /**
     * Holds syy or xyy according to the last page button pressed, assigned just before the page
     * move runs.
     */
    String yema = "";//页面判断是上一页还是下一页

    Bitmap bitmap;

    /**
     * Marks which tab last loaded: -1 before any, 1 after GuanWang, 2 after ShuiTi, 3 after QiYe.
     * Each of those returns early when sb already holds its own value, so repeated taps do not
     * refetch.
     */
    int sb = -1;
    /**
     * One-based current page. Loading a tab resets it to 1, and dqy_btn shows it after each
     * change.
     */
    int num = 1;//当前页数

    /**
     * The adapter receives this same instance. Loads clear and refill it in place, and each
     * successful fetch leaves a header row at index 0.
     */
    private List<XunJianBean> list = new ArrayList<>();

    XunChaBiaoAdapter adapter;

    /**
     * Its role picks the fetch in ShuaXin, and its IDs go into requests. It stays null when the
     * intent lacks the extra.
     */
    loginperson loginperson;

    /**
     * These four search filters are sent only by getPageSum, and initSearchData empties all of
     * them when a tab loads.
     */
    String SJBH = "";//事件编号
    String QuYuName="";//区域名称
    String DateS="";//时间查询  起始时间
    String DateE="";//结束时间


    /**
     * The layout must be set before ButterKnife.inject, which looks views up in the content view.
     * init must come after injection because it writes to those fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunchayanghuliebiao_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText(getString(top.zibin.luban.R.string.app_name));

       from = getIntent().getStringExtra("from");

        // Only the label is translated here: an empty filter reads as all events and the
        // in-progress string shows as pending. from itself is sent to the service unchanged.
        if(from.equals("")){
            gwBtn.setText("全部事件");
        }else if(from.equals(getString(R.string.string_处理中))){
            gwBtn.setText("待处理");
        }else if(from.equals(getString(R.string.string_已完成))){
            gwBtn.setText(getString(R.string.string_已完成));
        }else{
            gwBtn.setText(from);
        }

        // GuanWang, called at the end of init, replaces both backgrounds with the opposite
        // pairing.
        gwBtn.setBackgroundColor(getResources().getColor(R.color.color_384A7C));
        stBtn.setBackgroundColor(getResources().getColor(R.color.transparent));

        // INVISIBLE keeps the view's layout space, so neighbouring views do not shift.
        CX_iv.setVisibility(View.INVISIBLE);

        bannerSize();

        dqy_btn.setText("当前第"+ num +"页");

        // If the extra is missing, loginperson stays null, yet ShuaXin later reads its role.
        if(getIntent().getSerializableExtra("loginperson")!=null){
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }

        // sb is still -1 here, so GuanWang runs in full and makes the first load.
        GuanWang();
    }

    /**
     * Orders rows by Op_time, earliest first, parsing both with the pattern yyyy-MM-dd HH:mm:ss.
     * setData has already turned the T separator into a space so server stamps fit this pattern.
     */
    public class dateCampare_shengxu implements Comparator<XunJianBean> {
        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int i = 0;
            // A new formatter is built for every comparison, so no formatter state is shared
            // between calls.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt1;
            Date dt2;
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
            // i stays 0 when either time fails to parse, so the pair counts as equal. The header
            // row, whose Op_time is the label text, compares equal to every row this way.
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
            Date dt1;
            Date dt2;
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

    /**
     * One handler for every bound click, wired through the generated binder, switching on the view
     * id. stBtn is bound but has no case, so it reaches default and does nothing.
     */
    @OnClick({R.id.gwBtn, R.id.stBtn,  R.id.syy_btn, R.id.xyy_btn,R.id.iv_title_back,R.id.btn_add_HuaXiao,R.id.shengxu_Btn,R.id.jiangxu_Btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_title_back:
                //返回
                finish();
                break;
            case R.id.gwBtn://管网
                // Overwrites the status filter from the intent only when the tab will reload.
                // Later loads use this value as "zt".
                if (sb != 1) {
                    from = getString(R.string.string_管网巡检);
                }
                // GuanWang returns at once while sb is 1, so this tap only reloads after another
                // tab has set sb to a different value.
                GuanWang();
                break;
            case R.id.shengxu_Btn:
                shengxu();//升序
                break;
            case R.id.jiangxu_Btn:
                jiangxu();//降序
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
     * 管网
     */
    private void GuanWang(){
        // sb is set before the load starts, so a second call while the fetch is still running also
        // returns here.
        if (sb == 1) {
            return;
        }
        // Unlike ShuiTi and QiYe, this path leaves PageSum untouched and loads directly. The page
        // count is therefore only known once getPageSum has run, for example after the edit screen
        // returns result code 1.
        num = 1;
        sb = 1;

        initSearchData();

        dqy_btn.setText("当前第"+ num +"页");

        gwBtn.setBackground(getResources().getDrawable(R.color.transparent));
        stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));

        ShuaXin();
    }

    /**
     * 水体
     */
    private void ShuiTi(){
        if (sb == 2) {
            return;
        }

        PageSum = -1;
        num = 1;

        initSearchData();

        sb = 2;

        dqy_btn.setText("当前第"+ num +"页");

        gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
        stBtn.setBackground(getResources().getDrawable(R.color.transparent));

        // PageSum was set to -1 just above, so this always goes through getPageSum, which loads
        // the list only after the count arrives.
        if (PageSum == -1) {
            getPageSum();
        } else {
            ShuaXin();
        }
    }

    /**
     * 企业
     */
    private void QiYe(){
        // Same steps as ShuiTi with tab marker 3, except both tab buttons get the coloured
        // background.
        if (sb == 3) {
            return;
        }
        PageSum = -1;
        num = 1;
        sb = 3;

        initSearchData();

        dqy_btn.setText("当前第"+ num +"页");

        gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
        stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));

        if (PageSum == -1) {
            getPageSum();
        } else {
            ShuaXin();
        }
    }

    /**
     * Empties the filters so a tab switch starts without carried-over criteria; getPageSum sends
     * them as they stand.
     */
    private void initSearchData(){
        QuYuName = "";
        SJBH="";
        DateE="";
        DateS="";
    }

    //上一页
    private void ShangYiYe(){

        // Page 1 is the floor: the toast shows and num stays 1. Otherwise num drops by one, the
        // list reloads and the label shows the new number.
        if (num == 1) {
            Toast.makeText(this, "当前已是第一页", Toast.LENGTH_SHORT).show();
        }else{
            num = num - 1;

            ShuaXin();

            dqy_btn.setText("当前第"+ num +"页");
        }

    }

    /**
     * Total pages, -1 while unknown. getPageSum sets it to the record count divided by the page
     * size, rounded up, or to 1 when the service reports no data.
     */
    int PageSum = -1;
    //下一页
    private void XiaYiYe(){

        // Stops moving past the last page. While PageSum is still -1, num (at least 1) is greater,
        // so the second branch shows the last-page toast without loading. With PageSum 3, pages
        // advance from 1 to 2 to 3 and then stop.
        if (num == PageSum) {
            // 判断当前页数是不是大于总页数 等于当前已是最后一页
            Toast.makeText(this, "当前已是最后一页", Toast.LENGTH_SHORT).show();

        } else if (num > PageSum) {
            Toast.makeText(this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
        } else {
            num = num + 1;

            ShuaXin();

            dqy_btn.setText("当前第"+ num +"页");
        }

    }

    /**
     * 升序
     */
    private void shengxu(){

        // After any successful load the list holds at least the header row. This return therefore
        // only triggers before the first fetch succeeds or after ShuaXin has cleared the list.
        if (list.size() == 0) {
            return;
        }

        dateCampare_shengxu comparator = new dateCampare_shengxu();
        // Sorts in place, header row included, then pushes the same list to the adapter. adapter
        // is null only before initdata has run once.
        Collections.sort(list, comparator);
        Log.e("warn","升序");
        if (adapter != null) {
            adapter.updateListView(list);
        }
    }

    /**
     * 降序
     */
    private void jiangxu(){

        if (list.size() == 0) {
            return;
        }

        dateCampare comparator = new dateCampare();
        // Same in-place sort and refresh as shengxu, using the descending comparator.
        Collections.sort(list, comparator);
        Log.e("warn","降序");
        if (adapter != null) {
            adapter.updateListView(list);
        }

    }


    /**
     * 查询数据
     */
    private void ShuaXin(){

        // Clears in place and refreshes the adapter so stale rows disappear while the new request
        // runs. A failed request leaves the list empty.
        list.clear();
        if (adapter != null) {
            adapter.updateListView(list);
        }

        // Dispatch by role string: 1, 11, 2 and 10 each pick a fetch, and any other role leaves
        // the list empty. getRole is called directly, so loginperson must be set by now.
        if (loginperson.getRole().equals("1") ) {
            getLBResult();//区级的

        }else if(loginperson.getRole().equals("11") ){

            getLBResult_sheng();//省厅

        }else if(loginperson.getRole().equals("2")){
            getLBResult_huawei();//华为端
        }else if(loginperson.getRole().equals("10") ){
            getShiLeaderResult();//市领导查询
        }
    }

    /**
     * Shared by every fetch, and each new request replaces it. Both the success and error paths
     * cancel whichever dialog the field holds at that moment.
     */
    private MyProgressDialog progressDialog;

    /**
     * 巡检WebService
     *所属区域		QY_SJID		            String
        街道1级（市、地区、直辖市、湾仔）	QY_SJJID		        String
        小区	QY_XJID		            String
        街路	QY_XZID		        String
        任务状态	ZT		                String
        描述	MS		                String
     */
    private void getLBResult(){

        // Created on the main thread before the IO work. Both onError and onNext call cancelPD on
        // it, so it is released whatever the outcome.
        progressDialog = new MyProgressDialog(this, false, "");
        // The SOAP call runs on an IO thread. Results are delivered on the main thread, where the
        // list, adapter and toasts may be touched.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    //1. 定义命名空间
                    String nameSpace = "http://tempuri.org/";
                    //2. 定义服务地址
                    String endPoint = Path.get_Path();
                    //3. 定义SoapAction文件
                    String methodName = "V_SJ_GetListForSSQYID";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForSSQYID";

                    //4. 定义SOAP对象
                    SoapObject rpc = new SoapObject(nameSpace, methodName);

                    //参数排序传递
                    rpc.addProperty("qy_sjid", "");//所属区域
                    rpc.addProperty("sjjid", "");
                    // Filters by the logged-in person's area ID, sent as xjid; the other area
                    // parameters stay empty.
                    rpc.addProperty("xjid", loginperson.getSSQY_ID());//当前区
                    // from is passed unchanged as the status filter.
                    rpc.addProperty("zt", from);
                    rpc.addProperty("ms", "");
                    //5.  设置SOAP请求信息（版本声明）
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // dotNet makes ksoap2 serialise the parameters in the form a .NET web service
                    // expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);  //封装soap请求信息
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;                    //该语句用于调试，部署时可不要
                    try {
                        ht.call(soapAction, envelope);  //发送soap请求
                    } catch (Exception e) {
                        // A transport failure is forwarded and the method returns, so no parsing
                        // is attempted on an unfilled envelope.
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    //7. 解析返回的数据
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {

                        // ksoap2 renders an empty result as anyType{}. That and a null response
                        // both become the 无数据 error, which onError shows as the no-data toast.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {

                            // The whole body is passed on rather than getResponse, because onNext
                            // reads the named result property out of it.
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);

                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }

                } catch (Exception e) {
                    // Both branches wrap only the message text, so onError sees the same string
                    // either way and picks its toast from it.
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在UI线程数据
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn",e.getMessage() + "");

                        // Chooses the toast by message: 无数据 shows the no-data string, the
                        // maintenance text shows a contact-admin toast, and anything else shows
                        // the raw message.
                        if("无数据".equals(e.getMessage())){
                            Toast.makeText(QuanBuShiJian.this,getString(R.string.string_暂无数据),Toast.LENGTH_SHORT).show();
                        }else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(QuanBuShiJian.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(QuanBuShiJian.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        // Each child of the result property is one event record, which setData
                        // copies into a fresh bean.
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");

                        int propertyCount1 = get_info_listResult.getPropertyCount();

                        for (int i= 0;i<propertyCount1;i++){
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString() );

                            setData(soap2, lb);

                            list.add(lb);
                        }

                        // The header row is a bean whose fields hold column titles. It is inserted
                        // at index 0 after the data rows, which is why item clicks at position 0
                        // are ignored.
                        XunJianBean lb = new XunJianBean();
                        lb.setQY_XJMC("所属区域");
                        lb.setQY_XZMC("街路名称");
                        lb.setState("状态");
                        lb.setOp_time("上报时间");
                        list.add(0, lb);

                        // initdata either creates the adapter or refreshes it with the same list.
                        initdata();
                    }
                });
    }

    private void getLBResult_sheng(){

        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    //1. 定义命名空间
                    String nameSpace = "http://tempuri.org/";
                    //2. 定义服务地址
                    String endPoint = Path.get_Path();
                    //3. 定义SoapAction文件
                    String methodName = "V_SJ_GetListForSSQYID";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForSSQYID";

                    //4. 定义SOAP对象
                    SoapObject rpc = new SoapObject(nameSpace, methodName);

                    //参数排序传递
                    rpc.addProperty("qy_sjid", "");//所属区域
                    // The district comes from the intent extra qu and is sent as sjjid, with xjid
                    // left empty.
                    rpc.addProperty("sjjid", getIntent().getStringExtra("qu"));
                    rpc.addProperty("xjid", "");
                    // For the in-progress filter the request asks for every status, and onNext
                    // drops completed rows instead. Other filters go to the server unchanged.
                    if(from.equals(getString(R.string.string_处理中))){
                        rpc.addProperty("zt", "");
                    }else{
                        rpc.addProperty("zt", from);
                    }

                    rpc.addProperty("ms", "");
                    //5.  设置SOAP请求信息（版本声明）
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);  //封装soap请求信息
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;                    //该语句用于调试，部署时可不要
                    try {
                        ht.call(soapAction, envelope);  //发送soap请求
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    //7. 解析返回的数据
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
                .observeOn(AndroidSchedulers.mainThread())//在UI线程数据
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn",e.getMessage() + "");

                        if("无数据".equals(e.getMessage())){
                            Toast.makeText(QuanBuShiJian.this,getString(R.string.string_暂无数据),Toast.LENGTH_SHORT).show();
                        }else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(QuanBuShiJian.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(QuanBuShiJian.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");

                        int propertyCount1 = get_info_listResult.getPropertyCount();

                        for (int i= 0;i<propertyCount1;i++){
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString() );

                            setData(soap2, lb);

                            // Client-side half of the in-progress filter: rows whose state is
                            // completed are skipped. For example, 5 returned rows with 2 completed
                            // leave 3, which makes 4 entries once the header is added.
                            if(from.equals(getString(R.string.string_处理中))){
                                if( !lb.getState().equals(getString(R.string.string_已完成)) ){
                                    list.add(lb);
                                }
                            }else{
                                list.add(lb);
                            }
                        }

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

    private void getShiLeaderResult(){

        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    //1. 定义命名空间
                    String nameSpace = "http://tempuri.org/";
                    //2. 定义服务地址
                    String endPoint = Path.get_Path();
                    //3. 定义SoapAction文件
                    String methodName = "V_SJ_GetListForSSQYID";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForSSQYID";

                    //4. 定义SOAP对象
                    SoapObject rpc = new SoapObject(nameSpace, methodName);

                    //参数排序传递
                    rpc.addProperty("qy_sjid", "");//所属区域
                    rpc.addProperty("sjjid", "");
                    // The intent extra qu goes in xjid here, not in sjjid as in getLBResult_sheng.
                    rpc.addProperty("xjid",  getIntent().getStringExtra("qu"));//当前区
                    if(from.equals(getString(R.string.string_处理中))){
                        rpc.addProperty("zt", "");
                    }else{
                        rpc.addProperty("zt", from);
                    }
                    rpc.addProperty("ms", "");
                    //5.  设置SOAP请求信息（版本声明）
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);  //封装soap请求信息
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;                    //该语句用于调试，部署时可不要
                    try {
                        ht.call(soapAction, envelope);  //发送soap请求
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    //7. 解析返回的数据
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
                .observeOn(AndroidSchedulers.mainThread())//在UI线程数据
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn",e.getMessage() + "");

                        if("无数据".equals(e.getMessage())){
                            Toast.makeText(QuanBuShiJian.this,getString(R.string.string_暂无数据),Toast.LENGTH_SHORT).show();
                        }else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(QuanBuShiJian.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(QuanBuShiJian.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");

                        int propertyCount1 = get_info_listResult.getPropertyCount();

                        for (int i= 0;i<propertyCount1;i++){
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString() );

                            setData(soap2, lb);

                            // Same filter as getLBResult_sheng, written as an empty branch:
                            // completed rows are not added when from is the in-progress string.
                            if(from.equals(getString(R.string.string_处理中)) && lb.getState().equals(getString(R.string.string_已完成)) ){
                               //待处理界面已完成的不添加到集合里面
                            }else{
                                list.add(lb);
                            }
                        }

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

    private void getLBResult_huawei(){

        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    //1. 定义命名空间
                    String nameSpace = "http://tempuri.org/";
                    //2. 定义服务地址
                    String endPoint = Path.get_Path();
                    //3. 定义SoapAction文件
                    String methodName = "V_SJ_GetListForCLR";
                    // A different service method that lists events by handler ID and status; the
                    // result property read in onNext is named to match it.
                    String soapAction = "http://tempuri.org/V_SJ_GetListForCLR";

                    //4. 定义SOAP对象
                    SoapObject rpc = new SoapObject(nameSpace, methodName);

                    //参数排序传递
                    rpc.addProperty("clrid", loginperson.getID());//处理人ID
                    // Only the handler ID and status are sent; the search fields and area IDs play
                    // no part.
                    rpc.addProperty("zt", from);

                    //5.  设置SOAP请求信息（版本声明）
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);  //封装soap请求信息
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;                    //该语句用于调试，部署时可不要
                    try {
                        ht.call(soapAction, envelope);  //发送soap请求
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    //7. 解析返回的数据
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
                .observeOn(AndroidSchedulers.mainThread())//在UI线程数据
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn",e.getMessage() + "");

                        if("无数据".equals(e.getMessage())){
                            Toast.makeText(QuanBuShiJian.this,getString(R.string.string_暂无数据),Toast.LENGTH_SHORT).show();
                        }else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(QuanBuShiJian.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(QuanBuShiJian.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForCLRResult");

                        int propertyCount1 = get_info_listResult.getPropertyCount();

                        for (int i= 0;i<propertyCount1;i++){
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString() );

                            setData(soap2, lb);

                            // Rows in the to-be-confirmed state are left out whatever the status
                            // filter is.
                            if(lb.getState().equals(getString(R.string.string_待确认))){
                                //不显示待确认
                            }else{
                                list.add(lb);
                            }

                        }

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


    private void initdata(){


        // The adapter and click listener are created once, on the first successful load. Later
        // loads only refresh, so the listener keeps reading the same list instance.
        if(adapter==null){
            adapter = new XunChaBiaoAdapter(this, list,"");
            _mListView.setAdapter(adapter);
            _mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //第0行是表头
                    if(position !=0){
                        Intent intent = new Intent(QuanBuShiJian.this, ShiJianWuEdit.class);
                        // position is used directly as an index into list, which holds the header
                        // at 0. The bean and loginperson travel as Serializable extras, so both
                        // classes must implement Serializable.
                        intent.putExtra("item", (Serializable)list.get(position));//整个Bean对象传递
                        intent.putExtra("loginperson",(Serializable)loginperson);
                        // Request code 0. onActivityResult ignores the code and reloads only when
                        // the edit screen returns result code 1.
                        startActivityForResult(intent,0);
                    }
                }
            });
        }else{
            adapter.updateListView(list);
        }

    }

    /**
     * 设置数据
     */
    private void setData(SoapObject soap, XunJianBean lb) {
        // Every field is copied as a string via getDataReal under the service's column name.
        // Setter and column names do not always match, for example CLFK goes into SH_BZ and QYXZMC
        // into QY_XZMC.
        lb.setID(GongGongLei.getDataReal(soap, "ID"));//ID
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));//街路名称
        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));//事件编号
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        // replaceAll treats T as a pattern matching each literal T. The report time then uses a
        // space separator, as the sort comparators' pattern requires.
        lb.setOp_time(GongGongLei.getDataReal(soap, "SBSJ").replaceAll
                ("T", " "));
        lb.setWCSJ(GongGongLei.getDataReal(soap, "WCSJ"));//完成时间
        lb.setAddress(GongGongLei.getDataReal(soap, "SBDZ"));
        lb.setX(GongGongLei.getDataReal(soap, "SB_X"));
        lb.setY(GongGongLei.getDataReal(soap, "SB_Y"));
        lb.setSH_Address(GongGongLei.getDataReal(soap, "CLDZ"));//处理地址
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

        lb.setQY_SJID(GongGongLei.getDataReal(soap, "QY_SJID"));//市ID
        lb.setQY_SJJID(GongGongLei.getDataReal(soap, "QY_SJJID"));//区ID
        lb.setQY_XJID(GongGongLei.getDataReal(soap, "QY_XJID"));//小区ID
        lb.setQY_XZID(GongGongLei.getDataReal(soap, "QY_XZID"));//街路ID

        lb.setQY_SJMC(GongGongLei.getDataReal(soap, "QY_SJMC"));//市名称
        lb.setQY_SJJMC(GongGongLei.getDataReal(soap, "QY_SJJMC"));//区名称
        lb.setQY_XJMC(GongGongLei.getDataReal(soap, "QY_XJMC"));//小区名

        lb.setSBR_MC(GongGongLei.getDataReal(soap, "SBR_MC"));//上报人名称
        lb.setSBR_TEL(GongGongLei.getDataReal(soap, "SBR_TEL"));//上报人电话
        lb.setPJR_MC(GongGongLei.getDataReal(soap, "PJR_MC"));//评价人名称
        lb.setPJR_TEL(GongGongLei.getDataReal(soap, "PJR_TEL"));//评价人电话
        lb.setPJR_SSDW(GongGongLei.getDataReal(soap, "PJR_SSDW"));//评价人单位
        lb.setCLR_MC(GongGongLei.getDataReal(soap, "CLR_MC"));//处理人
        lb.setCLR_TEL(GongGongLei.getDataReal(soap, "CLR_TEL"));//处理人电话
        lb.setCLR_SSDW(GongGongLei.getDataReal(soap, "CLR_SSDW"));//处理人单位

        lb.setSSQY_XX(GongGongLei.getDataReal(soap, "SSQY_XX"));
        lb.setQY_XZMC(GongGongLei.getDataReal(soap, "QYXZMC"));
        lb.setSJ_FLMC(GongGongLei.getDataReal(soap, "SJ_FLMC"));
        lb.setSJ_FLID(GongGongLei.getDataReal(soap, "SJ_FLID"));

        // An empty street name is shown as 未填写; a null value is left as it is.
        if(lb.getQY_XZMC()!=null && lb.getQY_XZMC().equals("") ){
            lb.setQY_XZMC("未填写");
        }
    }

    /**
     * 获取总页数
     */
    private void getPageSum() {

        // Fetches the total record count for the current filters and turns it into PageSum. The
        // list is then loaded whether the count request succeeds or fails.
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    //1. 定义命名空间
                    String nameSpace = "http://tempuri.org/";
                    //2. 定义服务地址
                    String endPoint = Path.get_Path();
                    //3. 定义SoapAction文件
                    String methodName = "GetXUNJIANCount";
                    String soapAction = "http://tempuri.org/GetXUNJIANCount";

                    //4. 定义SOAP对象
                    SoapObject rpc = new SoapObject(nameSpace, methodName);

                    //参数排序传递
                    rpc.addProperty("userid", loginperson.getID());//当前登录账号ID
                    rpc.addProperty("DateS", DateS);//开始时间
                    rpc.addProperty("DateE", DateE);//结束时间
                    rpc.addProperty("SH_State", getString(R.string.string_未完成));//未完成状态（固定）
                    rpc.addProperty("XunJianFenLei", from);//任务类型
                    rpc.addProperty("SJBH", SJBH);//事件编号
                    rpc.addProperty("QuYuName", QuYuName);//区域名称

                    //5.  设置SOAP请求信息（版本声明）
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);  //封装soap请求信息
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;                    //该语句用于调试，部署时可不要
                    try {
                        ht.call(soapAction, envelope);  //发送soap请求
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    //7. 解析返回的数据
                    if (envelope.getResponse() != null) {

                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // The count arrives as the response's text, and onNext parses it as a
                            // float.
                            subscriber.onNext(envelope.getResponse().toString());//记录总数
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
                .observeOn(AndroidSchedulers.mainThread())//在UI线程数据
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        GongGongLei.cancelPD(progressDialog);

                        // Only the no-data case sets PageSum to 1. Other failures keep its
                        // previous value, which can still be -1.
                        if ("无数据".equals(e.getMessage())) {
                            PageSum = 1;
                        }

                        // The list loads even when the count failed, so a count error does not
                        // stop the screen from fetching rows.
                        ShuaXin();
                    }

                    @Override
                    public void onNext(String result) {
                        GongGongLei.cancelPD(progressDialog);
                        float c = Float.valueOf(Path.get__pageSize1());
                        float d = Float.valueOf(result);
                        // Both operands are floats, so the division keeps the fraction and ceil
                        // rounds a partial last page up. With a page size of 10, 23 records give
                        // 2.3 and PageSum 3, while 20 records give exactly 2.
                        PageSum = (int) Math.ceil(d / c);//向上取整

                        ShuaXin();
                    }
                });
    }

    /**
     * 设置拉伸控件大小
     */
    private void bannerSize() {
        int width = GongGongLei
                .getScreenWidth(QuanBuShiJian.this);
        // Keeps the banner at a 1022 to 500 width-to-height ratio. On a 1080-pixel-wide screen,
        // 1080 * 500 = 540000, and integer division by 1022 gives 528. Multiplying before dividing
        // avoids losing precision to integer truncation.
        int imgh = width * 500 / 1022;

        Log.e("warn", width + ":" + imgh);

        GongGongLei.setRelativeLayoutHeightAndWidth(banner, imgh, width);// 高 宽

        // The decoded bitmap is kept in a field so onDestroy can recycle it.
        bitmap = readBitMap(QuanBuShiJian.this, R.drawable.banner);
        banner.setImageBitmap(bitmap);

    }

    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops any alpha channel, halving the
        // memory for the banner. The purgeable flags let the system reclaim the pixel data when
        // memory is short.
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
        // Frees the banner pixels once the activity is gone. A recycled bitmap cannot be drawn, so
        // no use of banner may follow this.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 from the edit screen re-counts pages and then reloads the list, since
        // getPageSum calls ShuaXin in both outcomes. Any other code leaves the list as it is.
        if(resultCode==1){
            getPageSum();//刷新
        }

    }
}
