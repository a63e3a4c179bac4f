/*
 * Lets the user score and comment on the record passed in the intent, then submits, edits or
 * deletes that rating through SOAP calls. onCreate binds the views; when the record is already
 * rated, it prefills the form and starts getPingJiaResult. That method fetches the stored rating
 * on an Rx IO thread, then fills pj and adjusts the buttons on the main thread. Clicks open one
 * confirmation dialog at a time, and confirming runs delPingJia or BuJianShangBao on a plain
 * thread. Each of these fills an asset XML template and posts the server's reply to hanmsg_, which
 * either shows the success dialog or toasts the reply.
 */
package welbevo;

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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import bean.PingJiaBeab;
import bean.XunJianBean;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.R;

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

public class PingJia extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.ratingBar1)
    RatingBar ratingBar1; //评价
    @InjectView(R.id.PJ_content)
    EditText PJ_content; //评价
    @InjectView(R.id.pingjia_delsubmit)
    TextView pingjia_delsubmit;  //删除
    @InjectView(R.id.pingjia_submit)
    TextView pingjia_submit;   //提交

    XunJianBean item; //巡查数据
    /**
     * Score sent with every submit. It starts at 5, so an untouched bar still passes isPass; a
     * prefilled score replaces it, and so does each change of the bar.
     */
    int pingjia_rating = 5;

    /**
     * Non-null while a confirmation dialog is open; onClick and _dialog test it so repeated taps
     * do not stack dialogs, and the dismiss listener clears it so the next prompt can open.
     */
    AlertDialog.Builder builder = null;
    private MyProgressDialog progressDialog;
    /**
     * Intent extra read once in onCreate; the value 历史 hides both action buttons after the stored
     * rating loads.
     */
    String from;

    /**
     * Created during construction on the main thread, so messages from the worker threads are
     * handled there. Both senders put a String in msg.obj: either the server reply or the fixed
     * failure text.
     */
    private Handler hanmsg_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GongGongLei.cancelPD(progressDialog);
            String s = (String) msg.obj;
            // Only an exact match with the opsuccess string counts as success; any other reply,
            // including the workers' failure text, is shown as a toast.
            if (s.equals(getString(R.string.opsuccess))) {
                CZSuccessDialog(s);
            } else {
                Toast.makeText(PingJia.this, ""+s, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pingjia_layout);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏字体颜色为黑色
        }
        ButterKnife.inject(this);
        from = getIntent().getStringExtra("from");
        tvMainTitle.setText("业务评价");
        // item stays null when the extra is absent; the form then starts empty with a score of 5.
        if (getIntent().getSerializableExtra("item") != null) {
            item = (XunJianBean) getIntent().getSerializableExtra("item");
            if (item.getSFPJ().equals("1") && item.getSFPJ().equals("1")) { //是否已评价
                // A stored score such as "4" sets both the submit value and the bar, so
                // resubmitting without touching the bar sends 4.
                pingjia_rating = Integer.parseInt(item.getPJFS());
                ratingBar1.setRating(Integer.parseInt(item.getPJFS()));
                PJ_content.setText(item.getPJYJ());
                getPingJiaResult();
            }
        }
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates fractional ratings, e.g. 3.5 stars is stored as 3; dragging
                // to zero yields 0, which isPass rejects.
                pingjia_rating = (int) rating;
                Log.e("warn", "您选择了" + rating + "个星星");
            }
        });
    }

    /**
     * Submit is confirmed only after isPass succeeds, while delete skips that check; both go
     * through _dialog, which picks the call to run from the prompt text.
     */
    @OnClick({R.id.iv_title_back, R.id.pingjia_delsubmit, R.id.pingjia_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:  //返回
                finish();
                break;
            case R.id.pingjia_submit:  //提交修改
                if (isPass()) {
                    if (builder == null) {
                        _dialog("确定提交么");
                    }
                }
                break;
            case R.id.pingjia_delsubmit: //删除
                if (builder == null) {
                    _dialog("确定删除么");
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast only for a score of 0; an empty comment still passes.
     */
    private boolean isPass() {
        boolean a = true;
        if (pingjia_rating == 0) {
            a = false;
            Toast.makeText(PingJia.this, "请评价", Toast.LENGTH_SHORT).show();
        }
        return a;
    }

    /**
     * dialog
     */
    private void _dialog(final String message) {
        // The positive button chooses the action by comparing the prompt text, so the delete
        // prompt here and in onClick must stay identical or delete would run the submit path.
        if (builder == null) {
            builder = new AlertDialog.Builder(PingJia.this);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (message.equals("确定删除么")) {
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

            // Fires however the dialog closes, whether by either button or by back press, so
            // builder is reset and a new prompt can open.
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
        progressDialog = new MyProgressDialog(PingJia.this, false, "");
        // A plain thread keeps the blocking SOAP request off the main thread; both the success
        // path and the exception path post one message, so the handler still closes the progress
        // dialog on failure.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String soap = readSoap_del();
                    String resultCode = QueryXmll.queryAddressByPhone(soap, PingJia.this, "删除评价");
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
     * 评价
     */
    private void BuJianShangBao() {
        progressDialog = new MyProgressDialog(PingJia.this, false, "");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String soap = "";
                    String resultCode;
                    // An already rated record is updated from the pingjiaxiugai template;
                    // otherwise a new rating is created from the pingjia template.
                    if (item.getSFPJ().equals("1")) {      //已评价则修改
                        soap = readSoap_xg();
                        resultCode = QueryXmll.queryAddressByPhone(soap, PingJia.this, "评价修改");
                    } else {
                        soap = readSoap();
                        resultCode = QueryXmll.queryAddressByPhone(soap, PingJia.this, "评价");
                    }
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
     * Loads the pingjia asset and substitutes the record ID for $string1, the score for $string2
     * and the comment for $string3. The dollar signs are escaped because replaceAll treats its
     * pattern as a regex, where a bare $ is an end anchor. With score 4, $string2 becomes 4.
     */
    private String readSoap() {
        byte[] bt = null;
        try {
            InputStream is = getAssets().open("pingjia.xml");
            bt = StreamTool.read(is);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();
        }
        // If the asset could not be read, bt is still null and this constructor throws; the
        // calling thread's catch then posts the failure text. The bytes are decoded with the
        // platform default charset.
        String soap = new String(bt);
        soap = soap.replaceAll("\\$string1", item.getID());  //任务单ID
        soap = soap.replaceAll("\\$string2", "" + pingjia_rating);  //评价分数
        // 评价内容按XML转义，并避免替换串中的$和\被当作分组引用
        soap = soap.replaceAll("\\$string3", Matcher.quoteReplacement(TextUtils.htmlEncode(PJ_content.getText().toString())));

        Log.e("warn", soap);
        return soap;
    }

    /**
     * Same substitution as readSoap but on the edit template, whose placeholders start at
     * $string2: the ID, then the score in $string3 and the comment in $string4.
     */
    private String readSoap_xg() {
        byte[] bt = null;
        try {
            InputStream is = getAssets().open("pingjiaxiugai.xml");
            bt = StreamTool.read(is);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();
        }
        String soap = new String(bt);
        soap = soap.replaceAll("\\$string2", item.getID());  //任务单ID
        soap = soap.replaceAll("\\$string3", "" + pingjia_rating);  //评价分数
        // 评价内容按XML转义，并避免替换串中的$和\被当作分组引用
        soap = soap.replaceAll("\\$string4", Matcher.quoteReplacement(TextUtils.htmlEncode(PJ_content.getText().toString())));

        Log.e("warn", soap);
        return soap;
    }

    /**
     * Fills the delete template with the stored rating's own ID from pj, which getPingJiaResult
     * sets, not with the record's task ID.
     */
    private String readSoap_del() {
        byte[] bt = null;
        try {
            InputStream is = getAssets().open("sahnchupingjia.xml");
            bt = StreamTool.read(is);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();
        }
        String soap = new String(bt);
        soap = soap.replaceAll("\\$string1", pj.getID());  //评价ID

        Log.e("warn", soap);
        return soap;
    }

    /**
     * 操作成功提示
     */
    private void CZSuccessDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PingJia.this);
        builder.setTitle("提示");
        builder.setMessage(getString(R.string.opsuccessdialog));
        // Not cancelable, so the user must press the button; the dismiss that follows calls
        // setResult before finish so the caller receives result code 1.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }
        });
        builder.show();
    }


    PingJiaBeab pj = null;

    /**
     * Queries PJ_GetObjectForSJID for the stored rating of the current record. The request runs on
     * the IO scheduler and results are observed on the main thread, so views are touched only in
     * onNext and onError.
     */
    private void getPingJiaResult() {
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    //webservice服务的地址
                    String endPoint = Path.get_Path();
                    String methodName = "PJ_GetObjectForSJID";
                    String soap = nameSpace + methodName;
                    //第一步,创首SoapObject实例,第一个参数是命名空间，第二个参数是调用的函数名
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    //传入事件ID
                    rpc.addProperty("sjid", item.getID());

                    //第二步，创建SoapSerializationEnvelope实例
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    //设置rpc对象数据输出
                    envelope.setOutputSoapObject(rpc);
                    //第三步，将使用httpTransportSE类去调用appEndPoint
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure is reported and the method returns, so no response is
                    // read from an envelope that never received one.
                    try {
                        ht.call(soap, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    //第四步，取得返回数据
                    //返回数据是在envelope实例中取得的
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // An empty .NET response prints as anyType{}; it is treated like a null
                        // response and reported as 无数据.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            SoapObject addr = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(addr);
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
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", "" + e.getMessage());
                        // The message text selects the toast: 无数据 gives the no-data string, 服务器维护中
                        // gives a contact-admin message, and anything else shows the raw message.
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(PingJia.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(PingJia.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PingJia.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject soapObject) {
                        GongGongLei.cancelPD(progressDialog);
                        // When opened from history the rating is read-only, so both buttons are
                        // hidden; otherwise submit is relabelled for editing and delete is shown.
                        if (from != null && from.equals("历史")) {
                            pingjia_submit.setVisibility(View.GONE);
                            pingjia_delsubmit.setVisibility(View.GONE);
                        } else {
                            pingjia_submit.setText("修改评价");
                            pingjia_delsubmit.setVisibility(View.VISIBLE);
                        }
                        SoapObject result = (SoapObject) soapObject.getProperty("PJ_GetObjectForSJIDResult");
                        // pj is replaced on each load, and readSoap_del reads the rating ID from
                        // it.
                        pj = new PingJiaBeab();
                        pj.setID(GongGongLei.getDataReal(result, "ID"));
                        pj.setSJ_ID(GongGongLei.getDataReal(result, "SJ_ID"));
                        pj.setPJFS(GongGongLei.getDataReal(result, "PJFS"));
                        pj.setYJ(GongGongLei.getDataReal(result, "YJ"));
                        // The bar and text are reset from the server copy, overriding the values
                        // prefilled from the intent.
                        ratingBar1.setRating(Float.valueOf(pj.getPJFS()));
                        PJ_content.setText(GongGongLei.getDataReal(result, "YJ"));
                    }
                });
    }
}
