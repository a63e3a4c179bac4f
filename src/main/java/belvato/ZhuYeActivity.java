/*
 * Home screen for a handling user: it fetches that user's event list from a SOAP service, shows it
 * under three tabs with paging and date sorting, fills a statistics panel with counts and rating
 * percentages, and keeps a JPush alias in step with the login. onCreate inflates and binds the
 * views, then init reads the loginperson extra and opens the first tab. Every tab switch ends in
 * ShuaXin, which empties the shared list and calls getLBResult. Rows pass through setData, which
 * also tallies ratings in the counter fields, before initdata hands the list to the adapter. Alias
 * work runs through UpdateUIListenner messages, delayed Handler retries and the aliasSSP
 * preferences.
 */
package belvato;

import adapter.XunChaBiaoAdapter;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import welbevo.GeRenZhongXin;

import bean.XunJianBean;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mirevo.shengyang.suishoupai.LoginActivity;
import com.mirevo.shengyang.suishoupai.PushReceiver;
import com.mirevo.shengyang.suishoupai.R;
import com.mirevo.shengyang.suishoupai.TagAliasOperatorHelper;
import com.mirevo.shengyang.suishoupai.UpdateUIListenner;

import image.ExampleApplication;

import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import evromex.PingJiaLieBiao;

import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;

/**
 * 环卫端首页
 */

public class ZhuYeActivity extends AppCompatActivity{

    /**
     * Set from the from intent extra in init and sent as XunJianFenLei by getPageSum.
     * getStringExtra makes it null when the extra is missing.
     */
    String from="";
    String from_current="";
    String str_from="";
    /**
     * State filter that getLBResult sends as zt. The first two tabs use the 处理中 or 已完成 string, and
     * the statistics tab uses an empty string. onNext and onError test for the empty string before
     * touching the statistics views.
     */
    String SH_State="";
    /**
     * Holds syy or xyy, whichever paging button was pressed last.
     */
    String yema="";
    /**
     * Active tab: 1, 2 or 3 for GuanWang, ShuiTi and QiYe. The starting value -1 matches none of
     * them, so the first GuanWang call from init always loads.
     */
    int sb=-1;
    /**
     * Current page, starting at 1 and shown in dqy_btn as 当前第N页.
     */
    int num=1;
    /**
     * Rating tallies filled by setData from completed rows. yixing through wuxing count scores 1
     * to 5, and weixing counts completed rows with no rating. getLBResult zeroes them before each
     * fetch.
     */
    private int yixing=0;
    private int erxing=0;
    private int sanxing=0;
    private int sixing=0;
    private int wuxing=0;
    private int weixing=0;

    /**
     * Shared with XunChaBiaoAdapter. After a successful fetch, index 0 holds a header row, so
     * event rows start at index 1.
     */
    private List<XunJianBean> list=new ArrayList<>();

    XunChaBiaoAdapter adapter;

