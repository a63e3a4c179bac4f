/*
 * Hosts the main screen: a full-screen layout whose title bar and three bottom tabs (main_YY,
 * main_TXL, main_Me) switch ShuJuFenXiFragment, TongXunLuFragment and MeFragment inside one
 * container by hiding and showing them. onCreate injects the views, creates the fragments and then
 * runs init, which resumes JPush, reads the "loginperson" extra, selects the yingyong tab and
 * registers a listener for status strings from TagAliasOperatorHelper. Setting the push alias goes
 * through setUserAlais, mHandler and mAliasCallback, with the outcome recorded in the "aliasSSP"
 * preferences under "key" and "user". Three Handlers carry delayed retries of setting, deleting
 * and fetching the alias.
 */
package lanlalia;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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

public class MainZhuYe extends AppCompatActivity {
    /**
     * Filled only from the "loginperson" intent extra in init; setUserAlais reads its login name
     * as the alias.
     */
    loginperson loginperson;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    /**
     * Filled by initFragment or onAttachFragment; each tab method passes all three to
     * switchFragment, which calls isAdded on each, so none may be null when a tab is selected.
     */
    private TongXunLuFragment txlFragment;//通讯录
    private MeFragment melFragment;//个人中心
    private ShuJuFenXiFragment yyFragment;//应用

