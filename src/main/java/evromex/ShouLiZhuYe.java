/*
 * Home screen activity for events in the logged-in user's area, with three modes picked by the
 * tabs: two event lists filtered by state (sb 1 and 2) and a statistics panel (sb 3). Each mode
 * switch resets the page counter and calls ShuaXin. ShuaXin clears the shared list and calls
 * getLBResult, which fetches rows over SOAP on an io thread, maps them through setData and fills
 * the list, totals and rating percentages on the main thread. The first time statistics mode is
 * entered, getf_idResult is chained into getPBResult, which ranks the user's area against the
 * others under the same parent. JPush alias registration through three Handlers and a back-key
 * exit dialog complete the screen.
 */
package evromex;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import welbevo.GeRenZhongXin;

import bean.ChuZhiLv;
import bean.HaoPingLv;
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

import belvato.QuanBuShiJian;

import image.ExampleApplication;

import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

public class ShouLiZhuYe extends AppCompatActivity {

    /**
     * Filled in init from the launching intent's "from" extra and sent by getPageSum as
     * XunJianFenLei. It becomes null when the intent has no such extra.
     */
    String from="";
    String from_current="";
    String str_from="";
    /**
     * State filter that getLBResult sends as zt. An empty value means statistics mode, and both
     * result handlers of getLBResult write the statistics widgets only when it is empty.
     */
    String SH_State="";
    /**
     * Last paging direction, set by onClick to "syy" or "xyy" just before ShangYiYe or XiaYiYe
     * runs.
     */
    String yema="";
    /**
     * Current mode: -1 before the first switch, then 1, 2 or 3 after GuanWang, ShuiTi or QiYe.
     * Each switch method returns early when sb already holds its own value, so tapping the active
     * tab does not reload.
     */
    int sb=-1;
    /**
     * 1-based page number shown in dqy_btn. Every mode switch resets it to 1, and ShangYiYe and
     * XiaYiYe step it.
     */
    int num=1;
    /**
     * Rows shown by the adapter, and the same object the adapter was built with. After a
     * successful getLBResult, index 0 holds the header row, so events start at index 1 and the
     * item listener skips position 0.
     */
    private List<XunJianBean> list=new ArrayList<XunJianBean>();
    /**
     * Rating counters. setData() increments them for completed events, and only getLBResult()
     * zeroes them. getPBResult() also calls setData(), and restores them after its rows.
     */
    private int yixing=0;
    private int erxing=0;
    private int sanxing=0;
    private int sixing=0;
    private int wuxing=0;
    private int weixing=0;
    /**
     * Page count, -1 until getPageSum assigns it. It becomes ceil(total / page size) on success,
     * or 1 when the count service reports "无数据".
     */
    int PageSum=-1;
    /**
     * SJBH, QuYuName, DateS and DateE are cleared by initSearchData and reach the server only
     * through getPageSum.
     */
    String SJBH="";
    String QuYuName="";
    String DateS="";
    String DateE="";
    /**
     * Parent area id read from QY_GetObject. While it is empty, QiYe starts the ranking chain.
     * Once it is set, later entries into statistics mode refresh the totals but not the rankings.
     */
    private String f_id="";
    /**
     * City-wide rows keyed by QY_XJID. The first bean seen for a key is kept and its SJ_Num holds
     * the number of rows with that key, which gives the event-count ranking.
     */
    Map<String,XunJianBean> map=new HashMap<String,XunJianBean>();
    /**
     * City-wide rows grouped by QY_XJID. Each list holds all beans of one area and is used for
     * that area's completion and good-rating rates.
     */
    Map<String,List<XunJianBean>> map_cz=new HashMap<String,List<XunJianBean>>();
    Map<String,List<XunJianBean>> map_hp=new HashMap<String,List<XunJianBean>>();
    /**
     * Banner bitmap decoded in bannerSize and recycled in onDestroy.
     */
    Bitmap bitmap;
    //返回
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    //转到个人信息
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    //标题
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.banner_)
    ImageView banner;
    //个人信息
    loginperson loginperson;
