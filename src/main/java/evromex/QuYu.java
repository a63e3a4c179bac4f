/*
 * Lets the user pick one region from a grid and assign the inspection item from the Intent to a
 * handling person of that region. At start-up, a SOAP call on an IO thread loads the regions under
 * the login person's region, and the main thread puts them into list and the adapter. Tapping the
 * grid sets selectPos. The assign button then looks up that region's person into ryid and asks for
 * confirmation. On confirmation, a request built from an asset template is posted on a plain
 * thread. Its reply reaches hanmsg_, and on success a dialog finishes the screen with result code
 * 1.
 */
package evromex;

import adapter.QuYuPAiJianAdapter;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.XunJianBean;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.GongGongLei;
import utils.MyGridView;
import utils.MyProgressDialog;
import utils.Path;
import utils.QueryXmll;
import utils.StreamTool;

/**
 * 功能描述：事件指派
 * 实现方式：http请求,接口
 */
public class QuYu extends AppCompatActivity {

    /**
     * ButterKnife.inject in onCreate fills the fields below; before that call they are null.
     */
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.XCYH_CLR)
    TextView XCYH_CLR;
    @InjectView(R.id.JieDaoListView)
    MyGridView mListView;
    @InjectView(R.id.XCYH_CLRRL)
    RelativeLayout XCYH_CLRRL;
    @InjectView(R.id.ZP_Btn)
    TextView ZP_Btn;
    //区域
    private String quyu = "";
    //工程巡检对象
    XunJianBean item;
    //当前登录人
    loginperson loginperson;
    //指派人
    AlertDialog.Builder builder;
    //指派确定框
    AlertDialog.Builder builder_sure = null;
    //适配器
    QuYuPAiJianAdapter mAdapter;
    //所有区域的数据源
    List<bean.QuYu> list = new ArrayList<>();
    /**
     * Index into list of the region tapped in the grid. The value -1 means none, and isPass
     * rejects it.
     */
    int selectPos = -1;
    /**
     * Person ID set by getRYResult. It fills the second placeholder of the assignment request.
     */
    private String ryid = "";
    //进度条
    private MyProgressDialog progressDialog;

    /**
     * Gets the reply of BuJianShangBao on the main thread, so it may touch views. msg.obj is
     * always a String: either the returned text or the fixed failure text.
     */
    private Handler hanmsg_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Turns the assign button back on, whatever the outcome, after onClick turned it off.
            ZP_Btn.setClickable(true);
            GongGongLei.cancelPD(progressDialog);
            String str = (String) msg.obj;
            // Only text equal to the opsuccess resource counts as success. Any other text,
            // including the failure text, becomes a toast, and the screen stays open for another
            // try.
            if (str.equals(getString(R.string.opsuccess))) {
                CZSuccessDialog();
            } else {
                Toast.makeText(QuYu.this, "" + str, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quyu_layout);
        // From Android M on, asks for dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before any bound view is used, such as the title set next.
        ButterKnife.inject(this);
        tvMainTitle.setText("事件指派");
        // Both extras are read only if present. However, getJieLuResult reads loginperson, and
        // readSoap reads item and loginperson, so both must be supplied.
        if (getIntent().getSerializableExtra("item") != null) {
            item = (XunJianBean) getIntent().getSerializableExtra("item");
        }
        if (getIntent().getSerializableExtra("loginperson") != null) {
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        // The handler row stays hidden. Only getAllPersonDialog writes its text.
        XCYH_CLRRL.setVisibility(View.GONE);
        // Starts the region download. The grid stays empty until it answers.
        getJieLuResult();
    }

    @OnClick({R.id.iv_title_back, R.id.ZP_Btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ZP_Btn:
                if (isPass()) {
                    // The button is disabled so a second tap cannot start another lookup. It is
                    // enabled again in getRYResult's onError, by the confirm dialog's cancel
                    // button, and in hanmsg_.
                    ZP_Btn.setClickable(false);
                    getRYResult(list.get(selectPos).getID());
                }
                break;
        }
    }

    /**
     * Checks only that a region was tapped. For example, with selectPos -1 it shows a toast and
     * returns false; with selectPos 0 it returns true.
     */
    private boolean isPass() {
        boolean is = false;
        if (selectPos == -1) {
            Toast.makeText(this, "请选择指派区域", Toast.LENGTH_SHORT).show();
        } else {
            is = true;
        }
        return is;
    }

    /**
     * Shows at most one confirmation at a time: while builder_sure is non-null, calls do nothing.
     * The dismiss listener clears it, so the next call builds a new dialog with its own message.
     */
    private void _dialog(String msg) {
        if (builder_sure == null) {
            builder_sure = new AlertDialog.Builder(this);
            builder_sure.setMessage(msg);
            // Not cancelable, so only the two buttons close it, and each one settles the assign
            // button's state.
            builder_sure.setCancelable(false);
            builder_sure.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming sends the assignment, and the assign button stays off until
                    // hanmsg_ gets the reply.
                    BuJianShangBao();
                }
            });
            builder_sure.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    ZP_Btn.setClickable(true);
                }
            });
            builder_sure.setOnDismissListener(new
                                                      DialogInterface.OnDismissListener() {
                                                          @Override
                                                          public void onDismiss(DialogInterface dialog) {
                                                              builder_sure = null;
                                                          }
                                                      });
            builder_sure.show();
        }
    }

    /**
     * @param
     * @method 获取街道
     * @description
     */
    private void getJieLuResult() {
        // Kept in progressDialog so cancel() in either callback can close it.
        progressDialog = new MyProgressDialog(QuYu.this, false, "");
        // subscribeOn and observeOn below run this SOAP call on an IO thread and the callbacks on
        // the main thread.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(final Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "QY_GetListForF_ID";
                    String soapAction = "http://tempuri.org/QY_GetListForF_ID";

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // Asks for the regions whose parent is the login person's region ID.
                    rpc.addProperty("f_id", loginperson.getSSQY_ID());
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    // dotNet makes ksoap2 encode the request in the style .NET web services
                    // expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        // A transport failure is passed on with only its message, and the
                        // subscription ends here.
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // A response that prints as anyType{} is an empty result. It is reported
                        // as the no-data error, so onError can tell it from network failures.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // 获取返回的数据
                            SoapObject soapProvince = (SoapObject) envelope.bodyIn;
                            // Sends the whole body, not getResponse(); onNext reads the named
                            // result property from it.
                            subscriber.onNext(soapProvince);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (final Exception e) {
                    // Every exception is wrapped again with just its message so onError can
                    // compare the text. onCompleted is never signalled by this source.
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        QuYu.this.cancel();
                        Log.e("warn", "" + e.getMessage());
                        // Chooses the toast by message: the no-data marker, the server-maintenance
                        // text, or the raw message for anything else.
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(QuYu.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(QuYu.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(QuYu.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        QuYu.this.cancel();
                        // Each child of the result property is one region. For example, three
                        // children add three entries, all unselected.
                        SoapObject get_info_listResult = (SoapObject) result
                                .getProperty("QY_GetListForF_IDResult");
                        int propertyCount = get_info_listResult
                                .getPropertyCount();
                        for (int i = 0; i < propertyCount; i++) {
                            bean.QuYu qy = new bean.QuYu();
                            SoapObject MainTypes = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", MainTypes.toString());

                            qy.setID(GongGongLei.getDataReal(MainTypes, "ID"));
                            qy.setQYMC(GongGongLei.getDataReal(MainTypes, "QYMC"));
                            // Selection flags are the strings "true" and "false". itemOnclick
                            // keeps at most one of them "true".
                            qy.setIsSelect("false");
                            // Appends to list without clearing it first.
                            list.add(qy);
                        }
                        setFileView();
                    }
                });
    }

    /**
     * @param
     * @method 设置适配器
     * @description
     */
    private void setFileView() {
        // Does nothing when list is empty, so no adapter or item listener exists until a region
        // arrives. The adapter is built once; later calls only refresh it.
        if (list != null && list.size() > 0) {
            if (mAdapter == null) {
                mAdapter = new QuYuPAiJianAdapter(this, list);
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(new itemOnclick());
            } else {
                mAdapter.updateListView(list);
            }
        }
    }

    //点击事件实现
    private class itemOnclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Clears every flag, then sets the tapped one, keeping a single selection. For
            // example, tapping the third cell leaves only list.get(2) "true" and sets selectPos to
            // 2.
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setIsSelect("false");
            }
            list.get(i).setIsSelect("true");
            mAdapter.updateListView(list);
            selectPos = i;
        }
    }

    /**
     * @param
     * @method 获取人员ID
     * @description
     */
    private void getRYResult(String id) {
        // Follows the same SOAP and error pattern as getJieLuResult, but asks for the persons of
        // region id with role "2".
        progressDialog = new MyProgressDialog(QuYu.this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(final Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "YHXX_GetObjectForQYID";
                    String soapAction = "http://tempuri.org/YHXX_GetObjectForQYID";

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("qyid", id);
                    rpc.addProperty("role", "2");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // 获取返回的数据
                            SoapObject soapProvince = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (final Exception e) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        QuYu.this.cancel();
                        // Turns the assign button back on, since no confirmation dialog will
                        // follow.
                        ZP_Btn.setClickable(true);
                        Log.e("warn", "" + e.getMessage());
                        if ("无数据".equals(e.getMessage())) {
                            // Here no data means the region has no handling person, and the toast
                            // asks for one to be added first.
                            Toast.makeText(QuYu.this, "该区域无处理人员，请先添加", Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(QuYu.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(QuYu.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        QuYu.this.cancel();
                        SoapObject get_info_listResult = (SoapObject) result
                                .getProperty("YHXX_GetObjectForQYIDResult");
                        int propertyCount = get_info_listResult
                                .getPropertyCount();
                        // Each child's ID overwrites ryid, so after the loop ryid holds the last
                        // child's ID. With one child, it holds that person's ID.
                        for (int i = 0; i < propertyCount; i++) {
                            SoapObject MainTypes = (SoapObject) get_info_listResult.getProperty(i);
                            ryid = GongGongLei.getDataReal(MainTypes, "ID");
                        }
                        // The confirmation opens only after ryid is set, so the request sent on
                        // confirmation carries it.
                        _dialog("确定指派么");
                    }
                });
    }

    /**
     * 功能:取消进度条
     */
    private void cancel() {
        // Dismisses and forgets the dialog. A second call, or a call before any dialog exists,
        // does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * @param
     * @method 事件指派工作单
     * @description
     */
    private void BuJianShangBao() {
        // Runs on a plain thread because QueryXmll returns its text directly. The outcome reaches
        // the UI only through hanmsg_.
        progressDialog = new MyProgressDialog(QuYu.this, false, "");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String shangbao = readSoap();
                    // The returned text goes to hanmsg_, which compares it with the opsuccess
                    // string.
                    String jsonstr = QueryXmll.queryAddressByPhone(shangbao, QuYu.this, "事件指派");
                    Message msg = Message.obtain();
                    msg.obj = jsonstr;
                    hanmsg_.sendMessage(msg);
                } catch (Exception ex) {
                    Log.e("warn", "" + ex.getMessage());
                    Message msg = Message.obtain();
                    // Any failure becomes fixed failure text, so hanmsg_ always gets a String and
                    // shows it as a toast.
                    msg.obj = "操作失败";
                    hanmsg_.sendMessage(msg);
                }
            }
        }.start();
    }

    private String readSoap() {
        byte[] data = null;
        try {
            // The request body comes from an asset template whose placeholders are filled below.
            InputStream iii = getAssets().open("shijianzhipai.xml");
            data = StreamTool.read(iii);
        } catch (Exception ex) {
            Log.e("warn", ex.getMessage() + "---");
            ex.printStackTrace();
        }
        String reSoap = new String(data);
        // replaceAll takes a regex, so the dollar sign is escaped to match the literal
        // placeholder. $string1 gets item's SJBH, $string2 the person from getRYResult, $string3
        // the login person's ID and $string4 the chosen region's ID.
        reSoap = reSoap.replaceAll("\\$string1", item.getSJBH());
        reSoap = reSoap.replaceAll("\\$string2", ryid);
        reSoap = reSoap.replaceAll("\\$string3", loginperson.getID());
        reSoap = reSoap.replaceAll("\\$string4", list.get(selectPos).getID());
        Log.e("warn", reSoap);
        return reSoap;
    }

    //事件指派成功提示
    private void CZSuccessDialog() {
        // Success notice shown by hanmsg_. It cannot be cancelled, so it closes only through its
        // button.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(getString(R.string.opsuccessdialog));
        builder.setCancelable(false);  //对话框不可取消
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Dismissal, which the button causes, returns result code 1 with an empty Intent to the
        // caller and closes the screen.
        builder.setOnDismissListener(new
                                             DialogInterface.OnDismissListener() {
                                                 @Override
                                                 public void onDismiss(DialogInterface dialog) {
                                                     Intent in = new Intent();
                                                     setResult(1, in);
                                                     finish();
                                                 }
                                             });

        builder.show();
    }

    //人员信息查询
    List<loginperson> pers = new ArrayList<>();
    /**
     * Person names for the single-choice dialog, in response order.
     */
    private String[] list_;
    /**
     * Index picked in that dialog. It stays -1 until a pick.
     */
    int select = -1;

    /**
     * @param
     * @method获取人员信息
     * @description
     */
    private void getCLRResult() {
        // Loads all persons with role "2", fills pers and list_, then opens the chooser. Its
        // callbacks close the dialog through GongGongLei.cancelPD rather than cancel().
        progressDialog = new MyProgressDialog(QuYu.this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(final Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "YHXXGetList";
                    String soapAction = "http://tempuri.org/YHXXGetList";

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("roleid", "2");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // 获取返回的数据
                            SoapObject soapProvince = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (final Exception e) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", "" + e.getMessage());
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(QuYu.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(QuYu.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(QuYu.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        SoapObject get_info_listResult = (SoapObject) result
                                .getProperty("YHXXGetListResult");
                        int propertyCount = get_info_listResult
                                .getPropertyCount();
                        // list_ is allocated again at the response size, while pers keeps growing
                        // across calls.
                        list_ = new String[propertyCount];
                        for (int i = 0; i < propertyCount; i++) {
                            loginperson loginperson = new loginperson();
                            SoapObject MainTypes = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", MainTypes.toString());

                            loginperson.setID(GongGongLei.getDataReal(MainTypes, "ID"));
                            loginperson.setUserName(GongGongLei.getDataReal(MainTypes, "CName"));
                            pers.add(loginperson);
                            list_[i] = GongGongLei.getDataReal(MainTypes, "CName");
                        }
                        getAllPersonDialog();
                    }
                });
    }

    /**
     * @param
     * @method 创建人员选择框
     * @description
     */
    private void getAllPersonDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        // No item is preselected (-1). Picking one writes its name into the handler text, stores
        // its index in select and closes the chooser.
        builder.setSingleChoiceItems(list_, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                XCYH_CLR.setText(list_[i]);
                select = i;
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
