/*
 * Runs a full-screen screen with a title bar and three bottom tabs (application, address book,
 * personal centre), each backed by a fragment in one shared container. onCreate inflates the
 * layout, binds the views, initialises the app SDK, creates the fragments and calls init, which
 * shows the application tab and sets up JPush. Each tab click restyles the tab icons and labels,
 * then calls switchFragment to hide the other two fragments and show or add the chosen one. Push
 * alias handling keeps a success flag and the alias in the aliasSSP preferences, and it uses three
 * Handlers to repeat alias steps one minute later.
 */
package synonor;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mirevo.shengyang.suishoupai.PushReceiver;
import com.mirevo.shengyang.suishoupai.R;
import com.mirevo.shengyang.suishoupai.TagAliasOperatorHelper;
import com.mirevo.shengyang.suishoupai.UpdateUIListenner;

import image.ExampleApplication;

import java.util.Set;

import lanlalia.MeFragment;
import lanlalia.ShuJuFenXiFragment;
import lanlalia.TongXunLuFragment;

/**
 * 领导主页面
 */
public class ZhuYeLeaderActivity extends AppCompatActivity {


    /**
     * Each bottom tab is a container, an icon and a label. The container receives the click, and
     * the icon and label are restyled to mark which tab is selected.
     */
    @InjectView(R.id.main_YY1)
    LinearLayout main_YY;
    @InjectView(R.id.main_YY_iv1)
    ImageView main_YY_iv;
    @InjectView(R.id.main_YY_tv1)
    TextView main_YY_tv;

    @InjectView(R.id.main_TXL1)
    LinearLayout main_TXL;
    @InjectView(R.id.main_TXL_iv1)
    ImageView main_TXL_iv;
    @InjectView(R.id.main_TXL_tv1)
    TextView main_TXL_tv;


    @InjectView(R.id.main_Me1)
    LinearLayout main_Me;
    @InjectView(R.id.main_Me_IV1)
    ImageView main_Me_IV;
    @InjectView(R.id.main_Me_tv1)
    TextView main_Me_tv;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;

    /**
     * There is one instance per tab. Each caller passes them to switchFragment in a different
     * order, so the two tabs not chosen are the ones hidden. They are created in initFragment or
     * captured in onAttachFragment, and txlFragment is replaced on every address-book click.
     */
    private MeFragment melFragment;
    private ShuJuFenXiFragment_Sheng yyFragment;
    private TongXunLuFragment txlFragment;