//画返回
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.CX_iv)
    ImageView CX_iv;
    //事件列表
    @InjectView(R.id.xj_mListView)
    ListView _mListView;

    @InjectView(R.id.dqy_btn)
    TextView dqy_btn;
    @InjectView(R.id.qierRL)
    RelativeLayout qierRL;
    //切换标签
    @InjectView(R.id.gwBtn)
    TextView gwBtn;
    @InjectView(R.id.stBtn)
    TextView stBtn;
    @InjectView(R.id.qyBtn)
    TextView qyBtn;

    /**
     * Login name used as the push alias. setUserAlais sets it before sending, and the 60-second
     * retry messages carry it as their obj.
     */
    String UserAlias="";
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
    @InjectView(R.id.wpj_title)
    TextView wpj_title;
    @InjectView(R.id.GWXJyi_RL)
    RelativeLayout GWXJyi_RL;
    @InjectView(R.id.wpj_yxtv)
    TextView wpj_yxtv;
    @InjectView(R.id.GWXJer_RL)
    RelativeLayout GWXJer_RL;
    @InjectView(R.id.wpj_ertitle)
    TextView wpj_ertitle;
    @InjectView(R.id.GWXJ1_RL)
    RelativeLayout GWXJ1_RL;
    @InjectView(R.id.wpj_santitle)
    TextView wpj_santitle;
    @InjectView(R.id.GWXJsi_RL)
    RelativeLayout GWXJsi_RL;
    @InjectView(R.id.wpj_sitv)
    TextView wpj_sitv;
    @InjectView(R.id.GWXJwu_RL)
    RelativeLayout GWXJwu_RL;
    @InjectView(R.id.wpj_wutitle)
    TextView wpj_wutitle;


    /**
     * One handler for every listed id, with the id choosing the action. Each mode tab sets
     * SH_State before calling its switch method, because the reload that method starts sends
     * SH_State as the zt filter.
     */
    @OnClick({R.id.iv_title_back,R.id.btn_add_HuaXiao,
            R.id.gwBtn,R.id.stBtn,R.id.qyBtn,
            R.id.sjs_zltvRL,R.id.ycl_slRL,R.id.dcl_slRL,R.id.wcl_slRL,
            R.id.GWXJ_RL,R.id.GWXJyi_RL,R.id.GWXJer_RL,R.id.GWXJ1_RL,R.id.GWXJsi_RL,R.id.GWXJwu_RL,
            R.id.shengxu_Btn,R.id.jiangxu_Btn,
            R.id.syy_btn,R.id.xyy_btn})
    public void onClick(View v) {
        switch(v.getId())
        {

            // Opens the profile screen with the login record and waits for a result.
            // onActivityResult treats result code 1001 from it as an account switch.
            case R.id.btn_add_HuaXiao:
                Intent intent_g=new Intent(this,GeRenZhongXin.class);
                intent_g.putExtra("loginperson",loginperson);
                startActivityForResult(intent_g, 0);
                break;
            // Shows the list panel and hides the statistics panel. SH_State is set first so that
            // the GuanWang reload requests string_待确认 events.
            case R.id.gwBtn:
                SH_State=this.getString(R.string.string_待确认);
                qierRL.setVisibility(View.VISIBLE);
                tongjifenxiLL.setVisibility(View.GONE);
                GuanWang();
                break;
            // Same as the first tab but with the string_处理中 filter. The button was relabelled to
            // 未完成事件 in init.
            case R.id.stBtn:
                SH_State=this.getString(R.string.string_处理中);
                qierRL.setVisibility(View.VISIBLE);
                tongjifenxiLL.setVisibility(View.GONE);
                ShuiTi();
                break;
            // The empty SH_State is what makes getLBResult request every state and makes its
            // result handlers fill the totals and rating percentages instead of only the list.
            case R.id.qyBtn:
                qierRL.setVisibility(View.GONE);
                tongjifenxiLL.setVisibility(View.VISIBLE);
                SH_State="";
                QiYe();
                break;

            //zb统计分析
            //事件总数
            case R.id.sjs_zltvRL:
                Intent intent2=new Intent(this,QuanBuShiJian.class);
                intent2.putExtra("from","");
                intent2.putExtra("loginperson",loginperson);
                startActivity(intent2);
                break;
            case R.id.ycl_slRL:
                Intent intent3=new Intent(this,QuanBuShiJian.class);
                intent3.putExtra("from",this.getString(R.string.string_已完成));
                intent3.putExtra("loginperson",loginperson);
                startActivity(intent3);
                break;
            case R.id.dcl_slRL:
                Intent intent1=new Intent(this,QuanBuShiJian.class);
                intent1.putExtra("from",this.getString(R.string.string_处理中));
                intent1.putExtra("loginperson",loginperson);
                startActivity(intent1);
                break;
            // The rating rows open PingJiaLieBiao. from is 未评价 for the unrated row, or "1" to "5"
            // for the star rows, the same PJFS values that setData counts into the percentages.
            case R.id.GWXJ_RL:
                Intent intent5=new Intent(this,PingJiaLieBiao.class);
                intent5.putExtra("from","未评价");
                intent5.putExtra("loginperson",loginperson);
                startActivity(intent5);
                break;
            case R.id.GWXJyi_RL:
                Intent intent6=new Intent(this,PingJiaLieBiao.class);
                intent6.putExtra("from","1");
                intent6.putExtra("loginperson",loginperson);
                startActivity(intent6);
                break;
            case R.id.GWXJer_RL:
                Intent intent7=new Intent(this,PingJiaLieBiao.class);
                intent7.putExtra("from","2");
                intent7.putExtra("loginperson",loginperson);
                startActivity(intent7);
                break;
            case R.id.GWXJ1_RL:
                Intent intent8=new Intent(this,PingJiaLieBiao.class);
                intent8.putExtra("from","3");
                intent8.putExtra("loginperson",loginperson);
                startActivity(intent8);
                break;
            case R.id.GWXJsi_RL:
                Intent intent9=new Intent(this,PingJiaLieBiao.class);
                intent9.putExtra("from","4");
                intent9.putExtra("loginperson",loginperson);
                startActivity(intent9);
                break;
            case R.id.GWXJwu_RL:
                Intent intent10=new Intent(this,PingJiaLieBiao.class);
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
            // yema records the direction before paging, and each paging method then updates num,
            // the list and the page label.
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
     * Created once by initdata on the first successful load and reused after that. It is null
     * until then, so the sort and refresh methods check it before pushing a list.
     */
    XunChaBiaoAdapter adapter;

    /**
     * Message codes for the three Handlers: MSG_SET_ALIAS for mHandler, MSG_SET_ALIAS_ for
     * mHandler_deleteAlias and MSG_SET_ALIAS_get for mHandler_getAlias. Each Handler ignores every
     * other code.
     */
    private final static int MSG_SET_ALIAS = 1001;
    private final static int MSG_SET_ALIAS_ = 1010;
    private final static int MSG_SET_ALIAS_get = 1011;


    /**
     * setContentView must come before ButterKnife.inject, which looks up views in the inflated
     * layout. init comes last because it uses the injected fields. The application object is cast
     * to ExampleApplication, so the app must run under that class.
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

    /**
     * Sets up the header and banner, reads the login record, starts the 待确认 list, sizes the rating
     * rows and registers the alias-state callback. The callback is registered last, so alias
     * events arrive only after the first load has been started.
     */
    private void init() {
        tvMainTitle.setText(getString(top.zibin.luban.R.string.app_name));
        CX_iv.setVisibility(View.VISIBLE);
        CX_iv.setImageResource(R.mipmap.userinfo);
        iv_title_back_.setVisibility(View.GONE);
        bannerSize();
        stBtn.setText("未完成事件");
        from=getIntent().getStringExtra("from");
        // The page label is written before any load, and the switch methods rewrite it whenever
        // num changes.
        dqy_btn.setText("当前第"+num+"页");
        // Push delivery is resumed and old notifications are cleared each time this screen is
        // created.
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.clearAllNotifications(ShouLiZhuYe.this);
        // Only when the intent carries a login record does it get stored and the current push
        // alias get queried through PushReceiver. That query's outcome comes back through the
        // UpdateUI callback below.
        if(getIntent().getSerializableExtra("loginperson")!=null)
        {
            loginperson= (loginperson) getIntent().getSerializableExtra("loginperson");
            new PushReceiver().getAlias(ShouLiZhuYe.this, loginperson.getLoginName());
        }
        // The first view is the 待确认 list. sb starts at -1, so the guard in GuanWang passes and the
        // list loads.
        SH_State=this.getString(R.string.string_待确认);
        GuanWang();
        zbRL.setVisibility(View.VISIBLE);
        zbDetailsRL.setVisibility(View.VISIBLE);
        // The six rating rows each get a third of the screen width left after
        // GongGongLei.dip2px(110, ...). For example, with a 1080 px screen and 330 px from dip2px,
        // each row gets (1080 - 330) / 3 = 250 px, using integer division.
        int width=GongGongLei.getScreenWidth(ShouLiZhuYe.this)-GongGongLei.dip2px(110,ShouLiZhuYe.this);
        GongGongLei.setLinearLayoutWidth(GWXJ_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJyi_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJer_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJ1_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJsi_RL,width/3);
        GongGongLei.setLinearLayoutWidth(GWXJwu_RL,width/3);
        // TagAliasOperatorHelper reports the alias state as text. Each recognised text leads to
        // one step: set the alias, delete it, store a cleared record, or schedule a retry 60
        // seconds later on the matching Handler. "已有Alais" and any unrecognised text do nothing.
        TagAliasOperatorHelper.getInstance().SetOnUpdateUIListenner(new UpdateUIListenner() {
            @Override
            public void UpdateUI(String strData) {
                if(strData!=null&&strData.equals("设置Alais"))
                {
                    setUserAlais();
                }else if(strData!=null&&strData.equals("已有Alais"))
                {
                }else if(strData!=null&&strData.equals("删除Alais"))
                {
                    new PushReceiver().deleteAliasNew(ShouLiZhuYe.this);
                }else if (strData!=null&&strData.equals("重新获取Alais"))
                {
                    if(mHandler_getAlias!=null) {
                        // The retry runs after 1000 * 60 ms, one minute. The message carries
                        // UserAlias, but mHandler_getAlias does not read obj.
                        mHandler_getAlias.sendMessageDelayed(mHandler_getAlias.obtainMessage(MSG_SET_ALIAS_get, UserAlias), 1000 * 60);
                    }
                }else if(strData!=null&&strData.equals("删除Alias成功"))
                {
                    // After a successful delete, the stored record is reset to key "0" with an
                    // empty user. setUserAlais then no longer sees the alias as already set and
                    // sends a new one.
                    SharedPreferences sp = getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed=sp.edit();
                    ed.putString("key","0");
                    ed.putString("user","");
                    ed.commit();
                    setUserAlais();
                }else if(strData!=null&&strData.equals("重新删除"))
                {
                    if (mHandler_deleteAlias != null) {
                        // Delete retry one minute later. mHandler_deleteAlias calls deleteAliasNew
                        // again, and its outcome comes back through this same callback.
                        mHandler_deleteAlias.sendMessageDelayed(mHandler_deleteAlias.obtainMessage(MSG_SET_ALIAS_, UserAlias), 1000 * 60);
                    }
                }
            }
        });


    }
    /**
     * 切换到待确认列表并刷新
     */
    private void GuanWang() {
        // The guard stops a tap on the active tab from reloading. num, the search fields and the
        // page label are reset, then the backgrounds mark gwBtn as selected (transparent) before
        // ShuaXin loads.
        if(sb!=1) {
            num=1;
            sb = 1;
            this.initSearchData();
            dqy_btn.setText("当前第"+num+"页");
            gwBtn.setBackground(this.getResources().getDrawable(R.color.transparent));
            stBtn.setBackground(this.getResources().getDrawable(R.color.color_384A7C));
            qyBtn.setBackground(this.getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
        }
    }
    /**
     * 切换到处理中列表并刷新
     */
    private void ShuiTi() {
        // Same steps as GuanWang for mode 2. sb is assigned after initSearchData here, which makes
        // no difference because initSearchData does not read it.
        if(sb!=2) {
            num=1;
            this.initSearchData();
            sb = 2;
            dqy_btn.setText("当前第"+num+"页");
            gwBtn.setBackground(this.getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(this.getResources().getDrawable(R.color.transparent));
            qyBtn.setBackground(this.getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
        }
    }
    /**
     * 切换到统计分析并刷新
     */
    private void QiYe() {
        // Unlike the list modes, this does not clear the search fields or the page label. ShuaXin
        // fills the totals through getLBResult, and the ranking chain starts only while f_id is
        // still empty. Both requests can therefore be running at the same time.
        if(sb!=3) {
            num=1;
            sb = 3;
            qyBtn.setBackground(this.getResources().getDrawable(R.color.transparent));
            gwBtn.setBackground(this.getResources().getDrawable(R.color.color_384A7C));
            stBtn.setBackground(this.getResources().getDrawable(R.color.color_384A7C));
            ShuaXin();
            if(f_id.equals("")) {
                getf_idResult();
            }
        }
    }

    /**
     * 初始化查询参数
     */
    private void initSearchData() {
        // getLBResult does not send these four values; only getPageSum does.
        QuYuName="";
        SJBH="";
        DateE="";
        DateS="";
    }

    /**
     * PageIndex减1
     */
    private void ShangYiYe() {
        // Page 1 is the floor. Otherwise num goes down, the list reloads and the label shows the
        // new number while the request runs.
        if(num==1)
        {
            Toast.makeText(ShouLiZhuYe.this,"当前已是第一页",Toast.LENGTH_SHORT).show();
            return;
        }else {
            num = num - 1;
            ShuaXin();
            dqy_btn.setText("当前第" + num + "页");
        }
    }

    /**
     * PageIndex加1
     */
    private void XiaYiYe() {
        // Equality with PageSum means the last page. num <= PageSum allows one step forward. When
        // PageSum is below num, for example at its starting -1, the else branch shows the same
        // last-page toast and num does not change.
        if(num==PageSum)
        {
            Toast.makeText(ShouLiZhuYe.this,"当前已是最后一页",Toast.LENGTH_SHORT).show();
            return;
        }
        if(num<=PageSum)
        {
            num=num+1;
            ShuaXin();
            dqy_btn.setText("当前第"+num+"页");
        }else {
            Toast.makeText(ShouLiZhuYe.this,"当前已是最后一页",Toast.LENGTH_SHORT).show();
        }
    }
    /*
    * 升序
    * */
    private void shengxu() {
        // Sorting changes which bean sits at each position, and the item listener reads
        // list.get(position). The re-sorted list is therefore pushed to the adapter so that
        // displayed rows and click positions match.
        if(list.size()!=0){
            dateCampare_shengxu dateCampare=new dateCampare_shengxu();
            Collections.sort(list,dateCampare);
            Log.e("warn","升序");
            if(adapter!=null) {
                adapter.updateListView(list);
            }
        }
    }
    /**
     * Orders beans by Op_time parsed as yyyy-MM-dd HH:mm:ss, earliest first. If either value fails
     * to parse, the exception is logged and the pair counts as equal (0). A new SimpleDateFormat
     * is made for each comparison, so no format object is shared between calls.
     */
    public class dateCampare_shengxu implements Comparator<XunJianBean> {

        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int var =0;
            SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dt1=df.parse(zf_tzzb1.getOp_time());
                Date dt2=df.parse(zf_tzzb2.getOp_time());
                if(dt1.getTime()>dt2.getTime())
                {
                    var=1;
                }else if(dt1.getTime()<dt2.getTime())
                {
                    var=-1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return var;
        }

    }

    /**
     * 降序
     * */
    private void jiangxu() {
        if(list.size()!=0){
            dateCampare dateCampare=new dateCampare();
            Collections.sort(list,dateCampare);
            Log.e("warn","降序");
            if(adapter!=null) {
                adapter.updateListView(list);
            }
        }
    }

    /**
     * Mirror of dateCampare_shengxu with the signs swapped, putting the latest Op_time first. An
     * unparsable value again makes the pair equal.
     */
    public class dateCampare implements Comparator<XunJianBean> {

        @Override
        public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
            int var =0;
            SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dt1=df.parse(zf_tzzb1.getOp_time());
                Date dt2=df.parse(zf_tzzb2.getOp_time());
                if(dt1.getTime()>dt2.getTime())
                {
                    var=-1;
                }else if(dt1.getTime()<dt2.getTime())
                {
                    var=1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return var;
        }

    }

    /**
     * 数据刷新
     */
    private void ShuaXin() {
        // The list is cleared and the empty list is pushed first, so old rows disappear while the
        // request runs and onNext appends to an empty list. Without the clear, each reload would
        // add its rows after the previous ones.
        list.clear();
        if(adapter!=null) {
            adapter.updateListView(list);
        }
        this.getLBResult();
    }


    /**
     * 获得事件列表数据
     */
    private MyProgressDialog progressDialog;
    /**
     * The rating counters are zeroed here because setData only ever increments them. The
     * percentages in onNext then come from this load's rows alone.
     */
    private void getLBResult() {
        yixing=0;
        erxing=0;
        sanxing=0;
        sixing=0;
        wuxing=0;
        weixing=0;
        // The dialog is stored in the shared progressDialog field, and GongGongLei.cancelPD closes
        // it in both onNext and onError.
        progressDialog=new MyProgressDialog(ShouLiZhuYe.this,false,"");

        // call() runs on Schedulers.io and the subscriber runs on the Android main thread. The
        // network call stays off the UI thread, while onNext and onError can write to views.
        Observable.create(new Observable.OnSubscribe<SoapObject>() {

            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {

                    //命名空间
                    String nameSpace= "http://tempuri.org/";
                    //调用的地址
                    String endPoint= Path.get_Path();
                    //调用的方法名称
                    String methodName = "V_SJ_GetListForSSQYID";
                    //SOAP Action
                    String soapAction = "http://tempuri.org/V_SJ_GetListForSSQYID";

                    //创建SoapObject对象
                    SoapObject soapObject = new SoapObject(nameSpace, methodName);

                    //SoapObject主要用于存储WebService方法的参数
                    soapObject.addProperty("qy_sjid","");
                    soapObject.addProperty("sjjid","");
                    // xjid is the user's area id and zt is the state filter, which is empty in
                    // statistics mode. The other three parameters are sent empty.
                    soapObject.addProperty("xjid",loginperson.getSSQY_ID());
                    soapObject.addProperty("zt",SH_State);
                    soapObject.addProperty("ms","");

                    Log.e("warn","" + loginperson.getSSQY_ID()+":"+SH_State);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    //设置需调用WebService接口需要传入的参数
                    envelope.setOutputSoapObject(soapObject);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        //调用WebService
                        ht.call(soapAction, envelope);

                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn",envelope.getResponse()+"---");
                    if (envelope.getResponse()!= null)

                    {
                        // A response that prints as anyType{} is an empty result. It is reported
                        // as "无数据", the same as a null response, so the subscriber handles both
                        // the same way.
                        if(envelope.getResponse().toString().equals("anyType{}"))//有问题
                        {
                            subscriber.onError(new Exception("无数据"));
                        }else {
                            // The whole bodyIn is passed on rather than getResponse(), so onNext
                            // has to unwrap the V_SJ_GetListForSSQYIDResult property itself.
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);}

                    } else {
                        subscriber.onError(new Exception("无数据"));
                        //未获得数据
                    }
                } catch (Exception e) {
                    // Both branches emit an Exception carrying the same message, so the subscriber
                    // tells server maintenance apart from other failures only by that text.
                    if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中"))
                    {
                        //服务器维护
                        subscriber.onError(new Exception(e.getMessage()));
                    }else {
                        /*出现异常,返回mess*/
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
                        Log.e("warn", "" + e.getMessage());
                        // On "无数据" in statistics mode every total and percentage is set to 0, so
                        // the panel does not keep an earlier load's numbers. In the list modes
                        // only the toast is shown.
                        if("无数据".equals(e.getMessage()))
                        {
                            Toast.makeText(ShouLiZhuYe.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                            if(SH_State.equals("")){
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
                        }else if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中"))
                        {
                            Toast.makeText(ShouLiZhuYe.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ShouLiZhuYe.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        // Each property of the result is one event row. YCLSum counts rows in the
                        // string_已完成 state and DCLSum counts rows in the string_待确认 state.
                        SoapObject get_info_listResult= (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");
                        int propertyCount1=get_info_listResult.getPropertyCount();
                        int YCLSum=0;
                        int DCLSum=0;
                        for(int i=0;i<propertyCount1;i++)
                        {

                            XunJianBean lb=new XunJianBean();
                            SoapObject soap2=(SoapObject)get_info_listResult.getProperty(i);
                            Log.e("warn",soap2.toString());
                            // setData must run before the state checks because it fills getState.
                            // It also updates the rating counters as a side effect.
                            setData(soap2,lb);
                            if(lb.getState().equals(ShouLiZhuYe.this.getString(R.string.string_已完成)))
                            {
                                YCLSum++;
                            }
                            if(lb.getState().equals(ShouLiZhuYe.this.getString(R.string.string_待确认)))
                            {
                                DCLSum++;
                            }
                            list.add(lb);
                        }

                        // The header row is inserted at index 0 after all events are added, so
                        // list.size() is the row count plus one. propertyCount1, not list.size(),
                        // is used as the total below.
                        XunJianBean lb=new XunJianBean();
                        lb.setQY_XJMC("所属区域");
                        lb.setQY_XZMC("街路名称");
                        lb.setState("状态");
                        lb.setOp_time("上报时间");
                        list.add(0,lb);
                        // initdata builds the adapter on the first load and otherwise pushes the
                        // refilled list to the existing one.
                        initdata();
                        if(SH_State.equals("")) {
                            sjs_zltv.setText(propertyCount1 + "");
                            ycl_sl.setText(YCLSum + "");
                            dcl_sl.setText(DCLSum + "");
                            // Completion rate as a percentage of all rows returned. For example, 3
                            // completed out of 8 gives 3 / 8 * 100 = 37.5, shown as 37.50%. The
                            // float cast keeps the division from being integer division, which
                            // would give 0.
                            float wcl = (float) YCLSum / propertyCount1 * 100;
                            wcl_sl.setText(String.format("%.2f", wcl) + "%");
                            // sumXing counts only completed events, rated or not, because setData
                            // counts nothing else. For example, star counts 2, 1, 0, 0, 3 for one
                            // to five stars plus 2 unrated give a sum of 8: unrated 25.0%,
                            // one-star 25.0% and five-star 37.5%.
                            int sumXing = yixing + erxing + sanxing + sixing + wuxing + weixing;
                            if (sumXing > 0) {
                                double wei = ((double) weixing / sumXing) * 100;
                                //保留两位小数
                                BigDecimal bd = new BigDecimal(wei);
                                wei = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                double yi = ((double) yixing / sumXing) * 100;
                                //保留两位小数
                                BigDecimal bd1 = new BigDecimal(yi);
                                yi = bd1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                double er = ((double) erxing / sumXing) * 100;
                                //保留两位小数
                                BigDecimal bd2 = new BigDecimal(er);
                                er = bd2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                double san = ((double) sanxing / sumXing) * 100;
                                //保留两位小数
                                BigDecimal bd3 = new BigDecimal(san);
                                san = bd3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                double si = ((double) sixing / sumXing) * 100;
                                //保留两位小数
                                BigDecimal bd4 = new BigDecimal(si);
                                si = bd4.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                double wu = ((double) wuxing / sumXing) * 100;
                                //保留两位小数
                                BigDecimal bd5 = new BigDecimal(wu);
                                wu = bd5.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                                // wpj_title shows the unrated share, and wpj_yxtv through
                                // wpj_wutitle show one to five stars. This matches the rows
                                // GWXJ_RL through GWXJwu_RL, whose taps send from values 未评价 and
                                // "1" to "5".
                                wpj_title.setText(wei + "%");
                                wpj_yxtv.setText(yi + "%");
                                wpj_ertitle.setText(er + "%");
                                wpj_santitle.setText(san + "%");
                                wpj_sitv.setText(si + "%");
                                wpj_wutitle.setText(wu + "%");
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

    /**
     * The adapter is built once around the list field itself. Later loads change that same list
     * and call updateListView, so the field must keep pointing at the same list object.
     */
    private void initdata() {
        if(adapter==null) {
            adapter = new XunChaBiaoAdapter(ShouLiZhuYe.this, list,"");
            _mListView.setAdapter(adapter);
            _mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Position 0 is the header row and does nothing when tapped. The details
                    // screen gets the string_待确认 state only in mode 1. It is started for a result,
                    // so result code 1 coming back reloads this list.
                    if (position != 0) {
                        Intent intent = new Intent(ShouLiZhuYe.this, ShouLiDetails.class);
                        if (sb == 1) {
                            intent.putExtra("state", ShouLiZhuYe.this.getString(R.string.string_待确认));
                        } else {
                            intent.putExtra("state", "");
                        }
                        // The row is read from the list in its current sort order, which is the
                        // order the adapter shows after shengxu or jiangxu.
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("loginperson", loginperson);
                        startActivityForResult(intent, 0);
                    }
                }
            });
        }else {
            adapter.updateListView(list);
        }
    }

    /**
     * Copies each named SOAP field into the bean through GongGongLei.getDataReal, then fills in a
     * blank street name and counts the rating. T characters in SBSJ become spaces, giving the
     * yyyy-MM-dd HH:mm:ss form that both comparators parse.
     */
    private void setData(SoapObject soap, XunJianBean lb) {
        lb.setID(GongGongLei.getDataReal(soap, "ID"));
        lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
        lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
        lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
        lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
        lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
        lb.setOp_time(GongGongLei.getDataReal(soap, "SBSJ").replaceAll("T", " "));
        lb.setWCSJ(GongGongLei.getDataReal(soap, "WCSJ"));
        lb.setAddress(GongGongLei.getDataReal(soap, "SBDZ"));
        lb.setX(GongGongLei.getDataReal(soap, "SB_X"));
        lb.setY(GongGongLei.getDataReal(soap, "SB_Y"));
        lb.setSH_Address(GongGongLei.getDataReal(soap, "CLDZ"));
        lb.setSH_X(GongGongLei.getDataReal(soap, "CL_X"));
        lb.setSH_Y(GongGongLei.getDataReal(soap, "CL_Y"));
        lb.setSFPJ(GongGongLei.getDataReal(soap, "SFPJ"));
        lb.setPDCS(GongGongLei.getDataReal(soap, "PDCS"));
        lb.setSBRID(GongGongLei.getDataReal(soap, "SBR_ID"));
        lb.setPJR_ID(GongGongLei.getDataReal(soap, "PJR_ID"));
        lb.setCLR_ID(GongGongLei.getDataReal(soap, "CLR_ID"));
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

        lb.setSBR_MC(GongGongLei.getDataReal(soap, "SBR_MC"));
        lb.setSBR_TEL(GongGongLei.getDataReal(soap, "SBR_TEL"));
        lb.setPJR_MC(GongGongLei.getDataReal(soap, "PJR_MC"));
        lb.setPJR_TEL(GongGongLei.getDataReal(soap, "PJR_TEL"));
        lb.setPJR_SSDW(GongGongLei.getDataReal(soap, "PJR_SSDW"));
        lb.setCLR_MC(GongGongLei.getDataReal(soap, "CLR_MC"));
        lb.setCLR_TEL(GongGongLei.getDataReal(soap, "CLR_TEL"));
        lb.setCLR_SSDW(GongGongLei.getDataReal(soap, "CLR_SSDW"));
        lb.setSSQY_XX(GongGongLei.getDataReal(soap, "SSQY_XX"));
        lb.setQY_XZMC(GongGongLei.getDataReal(soap, "QYXZMC"));
        lb.setSJ_FLMC(GongGongLei.getDataReal(soap, "SJ_FLMC"));
        lb.setSJ_FLID(GongGongLei.getDataReal(soap, "SJ_FLID"));
        lb.setCM_SQM(GongGongLei.getDataReal(soap, "CM_SQM"));



        // An empty QYXZMC becomes the text 未填写, so the street column is never blank. A null value
        // is left unchanged.
        if (lb.getQY_XZMC()!= null&&lb.getQY_XZMC().equals("")) {
            lb.setQY_XZMC("未填写");
        }

        // Only completed events are counted. With SFPJ "1", a PJFS of "1" to "5" increments that
        // star counter and any other PJFS counts nowhere. Any other SFPJ counts as unrated
        // (weixing).
        if(lb.getState().equals(getString(R.string.string_已完成)))
        {
            if(lb.getSFPJ().equals("1"))
            {
                if(lb.getPJFS().equals("1"))
                {
                    yixing++;
                }else if (lb.getPJFS().equals("2"))
                {
                    erxing++;
                }else if (lb.getPJFS().equals("3"))
                {
                    sanxing++;
                }else if (lb.getPJFS().equals("4"))
                {
                    sixing++;
                }else if (lb.getPJFS().equals("5"))
                {
                    wuxing++;
                }
            }else {
                weixing++;
            }

        }
    }

    /**
     * 获取总条数
     */

    private void getPageSum() {
        // This reuses the progressDialog field, replacing any dialog reference that getLBResult
        // stored there.
        progressDialog=new MyProgressDialog(ShouLiZhuYe.this,false,"");

        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {

                    //命名空间
                    String nameSpace= "http://tempuri.org/";
                    //调用的地址
                    String endPoint = Path.get_Path();
                    //调用的方法名称
                    String methodName = "GetXUNJIANCount";
                    //SOAP Action
                    String soapAction = "http://tempuri.org/GetXUNJIANCount";

                    //创建SoapObject对象
                    SoapObject soapObject = new SoapObject(nameSpace, methodName);

                    //SoapObject主要用于存储WebService方法的参数
                    soapObject.addProperty("userid",loginperson.getID());
                    soapObject.addProperty("DateS",DateS);
                    soapObject.addProperty("DateE",DateE);
                    // The state sent here is always string_未完成, whatever mode is active, while the
                    // other filters come from the search fields and from.
                    soapObject.addProperty("SH_State",ShouLiZhuYe.this.getString(R.string.string_未完成));
                    soapObject.addProperty("XunJianFenLei",from);
                    soapObject.addProperty("SJBH",SJBH);
                    soapObject.addProperty("QuYuName",QuYuName);


                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    //设置需调用WebService接口需要传入的参数
                    envelope.setOutputSoapObject(soapObject);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        //调用WebService
                        ht.call(soapAction, envelope);

                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    if (envelope.getResponse() != null)
                    {
                        if(envelope.getResponse().toString().equals("anyType{}"))//有问题
                        {
                            subscriber.onError(new Exception("无数据"));
                        }else {
                            subscriber.onNext(envelope.getResponse().toString());}

                    } else {
                        subscriber.onError(new Exception("无数据"));
                        //未获得数据
                    }
                } catch (Exception e) {
                    if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中"))
                    {
                        //服务器维护
                        subscriber.onError(new Exception(e.getMessage()));
                    }else {
                        /*出现异常,返回mess*/
                        subscriber.onError(new Exception(e.getMessage()));
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }
                    //获取的总条数为0
                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        if("无数据".equals(e.getMessage()))
                        {
                            // "无数据" means zero rows, so PageSum becomes 1. Other errors leave
                            // PageSum unchanged.
                            PageSum=1;

                        }
                        // ShuaXin runs on both paths, so the list reloads whatever the count
                        // result was.
                        ShuaXin();
                    }
                    @Override
                    public void onNext(String result) {
                        GongGongLei.cancelPD(progressDialog);
                /*一共多少条数据*/
                        float c=Float.valueOf(Path.get__pageSize1());
                        float d=Float.valueOf(result);
                        PageSum=(int) Math.ceil(d/c);
                        ShuaXin();
                    }
                });

    }
    /**
     * 设置顶部图片大小
     */
    private void bannerSize()
    {
        // The height keeps a 1022:500 ratio at full screen width. For example, 1080 px wide gives
        // 1080 * 500 / 1022 = 528 px after integer division.
        int width=  GongGongLei.getScreenWidth(this);
        int imgh=width*500/1022;
        Log.e("warn",width+":"+imgh);
        GongGongLei.setRelativeLayoutHeightAndWidth(banner,imgh,width);
        bitmap=readBitMap(this, R.drawable.banner);
        banner.setImageBitmap(bitmap);
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. inPurgeable and
     * inInputShareable let older Android versions free the pixel memory and decode it again from
     * the shared input.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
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
        // The check covers a decode that returned null. recycle frees the pixels at once instead
        // of waiting for garbage collection.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from a child screen reloads the current mode's list. 1001 means the
        // profile screen asked for an account switch, so the login screen opens with bs=切换账号 and
        // this activity finishes. Any other code, including a cancel, does nothing.
        if(resultCode==1)
        {
            this.ShuaXin();
        }else if(resultCode==1001) {//切换账号

            Intent intent = new Intent(ShouLiZhuYe.this, LoginActivity.class);
            intent.putExtra("bs","切换账号");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回
        // Back is consumed by returning true and replaced by the exit dialog. Every other key
        // keeps the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                tuichu1();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * 退出确认对话框
     */
    private void tuichu1() {
        // The activity finishes only on the positive button. The negative button just closes the
        // dialog and leaves the screen as it was.
        AlertDialog.Builder builder = new AlertDialog.Builder(ShouLiZhuYe.this);
        //提示信息
        builder.setMessage("是否退出应用");
        //为对话框设置一个“确定”按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        //为对话框设置一个“取消”按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * A separate dialog field is used for the ranking chain, which can run alongside getLBResult
     * when QiYe starts both. cancelP closes it and sets it to null.
     */
    private MyProgressDialog progressDialog1;
    /**
     * Looks up the user's area record with QY_GetObject, takes its F_ID as f_id and then calls
     * getPBResult, which needs f_id as its sjjid filter. The dialog stays open on success and is
     * closed inside getPBResult.
     */
    private void getf_idResult() {
        progressDialog1=new MyProgressDialog(ShouLiZhuYe.this,false,"");

        Observable.create(new Observable.OnSubscribe<SoapObject>() {

            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {

                    //命名空间
                    String nameSpace= "http://tempuri.org/";
                    //调用的地址
                    String endPoint= Path.get_Path();
                    //调用的方法名称
                    String methodName = "QY_GetObject";
                    //SOAP Action
                    String soapAction = "http://tempuri.org/QY_GetObject";

                    //创建SoapObject对象
                    SoapObject soapObject = new SoapObject(nameSpace, methodName);

                    //SoapObject主要用于存储WebService方法的参数
                    soapObject.addProperty("id",loginperson.getSSQY_ID());

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    //设置需调用WebService接口需要传入的参数
                    envelope.setOutputSoapObject(soapObject);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        //调用WebService
                        ht.call(soapAction, envelope);

                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    if (envelope.getResponse()!= null)

                    {
                        if(envelope.getResponse().toString().equals("anyType{}"))//有问题
                        {
                            subscriber.onError(new Exception("无数据"));
                        }else {
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);}

                    } else {
                        subscriber.onError(new Exception("无数据"));
                        //未获得数据
                    }
                } catch (Exception e) {
                    if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中"))
                    {
                        //服务器维护
                        subscriber.onError(new Exception(e.getMessage()));
                    }else {
                        /*出现异常,返回mess*/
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
                        cancelP();
                        Log.e("warn", "" + e.getMessage());
                        // No data is silent here: the dialog closes, f_id stays empty and the next
                        // entry into statistics mode tries again.
                        if("无数据".equals(e.getMessage()))
                        {
                        }else if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中"))
                        {
                            Toast.makeText(ShouLiZhuYe.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ShouLiZhuYe.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onNext(SoapObject result) {
                        SoapObject get_info_listResult= (SoapObject) result.getProperty("QY_GetObjectResult");
                        // f_id is assigned before getPBResult is called, because getPBResult reads
                        // it when it builds its request on the io thread.
                        f_id=GongGongLei.getDataReal(get_info_listResult,"F_ID");
                        Log.e("warn",f_id+"父id---");
                        getPBResult();

                    }
                });

    }

    /**
     * 获得全市对比数据
     */
    private void getPBResult() {
        // Both maps are emptied before the request so that rows from an earlier call cannot add to
        // the counts.
        map.clear();
        map_cz.clear();

        Observable.create(new Observable.OnSubscribe<SoapObject>() {

            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {

                    //命名空间
                    String nameSpace= "http://tempuri.org/";
                    //调用的地址
                    String endPoint= Path.get_Path();
                    //调用的方法名称
                    String methodName = "V_SJ_GetListForSSQYID";
                    //SOAP Action
                    String soapAction = "http://tempuri.org/V_SJ_GetListForSSQYID";

                    //创建SoapObject对象
                    SoapObject soapObject = new SoapObject(nameSpace, methodName);

                    //SoapObject主要用于存储WebService方法的参数
                    soapObject.addProperty("qy_sjid","");
                    soapObject.addProperty("sjjid",f_id);
                    soapObject.addProperty("xjid","");
                    soapObject.addProperty("zt","");
                    soapObject.addProperty("ms","");

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    envelope.dotNet = true;
                    //设置需调用WebService接口需要传入的参数
                    envelope.setOutputSoapObject(soapObject);

                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    ht.debug = true;
                    try {
                        //调用WebService
                        ht.call(soapAction, envelope);

                    } catch (Exception e) {
                        subscriber.onError(new Exception(e.getMessage()));
                        return;
                    }
                    Log.e("warn",envelope.getResponse()+"---");
                    if (envelope.getResponse()!= null)

                    {
                        if(envelope.getResponse().toString().equals("anyType{}"))//有问题
                        {
                            subscriber.onError(new Exception("无数据"));
                        }else {
                            SoapObject soapProvince1 = (SoapObject) envelope.bodyIn;
                            subscriber.onNext(soapProvince1);}

                    } else {
                        subscriber.onError(new Exception("无数据"));
                        //未获得数据
                    }
                } catch (Exception e) {
                    if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中"))
                    {
                        //服务器维护
                        subscriber.onError(new Exception(e.getMessage()));
                    }else {
                        /*出现异常,返回mess*/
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
                        cancelP();
                        Log.e("warn", "" + e.getMessage());
                        if("无数据".equals(e.getMessage()))
                        {
                        }else if(e.getMessage()!=null&&e.getMessage().equals("服务器维护中"))
                        {
                            Toast.makeText(ShouLiZhuYe.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ShouLiZhuYe.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onNext(SoapObject result) {
                        cancelP();
                        SoapObject get_info_listResult= (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");
                        int propertyCount1=get_info_listResult.getPropertyCount();
                        // The rating counters belong to the district list, so they are restored after the city-wide rows.
                        int[] xing={yixing,erxing,sanxing,sixing,wuxing,weixing};
                        for(int i=0;i<propertyCount1;i++)
                        {
                            XunJianBean lb=new XunJianBean();
                            SoapObject soap2=(SoapObject)get_info_listResult.getProperty(i);
                            Log.e("warn",soap2.toString()+"全市数据");
                            setData(soap2,lb);
                            // The first bean seen for an area becomes that area's entry and keeps
                            // the running count in SJ_Num; later rows only increment it. Every
                            // row, the first included, also goes into map_cz for the rate
                            // calculation.
                            if(map.get(lb.getQY_XJID())!=null)
                            {
                                map.get(lb.getQY_XJID()).setSJ_Num(map.get(lb.getQY_XJID()).getSJ_Num()+1);
                            }else {
                                lb.setSJ_Num(1);
                                map.put(lb.getQY_XJID(),lb);
                            }
                            if(map_cz.get(lb.getQY_XJID())!=null)
                            {
                                map_cz.get(lb.getQY_XJID()).add(lb);
                            }else {
                                List<XunJianBean> list_xj=new ArrayList<XunJianBean>();
                                list_xj.add(lb);
                                map_cz.put(lb.getQY_XJID(),list_xj);
                            }
                        }
                        yixing=xing[0];
                        erxing=xing[1];
                        sanxing=xing[2];
                        sixing=xing[3];
                        wuxing=xing[4];
                        weixing=xing[5];


                        // This local list hides the list field, so sorting for the ranking does
                        // not reorder the rows shown on screen.
                        List<XunJianBean> list=new ArrayList<XunJianBean>();
                        for(XunJianBean value : map.values()){
                            list.add(value);
                        }
                        Collections.sort(list);

                        for(int i=0;i<list.size();i++)
                        {
                            // If the user's area has no rows, no match is found and the label
                            // keeps its earlier text.
                            if(list.get(i).getQY_XJID().equals(loginperson.getSSQY_ID()))
                            {
                                int ming=i+1;
                                ZB_allCitySum.setText(ming+"名");
                                break;
                            }
                        }

                        List<List<XunJianBean>> list_cz=new ArrayList<List<XunJianBean>>();
                        for(List<XunJianBean> value : map_cz.values()){
                            list_cz.add(value);
                        }
                        List<ChuZhiLv> list_czrES=new ArrayList<ChuZhiLv>();
                        List<HaoPingLv> list_hplES=new ArrayList<HaoPingLv>();
                        for(int i=0;i<list_cz.size();i++) {
                            List<XunJianBean> quyu=list_cz.get(i);
                            int yichuli=0;
                            int haoping=0;
                            int pingjiasum=0;
                            // For each area, yichuli counts completed rows. Among rated rows with
                            // a non-empty PJFS, pingjiasum counts all of them and haoping counts
                            // those with 3 stars or more. For example, 10 rows with 6 completed
                            // and ratings 5, 3, 2, 1 give 60% completion and 2 / 4 = 50% good
                            // rating.
                            for(int j=0;j<quyu.size();j++)
                            {
                                if(quyu.get(j).getState().equals(getString(R.string.string_已完成)))
                                {
                                    yichuli++;
                                }
                                if(quyu.get(j).getSFPJ().equals("1"))
                                {
                                    if(!quyu.get(j).getPJFS().equals("")) {
                                        pingjiasum++;
                                        int xingshu=Integer.parseInt(quyu.get(j).getPJFS());
                                        if(xingshu>=3)
                                        {
                                            haoping++;
                                        }
                                    }
                                }

                            }
                            //区域对比出置率
                            double clv=((double)yichuli/quyu.size())*100;
                            //区域对比好评率
                            double hp=0;
                            // An area without ratings keeps a good-rating rate of 0 instead of
                            // dividing by zero.
                            if(pingjiasum!=0)
                            {
                                hp=((double)haoping/pingjiasum)*100;
                            }

                            ChuZhiLv lv=new ChuZhiLv();
                            // The area id and name come from the group's first row. Every group
                            // has at least one row, because a group is created only when a row is
                            // added to it.
                            lv.setQY_ID(quyu.get(0).getQY_XJID());
                            lv.setCzl(clv);
                            lv.setQY_Name(quyu.get(0).getQY_XJMC());
                            list_czrES.add(lv);
                            HaoPingLv hpl=new HaoPingLv();
                            hpl.setQY_Name(quyu.get(0).getQY_XJMC());
                            hpl.setQY_ID(quyu.get(0).getQY_XJID());
                            hpl.setHpl(hp);
                            list_hplES.add(hpl);
                        }

                        // The completion rank is the position of the user's area after sorting the
                        // ChuZhiLv entries, shown as N名.
                        Collections.sort(list_czrES);
                        for(int i=0;i<list_czrES.size();i++)
                        {
                            if(list_czrES.get(i).getQY_ID().equals(loginperson.getSSQY_ID()))
                            {
                                int px=i+1;
                                ZB_allCityCZSum.setText(px+"名");
                                break;
                            }
                        }

                        // Same ranking step for the good-rating rates, written into
                        // ZB_allCityHPSum.
                        Collections.sort(list_hplES);
                        for(int i=0;i<list_hplES.size();i++)
                        {
                            if(list_hplES.get(i).getQY_ID().equals(loginperson.getSSQY_ID()))
                            {
                                int px=i+1;
                                ZB_allCityHPSum.setText(px+"名");
                                break;
                            }
                        }


                    }
                });

    }
    /**
     * The field is set to null after dismissing, so a second call from another path of the same
     * chain does nothing.
     */
    private void cancelP() {
        if(progressDialog1!=null)
        {
            progressDialog1.dismiss();
            progressDialog1=null;
        }
    }
    /**
     * Sends the login name to JPush as the alias unless SharedPreferences aliasSSP already holds
     * key "1" for this same user. An empty name stops early. The request goes through mHandler,
     * and its outcome comes back in mAliasCallback.
     */
    private void setUserAlais() {
        UserAlias=loginperson.getLoginName();
        Log.e("warn","别名设置11"+UserAlias);
        SharedPreferences sp = getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
        String value=sp.getString("key","0");
        String user=sp.getString("user","0");
        if(value.equals("1")&&UserAlias.equals(user))
        {
            Log.e("warn","已有推送");

        }else
        {
            // 调用 Handler 来异步设置别名
            if(TextUtils.isEmpty(UserAlias)){
                Log.e("warn","别名设置失败");
                return;
            }
            if(UserAlias==null)
            {
                Log.e("warn","别名设置失败");
            }else {
                Log.e("warn","设置别名");
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, UserAlias));
            }
        }
    }
    /**
     * Code 0 stores the success in aliasSSP (key "1", user = alias), which setUserAlais checks
     * next time. Code 6002 sends the same alias to mHandler again after one minute. Any other code
     * clears the record so that a later setUserAlais sends the alias again.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            Log.e("warn",code+"code别名"+alias);
            switch (code){
                case 0:
                    Log.e("warn","别名设置成功");
                    SharedPreferences sp = getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("key","1");
                    ed.putString("user",alias);
                    ed.commit();
                    break;
                case 6002:
                    logs = "设置别名失败" ;
                    Log.e("warn",logs+alias);
                    if (null != mHandler) {
                        // 延迟 60 秒来调用 Handler 设置别名
                        if(alias.equals(alias)) {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                        }
                    }
                    break;
                default:
                    logs = "设置别名失败" ;
                    Log.e("warn",logs);
                    SharedPreferences sp1 = getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed1 = sp1.edit();
                    ed1.putString("key","0");
                    ed1.putString("user","");
                    ed1.commit();
                    break;
            }

        }

    };
    /**
     * A Handler created with no Looper argument runs on the thread that built the activity, here
     * the main thread. Its message's obj is the alias string, and tags are passed as null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String)msg.obj, null, mAliasCallback);

                    break;
                default:
            }
        }
    };
    /**
     * Runs the delayed delete retry scheduled after "重新删除". The outcome returns through the
     * UpdateUI callback registered in init.
     */
    private Handler mHandler_deleteAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_:
                    new PushReceiver().deleteAliasNew(ShouLiZhuYe.this);
                    break;
                default:
            }
        }
    };
    /**
     * Does not read msg.obj. It asks PushReceiver to fetch the alias again with the argument 3.
     */
    private Handler mHandler_getAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_get:
                    new PushReceiver().getJpushAlias(ShouLiZhuYe.this, 3);
                    break;
                default:
            }
        }
    };
    /**
     * Ranking widgets. init makes zbRL and zbDetailsRL visible, and getPBResult writes an N名 rank
     * into each of the three TextViews.
     */
    @InjectView(R.id.zbRL)
    RelativeLayout zbRL;
    @InjectView(R.id.zbDetailsRL)
    LinearLayout zbDetailsRL;
    @InjectView(R.id.ZB_allCitySum)
    TextView ZB_allCitySum;
    @InjectView(R.id.ZB_allCityCZSum)
    TextView ZB_allCityCZSum;
    @InjectView(R.id.ZB_allCityHPSum)
    TextView ZB_allCityHPSum;
}
