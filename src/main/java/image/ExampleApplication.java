/*
 * Application subclass that keeps a static reference to itself for code that has no Context, and
 * guards push startup so it runs only once per process.
 */
package image;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application (android:name in the manifest). utils.Path reads settings through it,
 * and the home screens start push through initSDK.
 */
public class ExampleApplication extends Application {
    private static ExampleApplication instance;
    private boolean pushStarted;

    public static ExampleApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null until the system has called onCreate.
        instance = this;
    }

    /** Starts JPush once; every home screen calls this on create. */
    public void initSDK(Context context) {
        if (!pushStarted) {
            JPushInterface.init(context);
            pushStarted = true;
        }
    }
}