    /**
     * Holds the logged-in user from the launching intent's loginperson extra. It stays null when
     * that extra is absent, and setUserAlais reads its login name.
     */
    loginperson loginperson;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The layout must be set before ButterKnife.inject can find the views,
        // the views must be bound before init touches them, and initFragment must run before init
        // because yingyong passes all three fragments to switchFragment.
        setContentView(R.layout.shuju_layout);
        // 隐藏状态栏（上方的状态栏）
        Window window = this.getWindow();
        // The same flag is passed as both value and mask, so only FLAG_FULLSCREEN is turned on and
        // all other window flags are kept.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ButterKnife.inject(this);
        ExampleApplication app = (ExampleApplication) getApplication();
        app.initSDK(this);
        initFragment();
        init();
    }

    /**
     * Only the three tab ids lead to an action. A click on iv_title_back reaches the default
     * branch and changes nothing.
     */
    @OnClick({R.id.main_YY1,R.id.main_TXL1,R.id.main_Me1,R.id.iv_title_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.main_YY1://应用
                this.yingyong();
                break;
            case R.id.main_TXL1://通讯
               this.TXLClick();
                break;
            case R.id.main_Me1: //我的
               this.MeClick();
                break;
            default:
                break;
        }
    }


    /**
     * Prepares the title bar, resumes JPush and clears its notifications, and requests an alias
     * from the login name when a loginperson extra exists. It then shows the application tab and
     * registers the listener that drives the later alias steps.
     */
    private void init(){
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);//隐藏添加按钮
        tvMainTitle.setText(getString(R.string.app_name));//标题名称
        iv_title_back_.setVisibility(View.GONE);
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.clearAllNotifications(this);
        // Without the extra, loginperson stays null and no alias is requested here.
        if(getIntent().getSerializableExtra("loginperson")!=null)
        {
            loginperson=(loginperson) getIntent().getSerializableExtra("loginperson");
            //新别名
            new PushReceiver().getAlias( ZhuYeLeaderActivity.this,loginperson.getLoginName());
        }
        yingyong();

        // Each message string passed to UpdateUI selects one alias step, and null or unrecognised
        // messages do nothing. The retry branches post to their own handler with a delay of 1000 *
        // 60 = 60000 ms, and only when that handler field is non-null.
        TagAliasOperatorHelper.getInstance().SetOnUpdateUIListenner(new UpdateUIListenner() {
            @Override
            public void UpdateUI(String message) {
                if (message != null && message.equals("设置Alais")) {
                    setUserAlais();
                } else if (message != null && message.equals("已有Alais")) {
                    //不做处理

                } else if (message != null && message.equals("删除Alais")) {

                    new PushReceiver().deleteAliasNew(ZhuYeLeaderActivity.this);

                } else if (message != null && message.equals("重新获取Alais")) {
                    if(mHandler_getAlias!=null) {

                        mHandler_getAlias.sendMessageDelayed(
                                mHandler_getAlias.obtainMessage(MSG_SET_ALIAS_get, UserAlias),
                                1000 * 60);
                    }

                } else if (message != null && message.equals("删除Alias成功")) {
                    // Resets the stored flag to "0" and clears the user before setting the alias
                    // again. Because "0" is not "1", setUserAlais cannot take its already-set
                    // branch and will request the alias anew.
                    SharedPreferences sp = getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("key", "0");
                    ed.putString("user","");
                    ed.commit();

                    //再重新设置Alais
                    setUserAlais();

                } else if (message != null && message.equals("重新删除")) {

                    if(mHandler_deleteAlias!=null) {
                        mHandler_deleteAlias.sendMessageDelayed(
                                mHandler_deleteAlias.obtainMessage(MSG_SET_ALIAS_, UserAlias),
                                1000 * 60);
                    }

                }
            }
        });
    }

    /**
     * 按返回键时弹出退出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press opens the confirm dialog and consumes the event; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.tuichu1();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the exit confirmation dialog. The positive button finishes the activity, and the
     * negative button only dismisses the dialog.
     */
    private void tuichu1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否退出应用");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                                        int which) {
                        finish();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                                        int which) {
                        dialogInterface.dismiss();


                    }
                });
        builder.show();
    }

    /**
     * The null checks keep any fragment already captured by onAttachFragment instead of creating a
     * second instance of the same tab.
     */
    private void initFragment(){
        if (melFragment==null){
            melFragment=new MeFragment();
        }
        if (yyFragment==null){
            yyFragment=new ShuJuFenXiFragment_Sheng();
        }

        if (txlFragment==null){
            txlFragment=new TongXunLuFragment();
        }
    }

    /**
     * Marks the application tab as selected (highlighted icon, blue3 label, the other tabs gray2)
     * and shows yyFragment with the loginperson extra as its arguments. Those arguments take
     * effect only the first time the fragment is added.
     */
    private void yingyong(){
        tvMainTitle.setText("应用");//标题名称
        main_YY_iv.setImageResource(R.mipmap.yingyongclick);
        main_YY_tv.setTextColor(getResources().getColor(R.color.blue3));

        main_TXL_iv.setImageResource(R.mipmap.tongxunlu1);
        main_TXL_tv.setTextColor(getResources().getColor(R.color.gray2));

        main_Me_IV.setImageResource(R.mipmap.wo);
        main_Me_tv.setTextColor(getResources().getColor(R.color.gray2));
        Bundle bundle=new Bundle();
        bundle.putSerializable("loginperson",getIntent().getSerializableExtra("loginperson"));
        switchFragment(txlFragment,melFragment,yyFragment,"yyFragment",bundle);
    }

    private void TXLClick(){
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);//隐藏添加按钮
        tvMainTitle.setText("通讯录");//标题名称
        main_YY_iv.setImageResource(R.mipmap.yingyong);
        main_YY_tv.setTextColor(getResources().getColor(R.color.gray2));

        main_TXL_iv.setImageResource(R.mipmap.tongxunluclcik);
        main_TXL_tv.setTextColor(getResources().getColor(R.color.blue3));

        main_Me_IV.setImageResource(R.mipmap.wo);
        main_Me_tv.setTextColor(getResources().getColor(R.color.gray2));

        // Removes the address-book fragment and replaces it with a fresh instance on every click.
        // The new instance is not yet added, so switchFragment always adds it, with no bundle, and
        // it builds its content from scratch.
        getFragmentManager().beginTransaction().remove(txlFragment).commit();
        txlFragment = null;
        txlFragment = new TongXunLuFragment();

        switchFragment(melFragment,yyFragment,txlFragment,"txlFragment",null);
    }

    /**
     * Follows the same pattern as yingyong for the personal-centre tab, adding the fragment under
     * the tag meFragment with the loginperson arguments.
     */
    private void MeClick(){
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);//隐藏添加按钮
        tvMainTitle.setText("个人中心");//标题名称
        main_YY_iv.setImageResource(R.mipmap.yingyong);
        main_YY_tv.setTextColor(getResources().getColor(R.color.gray2));

        main_TXL_iv.setImageResource(R.mipmap.tongxunlu1);
        main_TXL_tv.setTextColor(getResources().getColor(R.color.gray2));


        main_Me_IV.setImageResource(R.mipmap.woclick);
        main_Me_tv.setTextColor(getResources().getColor(R.color.blue3));
        Bundle bundle=new Bundle();
        bundle.putSerializable("loginperson",getIntent().getSerializableExtra("loginperson"));
        switchFragment(yyFragment,txlFragment,melFragment,"meFragment",bundle);
    }
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (melFragment==null&&fragment instanceof MeFragment){
            melFragment=(MeFragment) fragment;
        }
        if (txlFragment==null&&fragment instanceof TongXunLuFragment){
            txlFragment=(TongXunLuFragment) fragment;
        }

        if (yyFragment==null&&fragment instanceof ShuJuFenXiFragment){
            yyFragment=(ShuJuFenXiFragment_Sheng)fragment;
        }

    }

    /**
     * Hides first and second if they are added. On first use, to is added into R.id._mGridview1
     * under tag, and the bundle is applied only then, before the add; otherwise to is only shown.
     * For example, the first yingyong call adds yyFragment while the other two are not yet added,
     * so nothing is hidden. commitAllowingStateLoss lets the commit proceed even after the
     * activity state has been saved.
     */
    public void switchFragment(Fragment first,Fragment second, Fragment to, String tag, Bundle bundle) {// 主要用于切换fragment
        FragmentManager fm = getFragmentManager();// 通过FragmentManager获取FragmentTransaction
        // 开启一个事物
        FragmentTransaction transaction = fm.beginTransaction();
        if (!to.isAdded()) {// 先判断是否被add过
            if (first.isAdded()) {//先判断第一个是否被add过
                transaction.hide(first);// 如果add过，隐藏当前fragment
            }
            if(second.isAdded()){
                transaction.hide(second);
            }
            if (bundle != null) {
                to.setArguments(bundle);
            }
            transaction.add(R.id._mGridview1, to, tag).commitAllowingStateLoss();
        } else {
            if (first.isAdded()) {//先判断第一个是否被add过
                transaction.hide(first);// 如果add过，隐藏当前fragment
            }
            if(second.isAdded()){
                transaction.hide(second);
            }
            transaction.show(to).commitAllowingStateLoss();
        }
    }

    /**
     * Holds the login name last used for an alias request. It is set in setUserAlais and attached
     * to the one-minute retry messages.
     */
    String UserAlias="";
    /**
     * Receives the result of JPush setAliasAndTags. Code 0 stores key "1" and the alias in
     * aliasSSP. Code 6002 posts the same alias to mHandler again after 60000 ms. Any other code
     * resets key to "0" and clears user, so a later setUserAlais call will try again.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback()
    {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.e("warn", code + "code别名"+alias);
            switch (code) {
                case 0://成功
                    Log.e("warn", "别名设置成功");
                    //保存到SharePress
                    SharedPreferences sp = getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("key", "1");
                    ed.putString("user",alias);
                    ed.commit();
                    break;
                case 6002://失败

                    Log.e("warn", "设置别名失败"+alias);
                    if(mHandler!=null){
                        if(alias .equals ( alias ) )
                            mHandler.sendMessageDelayed(           //1分钟后重试
                                    mHandler.obtainMessage(MSG_SET_ALIAS,alias),
                                    1000 * 60);
                    }
                    break;
                default:
                    Log.e("warn", "设置别名失败");
                    //失败
                    SharedPreferences spReset = getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edReset = spReset.edit();
                    edReset.putString("key", "0");
                    edReset.putString("user","");
                    edReset.commit();
                    break;
            }
        }

    };
    /**
     * The message codes 1001, 1011 and 1010 are distinct, and each handler acts only on its own
     * code.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Created during field initialisation on the UI thread, so it runs its messages on the main
     * looper. MSG_SET_ALIAS carries the alias string as obj and sends it to JPush with no tags.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage (Message msg) {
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

    private static final int MSG_SET_ALIAS_get = 1011;

    /**
     * Ignores the message obj and asks PushReceiver to fetch the current JPush alias, passing 3.
     */
    private Handler mHandler_getAlias = new Handler(){
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_get:
                    new PushReceiver().getJpushAlias( ZhuYeLeaderActivity.this,3 );
                    break;
                default:
                    break;
            }
        }
    };

    private static final int MSG_SET_ALIAS_ = 1010;
    /**
     * Repeats the alias deletion through PushReceiver when the delayed retry message arrives.
     */
    private Handler mHandler_deleteAlias = new Handler(){
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_:
                    new PushReceiver().deleteAliasNew(ZhuYeLeaderActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requires loginperson to be set. Sends the alias only when it is non-empty and not already
     * stored as set. For example, with key "1" and user "abc", the login name "abc" only logs,
     * while "xyz", or any name when key is "0", posts MSG_SET_ALIAS at once.
     */
    private void setUserAlais() {
        UserAlias=loginperson.getLoginName();
        Log.e("warn", "别名设置11" + UserAlias);

        SharedPreferences sp = getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
        String value = sp.getString("key", "0");
        // The default "0" for user only applies when nothing is stored. In that case key also
        // defaults to "0", so the first branch cannot match.
        String user = sp.getString("user", "0");
        if(value.equals("1") && UserAlias.equals(user)){
            Log.e("warn", "已有推送");
        }else if(TextUtils.isEmpty(UserAlias)){
            Log.e("warn", "别名设置失败");
        }else if(UserAlias==null){
            Log.e("warn", "别名设置失败");
        }else{
            Log.e("warn", "设置别名");
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, UserAlias));
        }


    }
}
