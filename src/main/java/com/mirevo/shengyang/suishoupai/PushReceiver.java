/*
 * Wraps JPush alias and tag calls in methods that each send a fixed sequence number, and receives
 * the results JPush reports back for those requests. The tag helpers turn the caller's String
 * array into a HashSet before calling JPushInterface. Alias results are forwarded to
 * TagAliasOperatorHelper. Tag results are matched on their sequence number and logged as success
 * or failure. The instance methods keep the caller's activity and callback in public fields, and a
 * progress dialog field can be closed through cancelPro.
 */
package com.mirevo.shengyang.suishoupai;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import java.util.HashSet;
import java.util.Set;

import utils.MyProgressDialog;

//自定义JPush message 接收器,包括操作tag/alias的结果返回(仅仅包含tag/alias新接口部分)
public class PushReceiver extends JPushMessageReceiver {
    /**
     * Callback contract stored in diaControl: a position value and a request to show a dialog.
     */
    public interface back_PhotoControl {
        void getPosition(int msg);

        void onShowDialog(); //显示dialog
    }

    public static final String PROJECTNAME = "PB";
    /**
     * Assigned only by deleteAlias in this class and null until then; mCx below is set by
     * deleteAlias and getAlias.
     */
    public back_PhotoControl diaControl;
    public Activity mCx = null;
    //JPush
    public static void setAlias(Context conn, String alias) {
        // Static, so callers need no receiver instance; sequence 1 identifies this request when
        // its result arrives.
        setJpushAlias(conn, 1, alias);
    }

    public void deleteAlias(Activity conn, back_PhotoControl diaControl) {

        // The activity and callback are stored before the deletion is requested under sequence 2.
        this.mCx = conn;
        this.diaControl = diaControl;
        deleteJpushAlias(conn, 2);
    }

    public void deleteAliasNew(Activity mCx) {
        // Same deletion under sequence 10010, leaving mCx and diaControl unchanged.
        deleteJpushAlias(mCx, 10010);
    }

    public void getAlias(Activity conn, String UserAlias) {
        this.mCx = conn;
        // Alias query under sequence 3; only the activity is stored.
        getJpushAlias(conn, 3);
    }

    public static void setTags(Context conn, String[] Tags) {
        // Sequences 4 to 8, used here and by the helpers below, match the cases in
        // onTagOperatorResult, which is how each result is told apart.
        setJpushTags(conn, 4, Tags);
    }

    public static void addTags(Context conn, String[] Tags) {
        addJpushTags(conn, 5, Tags);
    }

    public static void deleteTags(Context conn, String[] Tags) {
        deleteJpushTags(conn, 6, Tags);
    }

    public static void cleanTags(Context conn) {
        cleanJpushTags(conn, 7);
    }

    public static void getAllTags(Context conn) {
        getAllJpushTags(conn, 8);
    }

    private static void setJpushAlias(Context conn, int sequence, String alias) {

        JPushInterface.setAlias(conn, sequence, alias);

    }

    private void deleteJpushAlias(Context conn, int sequence) {

        JPushInterface.deleteAlias(conn, sequence);

    }

    public void getJpushAlias(Context conn, int sequence) {

        JPushInterface.getAlias(conn, sequence);

    }

    private static void setJpushTags(Context conn, int sequence, String[] Tags) {
        // Copying into a HashSet drops duplicates, e.g. {"a","a","b"} is sent as {a, b}. An empty
        // array sends an empty set, and a null array throws before JPush is called.
        Set<String> set = new HashSet<>();
        for (int i = 0; i < Tags.length; i++) {
            set.add(Tags[i]);
        }
        JPushInterface.setTags(conn, sequence, set);

    }

    private static void addJpushTags(Context conn, int sequence, String[] Tags) {
        Set<String> set = new HashSet<>();
        for (int i = 0; i < Tags.length; i++) {
            set.add(Tags[i]);
        }
        JPushInterface.addTags(conn, sequence, set);
    }

    private static void deleteJpushTags(Context conn, int sequence, String[] Tags) {

        Set<String> set = new HashSet<>();
        for (int i = 0; i < Tags.length; i++) {
            set.add(Tags[i]);
        }
        JPushInterface.deleteTags(conn, sequence, set);

    }

    private static void cleanJpushTags(Context conn, int sequence) {

        JPushInterface.cleanTags(conn, sequence);
    }

    private static void getAllJpushTags(Context conn, int sequence) {

        JPushInterface.getAllTags(conn, sequence);
    }

    private static void getRegistrationID(Context conn) {

        JPushInterface.getRegistrationID(conn);
    }


    //JPush
    //别名结果回调
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The result goes first to the TagAliasOperatorHelper singleton and then to the default
        // handling.
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }



    //dialog
    private MyProgressDialog progressDialog;

    /**
     * Dismisses and clears the reference, so a second call with no dialog does nothing.
     */
    public void cancelPro() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

//    JPush
//    Tag结果回调
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The sequence echoes the number sent with the request; for example, addTags sends 5, so
        // its result lands in case 5.
        int sequence = jPushMessage.getSequence();

        switch (sequence) {
            case 4:


                // Error code 0 means success; any other code is only logged as failure, with no
                // retry.
                if (jPushMessage.getErrorCode() == 0) {
                    Log.e("warn", "设置Tag成功");
                } else {
                    Log.e("warn", "设置Tag失败");
                }

                break;

            case 5:

                if (jPushMessage.getErrorCode() == 0) {
                    Log.e("warn", "增加Tag成功");
                } else {
                    Log.e("warn", "增加Tag失败");
                }

                break;

            case 6:
                if (jPushMessage.getErrorCode() == 0) {
                    Log.e("warn", "删除Tag成功");
                } else {
                    Log.e("warn", "删除Tag失败");
                }

                break;

            case 7:
                if (jPushMessage.getErrorCode() == 0) {
                    Log.e("warn", "删除所有Tag成功");
                } else {
                    Log.e("warn", "删除所有Tag失败");
                }

                break;

            case 8:
                if (jPushMessage.getErrorCode() == 0) {
                    // Only the get-all request (sequence 8) carries a tag set worth printing; it
                    // is logged on success.
                    Log.e("warn", "获取所有Tag成功，Tags：" + jPushMessage.getTags().toString());
                } else {
                    Log.e("warn", "获取所有Tag失败");
                }

                break;
        }

        // Sequences outside 4 to 8 are not logged, but every result still reaches the superclass
        // here.
        super.onTagOperatorResult(context, jPushMessage);
    }
}
