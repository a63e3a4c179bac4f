/*
 * Base class for the job tests: each test runs under Robolectric with a SoapServer on the port of
 * the app's service_url resource, seeded from stubs/server/seed.txt. It also supplies the user
 * steps the tests are written in. Opening a screen takes two halves: an action records the started
 * intent on the shadow, next polls for that intent, and open builds the activity it names with
 * setup(). await drives the main looper while real time passes, because the service's answers
 * arrive over time. click idles the looper once, so reactions that happen at once are visible
 * straight away.
 */
package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.SoapServer;

/** Base of the job tests: the stand-in service on the port the app's endpoint setting names, and user steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set per test; subclasses read its tables through rows.
     */
    protected SoapServer server;

    @Before
    public void startService() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.service_url);
        // Only the port of the URL is used; a server is started before every test with the seed
        // file and stopped after it.
        server = SoapServer.start(URI.create(url).getPort(), Paths.get("stubs/server/seed.txt"));
    }

    @After
    public void stopService() {
        // Stopping frees the port for the next test's server.
        server.stop();
    }

    /** Runs the main looper until the condition holds, as a user waits for the screen. */
    protected static void await(BooleanSupplier condition) {
        // Fifteen seconds of wall time; on timeout the latest toast goes into the failure message,
        // because the app reports most errors by toast.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before the check lets a condition already made true by queued work pass
            // without any sleep.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // The short sleep gives other threads time to post their answers between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt becomes an AssertionError, so the test fails and the helper needs
                // no checked exception.
                throw new AssertionError(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        // Only the latest toast counts; an earlier toast with the same text no longer matches once
        // another toast has followed.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The class comes from the intent's component name, so T is unchecked and a mismatch
            // shows up as ClassCastException where the caller assigns the result.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so its views
            // and listeners are ready.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen that the activity starts next, and opens it. */
    protected static <T extends Activity> T next(Activity from) {
        // A one-element array lets the lambda hand out the intent; getNextStartedActivity removes
        // it from the queue, so it must be kept on the first non-null call.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    /** The launcher screen, with the privacy policy already accepted. */
    protected static LoginActivity launch() {
        // Storing isRead=yes with commit before launching keeps the privacy consent dialog from
        // appearing.
        RuntimeEnvironment.getApplication().getSharedPreferences("YSZC_ssp", 0).edit().putString("isRead", "yes").commit();
        // The manifest's launcher intent is used rather than naming a class; open's cast makes the
        // result a LoginActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        return open(intent);
    }

    /** Logs in from the launcher and returns the home screen that opens. */
    protected static <T extends Activity> T login(String user, String pwd) {
        LoginActivity login = launch();
        type(login, R.id.username, user);
        type(login, R.id.password, pwd);
        click(login, R.id.loginbutton);
        // Which home screen opens depends on the account's role, hence the generic return type.
        return next(login);
    }

    /**
     * Sets the text directly, without key events; the view must be an EditText.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        // Searches the whole window, so views inside fragments are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        TextView v = parent.findViewById(id);
        assertNotNull(v);
        return v.getText().toString();
    }

    /**
     * Fails if the view is missing, clicks it, and runs whatever the click posted to the main
     * looper.
     */
    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app locate the device, which stands at the given point. */
    protected static void locate(double latitude, double longitude) {
        // Permissions are granted first so the app's location request is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The fix goes to the shadow LocationManager, which hands it to listeners registered for
        // the GPS provider.
        shadowOf(lm).simulateLocation(fix);
    }

    /** The service's row of a table whose field has the value. */
    protected Map<String, String> row(String table, String field, String value) {
        // A linear scan: the first row whose field equals value wins, and null comes back when
        // none does or the field is absent.
        List<Map<String, String>> rows = server.rows(table);
        for (Map<String, String> r : rows) {
            if (value.equals(r.get(field))) {
                return r;
            }
        }
        return null;
    }
}
