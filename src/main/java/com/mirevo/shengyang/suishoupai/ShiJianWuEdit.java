/*
 * Shows one record passed in the "item" Intent extra as a read-only detail screen and lists its
 * attached files. onCreate sets the layout, injects views and calls init, which fills the views
 * from the bean and starts getFileResult only when the bean is present. getFileResult makes a SOAP
 * call on an IO thread and delivers results on the main thread. Each returned URL is added to the
 * shared list, which setFileView hands to the grid's adapter. Tapping a grid cell or a header
 * control leads to openFile or to another screen that receives the same bean.
 */
package com.mirevo.shengyang.suishoupai;

import adapter.XJFileAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.FileList;
import bean.XunJianBean;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import image.ImageShowActivity;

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

public class ShiJianWuEdit extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)// 设置标题
            TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
            Button btn_add_HuaXiao;
    @InjectView(R.id.banner_)//设置图标
            ImageView banner;
    @InjectView(R.id.xj_titleRL)
    RelativeLayout xj_titleRL;
    @InjectView(R.id.title_)
    TextView title_;
    @InjectView(R.id.XJ_TypeLL)
    LinearLayout XJ_TypeLL;
    @InjectView(R.id.XJ_QuYuLL)
    LinearLayout XJ_QuYuLL;
    @InjectView(R.id.XJ_QuYu)
    TextView XJ_QuYu;
    @InjectView(R.id.XJ_QuYuTV)
    TextView XJ_QuYuTV;
    @InjectView(R.id.XJ_addressLL)
    LinearLayout XJ_addressLL;
    @InjectView(R.id.XJ_address)
    TextView XJ_address;
    @InjectView(R.id.XJ_DataLL)
    LinearLayout XJ_DataLL;
    @InjectView(R.id.XJ_Data)
    TextView XJ_Data;
    @InjectView(R.id.XJ_MyGridView)
    MyGridView _mListView;
    @InjectView(R.id.xj_content)
    EditText xj_content;
    @InjectView(R.id.xj_CLBtn)
    TextView xj_CLBtn;
    @InjectView(R.id.XC_ChuLiLL)
    LinearLayout XC_ChuLiLL;
    @InjectView(R.id.XC_ChuLiYiJian)
    TextView XC_ChuLiYiJian;
    @InjectView(R.id.xj_address)
    TextView xj_address;
    @InjectView(R.id.XJ_Type)
    TextView XJ_Type;
    @InjectView(R.id.XJ_BHLL)
    LinearLayout XJ_BHLL;
    @InjectView(R.id.XJ_BH)
    TextView XJ_BH;
    @InjectView(R.id.XJ_LJTypeLL)
    LinearLayout XJ_LJTypeLL;
    @InjectView(R.id.XJ_LJType)
    TextView XJ_LJType;
    @InjectView(R.id.XJ_Cun)
    TextView XJ_Cun;
    /**
     * Holds the decoded banner image so onDestroy can recycle it.
     */
    Bitmap bitmap;
    loginperson person;
    XunJianBean item;
    /**
     * Overwritten in init by the "from" extra, which can be null, and forwarded unchanged to
     * ChuLiJieGuo.
     */
    private String from = "";
    /**
     * Filled by getFileResult and shared by reference with the adapter and the item click handler,
     * so a grid position indexes this list directly. It is only appended to, never cleared.
     */
    List<FileList> list = new ArrayList<FileList>();
    XJFileAdapter mAdapter;
    String sh_bz = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xunchabiaodetails_layout);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Injection must follow setContentView and precede init, because init reads the injected
        // fields at once.
        ButterKnife.inject(this);
        init();
    }
    /**
     * Only three ids have branches in the switch, so a tap on any other registered view falls
     * through without effect.
     */
    @OnClick({R.id.iv_title_back, R.id.xj_CLBtn, R.id.addressIV, R.id.xj_addressIV})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.addressIV:
                // With an empty X value the map screen is not opened, and a toast is shown
                // instead.
                if(item.getX().equals("")){
                    Toast.makeText(ShiJianWuEdit.this,"未获取到位置信息",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent=new Intent(ShiJianWuEdit.this,XCYHMapPosition.class);
                    intent.putExtra("item", item);
                    intent.putExtra("title", "巡检地址");
                    startActivity(intent);
                }
                break;
            // Passes the same bean and origin on, so the result screen works on the record shown
            // here.
            case R.id.xj_CLBtn:
                Intent intent = new Intent(ShiJianWuEdit.this, ChuLiJieGuo.class);
                intent.putExtra("item", item);
                intent.putExtra("from", from);
                startActivity(intent);
                break;
        }
    }

    private void init() {
        xj_titleRL.setVisibility(View.VISIBLE);
        title_.setText(getString(R.string.app_name));
        this.tvMainTitle.setText(getString(R.string.app_name));
        xj_content.setEnabled(false);
        // 宽
        int width = GongGongLei.getScreenWidth(ShiJianWuEdit.this)
                - GongGongLei.dip2px(2, ShiJianWuEdit.this);//选取（宽-到边距离）/2占屏幕宽
        // Each info cell takes half the screen width minus a small margin. For example, a 1080 px
        // screen where dip2px(2) returns 6 gives (1080 - 6) / 2 = 537 px.
        GongGongLei.setLinearLayoutWidth(XJ_TypeLL, width / 2);
        GongGongLei.setLinearLayoutWidth(XJ_QuYuLL, width / 2);
        GongGongLei.setLinearLayoutWidth(XJ_addressLL, width / 2);
        GongGongLei.setLinearLayoutWidth(XJ_DataLL, width / 2);
        GongGongLei.setLinearLayoutWidth(XJ_BHLL, width / 2);
        GongGongLei.setLinearLayoutWidth(XJ_LJTypeLL, width / 2);
        from = getIntent().getStringExtra("from");
        if (getIntent().getSerializableExtra("loginperson") != null) {
            person = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        // Without the "item" extra the screen keeps its layout defaults and no file request is
        // made, since every later use of item is inside this block.
        if (getIntent().getSerializableExtra("item") != null) {
            item = (XunJianBean) getIntent().getSerializableExtra("item");
            // Colour follows state: R.string.string_处理中 gets daiqueren, R.string.string_已完成 gets
            // yiwancheng. R.string.string_待确认 and any other value keep the layout's colour.
            if (!(item.getState()).equals(getString(R.string.string_待确认))) {
                if ((item.getState()).equals(getString(R.string.string_处理中))) {
                    XJ_Type.setTextColor(getResources().getColor(R.color.daiqueren));
                } else if ((item.getState()).equals(getString(R.string.string_已完成))) {
                    XJ_Type.setTextColor(getResources().getColor(R.color.yiwancheng));
                }
            }
            XJ_Type.setText(item.getState());
            XJ_QuYu.setText(item.getQY_SJJMC() + " " + item.getQY_XJMC());
            XJ_Data.setText("  " + item.getOp_time());
            xj_content.setText(item.getMiaoShu());
            XJ_Cun.setText(item.getCM_SQM());
            XJ_address.setText(item.getAddress());
            XJ_BH.setText(item.getSJBH());
            XJ_LJType.setText(item.getSJ_FLMC());
            // The button to view the outcome is made visible only for the completed state.
            if ((item.getState()).equals(getString(R.string.string_已完成))) {
                xj_CLBtn.setVisibility(View.VISIBLE);
                xj_CLBtn.setText("查看处理结果");
            }
            getFileResult();//请求文件接口
        }
        bannerSize();
    }
    /**
     * Creates the progress dialog, then builds a SOAP request whose work runs on Schedulers.io()
     * and whose callbacks run on the main thread. This lets onNext and onError touch views and
     * dismiss the dialog.
     */
    private void getFileResult() {
        progressDialog = new MyProgressDialog(ShiJianWuEdit.this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "SJ_FJ_GetListForSJID";
                    String soapAction = "http://tempuri.org/SJ_FJ_GetListForSJID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // The record's id selects the files, and tplx is a fixed value that limits
                    // which group of attachments is returned.
                    rpc.addProperty("sjID", item.getID());
                    rpc.addProperty("tplx", "上报");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure is turned into onError and the method returns, so the
                    // response checks below only run after a completed call.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    // A null response and the empty "anyType{}" response both map to the same
                    // no-data error message, which the subscriber turns into the no-data toast.
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            SoapObject soapProvince = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince);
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    // The source never signals completion, so the dialog is dismissed in onNext or
                    // onError instead.
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", e.getMessage() + "");
                        // The constant-first equals handles an exception whose message is null.
                        // Other messages fall to the last branch, for example "获取信息失败:null".
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(ShiJianWuEdit.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(ShiJianWuEdit.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShiJianWuEdit.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        // The list is wrapped in a property named after the method plus "Result".
                        // Each child holds one file, whose "URL" field becomes one FileList entry.
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("SJ_FJ_GetListForSJIDResult");
                        int propertyCount = get_info_listResult.getPropertyCount();
                        for (int i = 0; i < propertyCount; i++) {
                            FileList file = new FileList();
                            SoapObject soap = (SoapObject) get_info_listResult
                                    .getProperty(i);
                            Log.e("warn", soap.toString());
                            file.setFileUrl(GongGongLei.getDataReal(soap, "URL"));
                            list.add(file);
                        }
                        setFileView();
                    }
                });
    }
    /**
     * An empty result changes nothing. The adapter and the click listener are created once, and
     * later results only refresh the adapter.
     */
    private void setFileView() {
        if(list!=null&&list.size()>0){
            if (mAdapter == null) {
                mAdapter = new XJFileAdapter(ShiJianWuEdit.this, list);
                _mListView.setAdapter(mAdapter);
                _mListView.setOnItemClickListener(new itemOnclick());
            } else {
                mAdapter.updateListView(list);
            }
        }
    }
    private class itemOnclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            openFile(list.get(position).getFileUrl());
        }
    }
    private void openFile(String FileUrl) {
        ArrayList<String> file_list = new ArrayList<String>();
        file_list.add(FileUrl);
        // Image URLs open the image viewer at index 0. Other URLs are opened only if fileStyle
        // accepts them, and otherwise the tap does nothing.
        if (GongGongLei.ImageUrl(file_list.get(0))) {// 判断是否是图片
            imageBrower1(file_list, 0);
        } else if (GongGongLei.fileStyle(file_list.get(0))) {// 判断文件格式
            // Tries two browser apps named by explicit package and class in turn. startActivity
            // throws when one is not installed, and the last step falls back to a plain
            // ACTION_VIEW that the system resolves.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url;
                content_url = Uri.parse(file_list.get(0));
                intent.setData(content_url);
                intent.setClassName("com.UCMobile",
                        "com.UCMobile.main.UCMobile");
                startActivity(intent);
            } catch (Exception exception) {
                try {
                    Log.e("warn", "UC浏览器不存在");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url;
                    content_url = Uri.parse(file_list.get(0));
                    intent.setData(content_url);
                    intent.setClassName("com.tencent.mtt",
                            "com.tencent.mtt.MainActivity");
                    startActivity(intent);
                } catch (Exception e) {
                    Uri uri = Uri.parse(file_list.get(0));
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }

        }
    }
    /***
     * 查看大图
     */
    public void imageBrower1(ArrayList<String> urls2, int picindex) {

        Intent intent = new Intent(this, ImageShowActivity.class);
        int index = picindex;
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", index);
        intent.putExtra("type", 0);
        startActivity(intent);
    }
    /**
     * 利用Bitmap设置背景图片
     */
    private void bannerSize() {
        int width = GongGongLei.getScreenWidth(this);
        // Keeps the banner at a 1022:500 aspect ratio. Multiplying before dividing keeps
        // precision, so a width of 1080 gives 540000 / 1022 = 528 px.
        int height = width * 500 / 1022;
        Log.e("warn", width + ":" + height);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner, height, width);
        bitmap = readBitMap(this, R.drawable.banner);
        banner.setImageBitmap(bitmap);
    }
    // 以最省内存的方式读取本地资源的图片
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha, half of the default format. The other
        // two flags let older platforms reclaim the pixel data under memory pressure.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling after teardown frees the decoded pixels held by the banner view.
        if (bitmap != null) {
            bitmap.recycle();// 通过这个方法释放bitmap所占用的内存。
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned result code of 1 is passed back to this screen's caller with an empty Intent
        // before closing, so the caller sees the same code.
        if (resultCode == 1) {
            Intent intent = new Intent();
            this.setResult(1, intent);
            finish();
        }
    }
    private String[] permissions1 = { "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION" };
    private void CancelPD() {
        // Nulling after dismiss makes a second call do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    private MyProgressDialog progressDialog = null;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
