/*
 * Runtime permission helper that filters a list down to the permissions still missing, keeping
 * their order.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionUtils {

    /** The permissions of the list that are not granted yet (empty when all are). */
    public static String[] checkPermission(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Example: asking for camera and storage with only camera granted returns just storage. An
        // empty input returns an empty array.
        return missing.toArray(new String[0]);
    }
}