    /**
     * Message what-codes for the three alias Handlers; each Handler acts only on its own code.
     */
    private final static int MSG_SET_ALIAS = 1001;
    private final static int MSG_SET_ALIAS_ = 1010;
    private final static int MSG_SET_ALIAS_get=1011;

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.banner_)
    ImageView banner;
    @InjectView(R.id.gwBtn)
    TextView gwBtn;
    @InjectView(R.id.stBtn)
    TextView stBtn;
    @InjectView(R.id.xj_mListView)
    ListView _mListView;

    @InjectView(R.id.dqy_btn)
    TextView dqy_btn;
    /**
     * Total page count, or -1 while unknown. Only ShuiTi fills it, through getPageSum, and XiaYiYe
     * compares num against it.
     */
    int PageSum=-1;
    @InjectView(R.id.qyBtn)
    TextView qyBtn;

    @InjectView(R.id.qierRL)
    RelativeLayout qierRL;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.CX_iv)
    ImageView CX_iv;

    @InjectView(R.id.tongjifenxiLL)
    ScrollView tongjifenxiLL;
    @InjectView(R.id.sjs_zltv)
    TextView sjs_zltv;
    @InjectView(R.id.ycl_sl)
    TextView ycl_sl;
    @InjectView(R.id.dcl_sl)
    TextView dcl_sl;
    @InjectView(R.id.wcl_sl)
    TextView wcl_sl;
    @InjectView(R.id.GWXJ_RL)
    RelativeLayout GWXJ_RL;
    @InjectView(R.id.GWXJyi_RL)
    RelativeLayout GWXJyi_RL;
    @InjectView(R.id.GWXJer_RL)
    RelativeLayout GWXJer_RL;
    @InjectView(R.id.GWXJ1_RL)
    RelativeLayout GWXJ1_RL;
    @InjectView(R.id.GWXJsi_RL)
    RelativeLayout GWXJsi_RL;
    @InjectView(R.id.GWXJwu_RL)
    RelativeLayout GWXJwu_RL;

    @InjectView(R.id.wpj_title)
    TextView wpj_title;
    @InjectView(R.id.wpj_yxtv)
    TextView wpj_yxtv;
    @InjectView(R.id.wpj_ertitle)
    TextView wpj_ertitle;
    @InjectView(R.id.wpj_santitle)
    TextView wpj_santitle;
    @InjectView(R.id.wpj_sitv)
    TextView wpj_sitv;
    @InjectView(R.id.wpj_wutitle)
    TextView wpj_wutitle;
    loginperson loginperson;
    Bitmap bitmap;
    private MyProgressDialog progressDialog;
    /**
     * Search filters that getPageSum sends; initSearchData clears them on every tab switch.
     */
    String SJBH="";
    String QuYuName="";
    String DateS="";
    String DateE="";

    /**
     * Login name last used to set the alias; it is attached to the delayed retry messages.
     */
    String UserAlias="";
    /**
     * Receives JPush's result for an alias request. Code 0 stores key 1 and the alias in aliasSSP,
     * which setUserAlais later reads to skip a repeat request. Code 6002 queues the same alias
     * again after one minute. Any other code resets key to 0 and user to empty, so the next
     * setUserAlais call tries again.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.e("warn", code+"code别名"+alias);
            switch (code) {
                case 0:
                    Log.e("warn", "别名设置成功");
                    SharedPreferences sp = getSharedPreferences("aliasSSP", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("key", "1");
                    ed.putString("user", alias);
                    ed.commit();
                    break;
                case 6002:
                    Log.e("warn", "设置别名失败"+alias);
                    // 延迟 60 秒来调用 Handler 设置别名
                    if (mHandler != null) {
                        if (alias.equals(alias)) {
                            // 1000 * 60 milliseconds is one minute; the retry reaches mHandler as
                            // MSG_SET_ALIAS carrying the alias as msg.obj.
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                        }
                    }
                    break;
                default:
                    Log.e("warn", "设置别名失败");
                    SharedPreferences sp1 = getSharedPreferences("aliasSSP", MODE_PRIVATE);
                    SharedPreferences.Editor ed1 = sp1.edit();
                    ed1.putString("key", "0");
                    ed1.putString("user", "");
                    ed1.commit();
                    break;
            }
        }
    };

    /**
     * Created with no looper argument, so it runs on the activity's main thread. MSG_SET_ALIAS
     * takes the alias from msg.obj and asks JPush to set it with no tags, with the outcome
     * reported to mAliasCallback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Retries alias deletion through PushReceiver when the delayed MSG_SET_ALIAS_ arrives; it does
     * not read the alias attached to the message.
     */
    private Handler mHandler_deleteAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_:
                    new PushReceiver().deleteAliasNew(ZhuYeActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Retries the alias lookup through PushReceiver.getJpushAlias when the delayed
     * MSG_SET_ALIAS_get arrives; it does not read the attached alias either.
     */
    private Handler mHandler_getAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_get:
                    new PushReceiver().getJpushAlias(ZhuYeActivity.this,3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order matters: the layout must be set before ButterKnife.inject can find views, and
     * injection must finish before init touches any bound field. The full-screen flag hides the
     * status bar.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shijianliebiao_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.inject(this);
        ExampleApplication ia = (ExampleApplication) getApplication();
        ia.initSDK(this);
        init();
    }

    private void init(){
        tvMainTitle.setText(getString(top.zibin.luban.R.string.app_name));
        CX_iv.setVisibility(View.VISIBLE);
        CX_iv.setImageResource(R.mipmap.userinfo);
        iv_title_back_.setVisibility(View.GONE);
        // Sizes the banner from the screen width before the list is loaded.
        bannerSize();

        from =getIntent().getStringExtra("from");
        dqy_btn.setText("当前第"+num+"页");
        // Each time the home screen is created, push is resumed and pending notifications are
        // cleared.
        JPushInterface.resumePush(getApplicationContext());

        JPushInterface.clearAllNotifications(this);

        // Without this extra, loginperson stays null. The SOAP calls read loginperson.getID()
        // inside their try blocks, so that failure shows up through onError as a toast.
        if (getIntent().getSerializableExtra("loginperson")!=null){
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
            Log.e("warn",loginperson.getLoginName()+"person.getLoginName()");
            // Starts the alias check for this login name; the outcome comes back as a string
            // message to the UpdateUIListenner registered below.
            new PushReceiver().getAlias(this,loginperson.getLoginName());
        }

        SH_State=getString(R.string.string_处理中);

        // sb is still -1 here, so this always resets to page 1 and loads the 处理中 list.
        GuanWang();

        // Width left for the six rating boxes after a 110 dp margin, with each box given a third
        // of it. For example, a 1080 px screen at density 3 loses 330 px, leaving 750 px and boxes
        // 250 px wide.
        int width= GongGongLei.getScreenWidth(this)-GongGongLei.dip2px(110,ZhuYeActivity.this);

        GongGongLei.setLinearLayoutWidth(GWXJ_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJyi_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJer_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJ1_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJsi_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJwu_RL,width/3);

        // Maps each alias status message to an action. 设置Alais sets the alias and 已有Alais does
        // nothing. 删除Alais deletes it, while 重新获取Alais and 重新删除 schedule a retry one minute later.
        // 删除Alias成功 clears aliasSSP before setting the alias again, so setUserAlais does not skip
        // it as already registered. Null or any other message is ignored.
        TagAliasOperatorHelper.getInstance().SetOnUpdateUIListenner(new UpdateUIListenner() {
            @Override
            public void UpdateUI(String msg) {
                if (msg != null&&msg.equals("设置Alais")) {
                    setUserAlais();
                }else  if (msg != null&&msg.equals("已有Alais")) {
                    // 已有别名，无需处理
                }else  if (msg != null&&msg.equals("删除Alais")) {
                    new PushReceiver().deleteAliasNew(ZhuYeActivity.this);
                }else  if (msg != null&&msg.equals("重新获取Alais")) {
                    if (mHandler_getAlias != null) {
                        mHandler_getAlias.sendMessageDelayed(mHandler_getAlias.obtainMessage(MSG_SET_ALIAS_get, UserAlias), 1000 * 60);
                    }
                }else  if (msg != null&&msg.equals("删除Alias成功")) {
                    SharedPreferences sp1 = getSharedPreferences("aliasSSP", MODE_PRIVATE);
                    SharedPreferences.Editor ed1 = sp1.edit();
                    ed1.putString("key", "0");
                    ed1.putString("user", "");
                    ed1.commit();
                    setUserAlais();
                }else  if (msg != null&&msg.equals("重新删除")) {
                    if (mHandler_deleteAlias != null) {
                        mHandler_deleteAlias.sendMessageDelayed(mHandler_deleteAlias.obtainMessage(MSG_SET_ALIAS_, UserAlias), 1000 * 60);
                    }
                }
            }
        });
    }

    // 注册OnClick监听事件
    @OnClick({R.id.iv_title_back,R.id.btn_add_HuaXiao,R.id.gwBtn,R.id.stBtn,R.id.qyBtn,R.id.sjs_zltvRL,R.id.ycl_slRL,
            R.id.dcl_slRL,R.id.wcl_slRL,R.id.GWXJ_RL,R.id.GWXJyi_RL,R.id.GWXJer_RL,R.id.GWXJ1_RL,R.id.GWXJsi_RL,
            R.id.GWXJwu_RL,R.id.shengxu_Btn,R.id.jiangxu_Btn,R.id.syy_btn,
            R.id.xyy_btn})
    public void  onClick(View v){
        // Dispatches by view id for every view bound to onClick. Ids with no case, such as
        // iv_title_back and wcl_slRL, do nothing. Every branch that opens another screen passes
        // loginperson along.
        switch (v.getId()){
            case R.id.btn_add_HuaXiao:
                Intent intent_g = new Intent(this, GeRenZhongXin.class);
                intent_g.putExtra("loginperson",loginperson);
                // Started for a result so that resultCode 1001 from this screen can switch
                // accounts in onActivityResult.
                startActivityForResult(intent_g,0);
                break;
            case R.id.gwBtn:
                // The first two tabs show the list area and hide the statistics scroll view; qyBtn
                // does the reverse.
                qierRL.setVisibility(View.VISIBLE);
                tongjifenxiLL.setVisibility(View.GONE);
                // SH_State is set before the tab method runs, so a load triggered by the switch
                // uses the new filter.
                SH_State=getString(R.string.string_处理中);
                GuanWang();
                break;
            case R.id.stBtn:
                qierRL.setVisibility(View.VISIBLE);
                tongjifenxiLL.setVisibility(View.GONE);
                SH_State=getString(R.string.string_已完成);
                ShuiTi();
                break;
            case R.id.qyBtn:
                qierRL.setVisibility(View.GONE);
                tongjifenxiLL.setVisibility(View.VISIBLE);
                // An empty filter marks the statistics tab; getLBResult then fills the count and
                // percentage views.
                SH_State="";
                QiYe();
                break;
            case R.id.sjs_zltvRL:
                // The three count rows open QuanBuShiJian with from set to empty for all events,
                // or to 已完成 or 处理中.
                Intent intent2 = new Intent(ZhuYeActivity.this, QuanBuShiJian.class);
                intent2.putExtra("from","");
                intent2.putExtra("loginperson",loginperson);
                startActivity(intent2);
                break;
            case R.id.ycl_slRL :
                Intent intent3 = new Intent(ZhuYeActivity.this, QuanBuShiJian.class);
                intent3.putExtra("from",getString(R.string.string_已完成));
                intent3.putExtra("loginperson",loginperson);
                startActivity(intent3);
                break;
            case R.id.dcl_slRL:
                Intent intent1 = new Intent(ZhuYeActivity.this, QuanBuShiJian.class);
                intent1.putExtra("from",getString(R.string.string_处理中));
                intent1.putExtra("loginperson",loginperson);
                startActivity(intent1);
                break;
            case R.id.GWXJ_RL:
                Intent intent5 = new Intent(ZhuYeActivity.this, PingJiaLieBiao.class);
                // Rating rows open PingJiaLieBiao with 未评价 for unrated events or with a score from
                // 1 to 5; the box with id GWXJ1_RL carries score 3.
                intent5.putExtra("from","未评价");
                intent5.putExtra("loginperson",loginperson);
                startActivity(intent5);
                break;
            case R.id.GWXJyi_RL:
                Intent intent6 = new Intent(ZhuYeActivity.this, PingJiaLieBiao.class);
                intent6.putExtra("from","1");
                intent6.putExtra("loginperson",loginperson);
                startActivity(intent6);
                break;
            case R.id.GWXJer_RL:
                Intent intent7 = new Intent(ZhuYeActivity.this, PingJiaLieBiao.class);
                intent7.putExtra("from","2");
                intent7.putExtra("loginperson",loginperson);
                startActivity(intent7);
                break;
            case R.id.GWXJ1_RL:
                Intent intent8 = new Intent(ZhuYeActivity.this, PingJiaLieBiao.class);
                intent8.putExtra("from","3");
                intent8.putExtra("loginperson",loginperson);
                startActivity(intent8);
                break;
            case R.id.GWXJsi_RL:
                Intent intent9 = new Intent(ZhuYeActivity.this, PingJiaLieBiao.class);
                intent9.putExtra("from","4");
                intent9.putExtra("loginperson",loginperson);
                startActivity(intent9);
                break;
            case R.id.GWXJwu_RL:
                Intent intent10 = new Intent(ZhuYeActivity.this, PingJiaLieBiao.class);
                intent10.putExtra("from","5");
                intent10.putExtra("loginperson",loginperson);
                startActivity(intent10);
                break;
            case R.id.shengxu_Btn:
                shengxu();
                break;
            case R.id.jiangxu_Btn:
                jiangxu();
                break;
            case R.id.syy_btn:
                yema="syy";
                ShangYiYe();
                break;
            case R.id.xyy_btn:
                yema="xyy";
                XiaYiYe();
                break;
        }
    }

    /**
     * 切换标签，不同标签的数据互不重叠，切换时从第一页加载
     */
    //处理中切换
    private void GuanWang(){
        // Does nothing when this tab is already active. Otherwise it resets to page 1, clears the
        // search filters, highlights this tab with a transparent background and loads. PageSum is
        // left unchanged.
        if (sb!=1){
            num=1;
            sb=1;
            initSearchData();
            dqy_btn.setText("当前第"+num+"页");
            gwBtn.setBackground(getResources().getDrawable(R.color.transparent));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            qyBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
           ShuaXin();
        }
    }

    //已完成切换
    private void ShuiTi(){
        // PageSum is reset to -1 and then tested, so this branch always fetches the page count
        // first. getPageSum calls ShuaXin in every outcome, so the list still loads.
        if (sb!=2){
            PageSum=-1;
            num=1;
            initSearchData();
            sb=2;
            dqy_btn.setText("当前第"+num+"页");
            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.transparent));
            qyBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            if (PageSum==-1){
                getPageSum();
            }else {
                ShuaXin();
            }
        }
    }

    //统计切换
    private void QiYe(){
        // Unlike the other tabs, this one does not reset num, so the label keeps showing whichever
        // page was current.
        if (sb!=3){
            sb=3;
            initSearchData();
            dqy_btn.setText("当前第"+num+"页");
            qyBtn.setBackground(getResources().getDrawable(R.color.transparent));
            gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
        }
    }

    private void initSearchData(){
        QuYuName="";
        SJBH="";
        DateE="";
        DateS="";
    }


    /**
     * At page 1 it stops with a toast; otherwise it steps back, reloads and updates the label.
     */
    private void ShangYiYe(){
       if (num==1){
           Toast.makeText(this,"当前已是第一页",Toast.LENGTH_SHORT).show();
       }else {
           num--;
           ShuaXin();
           dqy_btn.setText("当前第"+num+"页");
       }
    }

    /**
     * num equal to PageSum means the last page, and num below PageSum steps forward. For example,
     * with PageSum 3 and num 2 it moves to 3, and the next tap hits the first branch. num above
     * PageSum, which includes PageSum still at -1 on tabs that never fetch a count, also shows the
     * last-page toast.
     */
    private void XiaYiYe(){
        if (num==PageSum){
            Toast.makeText(this,"当前已是最后一页",Toast.LENGTH_SHORT).show();
        }else if (num<=PageSum){
            num++;
            ShuaXin();
            dqy_btn.setText("当前第"+num+"页");
        }else {
            Toast.makeText(this,"当前已是最后一页",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sorts the shared list in place by ascending report time and pushes it to the adapter. An
     * empty list, as after a failed fetch, is left alone.
     */
    private void shengxu(){
        if (list.size()!=0){
            dateCampare_shengxu comparator = new dateCampare_shengxu();
            Collections.sort(list,comparator);
            Log.e("warn","升序");
            if (adapter!=null){
                adapter.updateListView(list);
            }
        }
    }

    /**
     * Same as shengxu but newest first, using dateCampare.
     */
    private void jiangxu(){
        if (list.size()!=0){
            dateCampare comparator = new dateCampare();
            Collections.sort(list,comparator);
            Log.e("warn","降序");
            if (adapter!=null){
                adapter.updateListView(list);
            }
        }
    }


    //按上报时间排序
    public class dateCampare implements Comparator<XunJianBean> {
        /**
         * Orders rows newest first by parsing op_time with the pattern that setData produces by
         * replacing T with a space. A value that fails to parse, such as the 上报时间 header row,
         * leaves i at 0, so it compares equal to whatever it is paired with.
         */
        public int compare(XunJianBean emp1, XunJianBean emp2) {

            int i = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date dt1 = df.parse(emp1.getOp_time());
                Date dt2 = df.parse(emp2.getOp_time());
                // Compares millisecond values; the later time returns -1 and so sorts first.
                if (dt1.getTime() > dt2.getTime()) {
                    i =-1;
                } else if (dt1.getTime() < dt2.getTime()) {
                    i = 1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return i;
        }
    }

    public class dateCampare_shengxu implements Comparator<XunJianBean> {
        /**
         * Mirror of dateCampare: the earlier time returns -1 and sorts first, and unparsable times
         * compare as 0.
         */
        public int compare(XunJianBean emp1, XunJianBean emp2) {
            int i = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date dt1 = df.parse(emp1.getOp_time());
                Date dt2 = df.parse(emp2.getOp_time());
                if (dt1.getTime() > dt2.getTime()) {
                    i =1;
                } else if (dt1.getTime() < dt2.getTime()) {
                    i = -1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return i;
        }
    }


    //刷新数据
    private void ShuaXin(){
        // Clearing the list and pushing it empty hides the old rows while the new request runs;
        // getLBResult then appends into this same list.
        list.clear();
        if (adapter!=null){
            adapter.updateListView(list);
        }
        getLBResult();
    }

    //获取处理人的事件列表并统计
    private void getLBResult() {
        // setData adds to these counters for each row, so they must be zeroed before every fetch
        // or the percentages would pile up across reloads.
        yixing=0;
        erxing=0;
        sanxing=0;
        sixing=0;
        wuxing=0;
        weixing=0;

        // The dialog is dismissed through GongGongLei.cancelPD in both onError and onNext.
        progressDialog = new MyProgressDialog(ZhuYeActivity.this, false, "");
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "V_SJ_GetListForCLR";
                    String soapAction = "http://tempuri.org/V_SJ_GetListForCLR";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    // The service receives only the handler id and the state filter.
                    rpc.addProperty("clrid", loginperson.getID());
                    rpc.addProperty("zt",SH_State);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        // A transport failure is reported at once and the method returns, so the
                        // response checks below never run on an unfilled envelope.
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn", envelope.getResponse()+"---");
                    if (envelope.getResponse() != null) {
                        // A null response, or one whose string form is anyType{}, becomes the 无数据
                        // error, which onError treats as an empty result.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            // bodyIn is passed on whole; onNext pulls out the
                            // V_SJ_GetListForCLRResult property.
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }

                } catch (Exception e) {
                    // Both branches rewrap only the message, so the original exception type and
                    // stack are not passed on.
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
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", e.getMessage() + "");
                        // 无数据 shows 暂无数据. On the statistics tab only, it also resets every count
                        // to 0 and every percentage to 0%, so figures from an earlier load do not
                        // remain.
                        if ("无数据".equals(e.getMessage())) {
                            Toast.makeText(ZhuYeActivity.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                            if (SH_State.equals("")){
                                wpj_title.setText("0%");
                                wpj_yxtv.setText("0%");
                                wpj_ertitle.setText("0%");
                                wpj_santitle.setText("0%");
                                wpj_sitv.setText("0%");
                                wpj_wutitle.setText("0%");
                                sjs_zltv.setText("0");
                                ycl_sl.setText("0");
                                dcl_sl.setText("0");
                                wcl_sl.setText("0%");
                            }
                        }else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(ZhuYeActivity.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ZhuYeActivity.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        // Each child property of the result is one event row.
                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForCLRResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        int YCLSum=0;
                        int DCLSum=0;
                        int Sum=0;
                        for (int i = 0; i < propertyCount1; i++) {
                            XunJianBean lb = new XunJianBean();
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString());
                            ZhuYeActivity.this.setData(soap2, lb);
                            // State strings come from resources, so server values must match them
                            // exactly. 已完成 and 处理中 rows are counted. Every row that is not 待确认 is
                            // counted in Sum and added to the list, so 待确认 rows are left out of
                            // both.
                            if (lb.getState().equals(getString(R.string.string_已完成))) {
                                YCLSum++;
                            }
                            if (lb.getState().equals(getString(R.string.string_处理中))) {
                                DCLSum++;
                            }

                            if (!lb.getState().equals(getString(R.string.string_待确认))) {
                                Sum++;
                                list.add(lb);

                            }
                        }
                        // Header row inserted at index 0 after the data rows, with the column
                        // titles placed in the bean's fields; item clicks skip position 0 because
                        // of it.
                        XunJianBean lb = new XunJianBean();
                        lb.setQY_XJMC("所属区域");
                        lb.setQY_XZMC("街路名称");
                        lb.setState("状态");
                        lb.setOp_time("上报时间");
                        list.add(0, lb);
                        initdata();

                        if (SH_State.equals("")){
                            sjs_zltv.setText(Sum+"");
                            ycl_sl.setText(YCLSum+"");
                            dcl_sl.setText(DCLSum+"");

                            // Completion rate over the listed rows: 3 completed out of 8 gives
                            // 37.50%. With Sum 0, the float division yields NaN, which
                            // String.format prints as NaN.
                            float wcl= (YCLSum/(float)Sum)*100;
                            wcl_sl.setText(String.format("%.2f",wcl)+"%");

                            // All six percentages share one denominator, the completed rows. For
                            // example, 2 five-star rows and 1 unrated row give 66.67% for wu and
                            // 33.33% for wei. A completed, rated row whose PJFS is outside 1 to 5
                            // lands in no counter, so it is not part of sumXing.
                            int sumXing=yixing+erxing+sanxing+sixing+wuxing+weixing;
                            if (sumXing>0){
                                double wei= ((double)weixing/(double)sumXing)*100;
                                double  yi = ((double)yixing/(double)sumXing)*100;
                                double er= ((double)erxing/(double)sumXing)*100;
                                double san = ((double)sanxing/(double)sumXing)*100;
                                double si = ((double)sixing/(double)sumXing)*100;
                                double wu= ((double)wuxing/(double)sumXing)*100;
                                // wpj_title shows the unrated share, and wpj_yxtv through
                                // wpj_wutitle show scores 1 to 5 in order.
                                wpj_title.setText(String.format("%.2f",wei)+"%");
                                wpj_yxtv.setText(String.format("%.2f",yi)+"%");
                                wpj_ertitle.setText(String.format("%.2f",er)+"%");
                                wpj_santitle.setText(String.format("%.2f",san)+"%");
                                wpj_sitv.setText(String.format("%.2f",si)+"%");
                                wpj_wutitle.setText(String.format("%.2f",wu)+"%");
                            }else {
                                wpj_title.setText("0%");
                                wpj_yxtv.setText("0%");
                                wpj_ertitle.setText("0%");
                                wpj_santitle.setText("0%");
                                wpj_sitv.setText("0%");
                                wpj_wutitle.setText("0%");
                            }
                        }
                    }
                });
    }

    private void initdata(){
        // The adapter and the item listener are created on the first successful load only; later
        // loads pass the same list back through updateListView.
        if (adapter==null){
            adapter=new XunChaBiaoAdapter(this,list,"");
            _mListView.setAdapter(adapter);
            _mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header row and is skipped. The detail screen gets state
                    // 待处理 from the first tab and an empty state otherwise. The cast needs
                    // XunJianBean to be Serializable, and the result returns through
                    // onActivityResult.
                    if (position!=0){
                        //不是第一个（表头）
                        Intent intent = new Intent(ZhuYeActivity.this, ShiJianDetails.class);
                        if (sb==1) {
                            intent.putExtra("state", "待处理");
                        }else {
                            intent.putExtra("state", "");
                        }
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("loginperson", loginperson);
                        ZhuYeActivity.this.startActivityForResult(intent,0);
                    }
                }
            });
        }else {
            adapter.updateListView(list);
        }
    }

    /**
     * Copies each named SOAP field into the bean through GongGongLei.getDataReal. It also tallies
     * the row's rating in the activity's counters, which getLBResult reads after its loop.
     */
    private void setData(SoapObject soap, XunJianBean lb) {
        lb.setID(GongGongLei.getDataReal(soap, "ID"));
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));

        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        // Replacing T with a space turns the service's date-time into the yyyy-MM-dd HH:mm:ss form
        // that both comparators parse.
        lb.setOp_time(GongGongLei.getDataReal(soap,"SBSJ").replaceAll("T", " "));
        lb.setWCSJ(GongGongLei.getDataReal(soap,"WCSJ"));

        lb.setAddress(GongGongLei.getDataReal(soap, "SBDZ"));
        lb.setX(GongGongLei.getDataReal(soap, "SB_X"));
        lb.setY(GongGongLei.getDataReal(soap, "SB_Y"));

        lb.setSH_Address(GongGongLei.getDataReal(soap, "CLDZ"));
        lb.setSH_X(GongGongLei.getDataReal(soap, "CL_X"));
        lb.setSH_Y(GongGongLei.getDataReal(soap, "CL_Y"));

        lb.setSFPJ(GongGongLei.getDataReal(soap, "SFPJ"));
        lb.setPDCS(GongGongLei.getDataReal(soap, "PDCS"));

        lb.setSBRID(GongGongLei.getDataReal(soap,"SBR_ID"));
        lb.setPJR_ID(GongGongLei.getDataReal(soap,"PJR_ID"));
        lb.setCLR_ID(GongGongLei.getDataReal(soap,"CLR_ID"));

        lb.setSH_BZ(GongGongLei.getDataReal(soap, "CLFK"));

        lb.setPJFS(GongGongLei.getDataReal(soap, "PJFS"));
        lb.setPJYJ(GongGongLei.getDataReal(soap, "PJYJ"));

        lb.setQY_SJID(GongGongLei.getDataReal(soap, "QY_SJID"));
        lb.setQY_SJJID(GongGongLei.getDataReal(soap, "QY_SJJID"));
        lb.setQY_XJID(GongGongLei.getDataReal(soap, "QY_XJID"));
        lb.setQY_XZID(GongGongLei.getDataReal(soap, "QY_XZID"));

        lb.setQY_SJMC(GongGongLei.getDataReal(soap, "QY_SJMC"));
        lb.setQY_SJJMC(GongGongLei.getDataReal(soap, "QY_SJJMC"));
        lb.setQY_XJMC(GongGongLei.getDataReal(soap, "QY_XJMC"));
        lb.setQY_XZMC(GongGongLei.getDataReal(soap, "QYXZMC"));

        lb.setSBR_MC(GongGongLei.getDataReal(soap, "SBR_MC"));
        lb.setSBR_TEL(GongGongLei.getDataReal(soap, "SBR_TEL"));

        lb.setPJR_MC(GongGongLei.getDataReal(soap, "PJR_MC"));
        lb.setPJR_TEL(GongGongLei.getDataReal(soap, "PJR_TEL"));
        lb.setPJR_SSDW(GongGongLei.getDataReal(soap, "PJR_SSDW"));

        lb.setCLR_MC(GongGongLei.getDataReal(soap, "CLR_MC"));
        lb.setCLR_TEL(GongGongLei.getDataReal(soap, "CLR_TEL"));
        lb.setCLR_SSDW(GongGongLei.getDataReal(soap, "CLR_SSDW"));

        lb.setSSQY_XX(GongGongLei.getDataReal(soap, "SSQY_XX"));

        lb.setSJ_FLMC(GongGongLei.getDataReal(soap, "SJ_FLMC"));
        lb.setSJ_FLID(GongGongLei.getDataReal(soap, "SJ_FLID"));
        lb.setCM_SQM(GongGongLei.getDataReal(soap, "CM_SQM"));

        // An empty street name becomes 未填写; a null one is left as it is.
        if (lb.getQY_XZMC()!=null&&lb.getQY_XZMC().equals("")){
            lb.setQY_XZMC("未填写");
        }


        // Only completed rows count toward ratings. SFPJ 1 means rated, and PJFS then picks the
        // score counter; any other SFPJ value counts the row as unrated.
        if (lb.getState().equals(getString(R.string.string_已完成))){
            if (lb.getSFPJ().equals("1")){
                if (lb.getPJFS().equals("1")){
                    yixing++;
                }else if (lb.getPJFS().equals("2")){
                    erxing++;
                }else if (lb.getPJFS().equals("3")) {
                    sanxing++;
                }else if (lb.getPJFS().equals("4")){
                    sixing++;
                } else if (lb.getPJFS().equals("5")) {
                    wuxing++;
                }
            }else {
                weixing++;
            }
        }
    }

    /*
    * 获取页面总数
    * */
    private void getPageSum(){
        // Fetches the total number of matching records, turns it into PageSum, then loads the list
        // through ShuaXin in every outcome.
        progressDialog = new MyProgressDialog(ZhuYeActivity.this, false, "");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String endPoint = Path.get_Path();
                    String methodName = "GetXUNJIANCount";
                    String soapAction = "http://tempuri.org/GetXUNJIANCount";
                    SoapObject rpc = new SoapObject(nameSpace, methodName);
                    rpc.addProperty("userid", loginperson.getID());
                    rpc.addProperty("DateS",DateS);
                    rpc.addProperty("DateE",DateE);
                    // The state sent here is always the 未完成 resource string, whichever tab is
                    // active.
                    rpc.addProperty("SH_State",getString(R.string.string_未完成));
                    rpc.addProperty("XunJianFenLei",from);
                    rpc.addProperty("SJBH",SJBH);
                    rpc.addProperty("QuYuName",QuYuName);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }

                    if (envelope.getResponse() != null) {
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {
                            String provinces = envelope.getResponse().toString();
                            subscriber.onNext(provinces);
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
                        // 无数据 means zero records, which counts as one page. Other errors leave
                        // PageSum at -1, which XiaYiYe treats as having no further page.
                        PageSum = 1;
                }
                ShuaXin();
            }

            @Override
            public void onNext(String result) {
                GongGongLei.cancelPD(progressDialog);
                // The page count is rounded up: 23 records at a page size of 10 give ceil(2.3) = 3
                // pages.
                float c=Float.valueOf(Path.get__pageSize1());
                float d=Float.valueOf(result);
                PageSum = (int)Math.ceil(d/c);
                ShuaXin();
            }
        });
    }


    //设置Banner的高宽比为500:1022
    private void bannerSize(){
        // The height keeps the 500:1022 ratio using integer math; a 1080 px wide screen gives 1080
        // * 500 / 1022 = 528 after truncation.
        int width=GongGongLei.getScreenWidth(this);
        int imgh = (width * 500 / 1022);
        Log.e("warn",width+":"+imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner,imgh,width);
        // The decoded bitmap is kept in a field so that onDestroy can recycle it.
        bitmap = readBitMap(this, R.drawable.banner);
        banner.setImageBitmap(bitmap);
    }
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha, instead of the 4 bytes of the default
        // ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the banner's pixels once the activity is gone; bitmap is null only if bannerSize
        // never ran.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by a confirmation dialog; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tuichu1();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void tuichu1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否退出应用");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ZhuYeActivity.this.finish();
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
        // requestCode is ignored because both child screens are started with 0. resultCode 1
        // reloads the current tab; 1001 opens LoginActivity marked 切换账号 and closes this screen.
        if (resultCode==1){
            ShuaXin();
        }else if (resultCode == 1001) {
            Intent intent1 = new Intent(this, LoginActivity.class);
            intent1.putExtra("bs", "切换账号");
            startActivity(intent1);
            finish();
        }
    }

    /**
     * Skips the request when aliasSSP already records success (key 1) for this same login name.
     * Otherwise, for a non-empty name, it posts MSG_SET_ALIAS to mHandler straight away. It needs
     * loginperson to be set.
     */
    private void setUserAlais(){
        UserAlias=loginperson.getLoginName();
        Log.e("warn","别名设置11"+UserAlias);
        SharedPreferences sp = getSharedPreferences("aliasSSP", MODE_PRIVATE);
        String value = sp.getString("key", "0");
        String user = sp.getString("user", "0");

        if (value.equals("1") && UserAlias.equals(user)) {
            Log.e("warn", "已有推送");
        } else
        if (TextUtils.isEmpty(UserAlias)) {
            Log.e("warn", "别名设置失败");
        } else if (UserAlias == null) {
            Log.e("warn", "别名设置失败");
        } else {
            Log.e("warn", "设置别名");
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, UserAlias));
        }
    }
}
