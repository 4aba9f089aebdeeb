// Stand-in for the support library's ActivityCompat under its shrunk name.
package b.i.e;

import android.app.Activity;

public class a_2 {

    /** requestPermissions */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
