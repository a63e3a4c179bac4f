/*
 * Lets the user enter a handling note, attach up to 30 photos and submit both, with the current
 * address and coordinates, as an XML request built from an asset template. On start it reads the
 * event item and login person from the intent, sets up the image picker and the photo grid, and
 * asks for location permission before starting Baidu location updates, which fill AddrStr,
 * mCurrentLat and mCurrentLon. Picked photos are compressed by Luban and added through handler10
 * to selImageList, the list the grid adapter shows. Confirming builds the request on a worker
 * thread and passes the result string to handler, which shows a success dialog or a toast.
 */
package belvato;

import adapter.ImagePickerAdapter1;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean.XunJianBean;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import rx.Observer;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import utils.CheckPermissionUtils;
import utils.GlideImageLoader;
import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.QueryXmll;
import utils.SelectDialog;
import utils.StreamTool;

public class ShenPiActivity extends AppCompatActivity implements ImagePickerAdapter1.OnRecyclerViewItemClickListener{


    /**
     * Non-null only while the confirm dialog exists: onClick checks it so a second tap does not
     * stack another dialog, and the dialog's dismiss listener sets it back to null.
     */
    AlertDialog.Builder builder = null;
    /**
     * Read from the "item" intent extra in init; its SJBH fills $string1 of the request.
     */
    XunJianBean item;
    private  LocationManager lm;
    /**
     * The GPS prompt; isLocation checks isShowing before building a new one, so repeated location
     * callbacks show at most one prompt at a time.
     */
    private AlertDialog builder1;

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;

    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;

    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;

    @InjectView(R.id.JKD_spContent)
    EditText JKD_spContent;

    @InjectView(R.id.YH_gridview1)
    RecyclerView recyclerView;//照片

