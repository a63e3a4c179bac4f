/*
 * Shows one record passed in through the Intent and lets the user open its location, its
 * processing screen and its attached files. onCreate sets the layout, binds views with ButterKnife
 * and calls init. init sizes the half-width info cells, fills the texts from the XunJianBean
 * extra, picks the status colour and the action button, starts getFileResult and sizes the banner.
 * getFileResult makes a SOAP call on an IO thread; back on the main thread it appends one FileList
 * per returned record to list and hands it to setFileView. The item, list, adapter and banner
 * bitmap are shared between these steps and the click handlers.
 */
package belvato;

import adapter.XJFileAdapter;

import android.Manifest;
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

import com.mirevo.shengyang.suishoupai.R;
import com.mirevo.shengyang.suishoupai.XCYHMapPosition;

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

public class ShiJianDetails extends AppCompatActivity
{
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.banner_)
    ImageView banner;

    @InjectView(R.id.xj_titleRL)
    RelativeLayout xj_titleRL;
    @InjectView(R.id.title_)
    TextView title_;

    @InjectView(R.id.XJ_TypeLL)
    LinearLayout XJ_TypeLL;
    @InjectView(R.id.XJ_Type)
    TextView XJ_Type;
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
    MyGridView _mListView;//列表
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

    loginperson person;
    /**
     * item is set only when the "item" extra is present. The text filling, the click handlers and
     * the attachment request all read it.
     */
    XunJianBean item;
    private String from="";
    String sh_bz="";
    /**
     * mAdapter stays null until the first non-empty attachment list arrives; setFileView uses that
     * null to choose between creating and updating.
     */
    XJFileAdapter mAdapter;

    private String[] permissions1 = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private MyProgressDialog progressDialog = null;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };
    /**
     * list is never cleared, so each onNext appends to it; grid item clicks index straight into it
     * by position.
     */
    List<FileList>list=new ArrayList<FileList>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunchabiaodetails_layout);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // inject must follow setContentView because it looks every bound id up in the inflated
        // layout, and init must follow inject because it uses the bound fields.
        ButterKnife.inject(this);
        init();

    }
    /**
     * 界面初始化
     */
    private void init(){

        xj_titleRL.setVisibility(View.VISIBLE);
        title_.setText(getString(R.string.app_name));
        tvMainTitle.setText(getString(R.string.app_name));
        xj_content.setEnabled(false);
        // Each of the six info cells gets half of the screen width less 2 dp. On a 1080 px screen
        // where 2 dp converts to 6 px, wid is 1074 and each cell is 537 px wide.
        int wid=GongGongLei.getScreenWidth(this)-GongGongLei.dip2px(2,this);
        GongGongLei.setLinearLayoutWidth(XJ_TypeLL,wid/2);
        GongGongLei.setLinearLayoutWidth(XJ_QuYuLL,wid/2);
        GongGongLei.setLinearLayoutWidth(XJ_addressLL,wid/2);
        GongGongLei.setLinearLayoutWidth(XJ_DataLL,wid/2);
        GongGongLei.setLinearLayoutWidth(XJ_BHLL,wid/2);
        GongGongLei.setLinearLayoutWidth(XJ_LJTypeLL,wid/2);


        from=getIntent().getStringExtra("from");
        if (getIntent().getSerializableExtra("loginperson")!=null){
            person = (loginperson) getIntent().getSerializableExtra("loginperson");

        }
        // Everything that depends on the record, including the attachment request, is skipped when
        // no item extra was passed.
        if (getIntent().getSerializableExtra("item")!=null){
            item = (XunJianBean) getIntent().getSerializableExtra("item");

           // string_处理中 uses the daiqueren colour and string_已完成 uses yiwancheng. string_待确认, or
           // any other state, keeps the layout's default colour.
           if (!item.getState().equals(getString(R.string.string_待确认))){
                if (item.getState().equals(getString(R.string.string_处理中))){
                    XJ_Type.setTextColor(getResources().getColor(R.color.daiqueren));
                }else if (item.getState().equals(getString(R.string.string_已完成))){
                    XJ_Type.setTextColor(getResources().getColor(R.color.yiwancheng));
                }
            }
            XJ_Type.setText(item.getState());
            XJ_QuYu.setText(item.getQY_XJMC()+"  "+item.getQY_XZMC());
            XJ_Data.setText(item.getOp_time());
            xj_content.setText(item.getMiaoShu());
            XJ_address.setText(item.getAddress());
            XJ_BH.setText(item.getSJBH());
            XJ_Cun.setText(item.getCM_SQM());
            XJ_LJType.setText(item.getSJ_FLMC());
            if (item.getState().equals(getString(R.string.string_已完成))){

            }

            // The "state" extra decides the pending case. The completed check below runs after it,
            // so a completed item always ends with the view-result text, even if the extra also
            // says pending.
            if (getIntent().getStringExtra("state").equals("待处理")){
                xj_CLBtn.setText("处理任务");
                xj_CLBtn.setVisibility(View.VISIBLE);
            }
            if (item.getState().equals(getString(R.string.string_已完成))){
                xj_CLBtn.setText("查看处理结果");
                xj_CLBtn.setVisibility(View.VISIBLE);
            }
            getFileResult();
        }

        bannerSize();

    }
    @OnClick({R.id.iv_title_back,R.id.xj_addressIV,R.id.addressIV,R.id.xj_CLBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.addressIV:
                // The map screen opens only when the item's X value is non-empty; an empty X shows
                // a toast instead.
                if (!item.getX().equals("")){
                    Intent intent = new Intent(this,XCYHMapPosition.class);
                    intent.putExtra("item",item);
                    intent.putExtra("title","巡检地址");
                    startActivity(intent);
                }else {
                    Toast.makeText(this,"未获取到位置信息",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.xj_CLBtn://处理
               // Completed items open ChuLiResult and any other state opens ShenPiActivity. Both
               // are started for result with request code 0 and receive the item plus the raw
               // loginperson extra, so onActivityResult can close this screen when either reports
               // code 1.
               if (item.getState().equals(getString(R.string.string_已完成))){
                   Intent intent = new Intent(this, ChuLiResult.class);
                   intent.putExtra("item",item);
                   intent.putExtra("loginperson",getIntent().getSerializableExtra("loginperson"));
                   startActivityForResult(intent,0);
               }else {
                   Intent intent = new Intent(this, ShenPiActivity.class);
                   intent.putExtra("item",item);
                   intent.putExtra("loginperson",getIntent().getSerializableExtra("loginperson"));
                   startActivityForResult(intent,0);
               }
                break;

        }
    }

    /**
     * An empty list leaves the grid untouched. The first non-empty list creates the adapter and
     * the item listener once; later lists go through updateListView on the existing adapter.
     */
    private void setFileView() {
        if (list!=null&&list.size()>0){
            if (mAdapter == null) {
                mAdapter = new XJFileAdapter(this,list);
                _mListView.setAdapter(mAdapter);
                _mListView.setOnItemClickListener(new itemOnclick());
            }else {
                mAdapter.updateListView(list);
            }
        }
    }
    private class itemOnclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            openFile(list.get(i).getFileUrl());
        }
    }
    /**
     * The single URL is wrapped in a list because the image viewer takes a list plus a start
     * index. Image URLs go to the in-app viewer and other recognised file types go to an external
     * app. A URL that passes neither GongGongLei test is ignored.
     */
    private void openFile(String FileUrl){

        ArrayList<String> file_list = new ArrayList<String>();
        file_list.add(FileUrl);
        if (GongGongLei.ImageUrl(file_list.get(0))) {
            imageBrower1(file_list,0);
        } else if (GongGongLei.fileStyle(file_list.get(0))){
            // An explicit browser activity is tried first, and startActivity throws when that app
            // is not installed. The catch then tries a second explicit browser and finally a plain
            // ACTION_VIEW, which lets the system pick any handler.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(file_list.get(0)));
                intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Log.e("warn","UC浏览器不存在");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(file_list.get(0)));
                    intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                    startActivity(intent);
                } catch (Exception e1) {
                    Uri uri = Uri.parse(file_list.get(0));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * The extra keys image_urls, image_index and type must match what ImageShowActivity reads.
     * Index 0 opens the first URL.
     */
    public void imageBrower1(ArrayList<String> urls2, int picindex){
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type",0);
        startActivity(intent);
    }

    /**
     * Holds the decoded banner so onDestroy can recycle it.
     */
    Bitmap bitmap;
    /**
     *设置banner高宽
     */
    private void bannerSize(){

        int width=GongGongLei.getScreenWidth(this);
        // The height keeps a 1022:500 width-to-height ratio using integer maths, multiplying
        // before dividing. A 1080 px wide screen gives 540000/1022 = 528 px.
        int imgh=(500*width)/1022;
        Log.e("warn",width+":"+imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner,imgh,width);
        bitmap=readBitMap(this,R.drawable.banner);
        banner.setImageBitmap(bitmap);

    }
    /**
     * Decodes the resource straight from its raw stream with RGB_565, which stores 2 bytes per
     * pixel instead of the 4 of ARGB_8888 and drops alpha.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt=new BitmapFactory.Options();
        opt.inPreferredConfig=Bitmap.Config.RGB_565;
        opt.inPurgeable=true;
        opt.inInputShareable=true;
        InputStream is=context.getResources().openRawResource(resId);

        return BitmapFactory.decodeStream(is,null,opt);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmap is null if bannerSize never ran. Recycling frees the banner's pixel memory once
        // the screen is destroyed.
        if (bitmap!=null){
            bitmap.recycle();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning result code 1 makes this screen pass code 1 up to its own caller and
        // close, so the chain of screens unwinds after processing. The request code is not
        // checked.
        if (resultCode==1){
            Intent intent=new Intent();
            setResult(1,intent);
            finish();
        }
    }

    /**
     * Dismisses the dialog and nulls the field, so a second call finds null and does nothing.
     */
    private void CancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * 获取事件附件列表
     */
    private void getFileResult() {
        // The dialog is created before the request starts and is closed through
        // GongGongLei.cancelPD in both onNext and onError.
        progressDialog = new MyProgressDialog(ShiJianDetails.this, false, "");
        // The request body runs on an IO thread through subscribeOn, and results are delivered on
        // the main thread through observeOn so the toasts and the adapter can touch views.
        rx.Observable.create(new rx.Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {

                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "SJ_FJ_GetListForSJID";
                    // soapAction is the namespace string followed by the method name. sjID comes
                    // from the item, and tplx is sent as the fixed value 上报.
                    String soapAction = "http://tempuri.org/" + methodName;
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("sjID", item.getID());
                    rpc.addProperty("tplx", "上报");

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    // dotNet = true makes ksoap2 encode the request the way .NET web services
                    // expect.
                    envelope.dotNet = true;

                    envelope.setOutputSoapObject(rpc);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure is reported once and returns, so no onNext or second
                    // onError follows it.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    // A null response and the empty anyType{} body both become the 无数据 error,
                    // which onError turns into the no-data toast instead of a failure message.
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // On success the whole bodyIn object is passed on, and onNext reads
                            // the result property from it.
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
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    // The source never signals completion, so all cleanup lives in onError and
                    // onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn",e.getMessage()+"");
                        // The message text picks one of three toasts: no data, the
                        // server-maintenance message, or any other failure shown with its message
                        // appended.
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(ShiJianDetails.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(ShiJianDetails.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShiJianDetails.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        // Each child of the SJ_FJ_GetListForSJIDResult property is one attachment
                        // record, and only its URL field is kept. A result with 3 children adds 3
                        // FileList entries before setFileView shows them.
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("SJ_FJ_GetListForSJIDResult");
                        int propertyCount = get_info_listResult.getPropertyCount();
                        for (int i = 0; i < propertyCount; i++) {
                            FileList file=new FileList();
                            SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn",soap.toString());
                            file.setFileUrl(GongGongLei.getDataReal(soap,"URL"));
                            list.add(file);
                        }

                        setFileView();

                    }
                });


    }
}
