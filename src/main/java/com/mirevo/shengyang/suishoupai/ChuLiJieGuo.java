/*
 * Shows the details of one record passed in the intent as a XunJianBean under "item": region,
 * address, type, description and serial number go into text views. The handling note is shown only
 * when the state equals a string resource, and an evaluation button only when SFPJ is "1". It then
 * asks a SOAP service, on an IO thread, for the record's attachments and shows their URLs in a
 * grid. Tapping an entry opens an image viewer or an external browser. A result code of 1 coming
 * back from the evaluation screen is passed on to this screen's caller.
 */
package com.mirevo.shengyang.suishoupai;

import adapter.XJFileAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.FileList;
import bean.XunJianBean;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import image.ImageShowActivity;

import java.util.ArrayList;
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
import utils.MyGridView;
import utils.MyProgressDialog;
import utils.Path;

public class ChuLiJieGuo extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;

    @InjectView(R.id.XCYH_QuYutv)
    TextView XCYH_QuYuiv;
    @InjectView(R.id.XCYH_QuYu)
    TextView XCYH_QuYu;
    @InjectView(R.id.XCYH_JieLu)
    TextView XCYH_JieLu;
    @InjectView(R.id.XCYH_MyGridView1)
    MyGridView _mListView;
    @InjectView(R.id.XC_beizhu)
    TextView XC_beizhu;
    @InjectView(R.id.XCYH_content)
    TextView XCYH_content;
    @InjectView(R.id.XCYH_FILETV)
    TextView XCYH_FILETV;
    @InjectView(R.id.XCYH_address)
    TextView XCYH_address;
    @InjectView(R.id.XCYH_SHaddress)
    TextView XCYH_SHaddress;
    @InjectView(R.id.XCYH_SJBHHistory)
    TextView XCYH_SJBHHistory;
    @InjectView(R.id.XCYH_ChuLiYiJianLL)
    LinearLayout XCYH_ChuLiYiJianLL;
    @InjectView(R.id.PingJia_btn)
    TextView PingJia_btn;
    @InjectView(R.id.XCYH_City)
    TextView XCYH_City;
    @InjectView(R.id.XCYH_type)
    TextView XCYH_type;
    @InjectView(R.id.XCYH_Cun)
    TextView XCYH_Cun;

    XunJianBean item;

    XJFileAdapter mAdapter ;
    loginperson person ;
    private MyProgressDialog progressDialog;
    String from = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23 onward, so older devices keep
        // the default status bar.
        setContentView(R.layout.xunjianyanghulishidetails_layout);
        if(Build.VERSION.SDK_INT >= 23){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Injection has to come after setContentView so that the views exist, and before init,
        // which writes to the injected fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        // from may be null when the extra is absent. It is only forwarded to the evaluation
        // screen.
        from = getIntent().getStringExtra("from");
        tvMainTitle.setText("处理结果");
        // INVISIBLE rather than GONE keeps the button's space in the title bar, so the title's
        // position does not shift.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        // Without an item extra, nothing is filled and no request is made, and item stays null.
        if(getIntent().getSerializableExtra("item") != null){
            item = (XunJianBean) getIntent().getSerializableExtra("item");
            XCYH_City.setText(item.getQY_SJJMC());
            XCYH_QuYu.setText(item.getQY_XJMC());
            XCYH_JieLu.setText(item.getQY_XZMC());
            XC_beizhu.setText(item.getMiaoShu());
            XCYH_address.setText(item.getAddress());
            XCYH_SHaddress.setText(item.getSH_Address());
            XCYH_Cun.setText(item.getCM_SQM());
            XCYH_type.setText(item.getSJ_FLMC());
            // getState must be non-null for this equals call. On a match, the opinion layout is
            // shown and filled with SH_BZ.
            if(item.getState().equals(getString(R.string.string_已完成))){
                XCYH_ChuLiYiJianLL.setVisibility(View.VISIBLE);
                XCYH_content.setText(item.getSH_BZ());
            }
            XCYH_SJBHHistory.setText(item.getSJBH());
            // Only the exact string "1" shows the button, labelled "查看评价" (view evaluation). Any
            // other value leaves the button at its layout default.
            if(item.getSFPJ().equals("1")){
                PingJia_btn.setText("查看评价");
                PingJia_btn.setVisibility(View.VISIBLE);
            }
            // The attachment request is started only once item is set, because the request reads
            // item.getID().
            getFileResult();
        }

    }
    /**
     * Shared between onNext, which appends to it, and the grid click handler, whose position
     * indexes into it. Grid positions therefore match list order.
     */
    List<FileList> list = new ArrayList<>();
    @OnClick({R.id.iv_title_back, R.id.XCYH_addressIV, R.id.XCYH_SHaddressIV, R.id.PingJia_btn})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.XCYH_addressIV:
                // An empty X coordinate means the record has no location. A short toast then says
                // the position was not obtained, and the map screen is not opened.
                if(!item.getX().equals("")){
                    Intent intent = new Intent(ChuLiJieGuo.this,XCYHMapPosition.class);
                    intent.putExtra("item",item);
                    intent.putExtra("title","巡检地址");
                    startActivity(intent);
                }else{
                    Toast.makeText(ChuLiJieGuo.this,"未获取到位置信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.XCYH_SHaddressIV:
                // Same check as the address icon, but on SH_X. It passes a different title so the
                // map screen can label the upkeep address.
                if(!item.getSH_X().equals("")){
                    Intent intent = new Intent(ChuLiJieGuo.this,XCYHMapPosition.class);
                    intent.putExtra("item",item);
                    intent.putExtra("title","养护地址");
                    startActivity(intent);
                }else{
                    Toast.makeText(ChuLiJieGuo.this,"未获取到位置信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.PingJia_btn:
                Intent intent = new Intent(ChuLiJieGuo.this, ChaKanPingJia.class);
                intent.putExtra("item", item);
                intent.putExtra("from",from);
                // Request code 0. onActivityResult does not check the request code and reacts only
                // to result code 1.
                startActivityForResult(intent,0);
                break;
        }
    }
    private void getFileResult() {
        // Both onNext and onError close this dialog through cancelPD, so it is dismissed on every
        // outcome the subscriber receives.
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {

            @Override
            public void call(Subscriber<? super SoapObject> subscriber)
            {
                try {
                    // The request names the method SJ_FJ_GetListForSJID in the given namespace. It
                    // sends the record id as sjID and the fixed picture type "处理完成" (processing
                    // completed) as tplx.
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "SJ_FJ_GetListForSJID";
                    String soapAction = "http://tempuri.org/SJ_FJ_GetListForSJID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("sjID", item.getID());
                    rpc.addProperty("tplx","处理完成");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // dotNet makes ksoap2 encode the request in the style that .NET web services
                    // expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure is turned into onError with the same message. The return
                    // stops the code below from reading a response that never arrived.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e){
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    // 解析返回的数据
                    if(envelope.getResponse() != null){
                        // "anyType{}" is how ksoap2 prints an empty complex response. That case,
                        // and a null response, are reported as "无数据" (no data), which onError
                        // ignores without a toast.
                        if(envelope.getResponse().toString().equals("anyType{}")){
                            subscriber.onError(new Exception("无数据"));
                        }else{
                            // The whole bodyIn is emitted rather than getResponse(), so onNext has
                            // to look up the result property by name. onCompleted is never
                            // signalled.
                            SoapObject soapProvince = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince);
                        }
                    }else{
                        subscriber.onError(new Exception("无数据"));
                    }

                } catch (Exception e) {
                    if(e.getMessage() != null && e.getMessage().equals("服务器维护中")){
                        subscriber.onError(new Exception(e.getMessage()));
                    }else{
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
                        // Works out the message for a failed load. "无数据" shows nothing. "服务器维护中"
                        // (server under maintenance) shows a contact-the-administrator toast. Any
                        // other message is appended to the error text; a null message, for
                        // example, shows "获取信息失败:null".
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn",e.getMessage() + "");
                        if("无数据".equals(e.getMessage())){

                        }else{
                            if(e.getMessage() != null && e.getMessage().equals("服务器维护中")){
                                Toast.makeText(ChuLiJieGuo.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(ChuLiJieGuo.this, "获取信息失败:"+e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        // Each child of the named result is read as a SoapObject carrying a URL
                        // property. A child of any other type fails the cast.
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("SJ_FJ_GetListForSJIDResult");
                        //此处把结果中的URL设置为FileList对象的值
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        for (int i = 0; i < propertyCount1; i++) {
                            FileList file = new FileList();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn",soap2.toString());
                            file.setFileUrl(GongGongLei.getDataReal(soap2, "URL"));
                            // Entries are appended to the existing list, so its order is the order
                            // the service returned them in.
                            list.add(file);
                        }
                        setFileView();
                    }
                });
    }
    /**
     * Creates the adapter and the click listener on the first non-empty load, and refreshes the
     * existing adapter after that. An empty or null list leaves the grid as it is.
     */
    private void setFileView(){
        if(list!= null && list.size()>0){
            if(mAdapter== null){
                mAdapter = new XJFileAdapter(this,list);
                _mListView.setAdapter(mAdapter);
                _mListView.setOnItemClickListener(new itemOnclick());
            }else{
                mAdapter.updateListView(list);
            }
        }
    }
    private class itemOnclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openFile(list.get(position).getFileUrl());
        }
    }
    private void xjtv(){
        XCYH_FILETV.setText("巡检现场图片");
    }
    private void yhtv(){
        XCYH_FILETV.setText("养护现场图片");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the evaluation screen is passed on as 1 with an empty intent, and
        // this screen closes, so the code reaches whichever screen opened this one.
        if(resultCode==1){
            Intent intent = new Intent();
            setResult(1,intent);
            finish();
        }
    }
    /**
     * Wraps the single URL in a list because the image viewer takes a list. Image URLs open the
     * viewer at index 0. Other file types first try one specific browser app, then a second one,
     * then any app that handles ACTION_VIEW. URLs that match neither check are ignored.
     */
    private void openFile(String FileUrl){
        ArrayList<String> file_list = new ArrayList<String>();
        file_list.add(FileUrl);
        if(GongGongLei.ImageUrl(file_list.get(0))){
            imageBrower1(file_list,0);
        }else if (GongGongLei.fileStyle(file_list.get(0))){
            try {
                Intent intent = new Intent ("android.intent.action.VIEW");
                intent.setData(Uri.parse(file_list.get(0)));
                // startActivity throws when the named app is not installed. The catch blocks below
                // treat that as the signal to try the next option.
                intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                startActivity(intent);
            } catch (Exception e) {
                try{
                    Log.e("warn","UC浏览器不存在");
                    Intent intent = new Intent ("android.intent.action.VIEW");
                    intent.setData(Uri.parse(file_list.get(0)));
                    intent.setClassName("com.tencent.mtt",
                            "com.tencent.mtt.MainActivity");
                    startActivity(intent);
                }catch (Exception ex){
                    Uri uri = Uri.parse(file_list.get(0));
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }
        }
    }
    /**
     * 浏览图片
     */
    public void imageBrower1(ArrayList<String> urls, int picindex) {
        // Passes the URL list, the starting index and a type of 0 as extras to ImageShowActivity.
        Intent intent = new Intent(ChuLiJieGuo.this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type",0);
        startActivity(intent);
    }
}
