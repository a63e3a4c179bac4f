/*
 * Lets a logged-in user change their password: a submit press opens a confirmation dialog, the
 * entered fields are checked against the stored login record, and a SOAP update call then resends
 * the user record with the new password. onCreate sets the layout, binds the views and reads the
 * record from the launching intent, all before any press. The submit view is made unclickable on
 * press, and each exit from the dialog, the validation or the network result makes it clickable
 * again, so presses cannot stack up. A delivered result is shown as a toast and closes the screen.
 */
package com.mirevo.shengyang.suishoupai;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class XiuGaiMiMa extends AppCompatActivity {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.Y_PASSWORD)
    EditText Y_PASSWORD;
    @InjectView(R.id.X_PASSWORD)
    EditText X_PASSWORD;
    @InjectView(R.id.Sure_PASSWORD)
    EditText Sure_PASSWORD;
    @InjectView(R.id.XGMM_BTN)
    TextView XGMM_BTN;

    private AlertDialog builder1;
    private int mAlpha;
    private int mColor;
    /**
     * Filled from the intent extra in init; isPass compares the old password against it and
     * getResult copies its fields into the update request.
     */
    loginperson person;
    private MyProgressDialog progressDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiugaimima_layout);

        // On API 23 and above the light status-bar flag makes the system draw dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView so the required views exist, and it must come before
        // init, which writes to tvMainTitle.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("修改密码");

        // person keeps its null default when the intent carries no such extra.
        if (getIntent().getSerializableExtra("loginperson") != null) {
            person = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
    }

    @OnClick({R.id.iv_title_back, R.id.XGMM_BTN})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.XGMM_BTN:
                // Disabled here so a second tap cannot open another dialog; the dialog's buttons
                // or the request result re-enable it.
                XGMM_BTN.setClickable(false);
                setBuilder1();
                break;
            default:
                break;
        }
    }


    /*自定义 确认修改 弹出框*/
    private void setBuilder1() {
        // A new dialog is built on every submit press, so no listener state carries over from an
        // earlier one.
        builder1 = null;
        builder1 = new AlertDialog.Builder(XiuGaiMiMa.this).create();
        View mView = LayoutInflater.from(XiuGaiMiMa.this).inflate(
                R.layout.dituxuanjielu_layout, null);
        // Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons close
        // it, and each of them either re-enables XGMM_BTN or starts the request.
        builder1.setCancelable(false);
        builder1.setView(mView);
        final TextView street_show = (TextView) mView.findViewById(R.id.street_show);
        Button Cancle = (Button) mView.findViewById(R.id.street_cancel);
        Button Sure = (Button) mView.findViewById(R.id.street_sure);
        street_show.setVisibility(View.VISIBLE);
        street_show.setText("确定修改吗？");
        Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder1.dismiss();
                // On failed validation isPass has already shown its toast; the button is
                // re-enabled so the user can correct the fields and try again.
                if (isPass()) {
                    getResult();
                } else {
                    XGMM_BTN.setClickable(true);
                }
            }
        });
        Cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XGMM_BTN.setClickable(true);
                builder1.dismiss();
            }
        });
        builder1.show();
    }

    /**
     * Checks in order and stops at the first failure with a toast: the old password must equal the
     * stored one, both new fields must be non-empty, and they must match. For example, a correct
     * old password with new "abc" and confirm "abd" passes the first three checks and fails on the
     * mismatch.
     */
    private boolean isPass() {
        boolean isPass = false;
        if (!person.getLoginPwd().equals(Y_PASSWORD.getText().toString())) {
            Toast.makeText(this, "原始密码输入错误", Toast.LENGTH_SHORT).show();
            return isPass;
        } else if (X_PASSWORD.getText().toString().equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return isPass;
        } else if (Sure_PASSWORD.getText().toString().equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return isPass;
        } else if (!X_PASSWORD.getText().toString().equals(Sure_PASSWORD.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return isPass;
        }
        isPass = true;
        return isPass;
    }

    /**
     * Runs the SOAP request on an io thread and handles its outcome on the main thread. The
     * producer emits either the server's response text or the literal "error", or signals onError
     * for a transport failure, an empty response or any exception.
     */
    private void getResult() {
        progressDialog = new MyProgressDialog(XiuGaiMiMa.this, false, "");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {

                    String NAMESPACE = "http://tempuri.org/";
                    String URL = Path.get_Path();//获取域名地址
                    String METHOD_NAME = "YHXX_Update";
                    String SOAP_ACTION = "http://tempuri.org/YHXX_Update";//就是命名空间+/+methodName

                    SoapObject soapObject = null;
                    soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
                    // Every user field is resent from person with only the password replaced,
                    // taken from the confirmation field, which isPass has already checked equals
                    // X_PASSWORD.
                    soapObject.addProperty("id", person.getID());
                    soapObject.addProperty("loginPw", Sure_PASSWORD.getText().toString());
                    soapObject.addProperty("cname", person.getUserName());
                    soapObject.addProperty("tel", person.getTel());
                    soapObject.addProperty("role", person.getRole());
                    soapObject.addProperty("ssqyid", person.getSSQY_ID());
                    soapObject.addProperty("ssqymc", person.getSSQY());
                    soapObject.addProperty("dw", person.getDW());

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    // dotNet makes ksoap2 serialise the request in the form a .NET web service
                    // expects.
                    envelope.dotNet = true;

                    envelope.setOutputSoapObject(soapObject);// 将soapObject对象设置为它的换出的SOAP信息
                    // The timeout is 10000 ms, so an unreachable server reaches onError after
                    // about 10 seconds.
                    HttpTransportSE ht = new HttpTransportSE(URL, 10000);
                    ht.debug = true;
                    try {
                        // A failed call returns right after onError, so no response is read from
                        // an envelope that was never filled.
                        ht.call(SOAP_ACTION, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception("error"));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "");
                    if (envelope.getResponse() != null) {
                        // ksoap2 renders an empty result as anyType{}, which is treated as a
                        // failure rather than as a message to show.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("error"));
                        } else {
                            subscriber.onNext(envelope.getResponse().toString());
                            subscriber.onCompleted();
                        }
                    } else {
                        // A null response is passed on as the text "error" without onCompleted;
                        // onNext still closes the progress dialog and finishes the screen, so
                        // nothing waits for completion.
                        subscriber.onNext("error");
                    }
                } catch (Exception e) {
                    subscriber.onError(new Exception("error"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        cancelPD();

                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelPD();
                        XGMM_BTN.setClickable(true);
                        Toast.makeText(XiuGaiMiMa.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {
                        cancelPD();
                        final String result = s;
                        Log.e("warn", result + "result");
                        XGMM_BTN.setClickable(true);
                        if (result!=null) {
                            // Success is recognised only by an exact match with the opsuccess
                            // string; any other text from the server is shown as it is, and in
                            // both cases the screen then closes.
                            if (result.equals(getString(R.string.opsuccess))) {
                                Toast.makeText(XiuGaiMiMa.this, getString(R.string.opsuccessdialog), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(XiuGaiMiMa.this,"" + result, Toast.LENGTH_SHORT).show();
                            }
                        }else {
                                Toast.makeText(XiuGaiMiMa.this,"" + result, Toast.LENGTH_SHORT).show();
                        }
                        XiuGaiMiMa.this.finish();

                    }
                });
    }

    /**
     * The null check and the reset to null make a second call, as when onNext and then onCompleted
     * run on success, do nothing.
     */
    private void cancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
