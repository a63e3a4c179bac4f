/*
 * Shows a user registration form, checks it, and sends it to a SOAP web service. The city and area
 * are chosen from lists that come from the same service. A city or area row click stores the mode
 * in whereSelect and loads children of a parent id on an RxJava io thread. The results fill the
 * parallel city array and list_city list, and a single-choice dialog then writes the pick into the
 * form. The city ID becomes quyuFID, the parent for the area query, so a city must be picked
 * first. Submitting runs isPass, then fills an asset SOAP template on a plain thread and returns
 * the outcome through hanmsg_.
 */
package com.mirevo.shengyang.suishoupai;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean.QuYu;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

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
import utils.QueryXmll;
import utils.StreamTool;

/**
 * View fields are injected by ButterKnife in onCreate, and all clicks go through onClick.
 */
public class ZhuCeUser extends AppCompatActivity {
    private MyProgressDialog progressDialog;
    /**
     * Holds "city" or "quyu" from the last row click. getCityData and the dialog callback both
     * read it, so the same loader and dialog serve both pickers.
     */
    private String whereSelect="";
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.Y_user)
    EditText Y_user;
    @InjectView(R.id.Y_pwd)
    EditText Y_pwd;
    @InjectView(R.id.Sure_pwd)
    EditText Sure_pwd;
    @InjectView(R.id.ZhuCe_Tel)
    EditText ZhuCe_Tel;
    @InjectView(R.id.ZhuCe_CITY)
    TextView ZhuCe_CITY;
    @InjectView(R.id.ZhuCe_QY)
    TextView ZhuCe_QY;
    @InjectView(R.id.Y_Cname)
    EditText Y_Cname;
    @InjectView(R.id.YS_CK)
    CheckBox YS_CK;
    //handler本页UI更新
    private Handler hanmsg_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread for both the success and the failure message sent by Zhuce's
            // worker thread, so the progress dialog is closed in either case.
            GongGongLei.cancelPD(progressDialog);
            String result =(String) msg.obj;
            // Only an exact match with the opsuccess string counts as success; any other text,
            // including the fallback failure text, is shown as a toast.
            if(result.equals(getString(R.string.opsuccess))){
                CZSuccessDialog("注册成功" );
            }else {
                Toast.makeText(ZhuCeUser.this,   "" + result,Toast.LENGTH_SHORT).show();
            }
        }
    };
    AlertDialog.Builder builder_city;
    /**
     * list_city and city are filled at the same indexes, so the dialog position i picks both the
     * shown name city[i] and its record list_city.get(i).
     */
    private List<QuYu> list_city = new ArrayList<>();
    String[] city = null;
    /**
     * quyuFID is the ID of the chosen city and serves as f_id for the area query. quyuID is the ID
     * of the chosen area and is sent with the registration.
     */
    private String quyuFID="";
    private String quyuID="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuceyonghu_layout);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.inject(this);
        tvMainTitle.setText("注册");
    }
    @OnClick({R.id.iv_title_back, R.id.ZhuCe_Btn,R.id.ZhuCe_QuYuRL,R.id.ZhuCe_CityRL,R.id.yszctv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ZhuCe_CityRL:
                whereSelect="city";
                getCityData();
                break;
            case R.id.ZhuCe_QuYuRL:
                whereSelect="quyu";
                getCityData();
                break;
            case R.id.ZhuCe_Btn:
                if(isPass()){
                    Zhuce();
                }
                break;
            case R.id.yszctv:
                Intent intent=new Intent(this,YinSiActivity.class );
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Fields are checked in on-screen order, and only the first failure shows a toast. Only an
     * exactly empty string counts as missing, so a value of spaces passes. For example, filled
     * names but mismatched passwords report only the mismatch, even if the phone is also empty.
     */
    private boolean isPass() {
        boolean tag=false;
        if(Y_user.getText().toString().equals("")){
            Toast.makeText(this, "账号不能为空",Toast.LENGTH_SHORT).show();
        }else if(Y_pwd.getText().toString().equals("")) {
            Toast.makeText(this, "密码不能为空",Toast.LENGTH_SHORT).show();
        }else if(!Sure_pwd.getText().toString().equals(Y_pwd.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致",Toast.LENGTH_SHORT).show();
        }else if(ZhuCe_Tel.getText().toString().equals("")) {
            Toast.makeText(this, "联系方式不能为空",Toast.LENGTH_SHORT).show();
        }else if(Y_Cname.getText().toString().equals("")) {
            Toast.makeText(this, "请输入姓名",Toast.LENGTH_SHORT).show();
        }else if(ZhuCe_CITY.getText().toString().equals("")) {
            Toast.makeText(this, "请选择所在城市",Toast.LENGTH_SHORT).show();
        }else if(ZhuCe_QY.getText().toString().equals("")) {
            Toast.makeText(this, "请选择所属区域",Toast.LENGTH_SHORT).show();
        }else if(!YS_CK.isChecked()){
            Toast.makeText(this, "请勾选同意隐私政策",Toast.LENGTH_SHORT).show();
        } else{
            tag=true;
        }
        return tag;
    }
    /**
     * 获取区域列表
     */
    private void getCityData() {
        // Areas are children of a city, so without a chosen city there is no parent id to query.
        if(whereSelect.equals("quyu") && ZhuCe_CITY.getText().toString().equals("")){
            Toast.makeText(this, "请先选择城市",Toast.LENGTH_SHORT).show();
        }else {
            String f_id="";
            if(whereSelect.equals("city")){
                // City lists are requested with parent id "1"; area lists use the ID stored from
                // the chosen city.
                f_id="1";
            }else if(whereSelect.equals("quyu")){
                f_id=quyuFID;
            }
            getCityLBResult(f_id);
        }
    }
    private void CancelPD(){
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }
    private void Zhuce() {
        // Set before the thread starts; the handler cancels it through GongGongLei when the result
        // arrives.
        progressDialog=new MyProgressDialog(this,false,"");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // readSoap fills the template from the form fields; QueryXmll turns the
                    // service reply into the message string that the handler compares.
                    String response = readSoap();
                    String result=QueryXmll.queryAddressByPhone(response,ZhuCeUser.this,"注册");
                    Message msg = Message.obtain();
                    msg.obj=result;
                    hanmsg_.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("warn",""+e.getMessage());
                    Message msg = Message.obtain();
                    msg.obj="操作失败";
                    hanmsg_.sendMessage(msg);
                }
            }
        }.start();
    }
    private String readSoap() {
        byte[] data = null;
        try {
            InputStream is =  getAssets().open("addyhxx.xml");
            data = StreamTool.read(is);
        } catch (Exception e) {
            Log.e("warn",e.getMessage() + "---");
            e.printStackTrace();
        }
        String reSoap = new String(data);
        // The template marks values with placeholders from $string1 to $string8. The pattern
        // escapes the dollar sign so it matches literally instead of as an end anchor.
        reSoap=reSoap.replaceAll("\\$string1",xmlValue(Y_user.getText().toString()));
        reSoap=reSoap.replaceAll("\\$string2",xmlValue(Y_pwd.getText().toString()));
        reSoap=reSoap.replaceAll("\\$string3",xmlValue(Y_Cname.getText().toString()));
        reSoap=reSoap.replaceAll("\\$string4",xmlValue(ZhuCe_Tel.getText().toString()));
        // The fifth slot always gets the constant 3, and the eighth is always left empty.
        reSoap=reSoap.replaceAll("\\$string5","3");
        reSoap=reSoap.replaceAll("\\$string6",xmlValue(""+quyuID));
        reSoap=reSoap.replaceAll("\\$string7",xmlValue(ZhuCe_QY.getText().toString()));
        reSoap=reSoap.replaceAll("\\$string8","");
        return reSoap;
    }
    /**
     * htmlEncode escapes XML markup characters, and quoteReplacement then escapes '$' and '\' so
     * replaceAll inserts the text literally. For example, a&b$1 becomes a&amp;b$1 in the request
     * and is not read as a group reference.
     */
    private static String xmlValue(String value) {
        return Matcher.quoteReplacement(TextUtils.htmlEncode(value));
    }
    private void CZSuccessDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(title);
        // Not cancelable, so the screen closes only through the confirm button.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }
    private void getCityLBResult(final String f_id) {
        progressDialog=new MyProgressDialog(this,false,"");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "QY_GetListForF_ID";
                    String soapAction = "http://tempuri.org/QY_GetListForF_ID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("f_id",f_id);
                    // SOAP 1.0 envelope with dotNet set, matching the tempuri.org namespace and
                    // action of an ASP.NET style service.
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
                    Log.e("warn",envelope.getResponse() + "---");
                    if (null != envelope.getResponse()) {
                        // ksoap2 renders an empty result element as anyType{}; this is treated as
                        // no data, the same as a null response.
                        if(envelope.getResponse().toString().equals("anyType{}")){
                            subscriber.onError(new Exception("无数据"));
                        }
                        else{
                            // The whole body is passed on, not just getResponse(), because onNext
                            // reads the QY_GetListForF_IDResult property itself.
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    if(e.getMessage()!=null && e.getMessage().equals("服务器维护中")){
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                    else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        cancel();
                        Log.e("warn",""+e.getMessage());
                        // The no-data case is matched by its exact message text, set above for
                        // both empty-response branches.
                        if("无数据".equals(e.getMessage())){
                            Toast.makeText(ZhuCeUser.this, getString(R.string.string_暂无数据),Toast.LENGTH_SHORT).show();
                        }else if(e.getMessage()!=null && e.getMessage().equals("服务器维护中")){
                            Toast.makeText(ZhuCeUser.this, "获取信息失败,请联系管理员",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ZhuCeUser.this, "获取信息失败:" + e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onNext(SoapObject result) {
                        cancel();
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("QY_GetListForF_IDResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        // Both collections are rebuilt from scratch, so a city list never mixes
                        // with an earlier area list or with a second load.
                        city=null;
                        list_city.clear();
                        city=new String[propertyCount1];
                        for (int i = 0; i < propertyCount1; i++) {
                            QuYu lb = new QuYu();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn",soap2.toString());
                            // Each child element becomes a QuYu record. Only its QYMC name is
                            // shown, and its ID is kept for the selection.
                            lb.setID(GongGongLei.getDataReal(soap2,"ID"));
                            lb.setQYMC(GongGongLei.getDataReal(soap2,"QYMC"));
                            lb.setF_ID(GongGongLei.getDataReal(soap2,"F_ID"));
                            lb.setPX(GongGongLei.getDataReal(soap2,"PX"));
                            city[i]=lb.getQYMC();
                            list_city.add(lb);
                        }
                        getCityDialog();
                    }
                });
    }
    private void cancel() {
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }
    private void getCityDialog(){
        builder_city = new AlertDialog.Builder(this);
        builder_city.setTitle("请选择");
        // -1 means no item is preselected.
        builder_city.setSingleChoiceItems(city,-1,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if(whereSelect.equals("city")){
                    ZhuCe_CITY.setText(city[i]);
                    quyuFID=list_city.get(i).getID();
                    // A new city clears the shown area so that an area from the previous city
                    // cannot be submitted.
                    ZhuCe_QY.setText("");
                }else if(whereSelect.equals("quyu")) {
                    ZhuCe_QY.setText(city[i]);
                    quyuID=list_city.get(i).getID();
                }
                dialogInterface.dismiss();
            }
        });
        builder_city.show();
    }
}
