/*
 * Shows one township or street area passed in the launching Intent, and fills the account name,
 * password and phone fields with the account the server returns for that area. On creation it
 * binds the views, reads the "item" and "loginperson" extras, and starts a SOAP lookup on an IO
 * thread whose result is handled on the main thread. A second path, started from the confirmation
 * dialog, sends a create request built from an asset template on a plain thread. Only if that
 * returns the success string does it send an add-user request. Each step reports through its own
 * Handler, and the shared progressDialog stays open across both requests.
 */
package evromex;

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
import android.widget.TextView;
import android.widget.Toast;

import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.R;

import java.io.InputStream;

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
 * 乡镇街道列表的详细信息页面
 */
public class XiangZhenJieLuLieBiaoDetails extends AppCompatActivity {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;

    /**
     * The area from the "item" extra; its ID keys the server lookup and its getQYMC value fills
     * JLCLR_User.
     */
    bean.QuYu item;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.JLCLR_User)
    TextView JLCLR_User;
    @InjectView(R.id.CLR_User)
    TextView CLR_User;
    @InjectView(R.id.CLR_Pwd)
    TextView CLR_Pwd;
    @InjectView(R.id.JLCLR_Tel)
    TextView JLCLR_Tel;
    /**
     * Non-null only while a confirmation dialog built by _dialog is showing; the dismiss listener
     * resets it so a later call can build a new one.
     */
    AlertDialog.Builder builder = null;
    private MyProgressDialog progressDialog;
    /**
     * Set from the "loginperson" extra; readSoap takes SSQY_ID from this object, not from the
     * account the lookup returns.
     */
    loginperson person;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiangzhenjieludetails_layout);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar icons.
        if (Build.VERSION.SDK_INT >= 23) {
            //设置状态栏图标颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must follow setContentView, because views are looked up in the layout just set, and must
        // precede init, which writes to the bound fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("乡镇街道详细信息");
        btn_add_HuaXiao.setVisibility(View.GONE);
        // Both extras are optional; getRYResult runs either way and reads item inside its try
        // block, so a failure there reaches onError instead of escaping.
        if (getIntent().getSerializableExtra("item") != null) {
            item = (bean.QuYu) getIntent().getSerializableExtra("item");
            JLCLR_User.setText(item.getQYMC());
        }
        if (getIntent().getSerializableExtra("loginperson") != null) {
            person = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        getRYResult();

    }

    @OnClick({R.id.iv_title_back, R.id.sure_saveCLR})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the back button closes the screen without setting a
        // result.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    private boolean isPass() {
        return true;
    }


    /**
     * Builds and shows a confirm/cancel dialog only when none is open, so repeated calls while one
     * is showing do nothing. Confirming starts BuJianShangBao.
     */
    private void _dialog(String message) {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //确定
                    BuJianShangBao();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    builder = null;
                }
            });
            builder.show();
        }
    }


    /**
     * 关闭等待框
     */
    private void CancelPD() {
        // Nulls the field after dismissing, so a second call finds nothing to close.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 根据区域Id获取对应人员的详细信息
     */
    private void getRYResult() {
        //初始化加载页面进度条显示
        progressDialog = new MyProgressDialog(this, false, "");
        // subscribeOn runs the SOAP call on an IO thread and observeOn delivers onNext and onError
        // on the main thread, where they can touch views and toasts.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {

            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    int tag = 2;
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "YHXX_GetObjectForQYID";
                    String soapAction = "http://tempuri.org/YHXX_GetObjectForQYID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);

                    rpc.addProperty("qyid", item.getID());
                    // role is sent as the string "2".
                    rpc.addProperty("role", tag + "");

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    // Switches ksoap2 to its .NET-compatible encoding for the request.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure is reported at once with its message copied into a new
                    // Exception, and the return skips reading any response.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // ksoap2 renders an empty complex response as "anyType{}"; that case and a
                        // null response both become the "无数据" (no data) error.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // Passes the whole body rather than getResponse(); onNext unwraps
                            // YHXX_GetObjectForQYIDResult by name itself.
                            SoapObject soapProvince = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    // Any other failure, including one raised while building the request, reaches
                    // onError with only its original message kept.
                    if (e.getMessage() != null && (e.getMessage().equals("服务器维护中"))) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                GongGongLei.cancelPD(progressDialog);
                Log.e("warn", e.getMessage() + "");
                // A "无数据" error is silent: the progress dialog closes and the fields stay as they
                // were. The maintenance message is replaced by a toast asking the user to contact
                // an administrator. Any other message is appended to "获取信息失败:".
                if (!"无数据".equals(e.getMessage())) {
                    if (e.getMessage() != null && (e.getMessage().equals("服务器维护中"))) {
                        Toast.makeText(XiangZhenJieLuLieBiaoDetails.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(XiangZhenJieLuLieBiaoDetails.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNext(SoapObject result) {
                // This local variable shadows the field, so the person taken from the Intent is
                // left unchanged.
                loginperson person = null;
                GongGongLei.cancelPD(progressDialog);
                SoapObject get_info_listResult = (SoapObject) result.getProperty("YHXX_GetObjectForQYIDResult");
                int count = get_info_listResult.getPropertyCount();
                // Each child record overwrites the three fields and person. With records A then B,
                // the fields show A, then B, and the call after the loop repeats B.
                for (int i = 0; i < count; i++) {
                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    initdata(GongGongLei.getDataReal(soap2, "LoginName"), GongGongLei.getDataReal(soap2, "LoginPW"),
                            GongGongLei.getDataReal(soap2, "Tel"));
                    person = new loginperson();
                    person.setID(GongGongLei.getDataReal(soap2, "ID"));
                    person.setUserName(GongGongLei.getDataReal(soap2, "CName"));
                    person.setLoginName(GongGongLei.getDataReal(soap2, "LoginName"));
                    person.setLoginPwd(GongGongLei.getDataReal(soap2, "LoginPW"));
                    person.setRole(GongGongLei.getDataReal(soap2, "Role"));
                    person.setAddDateTime(GongGongLei.getDataReal(soap2, "AddDateTime"));
                    person.setTel(GongGongLei.getDataReal(soap2, "Tel"));
                    person.setSSQY(GongGongLei.getDataReal(soap2, "SSQY"));
                    person.setSSQY_ID(GongGongLei.getDataReal(soap2, "SSQY_ID"));
                    person.setDW(GongGongLei.getDataReal(soap2, "DW"));
                }
                initdata(person.getLoginName(), person.getLoginPwd(), person.getTel());
            }
        });
    }


    /**
     * Arguments arrive as name, password, phone and go to CLR_User, CLR_Pwd and JLCLR_Tel.
     */
    private void initdata(String name, String pwd, String tel) {
        CLR_User.setText(name);
        JLCLR_Tel.setText(tel);
        CLR_Pwd.setText(pwd);
    }

    /**
     * 新建乡镇街路
     */
    private void BuJianShangBao() {
        // Reassigns the shared field. hanmsg_ closes this dialog on failure; on success it stays
        // open until hanmsg_1 handles the second request.
        progressDialog = new MyProgressDialog(this, false, "");
        new Thread() {
            public void run() {
                super.run();
                try {
                    String soap = readSoap();
                    String result = QueryXmll.queryAddressByPhone(soap, XiangZhenJieLuLieBiaoDetails.this, "新建乡镇街路");
                    Message msg = Message.obtain();
                    msg.obj = result;
                    // hanmsg_ was created with the activity on the main thread, so handling the
                    // result there can update views.
                    hanmsg_.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("warn", e.getMessage() + "");
                    Message msg = Message.obtain();
                    // Any exception becomes the fixed text "操作失败" (operation failed), which
                    // hanmsg_ shows as a toast.
                    msg.obj = "操作失败";
                    hanmsg_.sendMessage(msg);
                }
            }
        }.start();
    }

    /*读取新建乡镇街路的soap模板*/
    private String readSoap() {
        byte[] data = null;
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("addxiangzhenjielu.xml");
            data = StreamTool.read(inputStream);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();
        }
        String soap = new String(data);
        // replaceAll takes a regex, so "$" is escaped to match the literal placeholder. "$string1"
        // becomes the JLCLR_User text and "$string2" becomes the SSQY_ID.
        soap = soap.replaceAll("\\$string1", JLCLR_User.getText().toString());
        soap = soap.replaceAll("\\$string2", person.getSSQY_ID());
        Log.e("warn", soap);
        return soap;
    }

    /**
     * Only a result equal to R.string.opsuccess moves on to addPerson, keeping the progress dialog
     * up. Any other text closes the dialog and is shown as a toast.
     */
    private Handler hanmsg_ = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (result.equals(getString(R.string.opsuccess))) {
                addPerson();
            } else {
                GongGongLei.cancelPD(progressDialog);
                Toast.makeText(XiangZhenJieLuLieBiaoDetails.this, result + "", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Cannot be cancelled, so only the OK button closes it. Dismissal sets result code 1 with an
     * empty Intent and finishes the activity.
     */
    private void CZSuccessDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(getString(R.string.opsuccessdialog));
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
                setResult(1, intent);
                finish();
            }
        });
        builder.show();
    }


    /**添加人员
     */
    private void addPerson() {
        // Follows the same thread-and-Handler pattern as BuJianShangBao but reports to hanmsg_1.
        // It runs only after the create request succeeds.
        new Thread() {
            public void run() {
                super.run();
                try {
                    String soap = readSoap1();
                    String result = QueryXmll.queryAddressByPhone(soap, XiangZhenJieLuLieBiaoDetails.this, "添加人员");
                    Message msg = Message.obtain();
                    msg.obj = result;
                    hanmsg_1.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("warn", e.getMessage() + "");
                    Message msg = Message.obtain();
                    msg.obj = "操作失败";
                    hanmsg_1.sendMessage(msg);
                }
            }
        }.start();
    }

    /*读取添加人员的soap模板*/
    private String readSoap1() {
        byte[] data = null;
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("addyhxx.xml");
            data = StreamTool.read(inputStream);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();
        }
        // Unlike readSoap, no placeholders are replaced; the template is sent as read from the
        // asset.
        String soap = new String(data);

        Log.e("warn", soap);
        return soap;
    }

    private Handler hanmsg_1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            // Closes the progress dialog opened in BuJianShangBao before either outcome, ending
            // the wait that spans both requests.
            GongGongLei.cancelPD(progressDialog);
            if (result.equals(getString(R.string.opsuccess))) {
                // On success the caller learns of it through CZSuccessDialog's dismissal, which
                // sets the result and finishes.
                CZSuccessDialog(result);

            } else {
                Toast.makeText(XiangZhenJieLuLieBiaoDetails.this, result + "", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
