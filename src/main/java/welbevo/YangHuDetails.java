/*
 * Shows one inspection record passed in through the Intent as a read-only detail screen and lists
 * the files attached to it. onCreate inflates the layout, binds the views and calls init. init
 * fills the text fields from the XunJianBean, sizes six info blocks and the banner, and calls
 * getFileResult when an item is present. getFileResult calls a SOAP service on an io thread and
 * appends one FileList per returned entry to list. On the main thread setFileView then shows list
 * in a grid, and tapping an entry opens the file through openFile. The processing button opens a
 * history screen for a result, and a result code of 1 from it is passed back and closes this
 * screen too.
 */
package welbevo;

import adapter.XJFileAdapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.GongGongLei;
import utils.MyGridView;
import utils.MyProgressDialog;
import utils.Path;

public class YangHuDetails extends AppCompatActivity{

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

    /**
     * The grid that shows the attachment list. Its adapter and item listener are set up in
     * setFileView.
     */
    @InjectView(R.id.XJ_MyGridView)
    MyGridView _mListView;
    /**
     * Disabled in init, so the description shows as read-only text.
     */
    @InjectView(R.id.xj_content)
    EditText xj_content;
    /**
     * Hidden unless init finds a person with role "3" and an item whose state is completed.
     */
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
     * Overwritten in init with the "from" extra, which is null when the Intent lacks it. It is
     * only passed on to the history screen.
     */
    private String from = "";
    /**
     * Set only when the Intent carries an "item" extra. getFileResult, onClick and the history and
     * map screens all read it.
     */
    XunJianBean item;
    /**
     * getFileResult appends to this list without clearing it, and grid positions index straight
     * into it.
     */
    List<FileList> list = new ArrayList<>();

    XJFileAdapter mAdapter;

    String sh_bz = "";
    /**
     * The decoded banner image. onDestroy recycles it.
     */
    Bitmap bitmap;
    /**
     * Read only for the role check in init. It stays null when the extra is absent.
     */
    loginperson person;

