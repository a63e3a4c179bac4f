// Stand-in for RxPermissions (RxJava 1 flavour): request(...) answers true at once when every permission is
// granted; otherwise it asks through the activity (ActivityCompat.requestPermissions) and, since it cannot hook
// the activity's onRequestPermissionsResult, checks the grants on the main looper every 200 ms, answering true
// as soon as all are granted and false after 10 s without that.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private static final long POLL_MS = 200;
    private static final int MAX_POLLS = 50;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (allGranted(permissions)) {
                    answer(subscriber, true);
                    return;
                }
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                final Handler main = new Handler(Looper.getMainLooper());
                main.postDelayed(new Runnable() {
                    private int polls;

                    @Override
                    public void run() {
                        if (subscriber.isUnsubscribed()) return;
                        if (allGranted(permissions)) {
                            answer(subscriber, true);
                        } else if (++polls >= MAX_POLLS || activity.isFinishing()) {
                            answer(subscriber, false);
                        } else {
                            main.postDelayed(this, POLL_MS);
                        }
                    }
                }, POLL_MS);
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private static void answer(Subscriber<? super Boolean> subscriber, boolean granted) {
        subscriber.onNext(granted);
        subscriber.onCompleted();
    }
}
