/*
 * Shows one inspection or maintenance record passed in the launching intent, then fetches its
 * attached files from a SOAP service and lists them in a grid. init fills the text views from the
 * record and starts getFileResult, which calls the service on an io thread and handles the reply
 * on the main thread: entries are appended to list, and setFileView binds or refreshes the
 * adapter. Grid taps open a file in the image viewer or a browser. The map icons and the rating
 * button start other activities, and a result code 1 from the rating screen is passed back to this
 * activity's caller.
 */
package welbevo;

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

public class XunJianYangHuLiShiDetails extends AppCompatActivity {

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
    MyGridView _mListView;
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


    /**
     * Set only when the intent carries an "item" extra; onClick and the request body read it with
     * no null check.
     */
    XunJianBean item;
    XJFileAdapter mAdapter;
    private MyProgressDialog progressDialog;
    loginperson person;
    /**
     * Passed through unchanged to the rating screen; it becomes null when the extra is missing.
     */
    String from = "";

    /**
     * Shared by the network callback, which appends to it, and by the adapter and item listener,
     * which read it by position. It is never cleared.
     */
    List<FileList> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunjianyanghulishidetails_layout);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        }
        // inject must come after setContentView because it searches the inflated layout, and init
        // must come after inject because it uses the injected fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        from = getIntent().getStringExtra("from");
        tvMainTitle.setText("处理结果");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);


        // Without the extra, every view keeps its layout default and no file request is sent.
        if (getIntent().getSerializableExtra("item") != null) {

            item = (XunJianBean) getIntent().getSerializableExtra("item");
            XCYH_QuYu.setText(item.getQY_XJMC());
            XCYH_JieLu.setText(item.getQY_XZMC());
            XC_beizhu.setText(item.getMiaoShu());
            XCYH_address.setText(item.getAddress());
            XCYH_SHaddress.setText(item.getSH_Address());
            XCYH_City.setText(item.getQY_SJJMC());
            XCYH_type.setText(item.getSJ_FLMC());
            XCYH_Cun.setText(item.getCM_SQM());

            // The state is compared with a string resource, so the opinion section and the rating
            // button follow the localized "completed" label. Any other state leaves both as the
            // layout defines them.
            if (item.getState().equals(getString(R.string.string_已完成))) {
                XCYH_ChuLiYiJianLL.setVisibility(View.VISIBLE);
                XCYH_content.setText(item.getSH_BZ());
            }

            XCYH_SJBHHistory.setText(item.getSJBH());

            if (item.getState().equals(getString(R.string.string_已完成))) {
                PingJia_btn.setVisibility(View.VISIBLE);

                // SFPJ equal to "1" gives the view-rating label; any other value gives the
                // tap-to-rate label. Both labels open the same screen in onClick.
                if (!item.getSFPJ().equals("1")) {
                    PingJia_btn.setText("点击评价");
                } else {
                    PingJia_btn.setText("查看评价");
                }

            }


            getFileResult();
        }


    }


    @OnClick({R.id.iv_title_back,R.id.XCYH_addressIV, R.id.XCYH_SHaddressIV, R.id.PingJia_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.XCYH_addressIV:
                // An empty X string is treated as having no location and shows a toast instead of
                // the map. The title extra tells the map screen which address to show, and the
                // maintenance icon checks SH_X the same way.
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
                Intent intent = new Intent(this, PingJia.class);
                intent.putExtra("item", item);
                intent.putExtra("from", from);
                // onActivityResult ignores the request code 0 and reacts only to the result code.
                startActivityForResult(intent, 0);
                break;

        }

    }

    private void getFileResult() {
        // Every onNext and onError path ends in cancelPD. onCompleted is empty, and the source
        // never signals it.
        progressDialog = new MyProgressDialog(this, false, "");

        final Observable.OnSubscribe<SoapObject> onSubscribe = new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {

                    String nameSpace = "http://tempuri.org/";

                    String endPoint = Path.get_Path();
                    String methodName = "SJ_FJ_GetListForSJID";

                    String soapAction = "http://tempuri.org/SJ_FJ_GetListForSJID";

                    SoapObject rpc = new SoapObject(nameSpace, methodName);

                    // The request carries the record id and a fixed tplx value, so only files
                    // matching that value are returned.
                    rpc.addProperty("sjID", item.getID());
                    rpc.addProperty("tplx", "处理完成");

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);

                    // dotNet makes ksoap2 encode the request in the form a .NET web service
                    // expects.
                    envelope.dotNet = true;

                    envelope.setOutputSoapObject(rpc);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;

                    try {
                        // A transport failure is passed on with only its message, and the return
                        // stops any further signal for this call.
                        ht.call(soapAction, envelope);
                    } catch (Exception ex) {
                        subscriber.onError(new Exception(ex.getMessage()));
                        return;
                    }

                    Log.e("warn", envelope.getResponse() + "---");

                    if (envelope.getResponse() != null) {
                        // ksoap2 renders an empty complex result as "anyType{}", so an empty file
                        // list and a null response both become the "无数据" error, which onError does
                        // not toast. Otherwise the whole body object goes to onNext, which reads
                        // the result property from it.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }

                    } else {
                        subscriber.onError(new Exception("无数据"));

                    }


                } catch (Exception ex) {

                    // Any exception, including a failed cast, reaches the subscriber as a new
                    // exception that carries only its message, which may be null.
                    if (ex.getMessage() != null && ex.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(ex.getMessage()));
                    } else {
                        subscriber.onError(new Exception(ex.getMessage()));

                    }



                }
            }
        };

        final Observable<SoapObject> get_province = Observable.create(onSubscribe);

        get_province.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                GongGongLei.cancelPD(progressDialog);
                Log.e("warn", e.getMessage() + "");
                // "无数据" errors only close the dialog. A null message passes this check and the
                // null test below, so the toast reads "获取信息失败:null".
                if (!"无数据".equals(e.getMessage())) {
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        Toast.makeText(XunJianYangHuLiShiDetails.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(XunJianYangHuLiShiDetails.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNext(SoapObject result) {
                GongGongLei.cancelPD(progressDialog);

                // Each child of the result property is one file record, and only its URL field is
                // kept. For example, a result with three children appends three FileList entries
                // before setFileView runs.
                SoapObject get_info_listResult = (SoapObject) result.getProperty("SJ_FJ_GetListForSJIDResult");
                int propertyCount = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount; i++) {
                    FileList file = new FileList();

                    SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                    Log.e("warn", soap2.toString());
                    file.setFileUrl(GongGongLei.getDataReal(soap2, "URL"));
                    list.add(file);
                }

                setFileView();
            }
        });
    }

    private void setFileView() {
        // An empty list leaves the grid without an adapter. The first non-empty call creates the
        // adapter and the item listener; later calls hand the same list to updateListView.
        if (list != null && list.size() > 0) {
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
        // Result code 1 from the rating screen is passed to this screen's caller, and this screen
        // closes.
        if (resultCode == 1) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }

    private class itemOnclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes list directly, which matches because the adapter was built from
            // that same list.
            openFile(list.get(position).getFileUrl());
        }
    }

    /**
     * URLs that ImageUrl accepts go to the image viewer. URLs that fileStyle accepts are sent to
     * one named browser activity; if starting it throws, a second named browser is tried, and
     * finally a plain VIEW intent lets the system pick a handler. Any other URL is ignored.
     */
    private void openFile(String FileUrl) {
        ArrayList<String> file_list = new ArrayList<String>();
        file_list.add(FileUrl);

        // The single-element list lets the image viewer receive a list with start index 0.
        if (GongGongLei.ImageUrl(file_list.get(0))) {

            imageBrower1(file_list, 0);
        } else if (GongGongLei.fileStyle(file_list.get(0))) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(file_list.get(0));
                intent.setData(uri);
                intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Log.e("warn", "UC浏览器不存在");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri uri = Uri.parse(file_list.get(0));
                    intent.setData(uri);
                    intent.setClassName("com.tencent.mtt",
                            "com.tencent.mtt.MainActivity");
                    startActivity(intent);
                } catch (Exception e1) {
                    Uri uri = Uri.parse(file_list.get(0));

                    Intent intent = new Intent("android.intent.action.VIEW", uri);

                    startActivity(intent);
                }

            }
        }
    }

    /**
     * The viewer gets the URL list and the index of the image to show first.
     */
    public void imageBrower1(ArrayList<String> urls2, int picindex) {
        Intent intent = new Intent(this,
                ImageShowActivity.class);
        intent.putExtra("image_urls", urls2);

        intent.putExtra("image_index", picindex);
        intent.putExtra("type", 0);
        startActivity(intent);

    }
}
