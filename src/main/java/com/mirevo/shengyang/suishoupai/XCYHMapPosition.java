/*
 * Shows one record's position as a marker on a map and hands off to the external Baidu Map app for
 * walking or driving navigation. onCreate checks location permissions first, and all map setup in
 * init runs only once they are granted. init reads the "title" and "item" extras, places the
 * marker and then starts a repeating location client. Each accepted fix is stored in mCurrentLat
 * and mCurrentLon, which the walking route needs as its origin. When the GPS provider is off,
 * fixes are discarded and a dialog offers to open the system location settings; onDestroy stops
 * the map and the client.
 */
package com.mirevo.shengyang.suishoupai;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.XunJianBean;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.Observer;

import utils.CheckPermissionUtils;
import utils.GongGongLei;
import utils.MyProgressDialog;

public class XCYHMapPosition extends AppCompatActivity {

    /**
     * Both location permissions are listed, and initPermission passes on only those not yet
     * granted.
     */
    private String[] permissions1 = new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.dh_ll)
    RelativeLayout dh_ll;
    private AlertDialog builder1;
    private LocationManager lm;
    private LocationClientOption mOption;
    private LocationClient client;

    /**
     * Set only in init, so it stays null until permissions are granted; the lifecycle methods
     * check for null for that reason.
     */
    MapView mMapView;
    private BaiduMap mBaiduMap;

    private MyLocationData locData;
    //纬度
    private double mCurrentLat = 0.0;
    //经度
    private double mCurrentLon = 0.0;
    /**
     * Only ever read, so the location marker's direction is always 0.
     */
    private int mCurrentDirection = 0;
    /**
     * Created in getLocationClientOption and passed to GongGongLei.cancelPD on every location
     * callback.
     */
    private MyProgressDialog progressDialog = null;
    private String AddrStr = "";
    private String CityStr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK must be initialized before setContentView, because the layout inflates a
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.xjyhmap_layout);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ButterKnife.inject(this);
        // Calls init either directly or after the runtime grant, so no view setup beyond
        // ButterKnife happens before this point.
        initPermission(permissions1);
    }

    private void init(){
        tvMainTitle.setText(GongGongLei.getRes(getIntent().getStringExtra("title")));
        mMapView = (MapView) findViewById(R.id.mMapView);
        // 不显示比例尺与缩放按钮
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        //删除百度地图logo
        mMapView.removeViewAt(1);
        //得到百度地图
        mBaiduMap = mMapView.getMap();
        // 设置地图显示模式为普通图形模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 地图监听事件
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping the map closes any open info window; POI taps return false and are left
                // unhandled here.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Without an "item" extra only the title is shown: no marker is placed and no location
        // client is started.
        if(getIntent().getSerializableExtra("item")!=null) {
            XunJianBean xunJianBean=(XunJianBean) getIntent().getSerializableExtra("item");
            BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromResource(R.mipmap.weichuli);
            CoordinateConverter converter  = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            LatLng latLng=null;
            // The "巡检地址" title selects the X/Y pair; any other title selects SH_X/SH_Y. Y is used
            // as latitude because LatLng takes latitude first, so Y=41.8 and X=123.4 give
            // LatLng(41.8, 123.4).
            if (GongGongLei.getRes(getIntent().getStringExtra("title")).equals("巡检地址")){
                Log.e("warn",Double.valueOf(xunJianBean.getX())+":"+Double.valueOf(xunJianBean.getY()));
                latLng = new LatLng(Double.valueOf(xunJianBean.getY()),Double.valueOf(xunJianBean.getX()));
            }else {
                Log.e("warn",Double.valueOf(xunJianBean.getSH_X())+":"+Double.valueOf(xunJianBean.getSH_Y()));
                latLng = new LatLng(Double.valueOf(xunJianBean.getSH_Y()),Double.valueOf(xunJianBean.getSH_X()));
            }
            // The marker is draggable, but navigation reads the destination from the intent again,
            // so dragging it does not change the route.
            MarkerOptions options=new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor)
                    .zIndex(9)
                    .draggable(true);
            Marker mMarker= (Marker) mBaiduMap.addOverlay(options);
            // Centres the map before location updates start arriving.
            zoomToSpan(latLng);
            getLocationClientOption();
        }

    }

    /**
     * The injector class attaches this method to all four ids; qx_btn only hides the dh_ll panel.
     */
    @OnClick({R.id.iv_title_back,R.id.dh_bxstep,R.id.dh_jc,R.id.qx_btn })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.dh_bxstep:
                  goToBaiduMap("步行");
                break;
            case R.id.dh_jc:
                  goToBaiduMap("驾车");
                break;
            case R.id.qx_btn:
                dh_ll.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * 调用百度地图进行导航
     */
    private void goToBaiduMap(String strType) {
        // Checked before building any URI, so without the app neither navigation mode does
        // anything beyond the toast.
        if (!isInstalled("com.baidu.BaiduMap")) {
            Toast.makeText(getApplicationContext(), "请先安装百度地图客户端", Toast.LENGTH_SHORT).show();

        } else {
            // Recomputes the destination with the same title rule as init rather than reading the
            // marker's position.
            if(getIntent().getSerializableExtra("item")!=null) {

                XunJianBean xunJianBean=(XunJianBean) getIntent().getSerializableExtra("item");

                BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromResource(R.mipmap.weichuli);
                LatLng latLng=null;
                if (GongGongLei.getRes(getIntent().getStringExtra("title")).equals("巡检地址")){
                    Log.e("warn",Double.valueOf(xunJianBean.getX())+":"+Double.valueOf(xunJianBean.getY()));
                    latLng = new LatLng(Double.valueOf(xunJianBean.getY()),Double.valueOf(xunJianBean.getX()));
                }else {
                    Log.e("warn",Double.valueOf(xunJianBean.getSH_X())+":"+Double.valueOf(xunJianBean.getSH_Y()));
                    latLng = new LatLng(Double.valueOf(xunJianBean.getSH_Y()),Double.valueOf(xunJianBean.getSH_X()));
                }
                Uri uri = null ;
                // onClick passes only "驾车" or "步行", so one of the two branches always assigns uri
                // unless the walking branch returns early.
                if (strType.equals("驾车"))
                {
                    // Driving sends only the destination; coord_type=bd09ll declares it in the
                    // same coordinate type the location client is set to.
                    uri = Uri.parse("baidumap://map/navi?location="   //如果是在百度地图上去定位的话就把这个location="latitude坐标"longitude坐标换成gps定位之后的latitude坐标和longitude坐标
                            + latLng.latitude + "," + latLng.longitude
                            + "&coord_type=bd09ll"
                            + "&mode=driving&src=com.mirevo.shengyang.suishoupai");
                }
                else if (strType.equals("步行"))
                {
                    // mCurrentLat stays 0.0 until isLocation accepts a fix, so walking needs a fix
                    // while driving does not.
                    if(mCurrentLat==0){
                        Toast.makeText(this,"未获取到本人坐标",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LatLng lat_bx = new LatLng(mCurrentLat,mCurrentLon);
                    // Origin is the last stored fix and destination the record's point, each
                    // written as latitude,longitude.
                    uri = Uri.parse("baidumap://map/walknavi?origin="
                            + lat_bx.latitude + "," + lat_bx.longitude
                            +"&destination="+latLng.latitude + "," + latLng.longitude
                            + "&coord_type=bd09ll"
                            + "&mode=driving&src=andr.example.随手拍");
                }
                Intent intent = new Intent (Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        }
    }
    /**
     * 谷歌84 ---> 百度Bd09 坐标
     * @param sourceLatLng
     * @return
     */
    public LatLng GoogleGps_to_BaiduGps(LatLng sourceLatLng)
    {
        // Treats the input as GPS coordinates and returns the converted point from
        // converter.convert().
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);//需要转换的源坐标
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }
    /**
     * 检查应用是否已经安装
     * @param targetPackage (包名)
     * @return
     */
    private boolean isInstalled( String targetPackage)
    {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        // Flags 0 requests no extra package details; the loop stops at the first exact
        // package-name match and returns false if none matches.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if(packages != null)
        {
            for(PackageInfo packageInfo : packages)
            {
                if(packageInfo.packageName.equals(targetPackage))
                {
                    installed = true;
                    break;
                }
            }
        }
        return  installed;
    }
    /**
     * 设置中心点和区域
     * @param LocationPoint
     */
    private void zoomToSpan(LatLng LocationPoint) {
        // The bounds hold a single point, so newLatLngBounds only centres the map on it.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //要移动的点
        builder.include(LocationPoint);
        LatLngBounds bounds = builder.build();
        //设置缩放中心点;缩放比例;
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
        //给地图设置状态
        mBaiduMap.setMapStatus(u);
        // Runs after the bounds update and sets a fixed zoom of 16, because a one-point bounds
        // gives no useful zoom level.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
    }

    @Override
    public void onResume() {
        // onResume can run before permissions are granted, when mMapView is still null.
        if(mMapView!=null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(mMapView!=null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    private void initPermission(String[] strings) {
        //检查权限

        String[] permissions = CheckPermissionUtils.checkPermission(this, strings);//进一步检查权限
        // An empty result means every requested permission is already granted.
        if (permissions.length == 0) {
            //所需权限均已授予
            init();
        } else {
            chechVersion(permissions);
        }
    }

    /**
     * RxPermissions emits one Boolean, true only when all requested permissions are granted. On
     * refusal a message is shown and the map is not built.
     */
    private void chechVersion(String[] permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(permissions)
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
                            init();
                        } else {
                            // 未获取权限
                            Toast.makeText(XCYHMapPosition.this, "未获取定位权限", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }
    /**
     * Called once from init, and only when an "item" extra exists.
     */
    public void getLocationClientOption() {
        // The progress dialog is closed on the first location callback, whether or not that fix is
        // accepted.
        progressDialog = new MyProgressDialog(this, false, "");


        // Options set below: bd09ll matches the coordinate type sent in the navigation URIs, and a
        // scan span of 2000 ms makes the client report repeatedly instead of once.
        mOption= new LocationClientOption();
        /*可选，设置定位模式
			LocationMode.Hight_Accuracy://高精度；
			LocationMode.Battery_Saving://低功耗；
			LocationMode.Device_Sensors://仅使用设备；
		*/
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
			/*
			gcj02：国测局坐标；
				bd09ll：百度经纬度坐标；
				bd09：百度墨卡托坐标；
				海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
			*/
        mOption.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
			/*如果设置为0，则代表单次定位，即仅定位一次，默认为0
			如果设置非0，需设置1000ms以上才有效
			*/
        mOption.setScanSpan(2000);

        //可选，设置是否需要地址信息
        mOption.setIsNeedAddress(true);

        //可选，设置是否需要位置描述信息
        mOption.setIsNeedLocationDescribe(true);

        //可选，设置是否需要设备方向
        mOption.setNeedDeviceDirect(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        mOption.setLocationNotify(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
			/*设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)*/
        mOption.setIgnoreKillProcess(true);

        //可选，是否需要位置描述信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的位置信息，此处必须为true
        mOption.setIsNeedLocationDescribe(false);
        //可选，设置是否需要POI列表
        mOption.setIsNeedLocationPoiList(false);
        //可选，默认false,设置是否收集Crash信息，默认收集，即参数为false
        mOption.SetIgnoreCacheException(false);
        //可选，默认false，设置是否开启gps定位
        mOption.setOpenGps(true);
        //可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
        mOption.setIsNeedAltitude(false);

        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        mOption.setEnableSimulateGps(true);


        //创建定位客户端
        //注册监听
        client = new LocationClient(this);
        client.setLocOption(mOption);
        // The listener must be registered before start so the first result is not missed.
        client.registerLocationListener(BDAblistener);
        // Starts asynchronous delivery; onReceiveLocation then runs about every 2 seconds until
        // onDestroy stops the client.
        client.start();
    }
    /**
     * 接收异步返回的定位结果，参数是BDLocation类型参数。
     */
    private BDAbstractLocationListener BDAblistener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Runs on every callback before the GPS check, so the progress dialog closes even when
            // the fix is dropped.
            GongGongLei.cancelPD(progressDialog);
            // When GPS is off the fix is discarded, and the previous mCurrentLat and mCurrentLon,
            // or 0.0 if none, are kept.
            if(isLocation()) {
                CityStr = location.getCity();
                AddrStr = location.getAddrStr();
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                Log.e("warn", AddrStr + "---地址");
                // Builds the location point from the fix, using the fixed mCurrentDirection of 0.
                locData = new MyLocationData.Builder()
                        .direction(mCurrentDirection)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locData);
                // NORMAL mode does not move the map to follow the user. true enables the direction
                // arrow, and null keeps the default icon.
                MyLocationConfiguration config = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, null);
                mBaiduMap.setMyLocationConfiguration(config);
                Message messageAddress = new Message();
                messageAddress.obj = location;
                mHandler.sendMessage(messageAddress);
            }
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * 判断GPS是否可用
     */
    private boolean isLocation() {
        // Because callbacks repeat every 2 seconds, a new dialog is built only when none is
        // showing, which stops dialogs from stacking.
        if (!isDW()) {
            if (builder1 != null) {
                if (!builder1.isShowing()) {
                    setBuilder1();
                }
            } else {
                setBuilder1();
            }
            return false;
        } else {
            // Closes the prompt automatically on the first callback after GPS is turned back on.
            if (builder1 != null && builder1.isShowing()) {
                builder1.dismiss();
            }
            return true;
        }
    }


    /*定位是否打开*/
    private boolean isDW() {
        // Only the GPS provider counts, so network-only location still counts as off here.
        lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            return true;
        }
        return false;
    }


    private void setBuilder1() {

        // A fresh dialog replaces builder1 each time; isLocation calls this only when the old one
        // is not showing.
        builder1 = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dituxuanjielu_layout, null);
        builder1.setView(dialogView);
        TextView streetName = (TextView) dialogView.findViewById(R.id.street_name);
        TextView street_show = (TextView) dialogView.findViewById(R.id.street_show);
        Button cancel = (Button) dialogView.findViewById(R.id.street_cancel);
        Button _sure = (Button) dialogView.findViewById(R.id.street_sure);
        _sure.setText("去设置");
        street_show.setText("请开启GPS/位置信息进行定位");
        _sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder1.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//打开系统的位置信息设置页
                // After the user returns from settings, the next location callback rechecks GPS
                // through isLocation.
                startActivityForResult(intent, 1315);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder1.dismiss();
            }
        });
        builder1.show();

    }

    @Override
    protected void onDestroy() {
        // mMapView is nulled after onDestroy so the lifecycle null checks skip it afterwards.
        if(mMapView!=null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // client is null when no "item" extra was given or permission was refused, hence the
        // guards before unregistering and stopping.
        if (BDAblistener != null && client != null) {
            //注销监听函数
            client.unRegisterLocationListener(BDAblistener);
        }
        if (client != null && client.isStarted()) {
            client.stop();
        }
        super.onDestroy();
    }
}
