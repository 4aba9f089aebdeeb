// Stand-in for a shrunk utility class: dp to px, and the storage permission check.
package d.i.b.b.a0;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.photo.core.editor.features.picker.utils.StoragePermissions;

public class d_2 {

    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the storage permissions are held; from an Activity, asks for them when not. */
    public static boolean b(Context context) {
        for (String permission : StoragePermissions.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, StoragePermissions.permissions, 1);
                }
                return false;
            }
        }
        return true;
    }
}
