/*
 * Shows the logged-in user's profile taken from the intent and lets the user save changes through
 * a SOAP update call. The editable values are the name, the phone and, for roles other than 3, the
 * company. A tap on BaoCunBtn disables the button and opens a confirmation dialog; confirming runs
 * isPass and then getResult, which sends the update on an IO thread and handles the reply on the
 * main thread. The button's clickability is the shared guard, and every path that ends without
 * leaving the screen turns it back on. A reply equal to the opsuccess string sets result code 1001
 * and finishes the activity.
 */
package com.mirevo.shengyang.suishoupai;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.loginperson;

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

public class GeRenZiLiaoDetails extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.GRZL_Name)
    TextView GRZL_Name;
    @InjectView(R.id.GRZL_MiMa)
    TextView GRZL_MiMa;
    @InjectView(R.id.GRZL_QY)
    TextView GRZL_QY;
    @InjectView(R.id.GRZL_Tel)
    TextView GRZL_Tel;
    @InjectView(R.id.GRZL_time)
    TextView GRZL_time;
    @InjectView(R.id.GRZL_XM)
    TextView GRZL_XM;
    @InjectView(R.id.GRZL_company)
    TextView GRZL_company;
    @InjectView(R.id.GRZL_ZW)
    TextView GRZL_ZW;
    @InjectView(R.id.BaoCunBtn)
    TextView XGMM_BTN;
    @InjectView(R.id.powerLL)
    LinearLayout powerLL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenziliaodetails_layout);
        // On Android M and later the light status bar flag draws the status bar icons dark, to
        // suit a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Runs after setContentView so the views exist, and before init, which writes to them.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("个人资料");
        btn_add_HuaXiao.setVisibility(View.GONE);
        // Without the loginperson extra nothing is filled in and person stays null.
        if (getIntent().getSerializableExtra("loginperson") != null) {
            person = (loginperson) getIntent().getSerializableExtra("loginperson");
            GRZL_Name.setText(person.getLoginName());
            GRZL_MiMa.setText(person.getLoginPwd());
            GRZL_QY.setText(person.getSSQY());
            GRZL_Tel.setText(person.getTel());
            // Every T in the stored date-time is replaced by a space, so a date and a time joined
            // by T show as two separate parts.
            GRZL_time.setText(person.getAddDateTime().replaceAll("T", " "));
            GRZL_XM.setText(person.getUserName());
            // powerLL is made visible and the company is filled in only for roles other than 3.
            // Role 3 users never see it, and getResult sends their stored company unchanged.
            if (!person.getRole().equals("3")) {
                powerLL.setVisibility(View.VISIBLE);
                GRZL_company.setText(person.getDW());
            }

        }
    }

    @OnClick({R.id.iv_title_back, R.id.BaoCunBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.BaoCunBtn:
                // The button stays disabled until the dialog or the request ends, so a second tap
                // cannot open another dialog or start a second update.
                XGMM_BTN.setClickable(false);
                setBuilder1();
                break;
        }
    }

    /**
     * Holds the current confirmation dialog so that its own button listeners can dismiss it.
     */
    private AlertDialog builder1;

    private void setBuilder1() {
        builder1 = null;
        builder1 = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(GeRenZiLiaoDetails.this).inflate(R.layout.dituxuanjielu_layout, null);
        // Not cancelable, so back or a tap outside cannot close it. Only the two buttons close it,
        // and each one either re-enables the save button or leads on to a request.
        builder1.setCancelable(false);
        builder1.setView(view);
        TextView street_show = (TextView) view.findViewById(R.id.street_show);
        Button cancel = (Button) view.findViewById(R.id.street_cancel);
        Button _sure = (Button) view.findViewById(R.id.street_sure);
        street_show.setVisibility(View.VISIBLE);
        street_show.setText("确定修改吗？");
        _sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation. If validation fails, isPass shows its toast
                // and the button is re-enabled; if it passes, the button stays disabled until the
                // request callbacks run.
                builder1.dismiss();
                if (isPass()) {
                    getResult();
                } else {
                    XGMM_BTN.setClickable(true);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XGMM_BTN.setClickable(true);
                builder1.dismiss();
            }
        });
        builder1.show();
    }

    /**
     * Checks the name, then the company (only for roles other than 3), then the phone, and reports
     * just the first empty field. For example, a role 3 user with an empty company but a filled
     * name and phone passes.
     */
    private boolean isPass() {
        boolean pass = false;
        if (GRZL_XM.getText().toString().equals("")) {
            Toast.makeText(GeRenZiLiaoDetails.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (!person.getRole().equals("3") && GRZL_company.getText().toString().equals("")) {
            Toast.makeText(GeRenZiLiaoDetails.this, "单位不能为空", Toast.LENGTH_SHORT).show();
        } else if (GRZL_Tel.getText().toString().equals("")) {
            Toast.makeText(GeRenZiLiaoDetails.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
        } else {
            pass = true;
        }
        return pass;
    }

    private void getResult() {
        progressDialog = new MyProgressDialog(GeRenZiLiaoDetails.this, false, "");
        /**
         * 创建一个Observable对象
         */
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                String nameSpace = "http://tempuri.org/";
                String endPoint = Path.get_Path();
                String methodName = "YHXX_Update";
                String soapAction = "http://tempuri.org/YHXX_Update";
                //创建SoapObject对象，指定命名空间和方法名
                SoapObject rpc = new SoapObject(nameSpace, methodName);

                //设置调用参数
                rpc.addProperty("id", person.getID());
                // The id, stored password, role and region values come from person unchanged. Only
                // the name, the phone and, for roles other than 3, the company come from the
                // screen.
                rpc.addProperty("loginPw", person.getLoginPwd());
                rpc.addProperty("cname", GRZL_XM.getText().toString());
                rpc.addProperty("tel", GRZL_Tel.getText().toString());
                rpc.addProperty("role", person.getRole());
                rpc.addProperty("ssqyid", person.getSSQY_ID());
                rpc.addProperty("ssqymc", person.getSSQY());
                // Role 3 users cannot see the company field, so their stored DW is sent to keep it
                // as it was.
                if (person.getRole().equals("3")) {
                    rpc.addProperty("dw", person.getDW());
                } else {
                    rpc.addProperty("dw", GRZL_company.getText().toString());
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                //设置是否调用的是.Net开发的WebService
                envelope.dotNet = true;
                //将SoapObject设置成SoapSerializationEnvelope的消息体
                envelope.setOutputSoapObject(rpc);
                // The HTTP timeout is given in milliseconds, so the call gives up after ten
                // seconds.
                HttpTransportSE ht = new HttpTransportSE(endPoint, 10000);
                ht.debug = true;
                //使用call方法调用WebService方法
                try {
                    // Any transport failure becomes the same plain error, so the user sees one
                    // generic failure toast whatever the cause.
                    ht.call(soapAction, envelope);
                }catch (Exception e){
                    subscriber.onError(new Exception("error"));
                    return;
                }
                    Log.e("warn",envelope.getResponse()+"");
                // A non-null reply that prints as anyType{} is treated as failure, and other
                // replies go to onNext. A null reply is sent to onNext as the text error, without
                // completing, and onNext shows it in a toast.
                if (envelope.getResponse()!=null) {
                        if(envelope.getResponse().toString().equals("anyType{}")){
                            subscriber.onError(new Exception("error"));
                        }else {
                            subscriber.onNext(envelope.getResponse().toString());
                            subscriber.onCompleted();
                        }
                }else{
                    subscriber.onNext("error");
                }
                }catch (Exception e){
                    // Failures while building the request or reading the reply also end in
                    // onError.
                    subscriber.onError(new Exception("error"));
                }
            }
        });
        /*
         * 创建一个Subscriber
         */
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // cancelPD clears the field after dismissing, so this call after onNext finds it
                // null and does nothing.
                cancelPD();
            }

            @Override
            public void onError(Throwable e) {
                cancelPD();
                // Re-enables the save button so the user can retry after the failure toast.
                XGMM_BTN.setClickable(true);
                Toast.makeText(GeRenZiLiaoDetails.this, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String result) {
                cancelPD();
                Log.e("warn",result+"result");
                XGMM_BTN.setClickable(true);
                // Success needs an exact match with the opsuccess string resource. A null reply or
                // any other reply is shown as it is in a toast, and the screen stays open.
                if (result != null && result.equals(getString(R.string.opsuccess))) {
                   Toast.makeText(GeRenZiLiaoDetails.this, getString(R.string.opsuccessdialog)+":请重新登录", Toast.LENGTH_SHORT).show();
                   Intent intent=new Intent();
                    // Result code 1001 goes back with an empty intent before finishing, and the
                    // toast above asks the user to log in again.
                    setResult(1001,intent);
                    finish();
                } else {
                    Toast.makeText(GeRenZiLiaoDetails.this, result+"", Toast.LENGTH_SHORT).show();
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

    private MyProgressDialog progressDialog;


    /**
     * Nulls the field after dismissing, so that calls from both onNext and onCompleted dismiss the
     * dialog only once.
     */
    private void cancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    /**
     * Set from the intent in init. isPass and getResult read it for the role and for the unchanged
     * values sent with the update.
     */
    loginperson person;
}
