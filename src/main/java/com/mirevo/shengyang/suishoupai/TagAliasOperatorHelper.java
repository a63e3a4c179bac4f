/*
 * Keeps one shared helper that sends JPush alias requests and turns their asynchronous results
 * into status strings for the app. Each request carries a sequence number, such as 10010 from
 * deleteAliasNew or 3 from the query posted through mHandler_getAlias, and onAliasOperatorResult
 * switches on that number to pick what to report to the UpdateUIListenner. Alias state is mirrored
 * in the "aliasSSP" preferences as a "key" flag and a "user" value. A successful set writes "1"
 * and the alias there, and a successful delete or a failed set writes "0" and an empty user.
 * Setting runs through mHandler, whose mAliasCallback reposts the same alias after 60 seconds on
 * code 6002. init must supply a Context before the handlers or helpers read it, and the listener
 * must be set before results for sequences 2, 3 or 10010 arrive.
 */
package com.mirevo.shengyang.suishoupai;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 极光推送操作帮助类
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";
    private static TagAliasOperatorHelper mInstance;
    /**
     * Message code that mHandler turns into a set-alias call; MSG_SET_ALIAS_ and MSG_SET_ALIAS_get
     * below are read only by mHandler_deleteAlias and mHandler_getAlias respectively.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_ALIAS_ = 1010;
    private static final int MSG_SET_ALIAS_get = 1011;
    /**
     * Set by init to the application context, but onAliasOperatorResult then replaces it with
     * whatever context that callback receives.
     */
    private Context context;
    UpdateUIListenner updateUIListenner;
    /**
     * Refreshed from preferences on every alias result; case 3 compares the queried alias against
     * it, and setUserAlais sends it as the alias to set.
     */
    String UserAlias="";// 账号

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops a thread that waited on the lock from building a second instance.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    private TagAliasOperatorHelper() {
    }

    /**
     * 初始化context
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // A null context leaves any earlier one in place.
        if (context != null) {
            // The application context lives as long as the process, so the singleton does not keep
            // an Activity alive.
            this.context = context.getApplicationContext();
        }
    }

    // 删除别名
    public void deleteAliasNew() {
        // Sequence 10010 makes the result land in the 10010 branch of onAliasOperatorResult.
        deleteJpushAlias(context, 10010);
    }
    //删除别名
    private void deleteJpushAlias(Context conn, int sequence) {
        JPushInterface.deleteAlias(conn, sequence);
    }

    /**
     * tag增删改查操作回调
     *
     * @param context
     * @param jPushMessage
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
    }

    //查询别名
    private static void getJpushAlias(Context conn, int sequence) {
        JPushInterface.getAlias(conn, sequence);
    }

    /**
     * 查询tag绑定状态回调
     *
     * @param context
     * @param jPushMessage
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onCheckTagOperatorResult, sequence:" + sequence + ",checktag:" + jPushMessage.getCheckTag());

        init(context);

        if (jPushMessage.getErrorCode() == 0) {
            String logs = "modify tag " + jPushMessage.getCheckTag() + " bind state success,state:" + jPushMessage.getTagCheckStateResult();
            Log.i(TAG, logs);
        } else {
            String logs = "Failed to modify tags, errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
        }


    }

    // 获取别名
    private String getUserAlias() {
        // Falls back to "0" when nothing is stored under "use", so with no saved account UserAlias
        // becomes "0", not empty.
        SharedPreferences sp = context.getSharedPreferences("yingkouuser", Context.MODE_PRIVATE);
        String value = sp.getString("use", "0");
        return value;
    }

    /**
     * alias增删改查操作回调
     *
     * @param context
     * @param jPushMessage
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        init(context);
        UserAlias = getUserAlias();
        this.context = context;
        // The sequence echoes the one passed with the request, which is how each result is matched
        // to the call that caused it.
        switch (jPushMessage.getSequence()) {
            case 1:
                if (jPushMessage.getErrorCode() == 0) {
                    Log.e("warn", "设置Alias成功");
                } else {
                    Log.e("warn", "设置Alias失败");
                }
                break;
            case 2:
                // 6001 counts as success for the UI, but only code 0 resets the saved flag to "0"
                // and clears the saved user.
                if (jPushMessage.getErrorCode() == 0 || jPushMessage.getErrorCode() == 6001) {
                    if (jPushMessage.getErrorCode() == 0) {
                        Log.e("warn", "删除Alias成功");
                        SharedPreferences sp = context.getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putString("key", "0");
                        ed.putString("user", "");
                        ed.commit();
                    }
                    updateUIListenner.UpdateUI("成功");
                } else {
                    Log.e("warn", "删除Alias失败-------------");
                    updateUIListenner.UpdateUI("失败");
                }
                break;
            case 3:
                if (jPushMessage.getErrorCode() == 0) {
                    Log.e("warn", "Alias为:" + jPushMessage.getAlias() + "11111111");
                    // Example: with saved user "abc", a queried "" reports "设置Alais", "abc"
                    // reports "已有Alais", and "xyz" reports "删除Alais".
                    if (jPushMessage.getAlias().equals("")) {
                        updateUIListenner.UpdateUI("设置Alais");
                    } else if (jPushMessage.getAlias().equals(UserAlias)) {
                        updateUIListenner.UpdateUI("已有Alais");
                    } else {
                        updateUIListenner.UpdateUI("删除Alais");
                    }
                } else if (jPushMessage.getErrorCode() == 6001 || jPushMessage.getErrorCode() == 6002) {
                    Log.e("warn", "获取Alias失败60s后重新获取");
                    updateUIListenner.UpdateUI("重新获取Alais");
                }
                break;
            case 10010:
                if (jPushMessage.getErrorCode() == 0) {
                    Log.e("warn", "切换账号删除Alias成功");
                    updateUIListenner.UpdateUI("删除Alias成功");
                } else if (jPushMessage.getErrorCode() == 6001 || jPushMessage.getErrorCode() == 6002) {
                    updateUIListenner.UpdateUI("重新删除");
                }
                break;
        }
    }

    /**
     * mobileNumber增删改查操作回调
     *
     * @param context
     * @param jPushMessage
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onMobileNumberOperatorResult, sequence:" + sequence + ",mobileNumber:" + jPushMessage.getMobileNumber());

        init(context);

        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - set mobile number Success,sequence:" + sequence);
        } else {
            String logs = "Failed to set mobile number, errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
        }

    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the instance, so
     * getInstance must first run on a thread with a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("warn", "" + (String) msg.obj);
            Log.e("warn", msg.what + "msg.what");
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // The outcome comes back through mAliasCallback, not through
                    // onAliasOperatorResult.
                    JPushInterface.setAliasAndTags(context.getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    break;
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.e("warn", code + "code别名" + alias);
            switch (code) {
                // Code 0 stores flag "1" and the alias, so setUserAlais can skip a repeat set for
                // the same user.
                case 0:
                    // 建议这里往 SharePreference 里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
                    Log.e("warn", "别名设置成功");
                    // 设置成功保存设置的别名
                    SharedPreferences sp = context.getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("key", "1");
                    ed.putString("user", alias);
                    ed.commit();
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    Log.e("warn", "设置别名失败" + alias);
                    if (mHandler != null&&alias.equals(alias)) {
                        // 1000 * 60 = 60000 ms; the message carries the same alias back into
                        // MSG_SET_ALIAS, so repeated 6002 results keep retrying once a minute.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                // Any other code clears the flag and user, so a later setUserAlais call tries
                // again.
                default:
                    Log.e("warn", "设置别名失败");
                    // 设置失败清除保存的别名
                    SharedPreferences sp1 = context.getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed1 = sp1.edit();
                    ed1.putString("key", "0");
                    ed1.putString("user", "");
                    ed1.commit();
                    break;
            }

        }
    };

    /**
     * Replaces any earlier listener; only one listener receives updates.
     */
    public void SetOnUpdateUIListenner(UpdateUIListenner updateUIListenner) {
        this.updateUIListenner = updateUIListenner;
    }

    /**
     * Posting MSG_SET_ALIAS_ here runs deleteAliasNew on this handler's thread.
     */
    private Handler mHandler_deleteAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_:
                    deleteAliasNew();
                    break;
                default:
                    break;
            }
        }
    };
    //查询别名
    private Handler mHandler_getAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS_get:
                    // Sequence 3 routes the query result to the case 3 branch of
                    // onAliasOperatorResult.
                    getJpushAlias(context, 3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends a set request unless preferences already record a successful set for this same alias.
     */
    private void setUserAlais() {
        Log.e("warn","别名设置11"+UserAlias);
        SharedPreferences sp = context.getSharedPreferences("aliasSSP", Context.MODE_PRIVATE);
        String value = sp.getString("key", "0");
        String user = sp.getString("user", "0");
        // Example: key "1" and user "abc" with UserAlias "abc" skips the request; UserAlias "xyz",
        // or key "0", goes on to set it.
        if (value.equals("1") && UserAlias.equals(user)) {
            Log.e("warn", "已有推送");
        } else {
            // An empty alias is never sent.
            if (TextUtils.isEmpty(UserAlias)) {
                Log.e("warn", "别名设置失败");
            } else if (UserAlias == null) {
                Log.e("warn", "别名设置失败");
            } else {
                Log.e("warn", "设置别名");
                // Posting through mHandler makes the JPush call run on the handler's thread, the
                // same path the 6002 retry uses.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, UserAlias));
            }
        }
    }


}
