/*
 * Shows, adds, edits or deletes the single role-2 person of the region passed in the intent. On
 * start it queries the SOAP service for that person on an IO thread. A result fills the form and
 * turns the buttons into delete and edit, while a no-data error leaves only the save button, for
 * adding. Save and edit clicks are validated and confirmed in one dialog at a time, and the
 * confirm text then picks which asset request template is filled and sent on a background thread.
 * The reply comes back through hanmsg_ on the main thread, and a success reply closes the activity
 * with result code 1.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.loginperson;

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

//人员信息
public class ChuLiRenYuanXinXi extends AppCompatActivity{

    @InjectView(R.id.iv_title_back)
     Button iv_title_back;//回退
    @InjectView(R.id.tv_Maintitle)
     TextView tvMainTitle;//标题
    @InjectView(R.id.btn_add_HuaXiao)
     Button btn_add_HuaXiao;//添加按钮
    @InjectView(R.id.JLCLRNew_User)
     EditText JLCLRNew_User;
    @InjectView(R.id.JLCLRNew_PWD)
     EditText JLCLRNew_PWD;
    @InjectView(R.id.JLCLRNew_Tel)
     EditText JLCLRNew_Tel;
    @InjectView(R.id.sureNew_saveCLR)
     TextView sureNew_saveCLR;//确认保存，已有人员时为删除
    @InjectView(R.id.sureNew_EditCLR)
     TextView sureNew_EditCLR;//编辑
    @InjectView(R.id.JLCLRNew_TelRL)
     RelativeLayout JLCLRNew_TelRL;//电话一栏

    /**
     * ID of the loaded person, set in onNext and put into the delete request; it stays empty when
     * no person was found.
     */
    private String ryid="";
    private MyProgressDialog progressDialog;
    /**
     * Region from the intent extra; its ID drives the query and the add request, and its QYMC
     * value goes into the add request.
     */
    bean.QuYu item;
    loginperson person;
    /**
     * Snapshot of the person returned by the query; the edit request copies every value from here
     * except the password.
     */
    loginperson  personCur=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chulirenyuanxinxi_layout);
        // The dark status bar icons flag needs API 23, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must follow setContentView so the views exist, and must come before init, which uses the
        // injected fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("人员信息");
        btn_add_HuaXiao.setVisibility(View.GONE);
        if (getIntent().getSerializableExtra("item")!=null)
        {
            item=(bean.QuYu)getIntent().getSerializableExtra("item");
        }
        if (getIntent().getSerializableExtra("loginperson")!=null)
        {
            person=(loginperson)getIntent().getSerializableExtra("loginperson");
        }
        // The phone row starts hidden and nothing here shows it again; isPass checks only the user
        // name and the password.
        JLCLRNew_TelRL.setVisibility(View.GONE);
        getRYResult();
    }

    @OnClick({R.id.sureNew_saveCLR, R.id.sureNew_EditCLR, R.id.iv_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sureNew_saveCLR://确认保存
                // The builder check stops a second confirm dialog while one is open. The button
                // label decides the action, because onNext relabels the button to 删除 once a person
                // exists.
                if(isPass()&&builder==null) {
                    if (sureNew_saveCLR.getText().toString().equals("删除")) {
                        _dialog("确定删除么");
                    } else {
                        _dialog("确定提交么");
                    }
                }
                break;
            case R.id.sureNew_EditCLR:
                // Edit uses the same validation and the same one-dialog guard as save.
                if(isPass()&&builder==null) {
                    _dialog("确定修改么");
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Returns true only when both user name and password are non-empty, and toasts the first one
     * that is missing; whitespace counts as input.
     */
    private boolean isPass() {
        boolean flag = false;
        if (JLCLRNew_User.getText().toString().equals("")) {
            Toast.makeText(ChuLiRenYuanXinXi.this, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (JLCLRNew_PWD.getText().toString().equals("")) {
            Toast.makeText(ChuLiRenYuanXinXi.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    private void getRYResult() {
        // The dialog is only created here; both onNext and onError hand it to
        // GongGongLei.cancelPD.
        progressDialog = new MyProgressDialog(ChuLiRenYuanXinXi.this,false,"");
        // The network call runs on an IO thread and results arrive on the main thread, so the
        // subscriber can update views directly.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
                    String SOAP_ADDRESS = Path.get_Path();
                    String METHOD_NAME = "YHXX_GetObjectForQYID";
                    String SOAP_ACTION="http://tempuri.org/YHXX_GetObjectForQYID";
                    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,METHOD_NAME);
                    // Asks for the role 2 user of this region, the same role that readSoap1 writes
                    // when adding.
                    request.addProperty("qyid", item.getID());
                    request.addProperty("role","2");

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // dotNet makes ksoap2 encode the request the way a .NET service expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE ht = new HttpTransportSE(SOAP_ADDRESS);
                    ht.debug = true;

                    // A transport failure ends the stream with its message and skips the response
                    // checks below.
                    try {
                        ht.call(SOAP_ACTION,envelope);
                    }catch (Exception e)
                    {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    //获取返回结果
                    if (envelope.getResponse()!=null)
                    {
                        // A response whose text is anyType{}, ksoap2's rendering of an empty
                        // object, becomes the same no-data error as a null response, and onError
                        // reads that as no person yet.
                        if (envelope.getResponse().toString().equals("anyType{}"))
                        {
                            subscriber.onError(new Exception("无数据"));
                        }else {
                            SoapObject soapProvince = (SoapObject)envelope.bodyIn;
                            subscriber.onNext(soapProvince);
                        }
                    }else
                    {
                        subscriber.onError(new Exception("无数据"));
                    }
                }catch (Exception ex)
                {
                    // Any other failure reaches onError as a new exception that carries only the
                    // message, and onError matches on that text.
                    if (ex.getMessage()!= null && ex.getMessage().equals("服务器维护中"))
                    {
                        subscriber.onError(new Exception(ex.getMessage()));
                    }
                    else
                    {
                        subscriber.onError(new Exception(ex.getMessage()));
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
                        Log.e("warn",e.getMessage()+"");
                        // No data means add mode: only the save button appears, still with its
                        // layout label, so a click asks to submit.
                        if ("无数据".equals(e.getMessage()))
                        {
                            sureNew_saveCLR.setVisibility(View.VISIBLE);
                        }
                        else if (e.getMessage() != null && e.getMessage().equals("服务器维护中"))
                        {
                            Toast.makeText(ChuLiRenYuanXinXi.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(ChuLiRenYuanXinXi.this, "" + "获取信息失败:"+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        sureNew_saveCLR.setVisibility(View.VISIBLE);
                        sureNew_EditCLR.setVisibility(View.VISIBLE);
                        sureNew_saveCLR.setText("删除");
                        GongGongLei.cancelPD(progressDialog);
                        // The result node holds one child per user; with several children the loop
                        // keeps the last one in ryid, the form and personCur.
                        SoapObject get_info_list = (SoapObject) result.getProperty("YHXX_GetObjectForQYIDResult");
                        int count1 = get_info_list.getPropertyCount();
                        for (int j = 0; j < count1; j++) {
                            SoapObject soap1 = (SoapObject) get_info_list.getProperty(j);
                            ryid=GongGongLei.getDataReal(soap1,"ID");
                            initdata(
                                    GongGongLei.getDataReal(soap1,"LoginName"),
                                    GongGongLei.getDataReal(soap1,"LoginPW"),
                                    GongGongLei.getDataReal(soap1,"Tel"));
                            personCur=new loginperson();
                            personCur.setID(GongGongLei.getDataReal(soap1,"ID"));
                            personCur.setUserName(GongGongLei.getDataReal(soap1,"CName"));
                            personCur.setLoginName(GongGongLei.getDataReal(soap1,"LoginName"));
                            personCur.setLoginPwd(GongGongLei.getDataReal(soap1,"LoginPW"));
                            personCur.setRole(GongGongLei.getDataReal(soap1,"Role"));
                            personCur.setAddDateTime(GongGongLei.getDataReal(soap1,"AddDateTime"));
                            personCur.setTel(GongGongLei.getDataReal(soap1,"Tel"));
                            personCur.setSSQY(GongGongLei.getDataReal(soap1,"SSQY"));
                            personCur.setSSQY_ID(GongGongLei.getDataReal(soap1,"SSQY_ID"));
                            personCur.setDW(GongGongLei.getDataReal(soap1,"DW"));
                        }
                        // Name and phone are locked after loading, so an edit can only change the
                        // password.
                        JLCLRNew_User.setEnabled(false);
                        JLCLRNew_Tel.setEnabled(false);
                        JLCLRNew_Tel.setHint("");
                    }
                });

    }
    private  void initdata(String loginName,String loginPW,String tel){
        JLCLRNew_User.setText(loginName);
        JLCLRNew_Tel.setText(tel);
        JLCLRNew_PWD.setText(loginPW);
    }
    /**
     * Non-null exactly while a confirm dialog is showing; the dismiss listener clears it, which
     * lets onClick open the next one.
     */
    AlertDialog.Builder builder=null;
    private void _dialog(String message) {
        if (builder==null) {
            builder = new AlertDialog.Builder(ChuLiRenYuanXinXi.this);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The dialog text doubles as the action key that BuJianShangBao compares
                    // against. The button also dismisses the dialog, which resets builder.
                    BuJianShangBao(message);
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
     * Dismisses and clears progressDialog; when the field is already null it does nothing.
     */
    private void CancelPD()
    {
        if (progressDialog!=null)
        {
            progressDialog.dismiss();
            progressDialog=null;
        }
    }
    /**
     * Runs the chosen request off the main thread and posts one message to hanmsg_, carrying
     * either the service reply or 操作失败 when anything throws.
     */
    private void BuJianShangBao(final String res) {
        progressDialog = new MyProgressDialog(ChuLiRenYuanXinXi.this,false,"");
        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    String strResult;
                    // Any text other than the submit and edit prompts, such as 确定删除么, falls
                    // through to delete.
                    if (res.equals("确定提交么"))//添加人员
                    {
                        String soap = readSoap1();
                        strResult = QueryXmll.queryAddressByPhone(soap, ChuLiRenYuanXinXi.this, "添加处理人员");
                    }else if(res.equals("确定修改么"))//修改人员信息
                    {
                        String soap = readSoap2();
                        strResult = QueryXmll.queryAddressByPhone(soap, ChuLiRenYuanXinXi.this, "修改处理人员");
                    }
                    else
                    {//删除人员
                        String soap = readSoap();
                        strResult = QueryXmll.queryAddressByPhone(soap, ChuLiRenYuanXinXi.this, "删除处理人员");
                    }
                    Message mess= Message.obtain();
                    mess.obj = strResult;
                    hanmsg_.sendMessage(mess);
                }catch (Exception ex)
                {
                    Log.e("warn",""+ex.getMessage());
                    Message mess= Message.obtain();
                    mess.obj = "操作失败";
                    hanmsg_.sendMessage(mess);
                }
            }
        }.start();
    }

    private String readSoap() {
        //读取assets中的请求模板并填入参数
        byte[] buff = null ;
        try {
            InputStream inputStream = getAssets().open("shanchuchuliren.xml");
            buff  = StreamTool.read(inputStream);
        } catch (Exception e) {
            Log.e("warn",e.getMessage()+"---");
            e.printStackTrace();
        }

        // Placeholders are literal $stringN tokens; the regex escapes the dollar sign so it is not
        // read as an end anchor.
        String reSoap = new String(buff);
        reSoap = reSoap.replaceAll("\\$string1", xmlValue(ryid));
        Log.e("warn",reSoap);
        return reSoap;
    }

    /**
     * htmlEncode escapes XML-special characters, then quoteReplacement escapes $ and backslash so
     * replaceAll inserts the value literally. For example, a&b$1 ends up in the request as
     * a&amp;b$1 rather than as a group reference.
     */
    private static String xmlValue(String value) {
        return Matcher.quoteReplacement(TextUtils.htmlEncode(value));
    }
    private String readSoap1() {
        //读取assets中的请求模板并填入参数
        byte[] buff = null ;
        try {
            InputStream inputStream = getAssets().open("addyhxx.xml");
            buff  = StreamTool.read(inputStream);

        } catch (Exception e) {
            Log.e("warn",e.getMessage()+"---");
            e.printStackTrace();
        }

        String reSoap = new String(buff);
        reSoap = reSoap.replaceAll("\\$string1", xmlValue(JLCLRNew_User.getText().toString()));
        // Placeholders 3, 4 and 8 are sent blank, and 5 is the fixed role 2, matching the role
        // queried in getRYResult.
        reSoap = reSoap.replaceAll("\\$string2", xmlValue(JLCLRNew_PWD.getText().toString()))
                .replaceAll("\\$string3", "")
                .replaceAll("\\$string4", "")
                .replaceAll("\\$string5","2");
        reSoap = reSoap.replaceAll("\\$string6", xmlValue(item.getID()));
        reSoap = reSoap.replaceAll("\\$string7",xmlValue(item.getQYMC()))
                .replaceAll("\\$string8", "");
        return reSoap;
    }
    private String readSoap2() {
        //读取assets中的请求模板并填入参数
        byte[] buff = null ;
        try {
            InputStream inputStream = getAssets().open("xiugaichulirenyuan.xml");
            buff  = StreamTool.read(inputStream);
        } catch (Exception e) {
            Log.e("warn",e.getMessage()+"---");
            e.printStackTrace();
        }

        String reSoap = new String(buff);
        // Only the password comes from the form; ID, name, phone, role, region and DW are sent
        // again as loaded into personCur.
        reSoap = reSoap.replaceAll("\\$string1",xmlValue(personCur.getID()));
        reSoap = reSoap.replaceAll("\\$string2", xmlValue(JLCLRNew_PWD.getText().toString()));
        reSoap = reSoap.replaceAll("\\$string3", xmlValue(personCur.getUserName()));
        reSoap = reSoap.replaceAll("\\$string4", xmlValue(personCur.getTel()));
        reSoap = reSoap.replaceAll("\\$string5", xmlValue(personCur.getRole()));
        reSoap = reSoap.replaceAll("\\$string6", xmlValue(personCur.getSSQY_ID()));
        reSoap = reSoap.replaceAll("\\$string7", xmlValue(personCur.getSSQY()));
        reSoap = reSoap.replaceAll("\\$string8", xmlValue(personCur.getDW()));
        return reSoap;
    }

    /**
     * Created during activity construction on the main thread, so messages from the worker thread
     * are handled there and can update views.
     */
    private Handler hanmsg_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            // Success is recognised only by exact equality with the opsuccess string resource; any
            // other reply, including 操作失败, is shown as a toast unchanged.
            if(message.equals(getString(R.string.opsuccess)))
            {
                CZSuccessDialog(message);
            }else
            {
                GongGongLei.cancelPD(progressDialog);
                Toast.makeText(ChuLiRenYuanXinXi.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private void CZSuccessDialog(String message) {
        AlertDialog.Builder builder=new AlertDialog.Builder(ChuLiRenYuanXinXi.this);
        builder.setTitle("提示");
        builder.setMessage(getString(R.string.opsuccessdialog));
        // Not cancelable, so the dialog closes only through its button, and that dismissal always
        // runs the finishing listener.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Intent intent = new Intent();
                // Result code 1 with an empty intent is set only on this success path, so the
                // starting activity can tell the change went through.
                setResult(1,intent);
                finish();
            }
        });
        builder.show();

    }

}
