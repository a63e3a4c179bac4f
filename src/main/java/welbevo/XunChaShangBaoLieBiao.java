/*
 * A full-screen menu activity that sends the user to the other screens, showing a banner and a
 * hotline number fetched from a SOAP service. onCreate binds the views and then calls init. init
 * sizes the layout, starts the background phone lookup, resumes push and registers a UI callback
 * that drives push alias registration. The alias steps share the SharedPreferences file
 * "aliasSSP", where "key" is "1" and "user" holds the registered alias once registration succeeds.
 * Three Handlers repeat failed alias steps after 60 seconds. Back asks for confirmation, and
 * result codes 1001 and 1002 from child screens send the user back to login.
 */
package welbevo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mirevo.shengyang.suishoupai.CaoZuoShouCe;
import com.mirevo.shengyang.suishoupai.LoginActivity;
import com.mirevo.shengyang.suishoupai.PushReceiver;
import com.mirevo.shengyang.suishoupai.R;
import com.mirevo.shengyang.suishoupai.TagAliasOperatorHelper;
import com.mirevo.shengyang.suishoupai.UpdateUIListenner;

import image.ExampleApplication;

import java.io.InputStream;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;

public class XunChaShangBaoLieBiao extends AppCompatActivity{
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.banner_)
    ImageView banner;
    @InjectView(R.id.GWYH_RL)
    RelativeLayout GWYH_RL;
    @InjectView(R.id.GWXJ_RL)
    RelativeLayout GWXJ_RL;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.jbdh_Tel)
    TextView jbdh_Tel;
    @InjectView(R.id.sysc_tv)
    TextView sysc_tv;
    @InjectView(R.id.CX_iv)
    ImageView CX_iv;
    /**
     * Kept in a field so onDestroy can recycle the pixels decoded in bannerSize.
     */
    Bitmap bitmap;
    loginperson person;
    private MyProgressDialog progressDialog;
    /**
     * Message codes: MSG_SET_ALIAS goes to mHandler, MSG_SET_ALIAS_ to mHandler_deleteAlias and
     * MSG_SET_ALIAS_get to mHandler_getAlias. Each handler ignores any other code.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_ALIAS_=1010;
    private static final int MSG_SET_ALIAS_get=1011;
    /**
     * The login name last used for alias registration. It is carried as the message object of the
     * delayed retries.
     */
    String UserAlias="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunchashangbaoliebiao_layout);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //绑定注解
        ButterKnife.inject(this);
        // This runs after ButterKnife.inject, because init reads the injected views at once and
        // would find them null otherwise.
        ExampleApplication app = (ExampleApplication) this.getApplication();
        app.initSDK(this);
        //初始化
        init();

    }
    /**
     * Most branches forward the incoming "loginperson" extra unchanged. The user-info and add
     * screens are started for a result, so only their result codes reach onActivityResult. The
     * "title" extra is passed through GongGongLei.getRes before it is forwarded, and the two list
     * screens get different "from" values.
     */
    @OnClick({R.id.GWXJ_RL,R.id.GWYH_RL,R.id.HZBtn,R.id.XCLSBtn,R.id.iv_title_back,R.id.btn_add_HuaXiao,R.id.sysc_tv})
    public void onClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.btn_add_HuaXiao:
                intent=new Intent(this,GeRenZhongXin.class);
                intent.putExtra("loginperson",getIntent().getSerializableExtra("loginperson"));
                startActivityForResult(intent, 0);
                break;
            case R.id.sysc_tv:
                intent=new Intent(this,CaoZuoShouCe.class);
                startActivity(intent);
                break;
            case R.id.GWXJ_RL:
                intent=new Intent(this,XunChaBiaoAdd.class);
                intent.putExtra("loginperson",getIntent().getSerializableExtra("loginperson"));
                startActivityForResult(intent, 0);
                break;
            case R.id.GWYH_RL:
                intent=new Intent(this,YangHuLieBiao.class);
                intent.putExtra("title", GongGongLei.getRes(getIntent().getStringExtra("title")));
                intent.putExtra("loginperson",getIntent().getSerializableExtra("loginperson"));
                intent.putExtra("from","我的上报");
                startActivity(intent);
                break;
            case R.id.XCLSBtn:
                intent=new Intent(this,PingJiaLieBiao.class);
                intent.putExtra("title", GongGongLei.getRes(getIntent().getStringExtra("title")));
                intent.putExtra("loginperson",getIntent().getSerializableExtra("loginperson"));
                startActivity(intent);
                break;
            case R.id.HZBtn:
                intent=new Intent(this,XunChaYangHuLiShi.class);
                intent.putExtra("title", GongGongLei.getRes(getIntent().getStringExtra("title")));
                intent.putExtra("loginperson",getIntent().getSerializableExtra("loginperson"));
                intent.putExtra("from","历史");
                startActivity(intent);
                break;
        }
    }
    /**
     * Sets up the title bar, splits the two tiles evenly, sizes the banner and starts the phone
     * lookup. It then asks PushReceiver for the current alias and installs the callback that
     * reacts to the result.
     */
    private void init() {
        iv_title_back_.setVisibility(View.INVISIBLE);
        tvMainTitle.setText("城市随手拍");
        CX_iv.setVisibility(View.VISIBLE);
        CX_iv.setImageResource(R.mipmap.userinfo);
        sysc_tv.setVisibility(View.VISIBLE);
        // Screen width less a 60dp margin, shared by the two tiles. For example, a 1080 px screen
        // where dip2px gives 180 leaves 900, so each tile is 450 px wide.
        int linssize=GongGongLei.getScreenWidth(this)-GongGongLei.dip2px(60,this);
        GongGongLei.setLinearLayoutWidth(GWXJ_RL,linssize/2);
        GongGongLei.setLinearLayoutWidth(GWYH_RL,linssize/2);

        //图片适配
        bannerSize();
        //获取接报电话
        getJBTel();
        // 恢复推送并清除所有通知栏的提醒
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface. clearAllNotifications(this);

        // The alias lookup runs only when a login person was passed in. setUserAlais later reads
        // person, so it relies on this step having run.
        if(getIntent().getSerializableExtra("loginperson")!=null){
            person=(loginperson)getIntent().getSerializableExtra("loginperson");
            Log.e("warn",person.getLoginName()+"person.getLoginName()");
            new PushReceiver().getAlias( this,person.getLoginName());

        }
        //设置别名 删除别名或者 获得是否有别名的回调接口
        TagAliasOperatorHelper.getInstance().SetOnUpdateUIListenner(new UpdateUIListenner() {
            @Override
            public void UpdateUI(String action) {
                // Dispatches on the action string reported by TagAliasOperatorHelper. One action
                // sets the alias, one deletes it, two re-schedule a lookup or delete after 60
                // seconds, one clears the stored record and then sets the alias again, and the
                // existing-alias case does nothing.
                if(action!=null&&action.equals("设置Alais")){
                    setUserAlais();
                }else if(action!=null&&action.equals("已有Alais")){

                }else if(action!=null&&action.equals("删除Alais")){
                    new PushReceiver().deleteAliasNew( XunChaShangBaoLieBiao.this);
                }else if(action!=null&&action.equals("重新获取Alais")){
                    if(mHandler_getAlias!=null)
                    {
                        // 1000*60 ms = 60 s before mHandler_getAlias asks PushReceiver for the
                        // alias again.
                        mHandler_getAlias.sendMessageDelayed(mHandler_getAlias.obtainMessage(MSG_SET_ALIAS_get,UserAlias), 1000*60);
                    }
                }else if  (action!=null&&action.equals("删除Alias成功")){
                    // Resetting "key" to "0" makes the check in setUserAlais fail, so the alias is
                    // registered again instead of being skipped.
                    SharedPreferences sp=getSharedPreferences("aliasSSP",MODE_PRIVATE);
                    SharedPreferences.Editor ed=sp.edit();
                    ed.putString("key","0");
                    ed.putString("user","");
                    ed.commit();
                    setUserAlais();

                }else if(action!=null&&action.equals("重新删除")){
                    if(mHandler_deleteAlias!=null)
                    {
                        mHandler_deleteAlias.sendMessageDelayed(mHandler_deleteAlias.obtainMessage(MSG_SET_ALIAS_,UserAlias), 1000*60);
                    }

                }
            }
        });
    }

    /**
     * Gives the banner a 1280:720 shape across the full screen width. On a 1080 px screen,
     * 1080*720/1280 = 607 after integer division, so the banner is 1080 px wide and 607 px tall.
     */
    private void bannerSize() {
        //图片适配
        int scsize=GongGongLei.getScreenWidth(this);
        int hsize=scsize*720/1280;
        Log.e("warn",scsize+":"+hsize);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner,hsize,scsize);
        bitmap = readBitMap(this,R.drawable.banner);
        banner.setImageBitmap(bitmap);
    }

    /*
            读取图片的主要方式
            */
    public Bitmap readBitMap(Context context, int resId){
        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, which halves the
        // banner's memory. It drops the alpha channel.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is,null,opt);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销界面都调用
        if(bitmap!=null)
        {
            // Frees the banner pixels once the activity is gone. The banner shows this bitmap
            // until then, so it must not be recycled earlier.
            bitmap.recycle();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only if the dialog is
        // confirmed. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //弹出退出确认
            tuichu1();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The confirm button finishes this activity and the cancel button only closes the dialog.
     */
    private void tuichu1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否退出应用");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes do the same thing: open the login screen with the "bs" extra and close
        // this screen, so the user does not return here with the old account.
        if(resultCode==1001){
            Intent intent2 = new Intent(this, LoginActivity.class);
            intent2.putExtra("bs","切换账号");
            startActivity(intent2);
            finish();
        }else if(resultCode==1002){
            Intent intent2 = new Intent(this, LoginActivity.class);
            intent2.putExtra("bs","切换账号");
            startActivity(intent2);
            finish();
        }
    }

    /**
     * Handles the push service's reply to setAliasAndTags. Code 0 records "1" and the alias in
     * "aliasSSP", so later calls to setUserAlais skip registration. Code 6002 schedules the same
     * alias again after 60 s through mHandler. Any other code resets the record to "0" and an
     * empty user.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            Log.e("warn",code+"code别名"+alias);
            switch (code) {
                case 0:
                    logs = "别名设置成功";
                    Log.e("warn",logs);
                    //添加到本地存储
                    SharedPreferences sp=getSharedPreferences("aliasSSP",MODE_PRIVATE);
                    SharedPreferences.Editor ed=sp.edit();
                    ed.putString("key","1");
                    ed.putString("user",alias);
                    ed.commit();
                    break;
                case 6002:
                    logs = "设置别名失败" + alias;
                    Log.e("warn",logs);
                    if (mHandler != null&&alias.equals(alias)) {
                        // 延迟 60 秒来调用 Handler 设置别名
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000*60) ;
                    }
                    break;
                default:
                    logs = "设置别名失败";
                    Log.e("warn",logs);
                    SharedPreferences sp2=getSharedPreferences("aliasSSP",MODE_PRIVATE);
                    SharedPreferences.Editor ed2=sp2.edit();
                    ed2.putString("key","0");
                    ed2.putString("user","");
                    ed2.commit();
                    break;
            }

        }

    };
    /**
     * Performs the actual alias registration on the main thread with the alias carried in msg.obj.
     * It passes null for tags and mAliasCallback for the reply.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback) ;
                    break;
                default:
            }
        }
    };
    /**
     * Repeats the alias delete when the delayed MSG_SET_ALIAS_ message arrives.
     */
    private Handler mHandler_deleteAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_:
                    new PushReceiver().deleteAliasNew( XunChaShangBaoLieBiao.this);
                    break;
                default:
            }
        }
    };
    /**
     * Repeats the alias lookup when the delayed MSG_SET_ALIAS_get message arrives. It passes 3 to
     * getJpushAlias.
     */
    private Handler mHandler_getAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_get:
                    new PushReceiver().getJpushAlias( XunChaShangBaoLieBiao.this,3);
                    break;
                default:
            }
        }
    };
    /**
     * Registers the login name as the push alias unless "aliasSSP" already shows that name
     * registered. For example, stored key "1" with user "abc" and login name "abc" means no call
     * is made, while stored key "0" leads to registration.
     */
    private void setUserAlais() {
        //设置极光推送别名
        UserAlias=person.getLoginName();
        Log.e("warn","别名设置11"+UserAlias);
        SharedPreferences sp=getSharedPreferences("aliasSSP",MODE_PRIVATE);
        String value=sp.getString("key","0");
        String user=sp.getString("user","0");

        // The stored "user" defaults to "0" and "key" defaults to "0", so on a first run the
        // values never match and registration goes ahead.
        if(value.equals("1")&&UserAlias.equals(user)){
            //已有推送
            Log.e("warn", "已有推送");
        }else  if (TextUtils.isEmpty(UserAlias)) {
            Log.e("warn", "别名设置失败");
        } else if (UserAlias == null) {
            Log.e("warn", "别名设置失败");
        } else{
            Log.e("warn","设置别名");
            // Sent without delay, unlike the 60 s retries, so registration starts on the next pass
            // of the main loop.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, UserAlias));
        }
    }
    /**
     * Fetches the hotline number on an io thread and shows it on the main thread. An error or an
     * empty reply leaves the text view blank. Both outcomes call cancelPD on the progress dialog.
     */
    private void getJBTel() {
        progressDialog = new MyProgressDialog(this, false, "");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                try {
                    //创建client 对象
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = null;

                    endPoint = Path.get_Path();

                    String methodName = "SysConfigGetJBDH";
                    String soapAction = "http://tempuri.org/" + methodName;

                    // The request sends QuYuName as an empty string.
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    //去哪个小区查询电话
                    rpc.addProperty("QuYuName","");


                    //使用soap1.0协议创建envelope对象
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER10);
                    // Lays out the request the way .NET web services expect it.
                    envelope.dotNet = true;
                    // 设置envelope对象传出
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);//创建HttpTransportSE对象，传递WebService服务器地址

                    ht.debug = true;
                    // 使用call方法启用WebService
                    try {
                        // A transport failure is reported at once and the method returns, so the
                        // response is never read after a failed call.
                        ht.call(soapAction, envelope);//调用WebService
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    if (envelope.getResponse() != null) {
                        // An empty reply serialises as "anyType{}", so it is reported as no data
                        // instead of being shown as a number.
                        if(envelope.getResponse().toString().equals("anyType{}")){
                            subscriber.onError(new Exception("无数据"));

                        }else{
                            subscriber.onNext(envelope.getResponse().toString());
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                GongGongLei.cancelPD(progressDialog);
                if ("无数据".equals(e.getMessage())) {

                }
                jbdh_Tel.setText("");
            }

            @Override
            public void onNext(String s) {
                GongGongLei.cancelPD(progressDialog);
                Log.e("warn", s + "联系电话");

                // The reply text is shown after a fixed prefix. Only non-empty replies arrive
                // here, because the subscribe block sends the empty cases to onError.
                jbdh_Tel.setText("问题反馈电话:  " + s);

            }
        });
    }

}
