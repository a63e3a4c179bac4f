/*
 * Shows the details and result of one record passed in the launching intent, then loads that
 * record's attachment list from a SOAP service and shows it in a grid. onCreate sets the layout,
 * injects the views and calls init, which fills the text views from the intent's "item" extra and
 * starts the fetch. The fetch runs on an io thread and delivers on the main thread, where each
 * returned entry becomes a FileList in the shared list that backs the grid adapter. Taps on grid
 * cells open images in an in-app viewer or hand documents to a browser. The map buttons open a map
 * screen, and the evaluation button opens an evaluation screen whose result code 1 is passed back
 * to this screen's caller.
 */
package belvato;

import adapter.XJFileAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.FileList;
import bean.XunJianBean;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.ChaKanPingJia;
import com.mirevo.shengyang.suishoupai.R;
import com.mirevo.shengyang.suishoupai.XCYHMapPosition;

import image.ImageShowActivity;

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

public class ChuLiResult extends AppCompatActivity {
    String from = "";
    /**
     * Shared by the fetch callback, the adapter and the grid click listener; onNext appends to it,
     * and positions in the grid index straight into it.
     */
    List<FileList> list = new ArrayList<>();
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.XCYH_QuYutv)
    TextView XCYH_QuYuiv;
    @InjectView(R.id.XCYH_QuYu)
    TextView XCYH_QuYu;
    @InjectView(R.id.XCYH_JieLu)
    TextView XCYH_JieLu;
    @InjectView(R.id.XCYH_MyGridView1)
    MyGridView _mListView;//文件列表
    @InjectView(R.id.XC_beizhu)
    TextView XC_beizhu;
    @InjectView(R.id.XCYH_content)
    TextView XCYH_content;
    @InjectView(R.id.XCYH_FILETV)
    TextView XCYH_FILETV;
    @InjectView(R.id.XCYH_address)
    TextView XCYH_address;
    @InjectView(R.id.XCYH_SHaddress)
    TextView XCYH_SHaddress;
    /**
     * Set only when the intent carries an "item" extra; the click handlers and the SOAP request
     * both read it.
     */
    XunJianBean item;
    @InjectView(R.id.XCYH_SJBHHistory)
    TextView XCYH_SJBHHistory;
    @InjectView(R.id.XCYH_ChuLiYiJianLL)
    LinearLayout XCYH_ChuLiYiJianLL;
    @InjectView(R.id.PingJia_btn)
    TextView PingJia_btn;
    @InjectView(R.id.XCYH_City)
    TextView XCYH_City;
    @InjectView(R.id.XCYH_type)
    TextView XCYH_type;
    @InjectView(R.id.XCYH_Cun)
    TextView XCYH_Cun;
    loginperson person;
    XJFileAdapter mAdapter;
    /**
     * Created at the start of each fetch and cancelled in both onError and onNext, so it is closed
     * whichever way the request ends.
     */
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunjianyanghulishidetails_layout);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep the default
        // status bar text.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        }
        // Injection has to follow setContentView so the ids resolve, and init has to follow
        // injection because it writes to the injected fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        from = getIntent().getStringExtra("from");
        tvMainTitle.setText("处理结果");
        // INVISIBLE keeps the button's space in the title bar, so the title stays where the layout
        // puts it.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        // Without an "item" extra the views keep their layout defaults and no fetch is made.
        if (getIntent().getSerializableExtra("item") != null) {
            item = (XunJianBean) getIntent().getSerializableExtra("item");
            XCYH_QuYu.setText(item.getQY_XJMC());
            XCYH_JieLu.setText(item.getQY_XZMC());
            XC_beizhu.setText(item.getMiaoShu());
            XCYH_address.setText(item.getAddress());
            XCYH_City.setText(item.getQY_SJJMC());
            XCYH_SHaddress.setText(item.getSH_Address());
            XCYH_ChuLiYiJianLL.setVisibility(View.VISIBLE);
            XCYH_content.setText(item.getSH_BZ());
            XCYH_SJBHHistory.setText(item.getSJBH());
            XCYH_Cun.setText(item.getCM_SQM());
            XCYH_type.setText(item.getSJ_FLMC());
            // The evaluation button is shown and relabelled only when SFPJ is "1"; for any other
            // value it keeps the visibility the layout gives it.
            if (item.getSFPJ().equals("1")) {//已评价
                PingJia_btn.setText("查看评价");
                PingJia_btn.setVisibility(View.VISIBLE);
            }
            // The fetch sits inside this branch because the request needs item.getID().
            getFileResult();
        }

    }


    /**
     * The injector already routes these four ids here; a switch on the view id picks the action.
     */
    @OnClick({R.id.iv_title_back, R.id.XCYH_addressIV, R.id.XCYH_SHaddressIV, R.id.PingJia_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.XCYH_addressIV:
                // An empty X value means no coordinates were recorded, so a toast replaces the
                // map. Both map cases pass the same item, and only the "title" extra tells the map
                // screen which address is meant.
                if (!item.getX().equals("")) {
                    Intent intent = new Intent(this, XCYHMapPosition.class);
                    intent.putExtra("item", item);
                    intent.putExtra("title", "巡检地址");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "未获取到位置信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.XCYH_SHaddressIV:
                if (!item.getSH_X().equals("")) {
                    Intent intent = new Intent(this, XCYHMapPosition.class);
                    intent.putExtra("item", item);
                    intent.putExtra("title", "养护地址");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "未获取到位置信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.PingJia_btn:
                Intent intent = new Intent(this, ChaKanPingJia.class);//查看评价
                intent.putExtra("item", item);
                intent.putExtra("from", "");
                // Request code 0 is not checked later; onActivityResult acts on the result code
                // alone.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * The network call is wrapped in an Observable so that it runs on an io thread, while the
     * results and errors are handled on the main thread where the views can be touched.
     */
    private void getFileResult() {
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";// 命名空间
                    String endPoint = Path.get_Path();// 调用的地址
                    String methodName = "SJ_FJ_GetListForSJID";// 调用的方法名
                    String soapAction = "http://tempuri.org/SJ_FJ_GetListForSJID";
                    // 指定WebService的命名空间和调用的方法名
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // 设置需调用WebService接口需要传入的参数
                    rpc.addProperty("sjID", item.getID());
                    // The second parameter narrows the attachments to those filed under the "处理完成"
                    // type, so only those of the handling result come back.
                    rpc.addProperty("tplx", "处理完成");
                    // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // dotNet makes ksoap2 build the envelope in the form .NET web services expect,
                    // including namespace-qualified parameters.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    // 创建HttpTransportSE对象，传递WebService服务器地址
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    // debug makes the transport keep the raw request and response text, which
                    // stays on the transport object.
                    ht.debug = true;
                    // 调用WebService
                    try {
                        // A transport failure is turned into onError with the same message, and
                        // the return stops any further emission for this subscription.
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    // 获取返回的数据
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // ksoap2 renders an empty response element as "anyType{}", so an empty
                        // result and a null response both end as the "无数据" error.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // 获取返回的结果
                            SoapObject soapProvince = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    // Any other exception from building the request or reading the response
                    // reaches the subscriber as a new Exception carrying the same message.
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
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
                Log.e("warn", "" + e.getMessage());
                // "无数据" ends quietly with no toast, "服务器维护中" shows a generic message, and anything
                // else shows its text; for example a message "timeout" gives the toast
                // "获取信息失败:timeout".
                if (!"无数据".equals(e.getMessage())) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        Toast.makeText(ChuLiResult.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChuLiResult.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNext(SoapObject result) {
                GongGongLei.cancelPD(progressDialog);
                //获取下一层的SoapObject
                SoapObject get_info_listResult = (SoapObject) result.getProperty("SJ_FJ_GetListForSJIDResult");
                //获取返回的数据个数
                int propertyCount = get_info_listResult.getPropertyCount();
                // Each child of the result object becomes one FileList holding only its URL field;
                // three children append three entries to list.
                for (int j = 0; j < propertyCount; j++) {
                    FileList file = new FileList();
                    SoapObject soap = (SoapObject) get_info_listResult.getProperty(j);
                    Log.e("warn", soap.toString());
                    file.setFileUrl(GongGongLei.getDataReal(soap, "URL"));
                    list.add(file);
                }
                // Called after the loop so the adapter sees every new entry at once.
                setFileView();
            }
        });
    }

    private void setFileView() {
        // With no entries the grid gets no adapter and no click listener and stays empty.
        if (list != null && list.size() > 0) {
            // The first fill creates the adapter and listener; later fills only pass the list to
            // updateListView.
            if (mAdapter == null) {
                mAdapter = new XJFileAdapter(this, list);
                _mListView.setAdapter(mAdapter);
                _mListView.setOnItemClickListener(new itemOnclick());
            } else {
                mAdapter.updateListView(list);
            }

        }
    }

    private void xjtv() {
        XCYH_FILETV.setText("巡检现场图片");
    }

    private void yhtv() {
        XCYH_FILETV.setText("养护现场图片");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the evaluation screen is passed back to this screen's caller as 1,
        // and this screen closes; other result codes leave it open.
        if (resultCode == 1) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Uses the tapped position as an index into list, which lines up with the grid because the
     * adapter was built from the same list.
     */
    private class itemOnclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openFile(list.get(position).getFileUrl());
        }
    }

    /**
     * 打开附件
     */
    private void openFile(String FileUrl) {
        // The single URL is wrapped in a list because the image viewer takes a list plus a
        // starting index.
        ArrayList<String> file_list = new ArrayList<>();
        file_list.add(FileUrl);
        // Images go to the in-app viewer and documents to a browser; a URL that matches neither
        // check is ignored.
        if (GongGongLei.ImageUrl(file_list.get(0))) {// 图片
            imageBrower1(file_list, 0);
        } else if (GongGongLei.fileStyle(file_list.get(0))) {// 文档
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(file_list.get(0)));
                // Naming an exact package and class makes startActivity throw when that app is not
                // installed, which drops to the next attempt.
                intent.setClassName("com.UCMobile",
                        "com.UCMobile.main.UCMobile");
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Log.e("warn", "UC浏览器不存在");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(file_list.get(0)));
                    intent.setClassName("com.tencent.mtt",
                            "com.tencent.mtt.MainActivity");
                    startActivity(intent);
                } catch (Exception e1) {
                    // The last attempt names no package, so Android picks any app that can view
                    // the URI.
                    final Uri uri = Uri.parse(file_list.get(0));
                    final Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }
        }

    }

    /**
     * Starts ImageShowActivity with the URL list, the index to show first and a type of 0.
     */
    public void imageBrower1(ArrayList<String> urls2, int picindex) {
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type", 0);
        startActivity(intent);
    }
}
