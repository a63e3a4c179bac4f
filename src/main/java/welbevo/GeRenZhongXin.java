/*
 * An account-center screen. `onCreate` reveals the account-cancel row, plus the user-management
 * row for role "1", only when a `loginperson` extra arrived. Every row click goes to one handler
 * that either opens a child screen, removes the push alias for logout, or asks for confirmation
 * and then sends a SOAP update on an IO thread to cancel the account. Result code 1001 is handed
 * back to the caller and the screen finishes on three paths: the alias callback, a successful
 * cancel, or a child screen returning 1001. The progress dialog field is shared by the logout and
 * cancel paths and dismissed by their callbacks.
 */
package welbevo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.GeRenZiLiaoDetails;
import com.mirevo.shengyang.suishoupai.PushReceiver;
import com.mirevo.shengyang.suishoupai.R;
import com.mirevo.shengyang.suishoupai.TagAliasOperatorHelper;
import com.mirevo.shengyang.suishoupai.UpdateUIListenner;
import com.mirevo.shengyang.suishoupai.XiuGaiMiMa;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import evromex.XiangZhenJieLuLieBiao;

import utils.MyProgressDialog;
import utils.Path;

public class GeRenZhongXin extends AppCompatActivity {

    @InjectView(R.id.Manager_user)
    RelativeLayout Manager_user;
    @InjectView(R.id.ZHZXRL)
    RelativeLayout ZHZXRL;
    /**
     * Non-null while a confirmation dialog is showing; `tuichu1` uses this to avoid building a
     * second one.
     */
    AlertDialog.Builder  builder;
    /**
     * Set only when the `loginperson` extra exists; `getResult` reads its fields, and the cancel
     * row that leads there is only made visible in that case.
     */
    loginperson person;
    /**
     * Created only by the logout click or the cancel confirmation, so it can still be null when
     * `cancelPD` runs.
     */
    private MyProgressDialog progressDialog;//进度条

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenzhongxin_welbevo_layout);
        ButterKnife.inject(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getIntent().getSerializableExtra("loginperson")!=null) {
            person = (loginperson) getIntent().getSerializableExtra("loginperson");

            if (person.getRole().equals("1")) {
                Manager_user.setVisibility(View.VISIBLE);
            }
            // Shown for every logged-in user, while user management needs role "1".
            ZHZXRL.setVisibility(View.VISIBLE);
        }

        //推送别名操作的结果回调
        TagAliasOperatorHelper.getInstance().SetOnUpdateUIListenner(new UpdateUIListenner() {
            @Override
            public void UpdateUI(String str) {
                // Dismisses the dialog created in the logout branch, whose alias removal reports
                // back through this listener.
                cancelPD(progressDialog);
                Log.e("warn", str+"str");
                if (str != null && !str.equals("删除Alias成功")) {
                    Intent intent1 = new Intent();
                    setResult(1001, intent1);
                    finish();
                } else {
                    Toast.makeText(GeRenZhongXin.this, "初始化此用户数据失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The null check covers callbacks that arrive before either click path has created a dialog.
     */
    public void cancelPD(MyProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @OnClick({R.id.fanhui_btn, R.id.GRZL_RL, R.id.XGMM_RL, R.id.Manager_user, R.id.TuiChui_user, R.id.ZHZXRL})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击返回按钮执行销毁事件
            case R.id.fanhui_btn:
                finish();
                break;
            //点击个人资料
            case R.id.GRZL_RL:
                Intent intent_g = new Intent(GeRenZhongXin.this, GeRenZiLiaoDetails.class);
                // Forwards the activity's own extra as is, so each child screen sees the same user
                // object.
                intent_g.putExtra("loginperson",  getIntent().getSerializableExtra("loginperson"));
                // All child screens use request code 0; `onActivityResult` looks only at the
                // result code.
                startActivityForResult(intent_g, 0);
                break;
            //点击修改密码
            case R.id.XGMM_RL:
                Intent intent_1 = new Intent(GeRenZhongXin.this, XiuGaiMiMa.class);
                intent_1.putExtra("loginperson", getIntent().getSerializableExtra("loginperson"));
                startActivityForResult(intent_1, 0);
                break;
            //点击用户管理
            case R.id.Manager_user:
                Intent intent_3 = new Intent(GeRenZhongXin.this, XiangZhenJieLuLieBiao.class);
                intent_3.putExtra("loginperson", getIntent().getSerializableExtra("loginperson"));
                startActivityForResult(intent_3, 0);
                break;
            //点击退出，删除推送别名
            case R.id.TuiChui_user:
                // Reused across logout taps instead of creating a new dialog each time.
                if (progressDialog==null) {
                    progressDialog = new MyProgressDialog(GeRenZhongXin.this, false, "");
                }
                PushReceiver pu = new PushReceiver();
                // The outcome does not come back here; it arrives in the `UpdateUI` listener
                // registered in `onCreate`.
                pu.deleteAlias(this,null);
                break;
            //点击注销账号
            case R.id.ZHZXRL:
                tuichu1();
                break;
            default:
                break;
        }
    }

    private void tuichu1() {
        // Guards against stacked dialogs from repeated taps; the dismiss listener below clears the
        // field again.
        if (builder ==  null) {
            builder =  new AlertDialog.Builder(GeRenZhongXin.this);
            builder.setMessage("注销账号后，将清除该账号的所有信息");
            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Replaces any earlier dialog so the network callbacks dismiss the one tied to
                    // this request.
                    progressDialog = new MyProgressDialog(GeRenZhongXin.this, false, "");
                    getResult();

                }
            });
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Without this reset, later taps would find `builder` non-null and show
                    // nothing.
                    builder = null;
                }
            });

            builder.show();
        }
    }

    private void getResult() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {

                    // 命名空间
                    String nameSpace = "http://tempuri.org/";

                    String endPoint = Path.get_Path();

                    // 调用的方法名称
                    String methodName = "YHXX_Update";
                    // 和命名空间一起构成调用的SOAP Action
                    String soapAction = "http://tempuri.org/YHXX_Update";

                    // 实例化SoapObject,第一个参数为命名空间，第二个参数为方法名
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // 添加参数值

                    rpc.addProperty("id", person.getID());
                    rpc.addProperty("loginPw", "---");
                    rpc.addProperty("cname", person.getUserName());
                    rpc.addProperty("tel", person.getTel());
                    rpc.addProperty("role", person.getRole());
                    rpc.addProperty("ssqyid", person.getSSQY_ID());
                    rpc.addProperty("ssqymc", person.getSSQY());
                    rpc.addProperty("dw", person.getDW());

                    // 创建envelope对象
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    // Makes ksoap2 encode parameters the way .NET web services expect, qualified
                    // by the namespace.
                    envelope.dotNet = true;
                    // 将SoapObject对象指定给SoapSerializationEnvelope
                    envelope.setOutputSoapObject(rpc);
                    // The second argument is the HTTP timeout in milliseconds, here 10 seconds.
                    HttpTransportSE ht = new HttpTransportSE(endPoint, 10000);
                    ht.debug = true; // 使用调试功能
                    try {
                        // 调用webService
                        ht.call(soapAction, envelope);
                    } catch (Exception e){
                        // Transport failures go to `onError`, and the return skips reading a
                        // response that never arrived.
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    // getResponse得到webService的返回值
                    Log.e("warn", envelope.getResponse() + "");
                    if (envelope.getResponse() != null) {
                        // ksoap2 renders an empty response as "anyType{}", so an empty reply
                        // counts as a failure rather than a result.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("error"));
                        } else {
                            subscriber.onNext(envelope.getResponse().toString());
                            subscriber.onCompleted();
                        }
                    } else {
                        // A null response is passed on as the text "error" without `onCompleted`;
                        // `onNext` then shows it as a toast because it does not match the success
                        // string.
                        subscriber.onNext("error");
                    }
                } catch (Exception e) {
                    // Any other failure, such as reading `person` fields, also ends in `onError`
                    // and the "cancel failed" toast.
                    subscriber.onError(new Exception(e.getMessage()));
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelPD(progressDialog);
                        Toast.makeText(GeRenZhongXin.this, "注销失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String result) {
                        cancelPD(progressDialog);
                        Log.e("warn", result + "result");
                        // Success means the exact text of the `opsuccess` resource; any other
                        // reply is shown to the user verbatim.
                        if (result != null && result.equals(getString(R.string.opsuccess))) {
                            Toast.makeText(GeRenZhongXin.this, getString(R.string.opsuccessdialog), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            setResult(1001, intent);
                            finish();
                        } else {
                            Toast.makeText(GeRenZhongXin.this, "" + result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen finishing with 1001 is passed up the same way, whatever request code
        // started it.
        if (resultCode == 1001) {
            Intent intent = new Intent();
            setResult(1001, intent);
            finish();
        }
    }

}
