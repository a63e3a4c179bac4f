/*
 * Shows the details of one event passed in the Intent. onCreate inflates the layout, binds the
 * views and calls init, which copies values from the XunJianBean extra into the text views and
 * then starts getFileResult. getFileResult calls the SOAP method SJ_FJ_GetListForSJID on an io
 * thread. On the main thread it turns each returned entry into a FileList in the shared list and
 * hands that list to setFileView, which fills the grid. Tapping a grid item opens its URL, and the
 * rating control opens QuYu for a result; a result code of 1 closes this screen with the same
 * code.
 */
package synonor;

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

import evromex.QuYu;

import utils.GongGongLei;
import utils.MyGridView;
import utils.MyProgressDialog;
import utils.Path;

/**
 * @Description 事件指派详情界面
 */

public class ShiJianDetails extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    /**
     * Bound to the view id XCYH_QuYutv. This class never writes to it after binding.
     */
    @InjectView(R.id.XCYH_QuYutv)
    TextView XCYH_QuYuiv;
    @InjectView(R.id.XCYH_QuYu)
    TextView XCYH_QuYu;
    @InjectView(R.id.XCYH_JieLu)
    TextView XCYH_JieLu;
    /**
     * Attachment grid. It gets its adapter and item listener the first time setFileView receives a
     * non-empty list.
     */
    @InjectView(R.id.XCYH_MyGridView1)
    MyGridView _mListView;
    @InjectView(R.id.XC_beizhu)
    TextView XC_beizhu;
    @InjectView(R.id.XCYH_content)
    TextView XCYH_content;
    @InjectView(R.id.XCYH_FILETV)
    TextView XCYH_FILETV;
    //***巡查地址
    @InjectView(R.id.XCYH_address)
    TextView XCYH_address;
    //***养护地址
    @InjectView(R.id.XCYH_SHaddress)
    TextView XCYH_SHaddress;
    @InjectView(R.id.XCYH_SJBHHistory)
    TextView XCYH_SJBHHistory;
    /**
     * Container for the handling remarks. init shows it only for items whose state equals the
     * string_已完成 resource.
     */
    @InjectView(R.id.XCYH_ChuLiYiJianLL)
    LinearLayout XCYH_ChuLiYiJianLL;
    @InjectView(R.id.PingJia_btn)
    TextView PingJia_btn;
    @InjectView(R.id.XCYH_type)
    TextView XCYH_type;

    /**
     * Created on the first non-empty result and reused after that, so later refreshes go through
     * updateListView instead of building a new adapter.
     */
    XJFileAdapter mAdapter;
    /**
     * The event being shown. The map-icon branches of onClick require it to be non-null, and
     * getFileResult reads its ID.
     */
    XunJianBean item;
    /**
     * Closed through GongGongLei.cancelPD on both the success path and the error path of
     * getFileResult.
     */
    private MyProgressDialog progressDialog;
    /**
     * Attachments in server order. onNext appends to this list and itemOnclick indexes it by grid
     * position, so a grid position and a list index always refer to the same file.
     */
    List<FileList> list = new ArrayList<>();
    /**
     * Read from the "loginperson" extra and forwarded unchanged to QuYu.
     */
    loginperson loginperson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunjianyanghulishidetails_layout);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so older devices keep the
        // default status-bar icons.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must come after setContentView, because injection looks views up in the inflated layout.
        // It must also come before init, which writes to the bound fields.
        ButterKnife.inject(this);
        init();
    }

    /**
     * Set from the "from" extra in init. It becomes null when that extra is absent, because
     * getStringExtra returns null and replaces this default.
     */
    String from = "";
    loginperson person;

    /**
     * Fills the screen from the Intent extras. Without an "item" extra the views keep their layout
     * text and no attachment request is made.
     */
    private void init() {
        from = getIntent().getStringExtra("from");
        tvMainTitle.setText("事件指派");
        // Hidden with INVISIBLE rather than GONE, so the title bar keeps its spacing.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        if (getIntent().getSerializableExtra("loginperson") != null)
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        if (getIntent().getSerializableExtra("item") != null) {
            item = (XunJianBean) getIntent().getSerializableExtra("item");
            XCYH_QuYu.setText(item.getQuYu());
            XCYH_JieLu.setText(item.getJieLu());
            XC_beizhu.setText(item.getMiaoShu());
            XCYH_address.setText(item.getAddress());
            XCYH_SHaddress.setText(item.getSH_Address());
            XCYH_type.setText(item.getSJ_FLMC());
            // Completed items show the remarks block filled from getSH_BZ. Any other state hides
            // the block with GONE so it takes no space. getState must be non-null, because equals
            // is called on it.
            if (item.getState().equals(getString(R.string.string_已完成))) {
                XCYH_ChuLiYiJianLL.setVisibility(View.VISIBLE);
                XCYH_content.setText(item.getSH_BZ());
            } else {
                XCYH_ChuLiYiJianLL.setVisibility(View.GONE);
            }
            XCYH_SJBHHistory.setText(item.getSJBH());
            // Called only inside this branch, because the request needs item.getID().
            getFileResult();
        }
    }

    @OnClick({R.id.iv_title_back, R.id.XCYH_addressIV, R.id.XCYH_SHaddressIV, R.id.PingJia_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.PingJia_btn:
                Intent intent = new Intent(this, QuYu.class);
                intent.putExtra("item", item);
                intent.putExtra("loginperson", loginperson);
                // Uses request code 0. onActivityResult checks only the result code, not the
                // request code.
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_title_back://返回按钮
                finish();
                break;
            case R.id.XCYH_addressIV://巡查地址
                // An empty getX() value leads to a toast instead of the map. When it is set, the
                // map screen receives the whole item plus a title.
                if (!item.getX().equals("")) {
                    Intent intent0 = new Intent(this, XCYHMapPosition.class);
                    intent0.putExtra("item", item);
                    intent0.putExtra("title", "巡检地址");
                    startActivity(intent0);
                } else {
                    Toast.makeText(this, "未获取到位置信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.XCYH_SHaddressIV://养护地址

                // Same check, but on getSH_X(). Either map can open even while the other address
                // has no position.
                if (!item.getSH_X().equals("")) {
                    Intent intent1 = new Intent(this, XCYHMapPosition.class);
                    intent1.putExtra("item", item);
                    intent1.putExtra("title", "养护地址");
                    startActivity(intent1);
                } else {
                    Toast.makeText(this, "未获取到位置信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 异步获取附件信息
     */
    private void getFileResult() {
        // The dialog is created before the request and closed in onError or onNext. The source
        // never calls onCompleted, which is why that method is empty.
        progressDialog = new MyProgressDialog(ShiJianDetails.this, false, "");
        // The SOAP call runs on Schedulers.io() and its results are delivered on the Android main
        // thread, so only the subscriber methods touch views.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "SJ_FJ_GetListForSJID";
                    String soapAction = "http://tempuri.org/SJ_FJ_GetListForSJID";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // sjID carries the event's ID. tplx is always the literal 上报.
                    rpc.addProperty("sjID", item.getID());
                    rpc.addProperty("tplx", "上报");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // With dotNet set, ksoap2 encodes the request in the form a .NET web service
                    // expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    // A transport failure is reported once and the method returns, so the response
                    // is never read after a failed call.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        // A response that prints as anyType{} and a null response both end as the
                        // error 无数据, which onError turns into the no-data toast.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // Forwards the whole body rather than the response value, because
                            // onNext unwraps the SJ_FJ_GetListForSJIDResult property itself.
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    // Any other exception, such as a failed cast, is passed on with its message,
                    // which may be null.
                    if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                        subscriber.onError(new Exception(e.getMessage()));
                    } else {
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed before any toast is chosen, on every error path.
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", "" + e.getMessage());
                        // The constant comes first in the comparison because the message may be
                        // null. A timeout with message "timeout" would fall through to the last
                        // branch and show 获取信息失败:timeout.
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
                        // Each child of this object is one attachment, and only its URL field is
                        // read, through GongGongLei.getDataReal.
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("SJ_FJ_GetListForSJIDResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        // For a result with three children, i runs from 0 to 2 and three FileList
                        // entries are appended in server order.
                        for (int i = 0; i < propertyCount1; i++) {
                            FileList file = new FileList();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString());
                            file.setFileUrl(GongGongLei.getDataReal(soap2, "URL"));
                            list.add(file);
                        }
                        // Called even when the loop added nothing; setFileView then leaves the
                        // grid as it was.
                        setFileView();
                    }
                });
    }

    /**
     * 设置文件列表
     */
    private void setFileView() {
        // An empty list leaves the grid untouched, so it keeps whatever it showed before.
        if (list != null && list.size() > 0) {
            // The first non-empty list creates the adapter and attaches the click listener once.
            // Later calls only pass the list to updateListView.
            if (mAdapter == null) {
                mAdapter = new XJFileAdapter(ShiJianDetails.this, list);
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
        // Result code 1 from QuYu is passed up to this screen's caller with an empty Intent, and
        // this screen finishes. Any other code, including the canceled result of a back press,
        // keeps it open.
        if (resultCode == 1) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }

    //文件和图片的点击
    private class itemOnclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes list directly, which holds because the adapter was built from
            // that same list.
            openFile(list.get(i).getFileUrl());
        }
    }

    /**
     * Wraps the single URL in a list because imageBrower1 takes a list plus a start index. URLs
     * accepted by GongGongLei.ImageUrl go to the image viewer at index 0. URLs accepted by
     * GongGongLei.fileStyle go through a chain of external viewers, and any other URL does
     * nothing.
     */
    private void openFile(String FileUrl) {
        ArrayList<String> file_list = new ArrayList<String>();
        file_list.add(FileUrl);
        if (GongGongLei.ImageUrl(file_list.get(0))) {
            imageBrower1(file_list, 0);
        } else if (GongGongLei.fileStyle(file_list.get(0))) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(file_list.get(0)));
                // First tries one fixed browser package. If that app is missing, startActivity
                // throws and the inner catch tries a second package. The last catch sends a plain
                // ACTION_VIEW and lets the system choose an app.
                intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Log.e("warn", "UC浏览器不存在");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(file_list.get(0)));
                    intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                    startActivity(intent);
                } catch (Exception ee) {
                    Uri uri = Uri.parse(file_list.get(0));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }
    }

    //图片浏览器
    public void imageBrower1(ArrayList<String> urls2, int picindex) {
        // Passes the URL list, the index to start at and a fixed type of 0 as extras.
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type", 0);
        startActivity(intent);
    }
}