    /**
     * Assigned only when the "loginperson" extra is present; readSoap_TJ reads its ID into
     * $string2.
     */
    loginperson person ;

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position value onItemClick treats as the add tile rather than as an existing photo.
     */
    public static final int IMAGE_ITEM_ADD = -1;


    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views. It receives the result string from submit's worker thread. It first dismisses
     * the progress dialog, then shows the success dialog only when the string equals the opsuccess
     * resource text; any other text is toasted as is.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg){
            super.handleMessage(msg);
            cancelPD();
            String resultCode = (String) msg.obj;
            String str= (String) msg.obj;
            if(str.equals(getString(R.string.opsuccess))){
                //弹出提示框
                showNoticeDialog(resultCode);
            }else{
                Toast.makeText(ShenPiActivity.this,""+str,Toast.LENGTH_SHORT).show();
            }
        }
    };
    String sh_bz="";


    /**
     * Caps the total number of photos. Each picker launch sets the limit to what remains: with 12
     * photos already chosen, the picker allows 18.
     */
    private int maxImgCount = 30;
    // 最多添加的图片个数
    private ImagePickerAdapter1 adapter;
    /**
     * Adapter callback for deleting a photo. position indexes selImageList, and after removal
     * setImages refreshes the grid from the same list.
     */
    private ImagePickerAdapter1.IDialogControl dialogControl = new ImagePickerAdapter1.IDialogControl() {
        @Override
        public void onShowDialog() {
        }

        @Override
        public void getPosition(View view, final int position) {

            AlertDialog.Builder builder=new AlertDialog.Builder(ShenPiActivity.this);
            builder.setTitle("提示");
            builder.setMessage("要删除这张照片吗？");
            builder.setNegativeButton("取消",null);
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
     * Holds the latest batch from the picker or the preview screen; compressImages reads its
     * paths, and handler10 replaces its contents with the compressed files.
     */
    private ArrayList<ImageItem> images;
    /**
     * The list handed to the adapter in initWidget and kept for the activity's life; every add or
     * remove goes through it and is then pushed with setImages.
     */
    private ArrayList<ImageItem> selImageList;//当前选择的所有图片
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bujianshenpi_layout);
        // Must come before init, because init writes text and adapters into the injected views.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        btn_add_HuaXiao.setText("确定");
        tvMainTitle.setText("处理");

        recyclerView.setVisibility(View.VISIBLE);

        item= (XunJianBean) getIntent().getSerializableExtra("item");

        // Uses the image picker library's black color resource for the confirm button text.
        btn_add_HuaXiao.setTextColor(getResources().getColor(com.lzy.imagepicker.R.color.black));

        if(getIntent().getSerializableExtra("loginperson")!=null){
            person= (loginperson) getIntent().getSerializableExtra("loginperson");
        }

        //图片
        initImagePicker();
        // Creates selImageList and the adapter, which onActivityResult and handler10 use when
        // photos come back.
        initWidget();

        // Location starts only after this permission check succeeds; until then address and
        // coordinates keep their empty and 0.0 defaults.
        initPermission(permissions1);
    }


    @OnClick({R.id.iv_title_back,R.id.btn_add_HuaXiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
            case R.id.btn_add_HuaXiao://确定
                // Skips the tap while the confirm dialog already exists.
                if(builder==null){
                    JKD_CZ("确定处理么?");
                }
                break;
        }
    }


    private boolean isPass(){
        return true;
    }


    /**
     * Builds the confirm dialog. Choosing confirm dismisses it and then calls submit. The dismiss
     * listener runs on either confirm or cancel and resets builder, so the button works again
     * afterwards.
     */
    private void JKD_CZ(String strContent) {

        builder=new AlertDialog.Builder(ShenPiActivity.this);
        builder.setTitle("提示");
        builder.setMessage(strContent);
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submit();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                builder=null;
            }
        });
        builder.show();

    }

    private MyProgressDialog progressDialog = null;//等待dialog
    private MyProgressDialog locationDialog = null;
    /**
     * Creates the progress dialog that handler later dismisses through cancelPD. The request is
     * built and sent off the main thread. Any exception is logged and turned into a fixed failure
     * message, which goes to handler like a normal result.
     */
    private void submit() {
        progressDialog = new MyProgressDialog(this, false, "");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String xmlWuLiuSoap = readSoap_TJ();
                    // The returned string is forwarded unchanged to handler, which compares it
                    // with the success text.
                    String resultCode = QueryXmll.queryAddressByPhone(xmlWuLiuSoap,
                            ShenPiActivity.this, "事件处理");
                    //发生消息通知结果
                    Message msg = Message.obtain();
                    msg.obj = resultCode;
                    handler.sendMessage(msg);
                } catch (Exception E) {
                    Log.e("warn", E.getMessage() + "错误信息");
                    Message msg = Message.obtain();
                    msg.obj = "操作失败";
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }
    //点击事件 读取xml
    private String readSoap_TJ() {
        // Loads the shijianchuli.xml asset and fills its placeholders: $string1 event number,
        // $string2 person ID, $string3 address, $string4 longitude, $string5 latitude, $string6
        // photo elements, $string7 escaped note text.
        byte[] readBytes = null;
        try {
            InputStream iS = getApplicationContext().getResources().getAssets().open("shijianchuli.xml");
            readBytes = StreamTool.read(iS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String readString = new String(readBytes);
        String picStr="";
        // Builds one FileInfo element per selected photo, with the Base64 file content in Blob and
        // the file name in MC. Two photos give two elements joined back to back; with no photos
        // picStr stays empty, and $string6 is removed from the template.
        if(selImageList!=null&&selImageList.size()>0){
            for(int i=0;i<selImageList.size();i++){
                picStr+="<FileInfo><Blob>"+fileToBase64(new File(selImageList.get(i).path))+"</Blob>" +
                        "<MC>"+selImageList.get(i).name+"</MC></FileInfo>";
            }
        }
        Log.e("warn",item.getSJBH()+":"+person.getID()+":"+AddrStr+":"+mCurrentLon+":"+mCurrentLat+":"+JKD_spContent.getText().toString());
        // 用户输入的内容需转义后再放入XML
        String content = JKD_spContent.getText().toString()
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        // The pattern's backslash makes $ a literal character, since replaceAll takes a regular
        // expression.
        readString = readString.replaceAll("\\$string1", item.getSJBH());
        readString = readString.replaceAll("\\$string2", person.getID());
        readString = readString.replaceAll("\\$string3", AddrStr);
        readString = readString.replaceAll("\\$string4", mCurrentLon+"");
        readString = readString.replaceAll("\\$string5", mCurrentLat+"");
        // quoteReplacement keeps any $ or \ typed by the user literal instead of being read as a
        // group reference in the replacement.
        readString = readString.replaceAll("\\$string7", Matcher.quoteReplacement(content)).replaceAll("\\$string6",picStr);
        Log.e("warn",readString.toString());
        return readString;
    }

    private void showNoticeDialog(String resultcode) {
        // 构造对话框
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // Not cancelable, so the user can leave only through the confirm button.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.opsuccessdialog));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent data=new Intent();
                // Returns result code 1 with an empty intent to the calling activity, then closes
                // this screen.
                setResult(1,data);
                finish();

            }
        });
        builder.setCancelable(false);
        android.app.AlertDialog noticeDialog = builder.create();
        noticeDialog.show();
    }
    /**
     * Nulls the field after dismissing, so a second call does nothing. progressDialog is shared by
     * submit, compressImages and getLocationClientOption; this dismisses whichever one was created
     * last.
     */
    private void cancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /****************************************百度换取地址****************************************/

    @Override
    protected void onDestroy() {
        // client and BDAblistener are set up only after permission is granted; the null checks
        // cover an activity closed before that.
        if(BDAblistener!=null&&client!=null){
            client.unRegisterLocationListener(BDAblistener);
        }
        if(client!=null){
            if(client.isStarted()){
                client.stop();
            }
        }
        if (locationManager!=null){
            if (ActivityCompat.checkSelfPermission(ShenPiActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ShenPiActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Stops the system location updates registered by getLocation.
            locationManager.removeUpdates(dingwei_locationListener);
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS comes from the picker with a new batch, which is compressed and then
        // appended. RESULT_CODE_BACK comes from the preview screen with the full remaining list,
        // which replaces selImageList so deletions made in the preview take effect.
        if (resultCode == com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(com.lzy.imagepicker
                        .ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    compressImages();
                }
            }
        } else if (resultCode == com.lzy.imagepicker.ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(com.lzy.imagepicker
                        .ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings persist across launches; onItemClick
        // overwrites only the select limit before each launch.
        com.lzy.imagepicker.ImagePicker imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter1(this, selImageList, maxImgCount,dialogControl);
        adapter.setOnItemClickListener(this);
        // Shows the photos in a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
    private  SelectDialog showDialog(SelectDialog.SelectDialogListener listener ,List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // The dialog is returned even when it is not shown because the activity is finishing.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(ShenPiActivity.this, ImageGridActivity.class);
                                // The TAKE extra is the only difference from the album branch
                                // below; the existing comment describes it as opening the camera
                                // directly.
                                intent.putExtra("TAKE", true);
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(ShenPiActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview receives the adapter's current list and the tapped index, and comes
                // back through the RESULT_CODE_BACK branch of onActivityResult.
                intentPreview.putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }

    }


    /**
     * Collects this batch's output files in callback order; handler10 rebuilds images from it.
     */
    List<File> list_file=new ArrayList<>();
    /**
     * list_file is cleared for each batch. handler10 is posted only when the number of compressed
     * files equals the number of inputs, i.e. after the last image.
     */
    private void compressImages() {
        list_file.clear();
        // Dismissed by CancelPD in handler10 once every file of the batch is accounted for.
        progressDialog = new MyProgressDialog(this, false, "图片压缩中...");
        final List<String> list_url = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            list_url.add(images.get(i).path);
        }
        // Luban returns files under the ignoreBy size without compressing them; each result
        // arrives through the listener below.
        Luban.with(this)
                .load(list_url)                                   // 传人要压缩的图片列表
                .ignoreBy(70)                                  // 忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        list_file.add(file);
                        // With three inputs, only the third result makes the counts equal and
                        // posts to handler10.
                        if (list_url.size() == list_file.size()) {
                            Message msg = Message.obtain();
                            msg.obj = file;
                            handler10.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用，使用原图
                        list_file.add(new File(list_url.get(list_file.size())));
                        if (list_url.size() == list_file.size()) {
                            handler10.sendMessage(Message.obtain());
                        }
                    }
                }).launch();    //启动压缩
    }
    /**
     * Runs on the main thread: it dismisses the compression dialog, replaces images with items
     * built from the collected files and appends them to selImageList, so earlier photos stay.
     */
    private Handler handler10 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CancelPD();
            images.clear();
            for (int i = 0; i < list_file.size(); i++) {
                ImageItem item = new ImageItem();
                item.path = list_file.get(i).getPath();
                item.name = list_file.get(i).getName();
                images.add(item);
            }
            selImageList.addAll(images);
            adapter.setImages(selImageList);


        }
    };
    private void CancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /****************************************百度换取地址****************************************/
    // 检测地理位置信息的权限
    private String[] permissions1 = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private void initPermission(String[] permissions1) {
        // CheckPermissionUtils returns the permissions still to request. When it returns an empty
        // array, location starts at once; otherwise the request goes through RxPermissions.
        String[] permissions = CheckPermissionUtils.checkPermission(this,permissions1);
        if (permissions.length == 0) {
            getLocationClientOption();
        } else {
            chechVersion(permissions);
        }
    }
    //检测版本权限
    private void chechVersion(String[] permissions){
        // A grant starts Baidu location; a refusal shows a toast and closes the activity, so this
        // screen is not used without location permission. Errors are ignored.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions).subscribe(new Observer<Boolean>() {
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
                }else{
                    Toast.makeText(ShenPiActivity.this, "权限被拒绝，无法使用该功能", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }


    private LocationManager locationManager;
    //开启gps监听
    private void getLocation() {
        // 获取系统LocationManager服务
        String serviceString = Context.LOCATION_SERVICE;
        // Stores the manager so onDestroy can remove the listener. Updates are requested every
        // 2000 ms with no minimum distance, from the provider getBestLocation picks.
        locationManager = (LocationManager) getSystemService(serviceString);
        String provider = getBestLocation(locationManager);

        // An empty result means neither the network nor the GPS provider is enabled, and no
        // updates are requested.
        if ("".equals(provider)) {
            //没有符合要求的Provider
        } else {
            // 请求GPS信息更新，设置监听器
            if (ActivityCompat.checkSelfPermission(ShenPiActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ShenPiActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(provider, 2000, 0, dingwei_locationListener);
        }
    }

    /**
     * Overwrites the same coordinate fields the Baidu listener writes; whichever callback ran last
     * decides what is submitted.
     */
    private LocationListener dingwei_locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            Log.e("warn",mCurrentLat+"---"+mCurrentLon);
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {
        }
    };
    /**
     * 返回可用的定位方式
     *
     * @return 定位方式，没有时为空字符串
     */
    private String getBestLocation(LocationManager locationManager) {
        // getProviders(true) lists only enabled providers. Network is preferred over GPS, and an
        // empty string is returned when neither is enabled.
        String result = "";

        //1,获取可用的provider
        List<String> providers = locationManager.getProviders(true);

        if(providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //2,如果有网络定位
            result = LocationManager.NETWORK_PROVIDER;
            Log.e("warn", "LocationManager.NETWORK_PROVIDER");
        } else if(providers.contains(LocationManager.GPS_PROVIDER)){
            //3,没有网络定位就用gps
            result = LocationManager.GPS_PROVIDER;
            Log.e("warn"," LocationManager.GPS_PROVIDER");
        }
        //4,两个都没有就没有没有符合要求的provider,.
        return result;
    }

    /**
     * These stay 0.0 until the first fix, and are sent as $string5 and $string4.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private int mCurrentDirection = 0;

    private MyLocationData locData;

    /******************************************百度地图*********************************************/
    private LocationClientOption mOption;
    private LocationClient client = null;



    public void getLocationClientOption() {
        // The same dialog is kept in locationDialog so the Baidu callback can dismiss it even
        // after progressDialog has been replaced.
        progressDialog = new MyProgressDialog(ShenPiActivity.this, false, "");
        locationDialog = progressDialog;
        //定位辅助类初始化
        mOption = new LocationClientOption();
        //设置手机定位方式
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //配置的坐标类型
        mOption.setCoorType("bd09ll");//bd09ll平台
        //手机发送定位请求的间隔时间
        mOption.setScanSpan(2000);
        //设置定位结果内容中是否包含地址数据
        mOption.setIsNeedAddress(true);
        //设置定位结果内容中是否包含位置语义化的地址数据。true为需要，默认为false。
        mOption.setIsNeedLocationDescribe(true);
        //设置定位结果中是否包含手机机头方向
        mOption.setNeedDeviceDirect(true);
        mOption.setLocationNotify(true);
        //设置是否忽略网络定位结果被杀死后0ms的强制杀死进程的操作
        mOption.setIgnoreKillProcess(true);
        //设置定位结果内容中是否包含位置语义化的地址数据，true为需要，默认为false
        mOption.setIsNeedLocationDescribe(false);
        //设置定位结果内容中是否包含附近的POI（注意室内场景可能获取不到POI）
        mOption.setIsNeedLocationPoiList(false);
        //设置定位结果是否忽略缓存造成的定位异常，频率过高时不建议使用，默认为false，不忽略
        mOption.SetIgnoreCacheException(false);
        //设置是否打开GPS，若打开则定位精度缓存时间
        mOption.setOpenGps(true);
        //设置定位结果内容中是否包含海拔高度值，true为需要，默认为false
        mOption.setIsNeedAltitude(false);
        //设置是否启動模拟定位
        mOption.setEnableSimulateGps(true);
        //先启動监听定位
        client = new LocationClient(this);
        //设置配制
        client.setLocOption(mOption);
        //注册监听
        client.registerLocationListener(BDAblistener);
        //启动定位监听
        client.start();
    }

    /**
     * Keeps the last non-null address; it stays empty until a fix with an address arrives while
     * GPS is on.
     */
    private String AddrStr="";
    private String CityStr="";
    /**
     * Each callback first dismisses the location progress dialog. Address and coordinates update only while
     * the GPS provider is enabled; otherwise the settings prompt is shown.
     */
    private BDAbstractLocationListener BDAblistener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bDLocation) {
            //定位返回的结果集
            GongGongLei.cancelPD(locationDialog);
            // Fixes are ignored while the GPS provider is off, so the fields keep their previous
            // values.
            if(isLocation()){
                CityStr = bDLocation.getCity();

                if (bDLocation.getAddrStr() != null) {
                    AddrStr = bDLocation.getAddrStr();
                }
                Log.e("warn", mCurrentLat + "mCurrentLat" + mCurrentLon + "mCurrentLon"+ bDLocation.getAddrStr());
                // The log line above prints the previous coordinates, because it runs before these
                // assignments.
                mCurrentLat = bDLocation.getLatitude();
                mCurrentLon = bDLocation.getLongitude();
                Message message= new Message();
                message.obj =bDLocation;
                mHandler.sendMessage(message);


            }
        }
    };
    private Handler mHandler =new Handler(){


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    //判断定位是否打开  是否允许百度使用 获取到地址
    private boolean isLocation(){
        // When GPS is off, shows the settings prompt unless one is already showing, and returns
        // false. When GPS is on, closes any open prompt and returns true.
        if(!isDW()){
            if(builder1!=null){
                if(!builder1.isShowing()){
                    setBuilder1();
                }
            }else{
                setBuilder1();
            }
            return false;
        }
        else{
            if(builder1!=null){
                if(builder1.isShowing()){
                    builder1.dismiss();
                }
            }
            return true;
        }
    }
    private boolean isDW(){
        // Only the GPS provider counts; network location alone still triggers the prompt.
        lm= (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok=lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return ok;
    }
    private void setBuilder1(){
        // Builds a fresh dialog from the dituxuanjielu_layout view each time, changing only the
        // confirm button label and the message text.
        builder1 = new AlertDialog.Builder(ShenPiActivity.this).create();
        View view= LayoutInflater.from(ShenPiActivity.this).inflate(R.layout.dituxuanjielu_layout,null);
        builder1.setView(view);
        TextView view1=(TextView) view.findViewById(R.id.street_name);
        TextView street_show=(TextView) view.findViewById(R.id.street_show);
        Button cancel=(Button) view.findViewById(R.id.street_cancel);
        Button _sure=(Button) view.findViewById(R.id.street_sure);
        _sure.setText("去设置");
        street_show.setText("请开启GPS/位置信息进行定位");
        _sure.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                builder1.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 1315 matches neither branch in onActivityResult; the next location
                // callback checks GPS again.
                startActivityForResult(intent,1315);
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

    /**
     * Sizes the buffer from available() and encodes the bytes the single read returned.
     * Base64.DEFAULT inserts line breaks in the output. The method returns null when the file
     * cannot be opened or read.
     */
    public String fileToBase64(File file){
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes,0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                if (in != null){
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }
}
