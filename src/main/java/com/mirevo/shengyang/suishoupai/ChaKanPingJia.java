/*
 * Shows a service evaluation, a star rating plus a comment, for the XunJianBean passed in the
 * intent as "item", and locks both fields read-only. A submit, edit and delete path also lives
 * here. _dialog asks for confirmation, then delPingJia or BuJianShangBao runs on a worker thread.
 * The worker fills an XML template from assets through readSoap, readSoap_xg or readSoap_del and
 * sends it with QueryXmll. It posts the result string to hanmsg_, which closes the progress dialog
 * and then shows either the success dialog or a toast. getPingJiaResult fetches the stored
 * evaluation with ksoap2 on an RxJava io thread and fills pj and the views on the main thread.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import bean.PingJiaBeab;
import bean.XunJianBean;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.InputStream;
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
 * 评价
 *
 */
public class ChaKanPingJia extends AppCompatActivity {


    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.ratingBar1)
    RatingBar ratingBar1;  //评价星星
    @InjectView(R.id.PJ_content)
    EditText PJ_content;
    @InjectView(R.id.pingjia_delsubmit)
    TextView pingjia_delsubmit;
    @InjectView(R.id.pingjia_submit)
    TextView pingjia_submit;


    /**
     * Read by isPass, readSoap and readSoap_xg; as a field it starts at 0.
     */
    float pingjia_rating;

    /**
     * Non-null while a confirm dialog is open; _dialog checks it so a second dialog is not
     * stacked, and the dismiss listener resets it.
     */
    AlertDialog.Builder builder = null;  //弹框
    private MyProgressDialog progressDialog;   //进度条提示框
    String from;

    /**
     * The business record being evaluated; its ID keys every request, and its SFPJ value decides
     * between submitting and editing.
     */
    XunJianBean item;


    /**
     * This Handler is created with the activity on the main thread, so handleMessage runs there
     * and may update views. Each worker posts exactly one message whose obj is a String.
     */
    private Handler hanmsg_ = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            GongGongLei.cancelPD(progressDialog);
            String result = (String) msg.obj;
            // A result counts as success only if it equals the opsuccess string resource exactly;
            // any other text, such as "操作失败" from a caught exception, is shown in a toast.
            if (result.equals(getString(R.string.opsuccess))) {
                CZSuccessDialog(result);
            } else {
                Toast.makeText(ChaKanPingJia.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pingjia_layout);
        //6.0 设置状态栏字体颜色
        if (Build.VERSION.SDK_INT >= 23) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; it draws dark status-bar icons
            // over a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must come after setContentView so the injected fields refer to this layout's views
        // before the code below uses them.
        ButterKnife.inject(this);


        from = getIntent().getStringExtra("from");


        tvMainTitle.setText("业务评价");
        // Both submit views are hidden, so the screen starts out view-only.
        pingjia_submit.setVisibility(View.GONE);
        pingjia_delsubmit.setVisibility(View.GONE);

        // Without an "item" extra the views keep their layout defaults and item stays null.
        if (getIntent().getSerializableExtra("item") != null) {
            item = (XunJianBean) getIntent().getSerializableExtra("item");
            // PJFS has to parse as a float, for example "4" gives 4.0 stars; an empty or
            // non-numeric value makes Float.valueOf throw NumberFormatException.
            ratingBar1.setRating(Float.valueOf(item.getPJFS()));
            PJ_content.setText(item.getPJYJ());
            // Disabling the EditText and turning the rating bar into an indicator stop the user
            // from changing either one.
            PJ_content.setEnabled(false);
            ratingBar1.setIsIndicator(true);
        }
    }

    @OnClick(R.id.iv_title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
        }
    }

    /**
     * Returns true only when the rating is nonzero; a rating of 0 shows a prompt toast and returns
     * false.
     */
    private boolean isPass() {

        boolean noNull = false;
        if (pingjia_rating == 0) {
            Toast.makeText(ChaKanPingJia.this, "请评价", Toast.LENGTH_SHORT).show();
        } else {
            noNull = true;
        }
        return noNull;
    }

    /**
     * 提交或删除评价的确认弹框
     *
     * @param s 传入提示语句
     */
    private void _dialog(final String s) {
        // If a confirm dialog is already open, the call does nothing, and its new message s is
        // dropped.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage(s);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The choice depends on the exact message text: "确定删除么" deletes, and any other
                    // message submits or edits.
                    if (s.equals("确定删除么")) {
                        delPingJia();
                    } else {
                        BuJianShangBao();
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            //对话框销毁时把builder置空，以便下次重新创建
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    builder = null;
                }
            });
            builder.show();
        }
    }

    /**
     * 删除评价
     */
    private void delPingJia() {
        // Created on the UI thread before the worker starts; hanmsg_ closes it for every result,
        // success or failure.
        progressDialog = new MyProgressDialog(this, false, "");
        new Thread() {
            public void run() {
                super.run();
                String resultstr = "";
                try {
                    // The XML is built and sent on this worker thread because the SOAP call
                    // blocks.
                    String xmlpathtostring = readSoap_del();
                    resultstr = QueryXmll.queryAddressByPhone(xmlpathtostring, ChaKanPingJia.this, "删除评价");
                    Message msg = Message.obtain();
                    msg.obj = resultstr;
                    hanmsg_.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("warn", e.getMessage() + "");
                    Message msg = Message.obtain();
                    msg.obj = "操作失败";
                    hanmsg_.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * 后台请求接口,
     *
     */
    private void BuJianShangBao() {
        progressDialog = new MyProgressDialog(this, false, "");
        new Thread() {
            public void run() {
                super.run();
                String resultstr = "";
                try {

                    // An empty SFPJ means nothing has been submitted yet, so the insert template
                    // is used. Otherwise the edit template needs pj's evaluation id from
                    // getPingJiaResult. If pj is null, no request is sent and an empty string is
                    // posted, which the handler shows as a toast.
                    if (item.getSFPJ().equals("")) {  //若为当前未提交已评价状态，则进入提交操作
                        String xmlpathtostring = readSoap();
                        resultstr = QueryXmll.queryAddressByPhone(xmlpathtostring, ChaKanPingJia.this, "评价");
                    } else {    //否则进入修改操作
                        if (pj != null) {
                            String xmlpathtostring = readSoap_xg();
                            resultstr = QueryXmll.queryAddressByPhone(xmlpathtostring, ChaKanPingJia.this, "评价修改");
                        }
                    }

                    Message msg = Message.obtain();
                    msg.obj = resultstr;
                    hanmsg_.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("warn", e.getMessage() + "");
                    Message msg = Message.obtain();
                    msg.obj = "操作失败";
                    hanmsg_.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * 转义用户输入，使其可安全放入xml并作为替换字符串使用
     */
    private static String escapeXml(String s) {
        // "&" is replaced first so the "&" inside the entities added afterwards is not escaped
        // again. For example, "a<b&c" becomes "a&lt;b&amp;c".
        String escaped = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        // replaceAll treats "$" and "\" in the replacement text as special. For example, a comment
        // "cost $5" would be read as a reference to group 5 and throw, so quoteReplacement makes
        // both characters literal.
        return Matcher.quoteReplacement(escaped);
    }


    /**
     * 获取生成xml
     *
     */
    private String readSoap() {
        // If the asset cannot be opened, buffer stays null and new String(buffer) throws; the
        // caller's catch then reports "操作失败".
        byte[] buffer = null;
        try {
            InputStream in = getAssets().open("pingjia.xml");
            buffer = StreamTool.read(in);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();
        }
        // The byte-array String constructor decodes with the platform default charset, which is
        // UTF-8 on Android.
        String xml = new String(buffer);
        // Every match of a placeholder is replaced; the backslash makes the dollar sign literal in
        // the regex.
        xml = xml.replaceAll("\\$string1", item.getID());//业务ID
        xml = xml.replaceAll("\\$string2", pingjia_rating + "");//评分
        xml = xml.replaceAll("\\$string3", escapeXml(PJ_content.getText().toString() + ""));//评价内容
        Log.e("warn", xml);
        return xml;
    }


    /**
     * 修改评价
     */
    private String readSoap_xg() {
        byte[] buffer = null;
        try {
            InputStream in = getAssets().open("pingjiaxiugai.xml");
            buffer = StreamTool.read(in);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();
        }
        String xml = new String(buffer);
        // The edit template needs two ids: pj's evaluation id in placeholder 1 and item's business
        // id in placeholder 2.
        xml = xml.replaceAll("\\$string1", pj.getID());//评价ID
        xml = xml.replaceAll("\\$string2", item.getID());//业务ID
        xml = xml.replaceAll("\\$string3", pingjia_rating + "");//评分
        xml = xml.replaceAll("\\$string4", escapeXml(PJ_content.getText().toString() + ""));//评价内容
        Log.e("warn", xml);
        return xml;
    }

    /**
     * 删除评价
     */
    private String readSoap_del() {
        byte[] buffer = null;
        try {
            InputStream in = getAssets().open("sahnchupingjia.xml");
            buffer = StreamTool.read(in);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();
        }
        String xml = new String(buffer);
        // Deleting needs only the evaluation id, so pj must have been loaded before this runs.
        xml = xml.replaceAll("\\$string1", pj.getID());//评价ID

        Log.e("warn", xml);
        return xml;
    }

    /**
     * 成功提示对话框
     *
     * @param s 提示语句
     */
    private void CZSuccessDialog(String s) {
        // Uses a local builder, separate from the builder field, so this dialog does not trip
        // _dialog's guard.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(getString(R.string.opsuccessdialog));
        // Because the dialog cannot be cancelled, the only way out is the OK button, whose dismiss
        // fires the listener below.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Intent intent = new Intent();
                // Result code 1 with an empty intent tells the calling screen that the operation
                // succeeded, and then this screen closes.
                setResult(1, intent);
                finish();
            }
        });
        builder.show();
    }

    //////////////////////////////////////////////////////评价结果//////////////////////////////////////////

    PingJiaBeab pj = null;

    /**
     * 获取评价结果
     */
    private void getPingJiaResult() {
        // Closed in both onNext and onError; the source never calls onCompleted.
        progressDialog = new MyProgressDialog(this, false, "");

            // The SOAP call runs on the io scheduler and the subscriber runs on the main thread,
            // so onNext and onError can safely update views and show toasts.
            Observable.create(new Observable.OnSubscribe<SoapObject>() {
                @Override
                public void call(Subscriber<? super SoapObject> subscribe) {
                    try {
                        String nameSpace = "http://tempuri.org/";
                        String endPoint = Path.get_Path();//获取ip地址路径
                        String methodName = "PJ_GetObjectForSJID";
                        //命名空间, 和methodName一并相加就是soapAction
                        String soapAction = "http://tempuri.org/PJ_GetObjectForSJID";
                        //第一步 获取实例
                        SoapObject rpc = new SoapObject(nameSpace, methodName);
                        //第二步  传递需要的参数
                        rpc.addProperty("sjid", item.getID());
                        //第三步    实例化SoapSerializationEnvelope传入WSDL版本
                        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);//WSDL版本
                        // dotNet makes ksoap2 encode the request the way .NET web services expect.
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(rpc);//设置rpc的Soap请求体
                        //第四步 实例化HttpTransportSE传入服务接口路径
                        HttpTransportSE ht = new HttpTransportSE(endPoint);

                        ht.debug = true;
                        try {
                            // A transport failure is reported once through onError, and the early
                            // return makes sure nothing else is emitted.
                            ht.call(soapAction, envelope);
                        } catch (Exception e1) {
                            subscribe.onError(new Exception(e1.getMessage()));
                            return;
                        }
                        // 获取服务器响应返回的SOAP消息
                        Log.e("warn", envelope.getResponse() + "---");
                        if (envelope.getResponse() != null) {
                            // ksoap2 renders an empty response object as "anyType{}", which is
                            // treated the same way as a null response.
                            if (envelope.getResponse().toString().equals("anyType{}")) {
                                subscribe.onError(new Exception("无数据"));
                            } else {
                                // bodyIn is the whole response body; onNext reads the
                                // PJ_GetObjectForSJIDResult property out of it.
                                SoapObject result = (SoapObject) envelope.bodyIn;
                                subscribe.onNext(result);
                            }
                        } else {
                            subscribe.onError(new Exception("无数据"));
                        }

                    } catch (Exception e) {
                        if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            subscribe.onError(new Exception(e.getMessage()));
                        } else {
                            subscribe.onError(new Exception(e.getMessage()));
                        }
                    }
                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e1) {
                    GongGongLei.cancelPD(progressDialog);
                    Log.e("warn", e1.getMessage() + "");
                    // "无数据" maps to the no-data string and "服务器维护中" to a contact-admin message;
                    // any other error shows its own message text.
                    if ("无数据".equals(e1.getMessage())) {
                        Toast.makeText(ChaKanPingJia.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                    } else if (e1.getMessage() != null && e1.getMessage().equals("服务器维护中")) {
                        Toast.makeText(ChaKanPingJia.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChaKanPingJia.this, "获取信息失败:" + e1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNext(SoapObject soapProvince1) {
                    GongGongLei.cancelPD(progressDialog);
                    SoapObject soapProvince =
                            (SoapObject) soapProvince1.getProperty("PJ_GetObjectForSJIDResult");
                    // A fresh bean replaces pj; readSoap_xg and readSoap_del later read its ID.
                    pj = new PingJiaBeab();
                    pj.setID(GongGongLei.getDataReal(soapProvince, "ID"));
                    pj.setSJ_ID(GongGongLei.getDataReal(soapProvince, "SJ_ID"));
                    pj.setPJFS(GongGongLei.getDataReal(soapProvince, "PJFS"));
                    pj.setYJ(GongGongLei.getDataReal(soapProvince, "YJ"));

                    // PJFS has to parse as a float, as in onCreate, and both fields are then
                    // locked in the same way.
                    ratingBar1.setRating(Float.valueOf(pj.getPJFS()));
                    PJ_content.setText(GongGongLei.getDataReal(soapProvince, "YJ"));
                    PJ_content.setEnabled(false);
                    ratingBar1.setIsIndicator(true);
                }
            });

    }
}
