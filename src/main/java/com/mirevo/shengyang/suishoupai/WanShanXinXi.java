/*
 * Lets a logged-in user complete a profile with name, unit, phone and position, then submits it to
 * a server. A click on WSXX_Btn runs isPass, and only if the required fields are filled does Zhuce
 * show a progress dialog and start a worker thread. That thread fills the wanshanxinxi.xml asset
 * with the person's account data and the form fields through readSoap, passes the request to
 * QueryXmll, and hands the result string to hanmsg_ on the main thread. A result equal to the
 * opsuccess string opens a dialog that returns person to the caller with result code 1; any other
 * string is shown as a toast.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.InputStream;
import java.util.regex.Matcher;

import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.QueryXmll;
import utils.StreamTool;

public class WanShanXinXi extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    private MyProgressDialog progressDialog;
    @InjectView(R.id.Y_XingMing)
    EditText Y_XingMing;
    @InjectView( R.id.Y_DW)
    EditText Y_DW;
    @InjectView(R.id.Y_LXDH)
    EditText Y_LXDH;
    @InjectView(R.id.Y_ZhiWu)
    EditText Y_ZhiWu;

    /**
     * Taken from the "loginperson" extra; when the extra is absent it stays null, readSoap then
     * throws inside the worker, and the user sees "操作失败".
     */
    loginperson person;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wanshanxinxi_layout);
        //设置状态栏白底黑字
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Fields marked @InjectView are null until this call, so the title and button lines must
        // come after it.
        ButterKnife.inject(WanShanXinXi.this);
        tvMainTitle.setText( "完善信息");
        btn_add_HuaXiao.setVisibility(View.GONE);
        if(getIntent().getSerializableExtra("loginperson")!=null){
            person=(loginperson) getIntent().getSerializableExtra("loginperson");
        }

    }
    @OnClick({ R.id.iv_title_back,R.id.WSXX_Btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.WSXX_Btn:
                if (isPass()) {
                    Zhuce();

                }
                break;
        }
    }

    /**
     * 验证
     *
     * @return
     */
    private boolean isPass() {
        // Checks name, then unit, then phone, and shows a toast for the first empty one; text is
        // not trimmed, so a single space passes. Position is not required.
        if (Y_XingMing.getText().toString().equals("")) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (Y_DW.getText().toString().equals("")) {
            Toast.makeText(this, "请输入单位", Toast.LENGTH_SHORT).show();
        } else if (Y_LXDH.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }


    /**
     * 取消
     */
    private void CancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
/**
 * Built as a field while the Activity is created on the main thread, so handleMessage runs there
 * and may touch views and show dialogs.
 */
private Handler hanmsg_=new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GongGongLei.cancelPD(progressDialog);
        String str = (String) msg.obj;
        // Only an exact match with the opsuccess string counts as success.
        if (str.equals(getString(R.string.opsuccess))) {
            CZSuccessDialog();
        } else {
            Toast.makeText(WanShanXinXi.this, "" + str, Toast.LENGTH_SHORT).show();
        }
    }
};
    /**
     * 注册
     */
    private void Zhuce() {
        // Created before the thread starts, so hanmsg_ has a dialog to pass to
        // GongGongLei.cancelPD when the result arrives.
        progressDialog = new MyProgressDialog(WanShanXinXi.this, false, "");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String str = readSoap();
                    String resultCode = QueryXmll.queryAddressByPhone(str, WanShanXinXi.this ,"完善信息");
                    Message msg = Message.obtain();
                    msg.obj = resultCode;
                    hanmsg_.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("warn", "" + e.getMessage());
                    Message msg = Message.obtain();
                    msg.obj = "操作失败";
                    hanmsg_.sendMessage(msg);
                }

            }
        }.start();

    }

    /**
     * If the asset cannot be read, bytes stays null and new String(bytes) throws, which the catch
     * in Zhuce turns into a failure message.
     */
    private String readSoap() {
        InputStream in = null;
        byte[] bytes = null;
        try {
            in = getAssets().open("wanshanxinxi.xml");
            bytes = StreamTool.read(in);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();
        }
        // Placeholders $string1 to $string8 in the asset get HTML-encoded values, so "A&B" becomes
        // "A&amp;B" and cannot break the XML. The $ is escaped in the pattern because it is a
        // regex anchor.
        String reSoap = new String(bytes);
        // 替换值按字面插入，避免 $ 和 \ 被当作分组引用
        reSoap = reSoap.replaceAll(
                "\\$string1", Matcher.quoteReplacement(TextUtils.htmlEncode(person.getID())));
        reSoap = reSoap.replaceAll(
                "\\$string2", Matcher.quoteReplacement(TextUtils.htmlEncode(person.getLoginPwd())) );
        // $string3, $string4 and $string8 take name, phone and unit from the form; the other
        // placeholders come from person.
        reSoap = reSoap.replaceAll(
                "\\$string3", Matcher.quoteReplacement(TextUtils.htmlEncode(Y_XingMing.getText().toString())));
        reSoap = reSoap.replaceAll(
                "\\$string4", Matcher.quoteReplacement(TextUtils.htmlEncode(Y_LXDH.getText().toString())));
        reSoap = reSoap.replaceAll(
                "\\$string5", Matcher.quoteReplacement(TextUtils.htmlEncode(person.getRole())) );
        reSoap = reSoap.replaceAll(
                "\\$string6", Matcher.quoteReplacement(TextUtils.htmlEncode(person.getSSQY_ID())) );
        reSoap = reSoap.replaceAll(
                "\\$string7", Matcher.quoteReplacement(TextUtils.htmlEncode(person.getSSQY())) );
        reSoap = reSoap.replaceAll(
                "\\$string8", Matcher.quoteReplacement(TextUtils.htmlEncode(Y_DW.getText().toString())) );

        return reSoap;
    }

    /**
     * The dialog is not cancelable, so the screen only closes through the OK button, which returns
     * person under "person" with result code 1.
     */
    private void CZSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WanShanXinXi.this);
        builder.setTitle("提示");
        builder.setMessage(getString(R.string.opsuccessdialog));
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("person", person);
                setResult(1, intent);
                finish();
            }
        });
        builder.show();
    }
}
