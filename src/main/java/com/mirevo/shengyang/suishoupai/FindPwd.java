/*
 * Lets a user set a new password by entering a login name, a phone number and the new password
 * twice, then sending them to a SOAP service. A click on surePwdBtn runs isPass, which checks the
 * inputs in a fixed order and shows a toast for the first problem; Login builds the request only
 * when every check passes. Login runs the SOAP call in an Observable on an IO thread and delivers
 * the reply to a Subscriber on the main thread. That subscriber dismisses the shared progress
 * dialog, then finishes the screen on a reply of 200 or otherwise shows the reply or error in a
 * toast.
 */
package com.mirevo.shengyang.suishoupai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.MyProgressDialog;
import utils.Path;

public class FindPwd extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;//完全可视化的返回键
    @InjectView(R.id.PWD_User)
    EditText PWD_User;
    @InjectView(R.id.PWD_Tel)
    EditText PWD_Tel;
    @InjectView(R.id.PWD_New)
    EditText PWD_New;
    @InjectView(R.id.PWD_NewAgain)
    EditText PWD_NewAgain;
    /**
     * Each Login call creates a new dialog here, and both subscriber callbacks dismiss it through
     * cancelP.
     */
    private MyProgressDialog progressDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd_layout);
        // Injection must come after setContentView so the views exist, and before the lines below
        // that use the bound fields.
        ButterKnife.inject(this);
        // The image-only back view is shown, and the add button is hidden with INVISIBLE, which
        // keeps its space in the title bar.
        iv_title_back_.setVisibility(View.VISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        tvMainTitle.setText("找回密码");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
    }
    @OnClick({R.id.iv_title_back, R.id.surePwdBtn})
    public void onClick(View view){
        // Only the title back button and surePwdBtn are wired to this handler. Back closes the
        // screen without sending any request.
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.surePwdBtn:
                if(isPass()){
                    Login();
                }
                break;
        }
    }
    /**
     * The checks run in this order and stop at the first failure, so an empty user name is
     * reported even if the other fields are also empty. The new password must be non-empty and
     * equal to the repeated entry. The repeat field needs no emptiness check of its own, because
     * an empty repeat with a non-empty password already fails the equality test.
     */
    private boolean isPass() {
        boolean pass=false;
        if(PWD_User.getText().toString().equals("")){
            Toast.makeText(FindPwd.this,"用户名不能为空",Toast.LENGTH_SHORT).show();
        }else if(PWD_Tel.getText().toString().equals("")){
            Toast.makeText(FindPwd.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
        }else if(PWD_New.getText().toString().equals("")){
            Toast.makeText(FindPwd.this,"密码不能为空",Toast.LENGTH_SHORT).show();
        }else if(!PWD_New.getText().toString().equals(PWD_NewAgain.getText().toString())){
            Toast.makeText(FindPwd.this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
        }else{
            pass=true;
        }
            return pass;
    }
    private void Login() {
        progressDialog = new MyProgressDialog(FindPwd.this, false, "");
        /**
         * 创建一个Observable对象
         */
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // The service namespace, method name and action are fixed here; only the
                    // endpoint comes from Path.
                    String nameSpace = "http://tempuri.org/";
                    String methodName = "YHXX_PasswordRetrieval";
                    String endPoint = Path.get_Path();
                    String soapAction = "http://tempuri.org/YHXX_PasswordRetrieval";
                    //创建SoapObject对象，指定命名空间和方法名
                    SoapObject rpc = new SoapObject(nameSpace, methodName);

                    //设置调用参数
                    rpc.addProperty("loginName", PWD_User.getText().toString());
                    rpc.addProperty("tel", PWD_Tel.getText().toString());
                    rpc.addProperty("newPwd", PWD_New.getText().toString());

                    // loginName, tel and newPwd are read from the fields at the moment the IO
                    // thread runs this code. The envelope uses the VER10 version.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    //设置是否调用的是.Net开发的WebService
                    envelope.dotNet = true;
                    //将SoapObject设置成SoapSerializationEnvelope的消息体
                    envelope.setOutputSoapObject(rpc);

                    // The second argument is the HTTP timeout in milliseconds, so the call gives
                    // up after 20 seconds.
                    HttpTransportSE ht = new HttpTransportSE(endPoint, 20000);
                    ht.debug = true;
                    //使用call方法调用WebService方法
                    try {
                        // A transport failure goes to onError with the same message and returns at
                        // once, so the response checks below run only after a completed call.
                        ht.call(soapAction, envelope);

                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn",envelope.getResponse()+"envelope.getResponse()");
                    // A null response or one with empty text counts as failure. Any other text,
                    // including an error text from the service, goes to onNext, which decides by
                    // comparing it with 200.
                    if (envelope.getResponse()!=null&&!envelope.getResponse().toString().equals("")) {
                        subscriber.onNext(envelope.getResponse().toString());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Exception("找回密码失败，请重试"));
                    }
                }catch (Exception e){
                    // Either way the original message is passed on, and the subscriber compares it
                    // with the maintenance text to choose its toast.
                    if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中")){
                        subscriber.onError(new Exception (e.getMessage()));
                    }else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        });
        /*
         * 创建一个Subscriber
         */
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed before any toast, so it never stays up after a failure.
                // The maintenance message gets a fixed text; any other message is shown after the
                // failure prefix, and a null message shows as the word null.
                cancelP(progressDialog);
                if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中")){
                    Toast.makeText(FindPwd.this, "操作失败,请联系管理员", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(FindPwd.this, "操作失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onNext(String s) {
                cancelP(progressDialog);
                // Only the exact reply 200 counts as success and closes the screen. Any other
                // reply, for example an error text, is shown in a toast and the form stays open
                // for another try.
                if(s.equals("200")){
                    Toast.makeText(FindPwd.this,"操作成功",Toast.LENGTH_SHORT).show();
                    FindPwd.this.finish();
                }else{
                    Toast.makeText(FindPwd.this,"操作失败："+s,Toast.LENGTH_SHORT).show();
                }
            }
        };
        /**
         * 订阅
         */
        observable.subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .subscribe(subscriber);
    }


    /**
     * Null-checked because it takes the field. The field is not cleared afterwards, so a later
     * Login simply replaces it.
     */
    private void cancelP(MyProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
