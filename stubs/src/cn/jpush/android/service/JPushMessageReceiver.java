// Stand-in for the JPush client SDK's JPushMessageReceiver: the app's receiver for alias/tag results,
// which JPushInterface calls directly on the main looper.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public class JPushMessageReceiver extends BroadcastReceiver {
    public JPushMessageReceiver() {
    }

    /**
     * Ignores every broadcast; the SDK's receiver turns them into callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }
}
