/*
 * Shows the child regions of the logged-in person's region in an XListView and lets the user
 * create, edit or delete them. init reads the person from the intent and calls shuaxin, which
 * clears the shared list and runs getLBResult: a SOAP query on an RxJava io thread whose rows are
 * parsed on the main thread into QuYu objects behind one adapter. Add, edit and delete all go
 * through addJieLu, which fills an asset XML template, sends it on a plain thread and hands the
 * reply to hanmsg_add. A success dialog reloads the list when it closes, as does a result code of
 * 1 from the detail or personnel screens.
 */
package evromex;

import adapter.XiangZhenJieLuLieBiaoAdapter;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean.QuYu;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.R;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pulltorefresh.widget.XListView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;
import utils.QueryXmll;
import utils.StreamTool;

public class XiangZhenJieLuLieBiao extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;//返回
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;//标题
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;//新增
    /**
     * Read from the launching intent in init. Its region id is the parent id sent in the list
     * query and the $string2 value of the create template, and it is passed on to the detail and
     * personnel screens.
     */
    loginperson person;//登录人员 根据其所属区域id查询下级
    private MyProgressDialog progressDialog;
    @InjectView(R.id.CLRmListView)
    XListView CLRmListView;
    /**
     * Backing list shared with the adapter: shuaxin clears it, onNext appends one QuYu per SOAP
     * row, and item callbacks index into it. All of these touches happen on the main thread.
     */
    private List<QuYu> list = new ArrayList<QuYu>();
    XiangZhenJieLuLieBiaoAdapter mAdapter;
    /**
     * Non-null only while a delete confirmation is built or showing; its dismiss listener resets
     * it, which is what lets the next delete tap open a new one.
     */
    AlertDialog.Builder builder = null; //删除
    /**
     * Works the same way as an open-dialog flag for the add/edit dialog, and is cleared by that
     * dialog's dismiss listener.
     */
    AlertDialog builder_add = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiangzhenjieluliebiao_layout);
        // The light status bar flag exists only from API 23, so older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before init touches tvMainTitle and btn_add_HuaXiao.
        ButterKnife.inject(this);
        init();
    }
    private void init() {
        tvMainTitle.setText("管理乡镇街道列表");
        btn_add_HuaXiao.setVisibility(View.VISIBLE);
        btn_add_HuaXiao.setText("添加");
        btn_add_HuaXiao.setTextColor(getResources().getColor(com.lzy.imagepicker.R.color.black));
        // When the extra is absent, person stays null, yet getLBResult reads its region id for the
        // query.
        if (getIntent().getSerializableExtra("loginperson") != null) {
            person = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        shuaxin();
    }

    /**
     * Also wired through the view injector. The add case passes a null QuYu, which addJieLu takes
     * as create rather than edit.
     */
    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
            case R.id.btn_add_HuaXiao:
                QuYu lb = null;
                // Skipped while an add/edit dialog is still showing, so repeated taps don't stack
                // dialogs.
                if (builder_add == null) {
                    AddJieLuDialog(lb);
                }
                break;
        }
    }
    /**
     * Empties the shared list and pushes it to the adapter first, so stale rows vanish while
     * loading. Without the clear, the rows appended by onNext would follow the old ones.
     */
    private void shuaxin() {
        list.clear();
        if (mAdapter != null) {
            mAdapter.updateListView(list);
        }
        getLBResult();
    }

    //列表项按钮回调：编辑、删除、人员
    XiangZhenJieLuLieBiaoAdapter.SC_PhotoControl dialogControl = new XiangZhenJieLuLieBiaoAdapter.SC_PhotoControl() {
        @Override
        public void onShowDialog() {
        }

        // position indexes list directly. Edit reuses the add dialog with the item, delete opens a
        // confirmation only when none is showing, and the personnel button starts
        // ChuLiRenYuanXinXi with request code 0, so a result of 1 reloads the list.
        @Override
        public void getPosition(View view, int position) {
            switch (view.getId()) {
                case R.id.tools_bj:
                    AddJieLuDialog(list.get(position));
                    break;
                case R.id.tools_sc:
                    if (builder == null) {
                        _dialog(list.get(position));
                    }
                    break;
                case R.id.tools_ry:
                    Intent intent = new Intent(XiangZhenJieLuLieBiao.this, ChuLiRenYuanXinXi.class);
                    intent.putExtra("loginperson", person);
                    intent.putExtra("item", (Serializable) list.get(position));
                    startActivityForResult(intent, 0);
                    break;
            }
        }
    };

    //获取列表结果
    private void getLBResult() {
        // Created here and closed by cancelPD in both onError and onNext, so either outcome of the
        // call hides it.
        progressDialog = new MyProgressDialog(this, false, "");
        // 1 创建被观察者 2创建观察者 3发送消息 4建立订阅关系
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    /* 指定WebService的命名空间 */
                    String nameSpace = "http://tempuri.org/";
                    /* 指定调用WebService的URL */
                    String endPoint = Path.get_Path();
                    String methodName = "QY_GetListForF_ID";
                    String soapAction = "http://tempuri.org/" + "QY_GetListForF_ID";
                    // 创建SoapObject对象
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // The logged-in person's region id is the parent id whose child regions are
                    // requested.
                    rpc.addProperty("f_id", person.getSSQY_ID());
                    // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    envelope.dotNet = true;//由于是.net开发的webservice，所以这里要设置为true
                    envelope.setOutputSoapObject(rpc); // 设置envelope的bodyOut为要发送的Soap对象
                    // 创建HttpTransportSE对象
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure ends the stream with only its message and returns before
                    // the response is read.
                    try {
                        // 调用WebService
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // A response whose text is anyType{} is treated like a null one: both end
                        // the stream with the no-data error that onError turns into a toast.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // 获取返回的数据 bodyIn
                            SoapObject soapBody = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapBody);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    // Any exception from building or reading the call lands here and is rewrapped
                    // with just its message.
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
                        // Every error hides the progress dialog, but only the no-data message
                        // shows a toast; other failures leave the list as shuaxin cleared it.
                        if (e != null) {
                            if (e.getMessage() != null && e.getMessage().equals("无数据")) {
                                //无数据
                                Toast.makeText(XiangZhenJieLuLieBiao.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Pull gestures are switched off on error as well as on first load, so the
                        // list is reloaded only through shuaxin.
                        CLRmListView.setPullLoadEnable(false);
                        CLRmListView.setPullRefreshEnable(false);
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        /* 获取服务器响应返回的SoapObject */
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("QY_GetListForF_IDResult");
                        int count = get_info_listResult.getPropertyCount();
                        for (int i = 0; i < count; i++) {
                            QuYu lb = new QuYu();
                            SoapObject soap =(SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn",soap.toString());
                            setData(soap, lb);
                            list.add(lb);
                        }
                        // The adapter is made once, on the first successful load, over the shared
                        // list; later loads just hand it the refilled list.
                        if (mAdapter == null) {
                            mAdapter = new XiangZhenJieLuLieBiaoAdapter(XiangZhenJieLuLieBiao.this, list, dialogControl);
                            CLRmListView.setAdapter(mAdapter);
                            CLRmListView.setPullLoadEnable(false);
                            CLRmListView.setPullRefreshEnable(false);
                            CLRmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent = new Intent(XiangZhenJieLuLieBiao.this, XiangZhenJieLuLieBiaoDetails.class);
                                    intent.putExtra("loginperson", person);
                                    // Positions here are one higher than in list, so the row
                                    // clicked at position 1 opens list element 0. A result code of
                                    // 1 from the detail screen reloads the list.
                                    intent.putExtra("item", (Serializable) list.get(i-1));
                                    startActivityForResult(intent, 0);
                                }
                            });
                        } else {
                            mAdapter.updateListView(list);
                        }
                    }
                });
    }

    /**
     * Copies the four SOAP fields into lb; ID, F_ID and PX are later placed into the edit and
     * delete templates.
     */
    private void  setData(SoapObject soap, QuYu lb){
        lb.setID(GongGongLei.getDataReal(soap, "ID"));
        lb.setQYMC(GongGongLei.getDataReal(soap, "QYMC"));
        lb.setF_ID(GongGongLei.getDataReal(soap, "F_ID"));
        lb.setPX(GongGongLei.getDataReal(soap, "PX"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a reload; the request code itself is not checked.
        if (resultCode == 1) {
            shuaxin();
        }
    }

    //设置删除
    private void _dialog(final QuYu qy) {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage("确定删除么");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The delete style mark is what addJieLu checks to pick the delete template
                    // instead of the edit one.
                    qy.setStyle("删除");
                    addJieLu(qy);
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
                    // Cleared on any dismissal, confirm or cancel, so the guard in getPosition
                    // lets a later delete open.
                    builder = null;
                }
            });
            builder.show();
        }
    }
    //结束进度条
    private void CancelPD() {
        // Dismisses and forgets the current progress dialog, so calling it again does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    //成功
    private void CZSuccessDialog(String str) {
        // This local builder shadows the delete-dialog field, so showing this dialog leaves that
        // flag untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(getString(R.string.opsuccessdialog));
        // Not cancelable, so the reload in the dismiss listener follows the user pressing the
        // button.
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
                shuaxin();
            }
        });
        builder.show();
    }
    //新增、编辑
    EditText JLCLR_User;
    private void AddJieLuDialog(final QuYu qy) {
        if (builder_add == null) {
            builder_add = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.addxiangzhenjielu_layout, null);
            JLCLR_User = (EditText) view.findViewById(R.id.JLCLR_User);
            // For an edit, the name is prefilled and any earlier delete mark on the item is
            // cleared, so addJieLu sends an edit rather than a delete.
            if (qy != null) {
                JLCLR_User.setText(qy.getQYMC());
                qy.setStyle(null);
            }
            TextView sure_saveCLR = (TextView) view.findViewById(R.id.sure_saveCLR);
            sure_saveCLR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the check, so an empty name closes it with
                    // just a toast and the user must reopen it.
                    builder_add.dismiss();
                    if (!JLCLR_User.getText().toString().equals("")) {
                        addJieLu(qy);
                    } else {
                        Toast.makeText(XiangZhenJieLuLieBiao.this, "请输入乡镇街路名称", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            builder_add.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    builder_add = null;
                }
            });
            builder_add.setView(view);
            builder_add.show();
        }
    }

    /**
     * Chooses the request by qy: null means create, a delete style means delete, and anything else
     * means edit. The network call runs on a new thread, and its result string, or the failure
     * text on an exception, reaches hanmsg_add.
     */
    private void addJieLu(final QuYu qy) {
        progressDialog = new MyProgressDialog(this, false, "");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String result_create = null;
                    if(qy==null){
                        String str_ = readSoap1();
                        result_create = QueryXmll.queryAddressByPhone(str_, XiangZhenJieLuLieBiao.this, "新建乡镇街路");
                    }else {
                        if(qy.getStyle()!=null && qy.getStyle().equals("删除")){
                            String str_ = readSoap2(qy);
                            result_create = QueryXmll.queryAddressByPhone(str_, XiangZhenJieLuLieBiao.this, "删除乡镇街路");
                        }else {
                            String str_ = readSoap(qy);
                            result_create = QueryXmll.queryAddressByPhone(str_, XiangZhenJieLuLieBiao.this, "编辑乡镇街路");
                        }
                    }

                    Message msg = Message.obtain();
                    msg.obj = result_create;
                    hanmsg_add.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("warn", e.getMessage() + "");
                    Message msg = Message.obtain();
                    msg.obj = "操作失败";
                    hanmsg_add.sendMessage(msg);
                }
            }
        }.start();
    }
    private Handler hanmsg_=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GongGongLei.cancelPD(progressDialog);
            String str = (String) msg.obj;
            if (str.equals(getString(R.string.opsuccess))) {
                CZSuccessDialog(str);
            } else {
                Toast.makeText(XiangZhenJieLuLieBiao.this, "" + str, Toast.LENGTH_SHORT).show();
            }
        }
    };
    //新增、编辑、删除结果
    private Handler hanmsg_add=new Handler(){
        // Created on the main thread with no explicit looper, so handleMessage runs there. A reply
        // equal to the opsuccess string opens the success dialog; any other text is shown as a
        // toast.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            GongGongLei.cancelPD(progressDialog);
            if (str.equals(getString(R.string.opsuccess))) {
                CZSuccessDialog(str);
            } else {
                Toast.makeText(XiangZhenJieLuLieBiao.this, "" + str, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Fills the create template from assets: $string1 gets the entered name and $string2 the login
     * region id, which becomes the new region's parent.
     */
    private String readSoap1() {
        byte[] data = null;
        try {
            InputStream in = getAssets().open("addxiangzhenjielu.xml");    //用流读取xml文件。
            data = StreamTool.read(in);
        } catch (Exception e) {
            Log.e("warn", e.getMessage()+"---");
            e.printStackTrace();
        }

        String string = new String(data);
        // 输入内容转义后再放入xml
        string = string.replaceAll( "\\$string1",Matcher.quoteReplacement(TextUtils.htmlEncode(JLCLR_User.getText().toString())));
        string = string.replaceAll( "\\$string2",person.getSSQY_ID());
        Log.e("warn", string);
        return string;
    }


    /**
     * Fills the edit template: $string1 gets the row ID, $string2 the new name, $string3 the
     * item's F_ID and $string4 its PX.
     */
    private String readSoap(QuYu qy) {
        byte[] data = null;
        try {
            InputStream in = getAssets().open("bianjijieluxinxi.xml");    //用流读取xml文件。
            data = StreamTool.read(in);
        } catch (Exception e) {
            Log.e("warn", e.getMessage()+"---");
            e.printStackTrace();
        }

        String string = new String(data);
        string = string.replaceAll( "\\$string1",qy.getID());
        // 输入内容转义后再放入xml
        string = string.replaceAll( "\\$string2",Matcher.quoteReplacement(TextUtils.htmlEncode(JLCLR_User.getText().toString())));
        string = string.replaceAll( "\\$string3",qy.getF_ID());
        string = string.replaceAll( "\\$string4",qy.getPX());
        Log.e("warn", string);
        return string;
    }

    /**
     * Fills the delete template, which needs only the row ID in $string1.
     */
    private String readSoap2(QuYu qy) {
        byte[] data = null;
        try {
            InputStream in = getAssets().open("shanchujiedao.xml");    //用流读取xml文件。
            data = StreamTool.read(in);
        } catch (Exception e) {
            Log.e("warn", e.getMessage()+"---");
            e.printStackTrace();
        }

        String string = new String(data);
        string = string.replaceAll( "\\$string1",qy.getID());
        Log.e("warn", string);
        return string;
    }

}
