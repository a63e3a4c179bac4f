/*
 * Shows one event's details for the assignment step and lets the user open its location maps, its
 * attachments and the assignment screen. onCreate binds the views through ButterKnife and then
 * calls init, which reads the event and user from the intent and fills the text views. Only when
 * an event is present does init start getFileResult. That call queries a SOAP service on an IO
 * thread for the event's attachment URLs, appends them to list on the main thread and hands list
 * to setFileView. A result code of 1 from the assignment screen closes this screen with the same
 * code.
 */
package evromex;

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

/**
 * 事件受理端，事件详细信息以及事件指派
 */


public class ShouLiDetails extends AppCompatActivity {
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
    TextView XCYH_address;//巡检地址
    @InjectView(R.id.XCYH_SHaddress)
    TextView XCYH_SHaddress;//养护地址
    @InjectView(R.id.XCYH_SJBHHistory)
    TextView XCYH_SJBHHistory;
    @InjectView(R.id.XCYH_ChuLiYiJianLL)//处理意见
            LinearLayout XCYH_ChuLiYiJianLL;
    @InjectView(R.id.PingJia_btn)
    TextView PingJia_btn;
    @InjectView(R.id.XCYH_City)
    TextView XCYH_City;
    @InjectView(R.id.XCYH_type)
    TextView XCYH_type;
    @InjectView(R.id.XCYH_Cun)
    TextView XCYH_Cun;
    String from = "";//标记从哪个页面跳转过来的

    /**
     * Set only when the intent carries an item extra; the address clicks, the assignment click and
     * the attachment query all read it, so they rely on that extra being present.
     */
    XunJianBean item;
    loginperson loginperson,person;//当前登陆的用户
    XJFileAdapter mAdapter;
    /**
     * Filled by getFileResult; setFileView gives this same list to the grid's adapter, and the
     * item click handler indexes into it.
     */
    List<FileList> list = new ArrayList<>();
    private MyProgressDialog progressDialog;


    /**
     * ButterKnife.inject has to run after setContentView, because its lookups search the inflated
     * layout, and before init, which writes to the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunjianyanghulishidetails_layout);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions keep the default
        // status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ButterKnife.inject(this);
        init();
    }

    private void init() {
        from = getIntent().getStringExtra("from");//标记从那个页面传递过来的
        tvMainTitle.setText("事件指派");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);//不显示

        if (getIntent().getSerializableExtra("loginperson") != null) {
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }

        // Without an item extra the text views keep their layout contents and no attachment query
        // is made.
        if (getIntent().getSerializableExtra("item") != null) {
            item = (XunJianBean) getIntent().getSerializableExtra("item");
            // 巡检测内容添加进去
            XCYH_City.setText(item.getQY_SJJMC());
            XCYH_QuYu.setText(item.getQY_XJMC());
            XCYH_JieLu.setText(item.getQY_XZMC());
            XC_beizhu.setText(item.getMiaoShu());
            XCYH_content.setText(item.getSH_BZ());
            XCYH_address.setText(item.getAddress());//位置
            XCYH_SHaddress.setText(item.getSH_Address());
            XCYH_type.setText(item.getSJ_FLMC());
            XCYH_Cun.setText(item.getCM_SQM());

            // The assignment button is only ever made visible here, never hidden, so for a
            // completed event it stays as the layout declares it.
            if (!item.getState().equals(getString(R.string.string_已完成))) {
                //不是已完成才显示事件指派按钮
                PingJia_btn.setVisibility(View.VISIBLE);
                PingJia_btn.setText("事件指派");
            }
            XCYH_SJBHHistory.setText(item.getSJBH());
            //根据事件ID获取附件列表
            getFileResult();
        }

    }

    /**
     * One handler serves the four views wired in the injector and branches on the view id.
     */
    @OnClick({R.id.iv_title_back, R.id.XCYH_addressIV, R.id.XCYH_SHaddressIV, R.id.PingJia_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back://返回按钮
                finish();

                break;

            case R.id.XCYH_addressIV://巡检地址 查看地图
                // An empty X coordinate is taken to mean no location; otherwise the map screen
                // gets the whole item plus a title, and the next case does the same using SH_X.
                if (!item.getX().equals("")) {
                    Intent intent = new Intent(this, XCYHMapPosition.class);
                    intent.putExtra("item", item);
                    intent.putExtra("title", "巡检地址");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "未获取到位置信息", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.XCYH_SHaddressIV: //养护地址 查看地图
                if (!item.getSH_X().equals("")) {
                    Intent intent = new Intent(this, XCYHMapPosition.class);
                    intent.putExtra("item", item);
                    intent.putExtra("title", "养护地址");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "未获取到位置信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.PingJia_btn://事件指派
            {
                Intent intent = new Intent(ShouLiDetails.this, QuYu.class);
                intent.putExtra("item", item);
                intent.putExtra("loginperson", loginperson);
                // Request code 0 is not checked on return; onActivityResult acts on the result
                // code alone.
                startActivityForResult(intent, 0);
            }
            break;

        }
    }

    /***
     * 根据事件ID获取附件列表
     */

    private void getFileResult() {
        // The dialog is dismissed through GongGongLei.cancelPD in onNext and in onError, whichever
        // ends the request.
        progressDialog = new MyProgressDialog(this, false, "");
        // subscribeOn(Schedulers.io()) runs this blocking SOAP call off the main thread, and
        // observeOn(mainThread()) brings the outcome back, so the callbacks below may touch views
        // and list.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";

                    String endPoint = Path.get_Path();
                    String methodName = "SJ_FJ_GetListForSJID";

                    String soapAction = "http://tempuri.org/SJ_FJ_GetListForSJID";

                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // 根据巡检事件ID，查询上报事件的附件信息列表
                    rpc.addProperty("sjID", item.getID());
                    rpc.addProperty("tplx", "上报");

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

                    // Turns on ksoap2's .NET compatibility for encoding the request.
                    envelope.dotNet = true;

                    envelope.setOutputSoapObject(rpc);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure is reported through onError and the method returns, so
                    // nothing is read from the envelope afterwards.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }


                    Log.e("warn", "" + envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // ksoap2 renders an empty complex result as the text anyType{}, so that
                        // case and a null response both produce the no-data error.
                        if (envelope.getResponse().toString().equals("anyType{}")) {

                            subscriber.onError(new Exception("无数据"));

                        } else {
                            // The whole bodyIn is emitted rather than getResponse(), so onNext
                            // must look up the result property by name itself.
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }


                } catch (Exception e) {
                    // Any other exception in the body also ends the stream through onError,
                    // including a failed cast while reading the response, and it carries that
                    // exception's message, which may be null.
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

                    // Maps the error message to a toast. The no-data message gives the empty-data
                    // string, and the maintenance message gives a contact-the-administrator text.
                    // Anything else is shown after the failure prefix, where a null message prints
                    // as null.
                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", "" + e.getMessage());


                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(ShouLiDetails.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(ShouLiDetails.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShouLiDetails.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);

                        // Each child of the result property is one attachment row; for three rows
                        // the loop appends three FileList entries, each holding only that row's
                        // URL field.
                        SoapObject get_info_listResult = (SoapObject) result
                                .getProperty("SJ_FJ_GetListForSJIDResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        for (int i = 0; i < propertyCount1; i++) {
                            FileList file = new FileList();

                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);

                            Log.e("warn", "" + soap2.toString());

                            file.setFileUrl(GongGongLei.getDataReal(soap2, "URL"));


                            list.add(file);
                        }

                        setFileView();


                    }
                });


    }

