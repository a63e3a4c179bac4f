// Stand-in for the JPush client SDK's JPushInterface: no push service is reachable, so the alias and tags are
// kept in the app's SharedPreferences and every operation answers at once with code 0, asynchronously on the
// main looper: sequence-numbered alias/tag calls go to the app's JPushMessageReceiver (the receiver the manifest
// registers for cn.jpush.android.intent.RECEIVE_MESSAGE), setAliasAndTags to its TagAliasCallback.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("jpush_local", Context.MODE_PRIVATE);
    }

    /**
     * The SDK's init starts the push service and registers the device; here it only cancels the
     * app's notifications.
     */
    public static void init(Context ctx) {
        clearAllNotifications(ctx);
    }

    /**
     * In the SDK this restarts a push service halted by stopPush; here it only cancels
     * notifications.
     */
    public static void resumePush(Context ctx) {
        clearAllNotifications(ctx);
    }

    public static void clearAllNotifications(Context ctx) {
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * The SDK returns an empty string until registration with its server succeeds; this stub
     * instead makes an id locally on the first call and keeps it.
     */
    public static String getRegistrationID(Context ctx) {
        String id = prefs(ctx).getString("rid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(ctx).edit().putString("rid", id).apply();
        }
        return id;
    }

    public static void setAliasAndTags(Context ctx, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        if (alias != null) prefs(ctx).edit().putString("alias", alias).apply();
        if (tags != null) prefs(ctx).edit().putStringSet("tags", new HashSet<>(tags)).apply();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    public static void setAlias(Context ctx, int seq, String alias) {
        prefs(ctx).edit().putString("alias", alias).apply();
        report(ctx, seq, true);
    }

    public static void deleteAlias(Context ctx, int seq) {
        prefs(ctx).edit().remove("alias").apply();
        report(ctx, seq, true);
    }

    public static void getAlias(Context ctx, int seq) {
        report(ctx, seq, true);
    }

    public static void setTags(Context ctx, int seq, Set<String> tags) {
        saveTags(ctx, new HashSet<>(tags));
        report(ctx, seq, false);
    }

    public static void addTags(Context ctx, int seq, Set<String> tags) {
        Set<String> all = tags(ctx);
        all.addAll(tags);
        saveTags(ctx, all);
        report(ctx, seq, false);
    }

    public static void deleteTags(Context ctx, int seq, Set<String> tags) {
        Set<String> all = tags(ctx);
        all.removeAll(tags);
        saveTags(ctx, all);
        report(ctx, seq, false);
    }

    public static void cleanTags(Context ctx, int seq) {
        saveTags(ctx, new HashSet<String>());
        report(ctx, seq, false);
    }

    public static void getAllTags(Context ctx, int seq) {
        report(ctx, seq, false);
    }

    private static Set<String> tags(Context ctx) {
        return new HashSet<>(prefs(ctx).getStringSet("tags", new HashSet<String>()));
    }

    private static void saveTags(Context ctx, Set<String> tags) {
        prefs(ctx).edit().putStringSet("tags", tags).apply();
    }

    /** Posts the current alias and tags under seq to the app's receiver: the alias callback or the tag callback. */
    private static void report(Context ctx, int seq, final boolean aliasOp) {
        final Context app = ctx.getApplicationContext();
        final JPushMessage msg = new JPushMessage(seq, 0, prefs(app).getString("alias", ""), tags(app));
        String pkg = app.getPackageName();
        Intent query = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(pkg).setPackage(pkg);
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(query, 0)) {
            final Object receiver;
            try {
                receiver = Class.forName(info.activityInfo.name, true, app.getClassLoader()).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            if (!(receiver instanceof JPushMessageReceiver)) continue;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (aliasOp) {
                        ((JPushMessageReceiver) receiver).onAliasOperatorResult(app, msg);
                    } else {
                        ((JPushMessageReceiver) receiver).onTagOperatorResult(app, msg);
                    }
                }
            });
        }
    }
}
