/*
 * Runs the login screen. On creation it checks a stored flag in the "YSZC_ssp" preferences and
 * either shows a privacy-policy consent dialog that must be accepted or pre-fills the last
 * username from the "yingkouuser" preferences. Button taps start login through denglurunnable,
 * open the register or find-password screens, or open a tutorial video picker. onActivityResult
 * takes a returned person, opens the home screen for that person's role, and stores the login
 * name. Helpers request storage permissions through RxPermissions and fetch a contact phone number
 * over SOAP to show in a dialog.
 */
package com.mirevo.shengyang.suishoupai;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import welbevo.XunChaShangBaoLieBiao;

import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;

import belvato.ZhuYeActivity;

import synonor.ZhuYeLeaderActivity;

import lanlalia.MainZhuYe;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import runnable.denglurunnable;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import evromex.ShouLiZhuYe;

import utils.CheckPermissionUtils;
import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;

public class LoginActivity extends AppCompatActivity {
    @InjectView(R.id.username)
    EditText username;
    @InjectView(R.id.password)
    EditText password;

    private MyProgressDialog progressDialog;
    /**
     * Clickable part of the consent text; a tap opens the privacy policy screen.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(LoginActivity.this, YinSiActivity.class);
            startActivity(intent);

        }

        // Leaving this empty keeps the default link colour and underline off the span, so the
        // green ForegroundColorSpan set on the same range decides how it looks.
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };
    private AlertDialog.Builder builder1;
    /**
     * Storage permissions passed to initPermission, which narrows them to the ones not yet
     * granted.
     */
    private String[] permissions1 = new String[]{

            "android.permission.READ_EXTERNAL_STORAGE",//读取内存卡权限
            "android.permission.WRITE_EXTERNAL_STORAGE",//写入内存卡权限
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag only exists from API 23 (M), so older devices keep the default
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        setContentView(R.layout.loginactivity_layout);
        ButterKnife.inject(this);
        // Until the policy is accepted, init() does not run here and is called from the agree
        // button instead.
        isReadYSZC(); //是否已经阅读过隐私政策

    }

    private void init() {

        //查看是否登陆过
        //1,初始化SharePreference
        SharedPreferences sp = getSharedPreferences("yingkouuser", MODE_PRIVATE);
        // "0" is the sentinel for "no saved username", so the field is left empty on a first
        // login.
        String user = sp.getString("use", "0");
        if (!user.equals("0")) {
            username.setText(user);
        }
    }

    @OnClick({R.id.loginbutton, R.id.find_pwd, R.id.ZhuCeBtn, R.id.czsctv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginbutton:
                // Passes the raw field text without trimming; the login flow itself happens inside
                // denglurunnable.
                denglurunnable denglurunnable = new denglurunnable(this, username.getText().toString(), password.getText().toString());
                denglurunnable.dengLu(); //登录
                break;
            case R.id.ZhuCeBtn://注册
                Intent intent = new Intent(LoginActivity.this, ZhuCeUser.class);
                // Both the register and find-password screens use request code 0, and
                // onActivityResult looks only at the result code, so either screen can hand back a
                // logged-in person.
                startActivityForResult(intent, 0);
                break;
            case R.id.find_pwd://找回密码
                Intent intent1 = new Intent(LoginActivity.this, FindPwd.class);
                startActivityForResult(intent1, 0);
                break;
            case R.id.czsctv:
                showSingleAlertDialog();
                break;
        }
    }