    @InjectView(R.id.main_Me1)
    LinearLayout main_Me;
    @InjectView(R.id.main_Me_IV1)
    ImageView main_Me_IV;
    @InjectView(R.id.main_Me_tv1)
    TextView main_Me_tv;
    @InjectView(R.id.main_TXL1)
    LinearLayout main_TXL;
    @InjectView(R.id.main_TXL_iv1)
    ImageView main_TXL_iv;
    @InjectView(R.id.main_TXL_tv1)
    TextView main_TXL_tv;
    @InjectView(R.id.main_YY1)
    LinearLayout main_YY;
    @InjectView(R.id.main_YY_iv1)
    ImageView main_YY_iv;
    @InjectView(R.id.main_YY_tv1)
    TextView main_YY_tv;
    /**
     * Holds the alias last chosen by setUserAlais; the delayed retries in init attach it as the
     * message object.
     */
    String UserAlias="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, since every injected lookup is
        // required and throws on a missing view.
        setContentView(R.layout.shuju_layout);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.inject(this);
        // The cast succeeds only when the app's Application object is an ExampleApplication.
        ExampleApplication exampleApplication = (ExampleApplication) getApplication();
        exampleApplication.initSDK(this);
        // initFragment has to precede init, because init calls yingyong, which hands all three
        // fragment fields to switchFragment.
        initFragment();
        init();

    }
    @OnClick({R.id.iv_title_back, R.id.main_YY1, R.id.main_TXL1, R.id.main_Me1})
    public void onClick(View view) {
        // Only the three tab ids have cases; a click on iv_title_back reaches the switch and
        // matches none.
        switch (view.getId()) {

            case R.id.main_YY1:
                yingyong();
                break;
            case R.id.main_TXL1:
                TXLClick();
                break;
            case R.id.main_Me1:
                MeClick();
                break;

        }
    }
    private void init() {
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        tvMainTitle.setText(getString(R.string.app_name));
        iv_title_back_.setVisibility(View.GONE);
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.clearAllNotifications(this);
        // Without the extra, loginperson stays null and no alias lookup starts here; the tab setup
        // below still runs.
        if(getIntent().getSerializableExtra("loginperson")!=null)
        {
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
            Log.e("warn",loginperson.getLoginName()+"person.getLoginName()");
            PushReceiver pushReceiver = new PushReceiver();
            pushReceiver.getAlias(this,loginperson.getLoginName());
        }
        // Selects the first tab at launch, which adds ShuJuFenXiFragment with the login bundle.
        yingyong();
        // The strings compared below arrive through TagAliasOperatorHelper; null or any unmatched
        // value does nothing, and "已有Alais" deliberately does nothing too.
        TagAliasOperatorHelper.getInstance().SetOnUpdateUIListenner(new UpdateUIListenner() {
            @Override
            public void UpdateUI(String result) {
                if(result!=null&&result.equals("设置Alais"))//未设置过Alias
                {
                    setUserAlais();

                }
                else if(result!=null&&result.equals("已有Alais"))
                {


                }else if(result!=null&&result.equals("删除Alais"))
                {
                    PushReceiver pushReceiver = new PushReceiver();
                    pushReceiver.deleteAliasNew(MainZhuYe.this);
                }else if(result!=null&&result.equals("重新获取Alais"))
                {
                    if(mHandler_getAlias!=null){
                    // 1000 * 60 ms is 60000 ms, so a minute later mHandler_getAlias asks
                    // PushReceiver.getJpushAlias again.
                    mHandler_getAlias.sendMessageDelayed(mHandler_getAlias.obtainMessage(MSG_SET_ALIAS_get, UserAlias),
                            1000 * 60);}
                }else if(result!=null&&result.equals("删除Alias成功"))
                {
                    // Resetting to key "0" and user "" guarantees setUserAlais below finds no
                    // matching record and requests the alias anew.
                    SharedPreferences sp = getSharedPreferences("aliasSSP", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("key","0");
                    ed.putString("user","");
                    ed.commit();
                    setUserAlais();

                }else if(result!=null&&result.equals("重新删除"))
                {
                    if(mHandler_deleteAlias!=null){
                    // Same one-minute delay, after which mHandler_deleteAlias repeats
                    // deleteAliasNew.
                    mHandler_deleteAlias.sendMessageDelayed(mHandler_deleteAlias.obtainMessage(MSG_SET_ALIAS_, UserAlias),
                            1000 * 60);}
                }
            }
        });
    }
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        // Back is consumed here so the activity only closes through the confirm dialog's positive
        // button.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            tuichu1();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * 退出应用
     */
    private void tuichu1(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否退出应用");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
    /**
     * Creates only missing fragments, so instances already picked up by onAttachFragment, such as
     * ones the FragmentManager restores during super.onCreate, are kept instead of duplicated.
     */
    private void initFragment() {
        if (melFragment == null) {
            melFragment = new MeFragment();
        }
        if (yyFragment == null) {
            yyFragment = new ShuJuFenXiFragment();
        }
        if (txlFragment == null) {
            txlFragment = new TongXunLuFragment();
        }
    }

    /**
     * Highlights this tab in blue3 and greys the other two; the login bundle only reaches
     * yyFragment the first time it is added, because switchFragment sets arguments only in its add
     * branch.
     */
    private void yingyong() {
        tvMainTitle.setText("应用");
        main_YY_iv.setImageResource(R.mipmap.yingyongclick);
        main_YY_tv.setTextColor(getResources().getColor(R.color.blue3));
        main_TXL_iv.setImageResource(R.mipmap.tongxunlu1);
        main_TXL_tv.setTextColor(getResources().getColor(R.color.gray2));
        main_Me_IV.setImageResource(R.mipmap.wo);
        main_Me_tv.setTextColor(getResources().getColor(R.color.gray2));

        Bundle bundle = new Bundle();
        bundle.putSerializable("loginperson", getIntent().getSerializableExtra("loginperson"));
        switchFragment(txlFragment, melFragment, yyFragment, "yyFragment", bundle);
    }

    /**
     * The TongXunLuFragment is removed and replaced by a new instance on every click, so
     * switchFragment always takes its add branch and the page is rebuilt; a null bundle is passed,
     * so the new instance gets no arguments.
     */
    private void TXLClick() {
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        tvMainTitle.setText("通讯录");
        main_YY_iv.setImageResource(R.mipmap.yingyong);
        main_YY_tv.setTextColor(getResources().getColor(R.color.gray2));
        main_TXL_iv.setImageResource(R.mipmap.tongxunluclcik);
        main_TXL_tv.setTextColor(getResources().getColor(R.color.blue3));
        main_Me_IV.setImageResource(R.mipmap.wo);
        main_Me_tv.setTextColor(getResources().getColor(R.color.gray2));

        getFragmentManager().beginTransaction().remove(txlFragment).commit();
        txlFragment = null;
        txlFragment = new TongXunLuFragment();
        switchFragment(melFragment, yyFragment, txlFragment, "txlFragment", null);
    }

    /**
     * MeFragment needs this bundle, because its init reads "loginperson" from getArguments.
     */
    private void MeClick() {
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        tvMainTitle.setText("个人中心");
        main_YY_iv.setImageResource(R.mipmap.yingyong);
        main_YY_tv.setTextColor(getResources().getColor(R.color.gray2));
        main_TXL_iv.setImageResource(R.mipmap.tongxunlu1);
        main_TXL_tv.setTextColor(getResources().getColor(R.color.gray2));
        main_Me_IV.setImageResource(R.mipmap.woclick);
        main_Me_tv.setTextColor(getResources().getColor(R.color.blue3));
        Bundle bundle = new Bundle();
        bundle.putSerializable("loginperson", getIntent().getSerializableExtra("loginperson"));
        switchFragment(yyFragment, txlFragment, melFragment, "meFragment", bundle);
    }


    /**
     * Runs for each fragment attached to this activity and fills a still-null field with a
     * matching instance, so initFragment does not create a second copy.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        //在这里为各Fragment赋值
        if (melFragment == null && fragment instanceof MeFragment) {
            melFragment = (MeFragment) fragment;
        }
        if (txlFragment == null && fragment instanceof TongXunLuFragment) {
            txlFragment = (TongXunLuFragment) fragment;
        }

        if (yyFragment == null && fragment instanceof ShuJuFenXiFragment) {
            yyFragment = (ShuJuFenXiFragment) fragment;
        }
    }

    /**
     * Hides first and second and shows to in container _mGridview1. Example: at launch yingyong
     * finds yyFragment unadded and adds it with tag "yyFragment"; MeClick then hides it and adds
     * melFragment; a later yingyong finds yyFragment added, hides the other two and shows it.
     */
    public void switchFragment(Fragment first, Fragment second, Fragment to, String tag, Bundle bundle) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();//Activity的Fragment开启管理器

        if (!to.isAdded()) {// 先判断是否被add过
            if (first.isAdded()) {
                transaction.hide(first);
            }
            if (second.isAdded()) {
                transaction.hide(second);
            }
            if (bundle != null) {
                to.setArguments(bundle);
            }
            // commitAllowingStateLoss lets the commit run even after the activity has saved its
            // state, at the cost that this change may be lost on restore.
            transaction.add(R.id._mGridview1, to, tag).commitAllowingStateLoss();// 隐藏当前的fragment，add被替换的fragment
        } else {
            if (first.isAdded()) {
                transaction.hide(first);
            }
            if (second.isAdded()) {
                transaction.hide(second);
            }
            transaction.show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示被替换的fragment

        }
    }

    /**
     * Message what codes; each Handler below acts only on its own code and ignores others.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_ALIAS_ = 1010;
    private static final int MSG_SET_ALIAS_get = 1011;
    /**
     * Code 0 records key "1" and the alias, so a later setUserAlais with the same login name sends
     * nothing; code 6002 resends the alias through mHandler after 60000 ms; any other code resets
     * the record to key "0" and user "".
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.e("warn",code+"code别名"+alias);
            switch (code) {
                case 0://        success: Alias更新成功        Tag更新成功
                    Log.e("warn","别名设置成功");
                    SharedPreferences sp = getSharedPreferences("aliasSSP", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("key","1");
                    ed.putString("user",alias);
                    ed.commit();
                    break;
                case 6002://    6002:    Set纠错时候出现超时
                    Log.e("warn","设置别名失败"+alias);
                    //                    延迟60秒来调用 Handler 设置别名
                    if (mHandler != null && alias.equals(alias)) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    Log.e("warn","设置别名失败");
                    SharedPreferences spDefault = getSharedPreferences("aliasSSP", MODE_PRIVATE);
                    SharedPreferences.Editor edDefault = spDefault.edit();
                    edDefault.putString("key","0");
                    edDefault.putString("user","");
                    edDefault.commit();
                    break;
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so these
     * messages are handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:

                    // Tags are passed as null, so only the alias is set; the result comes back
                    // through mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
    private Handler mHandler_deleteAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_:
                    PushReceiver pushReceiver = new PushReceiver();
                    pushReceiver.deleteAliasNew(MainZhuYe.this);
                    break;
            }
        }
    };
    /**
     * Example: stored key "1", user "abc"; logging in as "abc" only logs, while "xyz" differs from
     * the stored user, so MSG_SET_ALIAS with "xyz" is sent at once. With nothing stored, key
     * defaults to "0", so any non-empty name is sent.
     */
    private void setUserAlais() {
        UserAlias = loginperson.getLoginName();
        Log.e("warn","别名设置11"+UserAlias);
        SharedPreferences sp = getSharedPreferences("aliasSSP", MODE_PRIVATE);
        String value = sp.getString("key", "0");//0表示未设置，1表示已设置过
        String user = sp.getString("user", "0");
        if(value.equals("1")&&UserAlias.equals(user))
        {
               Log.e("warn","已有推送");
        }
        else if (TextUtils.isEmpty(UserAlias)) {
            Log.e("warn","别名设置失败");
        }
        else if(UserAlias==null)
        {
            Log.e("warn","别名设置失败");
        }
        else {
            Log.e("warn","设置别名");
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, UserAlias));
        }
    }
    private Handler mHandler_getAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_get:

                    PushReceiver pushReceiver = new PushReceiver();
                    pushReceiver.getJpushAlias(MainZhuYe.this,3);
                    break;
            }
        }
    };
}