    /***
     * 显示附件
     */

    private void setFileView() {
        // With an empty list nothing is bound. The first non-empty call creates the adapter and
        // item listener, and later calls only push list to the existing adapter.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is a custom value, distinct from RESULT_OK (-1); any other code, including
        // RESULT_CANCELED (0), leaves this screen open.
        if (resultCode == 1) {//指派完成后把结果返回上一页并关闭
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }


    //重写监听 点击附件事件
    private class itemOnclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is used directly as an index into list, the list the adapter was
            // given.
            openFile(list.get(position).getFileUrl());
        }
    }

    /***
     * 打开浏览 图片或者网页信息
     */

    private void openFile(String FileUrl) {
        // The URL is wrapped in a one-element list because the image viewer takes a list and a
        // start index. Image URLs go to that viewer at index 0, URLs that fileStyle accepts go to
        // a browser, and any other URL is ignored.
        ArrayList<String> file_list = new ArrayList<>();
        file_list.add(FileUrl);
        if (GongGongLei.ImageUrl(file_list.get(0))) {
            imageBrower1(file_list, 0);

        } else if (GongGongLei.fileStyle(file_list.get(0))) {

            try //调用UC浏览器
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(file_list.get(0)));
                // Each explicit browser class is tried in turn. startActivity throws when that app
                // is absent, which drops to the next attempt and finally to a plain ACTION_VIEW
                // intent that lets the system pick a handler.
                intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                startActivity(intent);
            } catch (Exception e) {

                try //调用QQ浏览器
                {
                    Log.e("warn", "UC浏览器不存在");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(file_list.get(0)));
                    intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                    startActivity(intent);

                } catch (Exception Exception) {
                    Uri uri = Uri.parse(file_list.get(0));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }

            }
        }

    }

    /**
     * Passes the URL list, the starting index and type 0 to ImageShowActivity under the extra keys
     * image_urls, image_index and type.
     */
    public void imageBrower1(ArrayList<String> urls2, int picindex)//带初始化界面（0-url，1-本地）
    {
        Intent intent = new Intent(ShouLiDetails.this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type", 0);
        startActivity(intent);
    }


}