    private String[] permissions1 = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.inject, because inject finds the views
        // in it. init comes after inject because it uses the bound fields.
        setContentView(R.layout.xunchabiaodetails_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams
                .FLAG_FULLSCREEN);
        ButterKnife.inject(this);
        init();
    }

    private MyProgressDialog progressDialog = null;// 获取信息进度条
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Fills the screen once, from the Intent extras and the screen width.
     */
    private void init(){
        xj_titleRL.setVisibility(View.VISIBLE);
        title_.setText(getString(top.zibin.luban.R.string.app_name));
        tvMainTitle.setText(getString(top.zibin.luban.R.string.app_name));
        xj_content.setEnabled(false);

        // Screen width minus a 2dp margin, split in half so that two blocks share a row. For
        // example, on a 1080 px screen where 2dp converts to 6 px, each block is 537 px wide.
        int width = GongGongLei.getScreenWidth(YangHuDetails.this)-GongGongLei.dip2px(2, YangHuDetails.this);
        GongGongLei.setLinearLayoutWidth(XJ_TypeLL,width/2);
        GongGongLei.setLinearLayoutWidth(XJ_QuYuLL,width/2);
        GongGongLei.setLinearLayoutWidth(XJ_addressLL,width/2);
        GongGongLei.setLinearLayoutWidth(XJ_DataLL,width/2);
        GongGongLei.setLinearLayoutWidth(XJ_BHLL,width/2);
        GongGongLei.setLinearLayoutWidth(XJ_LJTypeLL,width/2);

        from = getIntent().getStringExtra("from");
        if(getIntent().getSerializableExtra("loginperson")!=null){
            person = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        if(getIntent().getSerializableExtra(("item"))!=null) {
            item = (XunJianBean) getIntent().getSerializableExtra(("item"));
            // Only the processing and completed states get their own text colour. The pending
            // state and any other state keep the layout's default colour.
            if(!item.getState().equals(getString(R.string.string_待确认))){
                if(item.getState().equals(getString(R.string.string_处理中))){
                    XJ_Type.setTextColor(getResources().getColor(R.color.daiqueren));
                } else if (item.getState().equals(getString(R.string.string_已完成))){
                    XJ_Type.setTextColor(getResources().getColor(R.color.yiwancheng));
                }

            }
            XJ_Type.setText(item.getState());
            // The two area name parts are joined with one space.
            XJ_QuYu.setText(item.getQY_SJJMC() + " " + item.getQY_XJMC());
            XJ_Cun.setText(item.getCM_SQM());
            XJ_Data.setText("  " + item.getOp_time());
            xj_content.setText(item.getMiaoShu());
            XJ_address.setText(item.getAddress());
            XJ_BH.setText(item.getSJBH());
            XJ_LJType.setText(item.getSJ_FLMC());

            // person may be null, so it is checked before the role. The role is compared as the
            // string "3", and the button only appears for a completed record.
            if(person!=null && person.getRole().equals("3") && item.getState().equals(getString(R.string.string_已完成))){
                xj_CLBtn.setVisibility(View.VISIBLE);
            }

            // Called only inside this branch, because the request needs item.getID().
            getFileResult();
        }
        // Runs whether or not an item was passed.
        bannerSize();
    }


    /**
     * Fetches the attachment list for the current item and fills list, which then drives the grid.
     */
    private void getFileResult(){
        progressDialog = new MyProgressDialog(YangHuDetails.this, false, "");
        rx.Observable.create(new rx.Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try{
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "SJ_FJ_GetListForSJID";
                    String soapAction = "http://tempuri.org/SJ_FJ_GetListForSJID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // sjID is the record id. tplx is always sent with the same fixed value.
                    rpc.addProperty("sjID",item.getID());
                    rpc.addProperty("tplx","上报");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    // dotNet makes ksoap2 encode the request the way .NET SOAP services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug=true;
                    // A transport failure is reported at once, and the return stops the code from
                    // reading an envelope that has no response.
                    try {
                        ht.call(soapAction, envelope);
                    }catch (Exception e){
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    // getResponse can throw when the service returns a SOAP fault. The outer catch
                    // turns that into onError.
                    Log.e("warn", envelope.getResponse()+"---");
                    if (envelope.getResponse() != null) {
                        // ksoap2 renders an empty result as "anyType{}". That case and a null
                        // response both end in the same no-data message, which onError checks for.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // The whole response body is passed on, so onNext looks up the result
                            // property by name.
                            SoapObject soapResult = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapResult);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e){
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
                // The dialog is closed on the error path as well as in onNext.
                GongGongLei.cancelPD(progressDialog);
                Log.e("warn",""+e.getMessage());
                // The exact no-data message maps to the no-data string resource, and the
                // maintenance message maps to a fixed toast. Any other failure shows its own
                // message after a prefix, and a null message is shown as the text null.
                if ("无数据".equals(e.getMessage())) {
                    Toast.makeText(YangHuDetails.this, getString(R.string.string_暂无数据), Toast
                            .LENGTH_SHORT)
                            .show();
                } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(YangHuDetails.this, "获取信息失败,请联系管理员", Toast
                            .LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(YangHuDetails.this, "获取信息失败:" + e.getMessage(), Toast
                            .LENGTH_SHORT)
                            .show();
                }
            }
            @Override
            public void onNext(SoapObject result) {
                GongGongLei.cancelPD(progressDialog);
                // The result property's name is the method name with Result appended.
                SoapObject get_info_listResult = (SoapObject) result.getProperty("SJ_FJ_GetListForSJIDResult");
                int propertyCount = get_info_listResult.getPropertyCount();
                // Only the URL property of each entry is read. With zero entries list stays as it
                // was, and setFileView leaves the grid unchanged.
                for (int i = 0; i < propertyCount; i++) {
                    FileList file = new FileList();
                    SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
                    Log.e("warn",soap.toString());
                    file.setFileUrl(GongGongLei.getDataReal(soap, "URL"));
                    list.add(file);
                }
                setFileView();
            }
        });
    }

    /**
     * On the first non-empty call it creates the adapter and the item listener. Later calls pass
     * list to updateListView. An empty or null list leaves the grid as it is.
     */
    private void setFileView(){
        if(list!=null && list.size()>0){
            if(mAdapter == null) {
                mAdapter = new XJFileAdapter(YangHuDetails.this, list);
                _mListView.setAdapter(mAdapter);
                _mListView.setOnItemClickListener(new itemOnclick());
            }else{
                mAdapter.updateListView(list);
            }
        }
    }

    private class itemOnclick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tapped position indexes list directly, which holds as long as the adapter shows
            // list in the same order.
            openFile(list.get(i).getFileUrl());
        }
    }

    /**
     * One handler serves all three bound clicks and branches on the view id.
     */
    @OnClick({R.id.iv_title_back, R.id.xj_CLBtn,R.id.addressIV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                YangHuDetails.this.finish();
                break;
            case R.id.addressIV:
                // An empty X coordinate string means the record has no location, so the map screen
                // is not opened and a toast is shown instead.
                if(!item.getX().equals("")){
                    Intent intent1=new Intent(YangHuDetails.this,XCYHMapPosition.class);
                    intent1.putExtra("item",item);
                    intent1.putExtra("title","巡检地址");
                    YangHuDetails.this.startActivity(intent1);
                }else {
                    Toast.makeText(this,"未获取到位置信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.xj_CLBtn:
                Intent intent = new Intent(YangHuDetails.this,XunJianYangHuLiShiDetails.class);
                intent.putExtra("item", item);
                intent.putExtra("from", from);
                // Request code 0 is not checked later. onActivityResult acts on the result code
                // alone.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Image URLs go to the in-app image viewer, and other recognised file types are opened in a
     * browser. A URL that GongGongLei accepts as neither does nothing.
     */
    private void openFile(String FileUrl){
        ArrayList<String> file_list = new ArrayList<>();
        file_list.add(FileUrl);
        if(GongGongLei.ImageUrl(file_list.get(0))){
            imageBrower1(file_list, 0);
        } else if(GongGongLei.fileStyle(file_list.get(0))){
            // An explicit component throws when that app is not installed. Each catch then falls
            // back to the next choice: first one named browser, then a second named browser, and
            // last any app that handles ACTION_VIEW for the URL.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(file_list.get(0)));
                intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Log.e("warn", "UC浏览器不存在");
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
     * Starts the image viewer on the given list of URLs, at position picindex, with type 0.
     */
    public void imageBrower1(ArrayList<String> urls, int picindex) {
        Intent intent = new Intent(YangHuDetails.this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    private void bannerSize(){
        int width = GongGongLei.getScreenWidth(YangHuDetails.this);
        // Keeps a 1022:500 width-to-height ratio using integer division. For example, a 1080 px
        // screen gives 1080*500/1022 = 528 px.
        int imgh = (width*500)/1022;
        Log.e("warn",width+":"+imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner,imgh,width);
        // The decoded bitmap is kept in a field so that onDestroy can recycle it.
        bitmap = readBitMap(YangHuDetails.this, R.drawable.banner);
        banner.setImageBitmap(bitmap);
    }

    /**
     * Decodes a raw resource with the options below. RGB_565 uses 2 bytes per pixel instead of the
     * 4 of ARGB_8888, halving the memory for an image without transparency.
     */
    public Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmap stays null only if bannerSize never ran or decoding failed. The check avoids
        // calling recycle on null.
        if(bitmap!=null){
            bitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with result code 1 sends 1 back to this screen's own caller and closes
        // this screen, so the whole chain closes together.
        if (resultCode == 1) {
            Intent intent1 = new Intent();
            setResult(1, intent1);
            this.finish();
        }
    }

    /**
     * Dismisses the dialog and clears the field. Because of the null check, a second call does
     * nothing.
     */
    private void CancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
