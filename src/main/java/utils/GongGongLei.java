/*
 * Static helpers shared by the screens: reading text fields from ksoap2 rows, closing a
 * MyProgressDialog, converting dp to pixels, resizing views through their layout params,
 * classifying URLs by file extension, and formatting the current time in Locale.CHINA. None of
 * them keep state, so they can be called in any order from any screen.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公共方法: SOAP row reading, dialog, size and date helpers shared by the screens.
 */
public class GongGongLei {

    /** Text of a row field; "" when the field is absent, null or an empty element ("anyType{}"). */
    public static String getDataReal(SoapObject soap, String name) {
        // hasProperty is checked first, so an unknown field name returns "" without ever reaching
        // getProperty.
        if (soap == null || !soap.hasProperty(name)) {
            return "";
        }
        Object value = soap.getProperty(name);
        if (value == null || value.toString().equals("anyType{}")) {
            return "";
        }
        return value.toString();
    }

    /** Dismisses the dialog; null or already dismissed is fine. */
    public static void cancelPD(MyProgressDialog pd) {
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Scales by the display density and rounds to the nearest pixel: 10 dp at density 1.5 gives
     * 15, and 3 dp gives 4.5, which rounds to 5.
     */
    public static int dip2px(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The view must already have layout params, that is, sit in a parent; calling setLayoutParams
     * is what makes the new width take effect.
     */
    public static void setLinearLayoutWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /** Note the order: height first, then width. */
    public static void setRelativeLayoutHeightAndWidth(View view, int height, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public static boolean ImageUrl(String url) {
        return hasExtension(url, "jpg", "jpeg", "png", "gif", "bmp", "webp");
    }

    /** Document types opened in a browser. */
    public static boolean fileStyle(String url) {
        return hasExtension(url, "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    }

    /**
     * Matches a dot plus the extension at the very end, ignoring case, so "A.JPG" counts but
     * "a.jpg?x=1" does not; url must be non-null.
     */
    private static boolean hasExtension(String url, String... extensions) {
        String lower = url.toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            if (lower.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    public static String getRes(String s) {
        return s == null ? "" : s;
    }

    public static String getTime2() {
        return format("yyyy-MM-dd");
    }

    public static String getYear() {
        return format("yyyy");
    }

    public static String getTimer4() {
        return format("MM-dd");
    }

    /** Also used as the event number, so it is compact. */
    public static String getSysTime() {
        return format("yyyyMMddHHmmss");
    }

    /**
     * A new formatter is made on every call, so no SimpleDateFormat instance is shared between
     * threads; getSysTime, for example, yields a 14-digit string.
     */
    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