    public void showSingleAlertDialog() {
        final String[] items = {"忘记密码教程", "注册教程"};

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("视频教程");
        // -1 means no item starts selected; which is the item's index, so 0 picks the
        // forgot-password video and any other index picks the registration video.
        alertBuilder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(LoginActivity.this, PlayVideoActivity.class);
                if (which == 0) {
                    intent.putExtra("url", "http://203.0.113.1:50001/APK/wangjimima.MP4");
                } else {
                    intent.putExtra("url", "http://203.0.113.1:50001/APK/zhuce.MP4");
                }
                startActivity(intent);
                dialog.dismiss();

            }
        });
        alertBuilder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.show();
    }

    //判断是否阅读过隐私政策
    private void isReadYSZC() {
        SharedPreferences sp = getSharedPreferences("YSZC_ssp", MODE_PRIVATE);
        String isRead = sp.getString("isRead", "");
        // Only the exact string "yes" counts as accepted, so the "" default and any other stored
        // value show the dialog again.
        if (!isRead.equals("yes")) {
            YSXY();
        } else {
            init();
        }
    }

    private void YSXY() {
        View view = LayoutInflater.from(this).inflate(R.layout.yinsixieyidialog_layout, null);
        String str = "请阅读并确认《垃圾随手拍APP隐私政策》,我们将按照政策内容使用和保护您的信息。";
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // Indices 6 to 20 (end exclusive) cover the bracketed policy title, from 《 at index 6
        // through 》 at index 19.
        spannable.setSpan(new ForegroundColorSpan(Color.GREEN), 6, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        // Back and outside taps cannot dismiss the dialog, so the user has to agree or object.
        builder.setCancelable(false);
        builder.show();
        Window window = builder.getWindow();
        // The custom layout is set after show(), so it replaces the content the dialog puts in
        // place when it is shown.
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView ys_tv1 = (TextView) view.findViewById(R.id.ys_tv1);
        // The click span uses the same range as the colour span, so only the title text opens the
        // policy screen.
        spannable.setSpan(clickableSpan, 6, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置链接的点击事件
        ys_tv1.setMovementMethod(LinkMovementMethod.getInstance());
        ys_tv1.setText(spannable);
        Button ys_agreeBtn = (Button) view.findViewById(R.id.ys_agreeBtn);
        Button ys_objectBtn = (Button) view.findViewById(R.id.ys_objectBtn);
        ys_agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                YSState(); //阅读隐私政策,保存阅读状态
                init();  //进入正常登录状态
            }
        });
        ys_objectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // Objecting closes the screen without saving the flag, so the dialog appears again
                // on the next launch.
                LoginActivity.this.finish();
            }
        });
    }

    //阅读隐私政策后,保存阅读状态
    private void YSState() {
        SharedPreferences sp = getSharedPreferences("YSZC_ssp", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("isRead", "yes");
        // commit() writes synchronously, so the flag is stored before init() runs in the agree
        // handler.
        edit.commit();
    }

    /**
     * Builds a new dialog on each call, putting the given phone number into the forgot-password
     * message.
     */
    private void setBuilder1(String tel) {
        builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("由于系统安全性问题，忘记密码请联系管理员，电话：" + tel);
        builder1.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }

        });
        builder1.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Expects data to carry a serializable "person" extra whenever the result code is 1; other
        // result codes are ignored.
        if (resultCode == 1) {
            loginperson loginperson = (loginperson) data.getSerializableExtra("person");
            Intent intent = null;
            // Role codes map to home screens, for example "1" to ShouLiZhuYe and "11" to
            // ZhuYeLeaderActivity; comparison is exact string equality.
            if (loginperson.getRole().equals("3")) {  //巡查上报
                intent = new Intent(LoginActivity.this, XunChaShangBaoLieBiao.class);
            } else if (loginperson.getRole().equals("1")) { //受理
                intent = new Intent(LoginActivity.this, ShouLiZhuYe.class);
            } else if (loginperson.getRole().equals("2")) { //环卫
                intent = new Intent(LoginActivity.this, ZhuYeActivity.class);
            } else if (loginperson.getRole().equals("10")) { //领导审核室室长
                intent = new Intent(LoginActivity.this, MainZhuYe.class);
            } else if (loginperson.getRole().equals("11")) { //领导审核组长
                intent = new Intent(LoginActivity.this, ZhuYeLeaderActivity.class);
            }

            // Any other role shows a failure toast and returns before the username is saved,
            // leaving the login screen open.
            if (intent == null) {
                Toast.makeText(LoginActivity.this, "登陆失败,请联系管理员", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("loginperson", loginperson);
            startActivity(intent);
            Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
            //记录登陆用户名,方便下次提取
            //1,初始化SharePreference
            SharedPreferences sp = getSharedPreferences("yingkouuser", MODE_PRIVATE);
            //2,调用edit()方法
            SharedPreferences.Editor edit = sp.edit();
            //3,插入一组键值对
            edit.putString("use", loginperson.getLoginName());
            edit.remove("pwd"); //密码不保存,并清除旧版明文保存的密码
            //4,commit
            edit.commit();
            // Finishing removes the login screen, so Back from the home screen does not return to
            // it.
            finish();
        }
    }

    /**
     * Skips the request once the "READ_EXTERNAL_STORAGE" flag is "true". For example, the default
     * "0" leads to a request, and after a denial stores "true", later calls do nothing.
     */
    private void initPermission(String[] permissions) {
        SharedPreferences sp = getSharedPreferences("yingkouuser", MODE_PRIVATE);
        String user = sp.getString("READ_EXTERNAL_STORAGE", "0");
        if (user.equals("0") || !user.equals("true")) {
            String[] permissions1 = CheckPermissionUtils.checkPermission(LoginActivity.this, permissions);
            // Requests only the permissions that are still missing, and makes no request when
            // every one is already granted.
            if (permissions1.length != 0) {
                chechVersion(permissions1);
            }
        }
    }

    private void chechVersion(String[] permission) {
        RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
        rxPermissions.request(permission).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // RxPermissions sends one Boolean for the whole set, so false means at least one
                // permission was denied, and the stored flag stops later automatic requests.
                if (!aBoolean) { //权限被拒绝
                    //将读写内存卡的标志改为true,以保证每次只是首次进行申请权限
                    SharedPreferences sp = getSharedPreferences("yingkouuser", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    //3,插入一组键值对
                    edit.putString("READ_EXTERNAL_STORAGE", "true");
                    //4,commit
                    edit.commit();
                    Toast.makeText(LoginActivity.this, "权限被拒绝，有可能导致应用内部错误", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Last phone number received by getTel, written on the main thread in onNext.
     */
    String tel = "";

    /**
     * Runs the SOAP call on an io thread and handles the result on the main thread. Success ends
     * the progress dialog and shows the number through setBuilder1; each failure becomes a toast.
     */
    public void getTel() {
        progressDialog = new MyProgressDialog(LoginActivity.this, false, "");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "SysConfigGet";
                    String soapAction = "http://tempuri.org/SysConfigGet";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("pzmc", "WJMM_Tel");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // Tells ksoap2 to encode the request the way a .NET web service expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        // A transport failure is reported once, and the return stops the code
                        // below from reading a response.
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", (envelope.getResponse()) + "aaaaa");
                    if (envelope.getResponse() != null) {
                        // "anyType{}" is how ksoap2 prints an empty response, so it is treated as
                        // no data, the same as a null response.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            subscriber.onNext(envelope.getResponse().toString());
                        }

                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    // Errors thrown while reading the response are rewrapped with only their
                    // message, so the subscriber can branch on message text.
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
                        // "无数据" (no data) is shown as a wrong account or password; a null message
                        // goes to the last branch and prints "null".
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(LoginActivity.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(LoginActivity.this, "登陆失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "登陆失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        GongGongLei.cancelPD(progressDialog);
                    }

                    @Override
                    public void onNext(String str) {
                        // The progress dialog is cancelled before the phone dialog opens; onError
                        // cancels it as well, so each path clears it.
                        GongGongLei.cancelPD(progressDialog);
                        tel = str;
                        setBuilder1(tel);
                    }
                });
    }
}
