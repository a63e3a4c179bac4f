/*
 * Checks the app's first run under Robolectric: it resolves the package's launcher intent, starts
 * LoginActivity with it, and expects a privacy dialog and then a visible login form once the user
 * agrees. The private screenshot helper draws a view into a bitmap and writes it as a PNG; native
 * graphics mode is what makes that drawing produce real pixels. The dialog is captured before the
 * agree click because the click dismisses it.
 */
package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: LoginActivity launched as the manifest's launcher, first run, with screenshots under target/.
 * It talks to the service started by hand (README); the first-run screens need no call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstRunShowsPrivacyDialogThenLoginForm() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the activity through create, start, resume and visible, so a dialog
        // opened during startup already exists when getLatestDialog is read.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        screenshot(dialog.getWindow().getDecorView(), "target/start-privacy.png");

        dialog.findViewById(R.id.ys_agreeBtn).performClick();
        assertTrue(!dialog.isShowing());
        // The empty default makes the assertion fail if the agree click stores nothing; mode 0 is
        // MODE_PRIVATE.
        assertEquals("yes", login.getSharedPreferences("YSZC_ssp", 0).getString("isRead", ""));
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginbutton).getVisibility());
        screenshot(login.getWindow().getDecorView(), "target/start-login.png");
    }

    private static void screenshot(View view, String file) throws Exception {
        // A view that was never laid out reports width or height 0, and createBitmap rejects zero
        // sizes, so each side is raised to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target/ does not exist there.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
