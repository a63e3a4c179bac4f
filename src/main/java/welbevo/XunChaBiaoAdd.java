/*
 * Drives a form where the signed-in user files a report with location, a three-level area choice,
 * a category and photos, sent as one SOAP request. Startup shows the user and a timestamp, sets up
 * the photo grid and, once location permission is held, starts periodic location fixes whose
 * latest address and coordinates stay in fields. Each area row fetches a child list from the
 * server: the chosen city's ID is the parent id for regions, the chosen region's ID for streets.
 * Submitting validates, confirms, fills an XML template asset on a background thread and finishes
 * with result code 1 on success.
 */
package welbevo;

import adapter.ImagePickerAdapter1;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import bean.LJType;
import bean.QuYu;
import bean.Roads;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.mirevo.shengyang.suishoupai.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import image.ImageShowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import utils.CheckPermissionUtils;
import utils.GlideImageLoader;
import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;
import utils.QueryXmll;
import utils.SelectDialog;
import utils.StreamTool;

/**
 * Registers as the photo adapter's item click listener, so taps on grid tiles arrive in
 * onItemClick below.
 */
public class XunChaBiaoAdd extends AppCompatActivity implements ImagePickerAdapter1.OnRecyclerViewItemClickListener {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    /**
     * Set only when the launching intent carries a loginperson extra. Its ID fills the $string7
     * placeholder of the submitted XML.
     */
    loginperson person;
    @InjectView(R.id.XC_USER)
    TextView XC_USER;
    @InjectView(R.id.XC_Name)
    TextView XC_Name;
    @InjectView(R.id.XC_QuYu)
    TextView XC_QuYu;
    @InjectView(R.id.XC_JieLu)
    TextView XC_JieLu;
    @InjectView(R.id.XC_JieLuiv)
    ImageView XC_JieLuiv;
    @InjectView(R.id.XC_gridview1)
    RecyclerView recyclerView;
    @InjectView(R.id.XC_beizhu)
    EditText XC_beizhu;
    @InjectView(R.id.XC_QuYutv)
    TextView XC_QuYutv;
    @InjectView(R.id.XC_QuYuiv)
    ImageView XC_QuYuiv;
    @InjectView(R.id.XC_SJBH)
    TextView XC_SJBH;
    @InjectView(R.id.XC_City)
    TextView XC_City;
    @InjectView(R.id.XC_Type)
    TextView XC_Type;
    @InjectView(R.id.XC_Cun)
    EditText XC_Cun;
    /**
     * Read from the "from" extra. getQuYuResult compares it with two string resources to choose
     * the QuYuType sent to the server.
     */
    String str_from = "";
    /**
     * Captured once in init. It is shown in XC_SJBH and substituted for $string1 in the request,
     * so the displayed time and the sent time match.
     */
    String SysTime = "";
    String from = "";
    public static final int REQUEST_CODE_SELECT = 100;//上传选择图片功能返回
    public static final int REQUEST_CODE_PREVIEW = 101;//上传预览图片功能返回
    /**
     * The position value that onItemClick treats as the add tile. Every other position opens a
     * preview of the existing photos.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private ArrayList<ImageItem> images;
    private ImagePickerAdapter1 adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Names the area level the next server list is for: "city", "quyu" or "jielu". onClick sets it
     * before getCityData, and getCityDialog reads it again when an entry is picked, so both steps
     * act on the same level.
     */
    private String whereSelect = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunchabiaoadd_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, the light status bar flag switches the status bar icons to
            // dark.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Injection has to come before init, because init writes text into the injected views; the
        // other order would meet null fields.
        ButterKnife.inject(this);
        init();

    }

    private void init() {
        str_from = getIntent().getStringExtra("from");
        tvMainTitle.setText("问题反馈");
        XC_QuYutv.setText("所属区域");
        // The login and name rows are filled only when the extra is present; otherwise they keep
        // their layout text.
        if (getIntent().getSerializableExtra("loginperson") != null) {
            person = (loginperson) getIntent().getSerializableExtra("loginperson");
            XC_USER.setText(person.getLoginName());
            XC_Name.setText(person.getUserName());
        }
        SysTime = GongGongLei.getSysTime();
        XC_SJBH.setText(SysTime);

        //上传照片
        initImagePicker();
        initWidget();

        btn_add_HuaXiao.setVisibility(View.INVISIBLE);

        //权限
        initPermission(permissions1);
    }

    /**
     * Every listed id reaches this method through the injector's debounced listeners. The three
     * area rows only record their level in whereSelect and then share getCityData.
     */
    @OnClick({R.id.iv_title_back, R.id.XC_CityRL, R.id.XC_QuYuRL, R.id.XC_JieLuRL, R.id.XC_TypeRL, R.id.XCSB_Btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.XC_CityRL:
                whereSelect = "city";
                getCityData();

                break;
            case R.id.XC_QuYuRL:
                whereSelect = "quyu";
                getCityData();
                break;
            case R.id.XC_JieLuRL:
                whereSelect = "jielu";
                getCityData();

                break;
            case R.id.XC_TypeRL:
                // The cached builder is reused once a category fetch has succeeded, so the server
                // is asked only until one succeeds. Builder.show creates a fresh dialog each time,
                // with no item pre-checked.
                if (list_lj.size() > 0 && null != builder_LJ) {
                    builder_LJ.show();
                } else {
                    getLJTypeLBResult();
                }
                break;
            case R.id.XCSB_Btn:
                // Clicking submit only opens the confirmation; the upload starts from that
                // dialog's positive button.
                if (isPass()) {
                    _dialog("确定提交么");
                }
                break;


        }
    }


    /**
     * Enforces the top-down order of the cascade before fetching: regions need a city, and streets
     * need both a city and a region. The parent id comes from the earlier choice: "1" for the city
     * list, quyuFID for regions and jieluFID for streets. Example: picking a city whose ID is "7"
     * sets quyuFID to "7", so opening the region row then sends f_id "7".
     */
    private void getCityData() {
        if (whereSelect.equals("quyu") && XC_City.getText().toString().equals("")) {
            Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        if (whereSelect.equals("jielu")) {
            if (XC_City.getText().toString().equals("")) {
                Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                return;
            }
            if (XC_QuYu.getText().toString().equals("")) {
                Toast.makeText(this, "请先选择区域", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        String f_id = "";
        if (whereSelect.equals("city")) {
            f_id = "1";
        } else if (whereSelect.equals("quyu")) {
            f_id = quyuFID;
        } else if (whereSelect.equals("jielu")) {
            f_id = jieluFID;
        }
        getCityLBResult(f_id);

    }

    /**
     * Checks in a fixed order and toasts only the first gap: city, region, at least one photo,
     * then a category (lj_pos stays -1 until one is picked). The street row is not required. The
     * first two toasts append the XC_QuYutv label that init set.
     */
    private boolean isPass() {
        boolean ispass = false;
        if (XC_City.getText().toString().equals("")) {
            Toast.makeText(this, "请选择城市" + XC_QuYutv.getText().toString(), Toast.LENGTH_SHORT).show();
        } else if (XC_QuYu.getText().toString().equals("")) {
            Toast.makeText(this, "请选择区域" + XC_QuYutv.getText().toString(), Toast.LENGTH_SHORT).show();
        } else if (selImageList.size() == 0) {
            Toast.makeText(this, "请选择附件", Toast.LENGTH_SHORT).show();
        } else if (lj_pos == -1) {
            Toast.makeText(this, "请选择垃圾类型", Toast.LENGTH_SHORT).show();
        } else {
            ispass = true;
        }
        return ispass;
    }

    /**
     * Coarse and fine location, checked and requested as one group.
     */
    private String[] permissions1 = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Judging by the empty-array test, CheckPermissionUtils returns the permissions still lacking.
     * With none lacking, location starts at once; otherwise only the lacking ones are requested.
     * init calls this last, after the views and picker are set up.
     */
    private void initPermission(String[] permissions1) {
        //  1. 先检查权限
        String[] permissions2 = CheckPermissionUtils.checkPermission(this, permissions1);
        if (permissions2.length == 0) {
            getLocationClientOption();
        } else {
            chechVersion(permissions2);
        }
    }

    /**
     * RxPermissions.request emits one Boolean, which is true only if every requested permission
     * was granted. Any denial shows a toast and closes this screen instead of starting location.
     */
    private void chechVersion(String[] permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            getLocationClientOption();
                        } else {
                            Toast.makeText(XunChaBiaoAdd.this, "权限被拒绝，无法使用该功能", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     * A second location path through the platform LocationManager. It picks a provider with
     * getBestLocation and, if one exists, requests updates every 2000 ms with no minimum distance
     * into dingwei_locationListener. That listener overwrites the same coordinate fields the Baidu
     * listener uses.
     */
    private void getLocation() {
        //第一步  获取系统的 位置管理器服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //第二步  得到最好的位置提供者
        String provider = getBestLocation(locationManager);
        //第三步 激活状态  实时更新定位信息
        if (!provider.equals("")) {
            // Either location permission is enough to register, matching the pair requested in
            // permissions1.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(provider, 2000, 0,
                        dingwei_locationListener);
            }
        }
    }

    private LocationManager locationManager;
    /**
     * Only location changes are acted on: each one copies latitude and longitude into the shared
     * fields that readSoap reads.
     */
    private LocationListener dingwei_locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            Log.e("warn", mCurrentLat + "---" + mCurrentLon);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    private MyLocationData locData;
    /**
     * Both stay 0.0 until a first fix arrives, and that zero is what readSoap sends if no fix ever
     * comes.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private int mCurrentDirection = 0;//手机方向传感器数值：
    private MyProgressDialog progressDialog = null;
    /**
     * Keeps its own reference to the dialog shown while waiting for the first fix. progressDialog
     * is reassigned by later operations, so the location listener dismisses through this field to
     * reach the right dialog.
     */
    private MyProgressDialog locationDialog = null;

    /**
     * 得到一个最佳的地位信息 提供者
     */
    private String getBestLocation(LocationManager locationManager) {
        // An empty result means no enabled provider was found. getProviders(true) lists only
        // enabled providers, and getLocation tests for the empty string before requesting updates.
        String result = "";
        List<String> providers = locationManager.getProviders(true);// 返回所有可用的提供者
        // 优先使用网络定位，其次GPS
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            result = LocationManager.NETWORK_PROVIDER;
            Log.e("warn", "LocationManager.NETWORK_PROVIDER");
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            result = LocationManager.GPS_PROVIDER;
            Log.e("warn", " LocationManager.GPS_PROVIDER");
        }
        return result;
    }

    private LocationClientOption mOption;
    private LocationClient client;

    /**
     * Shows a waiting dialog and starts a LocationClient that reports every 2000 ms in bd09ll
     * coordinates with address data. Each result goes to BDAblistener. The client keeps running
     * until onDestroy stops it.
     */
    public void getLocationClientOption() {
        progressDialog = new MyProgressDialog(this, false, "");
        locationDialog = progressDialog;
        mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
        mOption.setScanSpan(2000);//可选，设置发起定位请求的间隔，int类型，单位ms
        mOption.setIsNeedAddress(true);//可选，设置是否需要地址信息
        mOption.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        mOption.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        mOption.setLocationNotify(true);//可选，设置是否当gps有效时按照1S1次频率输出GPS结果
        mOption.setIgnoreKillProcess(true);//可选，设置是否在stop的时候杀死定位进程
        mOption.setIsNeedLocationDescribe(false);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        mOption.setIsNeedLocationPoiList(false);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        mOption.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息
        mOption.setOpenGps(true);//可选，设置是否开启Gps定位
        mOption.setIsNeedAltitude(false);//可选，设置定位时是否需要海拔信息
        mOption.setEnableSimulateGps(true);//设置是否需要过滤GPS仿真结果
        client = new LocationClient(XunChaBiaoAdd.this);
        client.setLocOption(mOption);
        client.registerLocationListener(BDAblistener);
        client.start();
    }

    /**
     * Runs on every fix and first dismisses the waiting dialog through locationDialog. The stored
     * fields change only while the GPS provider is enabled, so a fix taken with GPS off leaves the
     * previous city, address and coordinates in place. A null address string keeps the last
     * non-null one.
     */
    private BDAbstractLocationListener BDAblistener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            GongGongLei.cancelPD(locationDialog);
            if (isLocation()) {
                CityStr = location.getCity();
                if (location.getAddrStr() != null) {
                    AddrStr = location.getAddrStr();
                }
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                Log.e("warn", AddrStr + "---地址");
                Message msg = new Message();
                msg.obj = location;
                mHandler.sendMessage(msg);
            }
        }
    };
    private String AddrStr = "";
    private String CityStr = "";
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Returns whether GPS is on and keeps the GPS prompt in step with that. When GPS is off, it
     * shows the prompt unless one is already visible; when GPS is on, it closes any visible
     * prompt. Fixes keep arriving every two seconds, so cancelling the prompt without enabling GPS
     * makes it come back on a later fix.
     */
    private boolean isLocation() {
        boolean isdw = false;
        if (!isDW()) {
            if (builder1 != null) {
                if (!builder1.isShowing()) {
                    setBuilder1();
                }
            } else {
                setBuilder1();
            }
        } else {
            if (builder1 != null) {
                if (builder1.isShowing()) {
                    builder1.dismiss();
                }
            }
            isdw = true;
        }
        return isdw;
    }

    private LocationManager lm;

    /**
     * Only the GPS provider counts here; network location alone returns false. As a side effect,
     * the manager is stored in lm.
     */
    private boolean isDW() {
        // 获取位置管理服务
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return ok;
    }

    private AlertDialog builder1;

    /**
     * Inflates dituxuanjielu_layout and uses it as a message box: the name view is left as laid
     * out, the message row asks for GPS, and the confirm button opens the system location
     * settings.
     */
    private void setBuilder1() {
        builder1 = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dituxuanjielu_layout, null);
        builder1.setView(view);
        TextView street_name = (TextView) view.findViewById(R.id.street_name);
        TextView street_show = (TextView) view.findViewById(R.id.street_show);
        Button street_cancel = (Button) view.findViewById(R.id.street_cancel);
        Button street_sure = (Button) view.findViewById(R.id.street_sure);
        street_sure.setText("去设置");
        street_show.setText("请开启GPS/位置信息进行定位");

        street_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder1.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Returning from settings needs no special handling, because the next fix checks
                // GPS again through isLocation.
                startActivityForResult(intent, 1315);// 设置完成后返回到原来的界面
            }
        });
        street_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder1.dismiss();
            }
        });
        builder1.show();
    }


    /**
     * Unregisters the Baidu listener before stopping the client, so no later callback reaches the
     * closing activity. It also removes the platform updates that getLocation may have registered.
     */
    @Override
    protected void onDestroy() {
        if (BDAblistener != null && client != null) {
            client.unRegisterLocationListener(BDAblistener);
        }
        // 停止定位
        if (client != null && client.isStarted()) {
            client.stop();
        }
        if (locationManager != null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.removeUpdates(dingwei_locationListener);
        }
        super.onDestroy();
    }


    /**
     * Only the positive button submits. Cancel just closes the dialog and leaves the form
     * untouched.
     */
    private void _dialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(XunChaBiaoAdd.this);
        builder.setMessage(str);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BuJianShangBao();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();

    }


    /**
     * Image URLs open in ImageShowActivity. Other URLs open only when GongGongLei.fileStyle
     * accepts them: two browser apps are tried by explicit class name, then a plain ACTION_VIEW
     * lets the system choose. startActivity throws when a named app is absent, and that exception
     * is what moves control to the next attempt.
     */
    private void openFile(String FileUrl) {
        ArrayList<String> file_list = new ArrayList<>();
        file_list.add(FileUrl);
        if (GongGongLei.ImageUrl(file_list.get(0))) {
            imageBrower1(file_list, 0);
        } else {

            if (GongGongLei.fileStyle(file_list.get(0))) {
                // 先尝试UC浏览器，再尝试QQ浏览器，最后交给系统默认处理
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(file_list.get(0)));
                    intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                    startActivity(intent);
                } catch (Exception ex) {
                    try {
                        Log.e("warn", "UC浏览器不存在");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(file_list.get(0)));
                        intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                        startActivity(intent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse(file_list.get(0));
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                }
            }


        }
    }


    /**
     * Passes the URL list, the starting index and type 0 to the viewer.
     */
    public void imageBrower1(ArrayList<String> urls2, int picindex) {
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type", 0);
        startActivity(intent);

    }

    /**
     * builder_LJ becomes non-null only after a category fetch succeeds; onClick uses that to
     * decide whether to fetch again.
     */
    AlertDialog.Builder builder_LJ, builder_City, builder_city;

    /**
     * Branches on the result code first. The picker's items code with REQUEST_CODE_SELECT sends
     * the new picks to compression, which later appends them. The back code with
     * REQUEST_CODE_PREVIEW replaces the whole selection with the list that preview returns. A
     * result code of 1 from any child is passed up with setResult(1), and this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    compressImages();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Configures the shared ImagePicker singleton once. The select limit set here is the full cap,
     * and each later pick resets it to the slots that remain.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * The adapter is built over selImageList with the photo cap and dialogControl. Every later
     * change calls setImages with this same list. The grid has three columns.
     */
    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter1(this, selImageList, maxImgCount, dialogControl);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Skips show() when the activity is already finishing, but still returns the dialog object.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The add tile opens a source chooser; any other tile opens a preview of all current photos,
     * starting at the tapped one.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {

            case IMAGE_ITEM_ADD:
                List<String> names = new ArrayList<>();
                names.add("拍照");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            // Both cases first cap the picker at the photos still allowed: with 30
                            // allowed and 12 already chosen, the picker accepts 18 more.
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(XunChaBiaoAdd.this, ImageGridActivity.class);
                                // This extra tells ImageGridActivity to open the camera directly.
                                // The result comes back through REQUEST_CODE_SELECT, just like a
                                // gallery pick.
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                // 打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(XunChaBiaoAdd.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                            default:
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // Preview gets the adapter's current list and the tapped index. EXTRA_FROM_ITEMS
                // marks the launch as coming from the selection, and the returned list replaces
                // selImageList in onActivityResult.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * The upper bound on photos per report. It feeds the initial picker limit, the adapter and the
     * remaining-slot arithmetic before each pick.
     */
    private int maxImgCount = 30;
    private ImagePickerAdapter1.IDialogControl dialogControl = new ImagePickerAdapter1.IDialogControl() {
        @Override
        public void onShowDialog() {
        }

        // Asks before removing the photo at the given position. The position is final so the
        // confirm listener can still use it after this method returns.
        @Override
        public void getPosition(View view, final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(XunChaBiaoAdd.this);
            builder.setTitle("提示");
            builder.setMessage("要删除这张照片吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selImageList.remove(position);
                    adapter.setImages(selImageList);
                }
            });
            builder.show();
        }

    };

    /**
     * Collects compressed files in the order their callbacks arrive, which may differ from the
     * picked order. It is cleared at the start of every batch.
     */
    List<File> list_file = new ArrayList<>();

    /**
     * Compresses each picked path with Luban; ignoreBy(70) leaves files below 70 KB uncompressed.
     * One callback arrives per image, either success or error, so the method counts both kinds to
     * know when the batch is done.
     */
    private void compressImages() {
        list_file.clear();
        progressDialog = new MyProgressDialog(XunChaBiaoAdd.this, false, "图片压缩中...");
        final List<String> list_url = new ArrayList<>();
        // A one-element array so the anonymous listener can increment it. It counts failures
        // alongside the successes in list_file.
        final int[] failed = {0};
        for (int i = 0; i < images.size(); i++) {
            list_url.add(images.get(i).path);
        }
        Luban.with(this)
                .load(list_url)
                .ignoreBy(70)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        list_file.add(file);
                        // The batch is complete once successes plus failures equal the number of
                        // paths. Example: with 3 photos, 2 compressed and 1 failed, the third
                        // callback sees 2 + 1 = 3 and notifies handler10, whichever kind of
                        // callback it is.
                        if (list_url.size() == list_file.size() + failed[0]) {
                            Message msg = Message.obtain();
                            msg.obj = file;
                            handler10.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed[0]++;
                        Toast.makeText(XunChaBiaoAdd.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                        if (list_url.size() == list_file.size() + failed[0]) {
                            // A failure on the last image still sends the completion message, so
                            // the progress dialog closes and the files that did compress are kept.
                            handler10.sendMessage(Message.obtain());
                        }
                    }
                }).launch();
    }

    /**
     * Runs on the main thread after the last callback. It closes the progress dialog and rebuilds
     * images from the compressed files' paths and names. It appends them to the existing selection
     * instead of replacing it, because the picker limit was set to the free slots only. The
     * message content is not read.
     */
    private Handler handler10 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CancelPD();
            images.clear();
            for (int i = 0; i < list_file.size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = list_file.get(i).getPath();
                imageItem.name = list_file.get(i).getName();
                images.add(imageItem);
            }
            selImageList.addAll(images);
            adapter.setImages(selImageList);
        }
    };

    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    private void CancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Builds and sends the request on a new thread, because readSoap reads every photo file and
     * the network call blocks. Any exception is turned into the text 操作失败, so hanmsg_ always
     * receives a String.
     */
    private void BuJianShangBao() {
        progressDialog = new MyProgressDialog(XunChaBiaoAdd.this, false, "");
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String soap = readSoap();
                    // The returned string is the outcome that hanmsg_ compares with
                    // R.string.opsuccess.
                    String resultCode = QueryXmll.queryAddressByPhone(soap, XunChaBiaoAdd.this, "巡检养护上报");
                    Message msg = Message.obtain();
                    msg.obj = resultCode;
                    hanmsg_.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("warn", "" + e.getMessage());
                    Message msg = Message.obtain();
                    msg.obj = "操作失败";
                    hanmsg_.sendMessage(msg);
                }
            }
        };
        thread.start();
    }

    /**
     * Runs on the main thread. Text equal to the success resource opens the final dialog; any
     * other text, including the failure text above, is shown as a toast unchanged.
     */
    private Handler hanmsg_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GongGongLei.cancelPD(progressDialog);
            String resultCode = (String) msg.obj;
            if (resultCode.equals(getString(R.string.opsuccess))) {
                CZSuccessDialog(resultCode);
            } else {
                Toast.makeText(XunChaBiaoAdd.this, "" + resultCode, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    /**
     * Loads the xunjiayanghushangbao.xml asset and replaces each $-placeholder with form data.
     * replaceAll treats its pattern as a regex and its replacement specially, so each
     * placeholder's $ is escaped and user text goes through xmlText. Each photo becomes one
     * FileInfo element holding its Base64 content and HTML-encoded name; these are joined in
     * selection order for $string9.
     */
    private String readSoap() {
        byte[] data = null;
        try {
            InputStream inputStream = getAssets().open("xunjiayanghushangbao.xml");
            data = StreamTool.read(inputStream);
        } catch (Exception e) {
            Log.e("warn", e.getMessage() + "---");
            e.printStackTrace();

        }
        String soap = new String(data);
        String imgXML = "";
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                imgXML = imgXML + "<FileInfo><Blob>" + fileToBase64(new File(selImageList.get(i).path)) + "</Blob>" + "<MC>"
                        + TextUtils.htmlEncode(selImageList.get(i).name) + "</MC></FileInfo>";
            }
        }
        // $string2 and $string3 are always filled with empty text.
        soap = soap.replaceAll("\\$string1", SysTime)
                .replaceAll("\\$string2", "")
                .replaceAll("\\$string3", "");
        // 用户输入中的 $ 和 \ 按字面替换
        soap = soap.replaceAll("\\$string4", xmlText(XC_beizhu.getText().toString()));
        soap = soap.replaceAll("\\$string5", xmlText(AddrStr));
        // Coordinates are sent as Java double text, such as "41.8" or "0.0" before any fix.
        soap = soap.replaceAll("\\$string6", mCurrentLon + "");
        soap = soap.replaceAll("\\$string7", person.getID());
        soap = soap.replaceAll("\\$string8", mCurrentLat + "");
        // $ZKF1 gets "1", the same root parent id used to fetch the city list. $ZKF2 to $ZKF4 get
        // the chosen city, region and street IDs, each empty while its level is unchosen.
        soap = soap.replaceAll("\\$ZKF1", "1");
        soap = soap.replaceAll("\\$ZKF2", (quyuFID));
        soap = soap.replaceAll("\\$ZKF3", (jieluFID));
        soap = soap.replaceAll("\\$ZKF4", (jiedaoID));
        // The category ID is looked up only when lj_pos is a valid index into list_lj; otherwise
        // the placeholder is emptied.
        if (lj_pos != -1 && lj_pos >= 0 && list_lj.size() > lj_pos) {
            soap = soap.replaceAll("\\$ZKF5", list_lj.get(lj_pos).getID());
        } else {
            soap = soap.replaceAll("\\$ZKF5", "");
        }
        soap = soap.replaceAll("\\$string9", imgXML);
        soap = soap.replaceAll("\\$DSADA1", xmlText(XC_Cun.getText().toString()));
        Log.e("warn", soap);
        return soap;
    }

    /**
     * Entity-encodes, then escapes for use as a replaceAll replacement. For example "a&$1" becomes
     * "a&amp;\$1", which is inserted as the text a&amp;$1.
     */
    private String xmlText(String value) {
        return Matcher.quoteReplacement(TextUtils.htmlEncode(value));
    }


    /**
     * The dialog is not cancelable, so only its button closes it. The dismiss listener then sets
     * result 1 and finishes, the same code that onActivityResult passes up from child screens.
     */
    private void CZSuccessDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");

        builder.setMessage(getString(R.string.opsuccessdialog));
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
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Reads the file with a single read into a buffer sized by available(), then encodes the bytes
     * read with Base64.DEFAULT, which inserts line breaks. Returns null if the file cannot be
     * opened or read. The stream is closed in finally on every path.
     */
    public String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * Filled by getQuYuResult and indexed by popup menu position in OnOptionMenuClickListener.
     */
    List<QuYu> list = new ArrayList<>();
    int selectP = -1;
    private PopupMenuView mPopupMenuView1;
    List<Roads> list_Road = new ArrayList<>();
    private List<QuYu> list_city = new ArrayList<>();
    /**
     * Names kept parallel to list_city: city[i] is the QYMC of list_city.get(i), and both are
     * rebuilt together on each fetch.
     */
    String[] city = null;
    /**
     * The parent id for the street list, taken from the chosen region. It is cleared when a new
     * city is picked.
     */
    private String jieluFID = "";
    /**
     * Holds the chosen city's ID, used as f_id when the region list is fetched.
     */
    private String quyuFID = "";     //区域FID
    /**
     * Set when a street is picked, and cleared whenever a city or region is picked.
     */
    private String jiedaoID = "";    //街道ID

    /**
     * Calls the GetQuYu SOAP method on an io thread and handles the reply on the main thread. A
     * null reply, or one that prints as anyType{}, is reported as 无数据 so onError shows the no-data
     * toast. Rows are appended to list, and the popup opens only if list is non-empty.
     */
    private void getQuYuResult() {
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String NAMESPACE = "http://tempuri.org/";
                    String URL = Path.get_Path();
                    String METHOD_NAME = "GetQuYu";
                    String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    // Sends string_地区 as QuYuType when str_from matches either named resource, and
                    // string_水域 for any other source.
                    if (str_from.equals(getString(R.string.string_管网巡检)) || str_from.equals(getString(R.string.string_企业巡查))) {
                        request.addProperty("QuYuType", getString(R.string.string_地区));
                    } else {
                        request.addProperty("QuYuType", getString(R.string.string_水域));
                    }
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE ht = new HttpTransportSE(URL);
                    ht.debug = true;
                    try {
                        // A transport failure is passed on with its message, and the method
                        // returns so no second signal follows.
                        ht.call(SOAP_ACTION, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            SoapObject result = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(result);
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
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                GongGongLei.cancelPD(progressDialog);
                if ("无数据".equals(e.getMessage())) {
                    Toast.makeText(XunChaBiaoAdd.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT)
                            .show();
                } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(XunChaBiaoAdd.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(XunChaBiaoAdd.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                GongGongLei.cancelPD(progressDialog);
                // Each child of GetQuYuResult is one area row, read field by field through
                // GongGongLei.getDataReal.
                SoapObject get_info_listResult = (SoapObject) result
                        .getProperty("GetQuYuResult");
                int count1 = get_info_listResult.getPropertyCount();
                for (int j = 0; j < count1; j++) {
                    QuYu lb = new QuYu();
                    SoapObject soap2 = (SoapObject) get_info_listResult
                            .getProperty(j);
                    Log.e("warn", soap2.toString());
                    lb.setID(GongGongLei.getDataReal(soap2, "ID"));
                    lb.setQuYuName(GongGongLei.getDataReal(soap2, "QuYuName"));
                    list.add(lb);
                }
                if (list.size() > 0) {
                    setZBTYPE_Meau1();
                }
            }
        });

    }

    /**
     * Anchors a popup menu at the region icon and dims the window to 0.75 alpha while it is open.
     * The dismiss listener restores full opacity.
     */
    private void setZBTYPE_Meau1() {
        mPopupMenuView1 = new PopupMenuView(this, 0, 1);
        mPopupMenuView1.setOnMenuClickListener(new OnOptionMenuClickListener());
        mPopupMenuView1.setSites(3, 1, 0, 2);
        mPopupMenuView1.setOrientation(1);
        mPopupMenuView1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
        mPopupMenuView1.show(XC_QuYuiv);
        setBackgroundAlpha(0.75f);//设置屏幕透明度
    }


    /**
     * Offers a fixed local list of city names. Choosing one sets the city row and clears the
     * region, so an old region never stays paired with a new city.
     */
    private void getAllCityPersonDialog() {
        final String[] arr = getZBTYPE_item1();
        builder_City = new AlertDialog.Builder(this);
        builder_City.setTitle("请选择");
        builder_City.setSingleChoiceItems(arr, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                XC_City.setText(arr[i]);
                XC_QuYu.setText("");
                dialogInterface.dismiss();
            }
        });
        builder_City.show();
    }

    private String[] getZBTYPE_item1() {
        String[] menu_arr = null;
        String[] menu = {"葫芦岛", "沈阳市", "大连市", "鞍山市", "丹东市", "营口市", "抚顺市", "本溪市", "锦州市", "抚顺市"};
        menu_arr = menu;

        return menu_arr;
    }

    //设置屏幕透明度
    public void setBackgroundAlpha(float al) {
        // The alpha applies to the whole activity window: 1 is opaque and 0.75 is dimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = al;
        getWindow().setAttributes(lp);
    }

    /**
     * Follows the same request pattern as getQuYuResult, calling GetRoads with no parameters. Rows
     * are appended to list_Road, and nothing is shown on success.
     */
    private void GetRoads() {
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String NAMESPACE = "http://tempuri.org/";
                    String URL = Path.get_Path();
                    String METHOD_NAME = "GetRoads";
                    String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE ht = new HttpTransportSE(URL);
                    ht.debug = true;
                    try {
                        ht.call(SOAP_ACTION, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            SoapObject result = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(result);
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
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                GongGongLei.cancelPD(progressDialog);
                if ("无数据".equals(e.getMessage())) {
                    Toast.makeText(XunChaBiaoAdd.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT)
                            .show();
                } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(XunChaBiaoAdd.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(XunChaBiaoAdd.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                GongGongLei.cancelPD(progressDialog);
                SoapObject get_info_listResult = (SoapObject) result
                        .getProperty("GetRoadsResult");
                int count1 = get_info_listResult.getPropertyCount();
                for (int j = 0; j < count1; j++) {
                    Roads lb = new Roads();
                    SoapObject soap2 = (SoapObject) get_info_listResult
                            .getProperty(j);
                    Log.e("warn", soap2.toString());
                    lb.setID(GongGongLei.getDataReal(soap2, "ID"));
                    lb.setRoadName(GongGongLei.getDataReal(soap2, "RoadName"));
                    list_Road.add(lb);
                }
            }
        });

    }


    /**
     * Maps the menu position straight into list, so the menu order has to match the list order.
     * The pick sets the region row and selectP.
     */
    private class OnOptionMenuClickListener implements OptionMenuView.OnOptionMenuClickListener {
        @Override
        public boolean onOptionMenuClick(int position, OptionMenu menu) {
            XC_QuYu.setText(list.get(position).getQuYuName());
            selectP = position;
            return true;
        }
    }


    /**
     * One server method serves all three levels: f_id selects whose children come back. The result
     * replaces list_city and city and opens the selection dialog. Errors and empty replies close
     * the progress dialog through cancel() and show a toast.
     */
    private void getCityLBResult(final String f_id) {
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String NAMESPACE = "http://tempuri.org/";
                    String URL = Path.get_Path();
                    String METHOD_NAME = "QY_GetListForF_ID";
                    String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    request.addProperty("f_id", f_id);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE ht = new HttpTransportSE(URL);
                    ht.debug = true;
                    try {
                        ht.call(SOAP_ACTION, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            SoapObject result = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(result);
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
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                cancel();
                Log.e("warn", e.getMessage() + "");
                if ("无数据".equals(e.getMessage())) {
                    Toast.makeText(XunChaBiaoAdd.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT)
                            .show();
                } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(XunChaBiaoAdd.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(XunChaBiaoAdd.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                cancel();
                SoapObject get_info_listResult = (SoapObject) result
                        .getProperty("QY_GetListForF_IDResult");
                int count1 = get_info_listResult.getPropertyCount();
                // Both are cleared and refilled in the same loop, so dialog index i always matches
                // list_city.get(i).
                city = null;
                list_city.clear();
                city = new String[count1];
                for (int j = 0; j < count1; j++) {
                    QuYu lb = new QuYu();
                    SoapObject soap2 = (SoapObject) get_info_listResult
                            .getProperty(j);
                    Log.e("warn", soap2.toString());
                    lb.setID(GongGongLei.getDataReal(soap2, "ID"));
                    lb.setQYMC(GongGongLei.getDataReal(soap2, "QYMC"));
                    lb.setF_ID(GongGongLei.getDataReal(soap2, "F_ID"));
                    lb.setPX(GongGongLei.getDataReal(soap2, "PX"));
                    city[j] = lb.getQYMC();
                    list_city.add(lb);
                }
                getCityDialog();
            }
        });

    }

    /**
     * Dismisses and nulls the field, so a repeated call does nothing.
     */
    private void cancel() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Lists the names fetched by getCityLBResult and applies the pick to the level recorded in
     * whereSelect.
     */
    private void getCityDialog() {
        builder_city = new AlertDialog.Builder(this);

        builder_city.setTitle("请选择");
        builder_city.setSingleChoiceItems(city, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectPos = i;
                // Picking a level resets everything below it. A new city clears the region, the
                // street and their ids, and makes its own ID the region parent; a new region
                // clears the street. Example: changing the city after a full choice empties
                // XC_QuYu and XC_JieLu, so isPass again asks for a region.
                if (whereSelect.equals("city")) {
                    XC_City.setText(city[i]);
                    quyuFID = list_city.get(i).getID();
                    XC_QuYu.setText("");
                    XC_JieLu.setText("");
                    jieluFID = "";
                    jiedaoID = "";
                } else if (whereSelect.equals("quyu")) {
                    XC_QuYu.setText(city[i]);
                    jieluFID = list_city.get(i).getID();
                    XC_JieLu.setText("");
                    jiedaoID = "";
                } else if (whereSelect.equals("jielu")) {
                    XC_JieLu.setText(city[i]);
                    jiedaoID = list_city.get(i).getID();
                }
                dialogInterface.dismiss();
            }
        });
        builder_city.show();
    }

    /**
     * The last index picked in getCityDialog, whatever the level.
     */
    private int selectPos = -1;
    /**
     * Category names kept parallel to list_lj; lj_pos indexes both.
     */
    private String[] lj_arr = null;
    private List<LJType> list_lj = new ArrayList<>();

    /**
     * Fetches every category from FJ_FL_GetListAll and rebuilds lj_arr and list_lj, using the FLMC
     * field as the display name. It then opens the picker, which also stores builder_LJ for
     * onClick to reuse.
     */
    private void getLJTypeLBResult() {
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String NAMESPACE = "http://tempuri.org/";
                    String URL = Path.get_Path();
                    String METHOD_NAME = "FJ_FL_GetListAll";
                    String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE ht = new HttpTransportSE(URL);
                    ht.debug = true;
                    try {
                        ht.call(SOAP_ACTION, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse() + "---");
                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            SoapObject result = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(result);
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
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                cancel();
                Log.e("warn", e.getMessage() + "");
                if ("无数据".equals(e.getMessage())) {
                    Toast.makeText(XunChaBiaoAdd.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT)
                            .show();
                } else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                    Toast.makeText(XunChaBiaoAdd.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(XunChaBiaoAdd.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                cancel();
                SoapObject get_info_listResult = (SoapObject) result
                        .getProperty("FJ_FL_GetListAllResult");
                int count1 = get_info_listResult.getPropertyCount();
                lj_arr = null;
                list_lj.clear();
                lj_arr = new String[count1];
                for (int j = 0; j < count1; j++) {
                    LJType lb = new LJType();
                    SoapObject soap2 = (SoapObject) get_info_listResult
                            .getProperty(j);
                    Log.e("warn", soap2.toString());
                    lb.setID(GongGongLei.getDataReal(soap2, "ID"));
                    lb.setTypeName(GongGongLei.getDataReal(soap2, "FLMC"));
                    lb.setSortX(GongGongLei.getDataReal(soap2, "SortX"));
                    lj_arr[j] = lb.getTypeName();
                    list_lj.add(lb);
                }
                getLJDialog();
            }
        });

    }

    /**
     * Stays -1 until a category is picked. isPass requires a pick, and readSoap uses it to look up
     * the category ID.
     */
    int lj_pos = -1;

    /**
     * A pick dismisses the dialog, then shows the chosen name and records its index for validation
     * and submission.
     */
    private void getLJDialog() {
        builder_LJ = new AlertDialog.Builder(this);
        builder_LJ.setTitle("请选择");
        builder_LJ.setSingleChoiceItems(lj_arr, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                XC_Type.setText(lj_arr[i]);
                lj_pos = i;
            }
        });
        builder_LJ.show();
    }
}
