// Stand-in for the support library's ContextCompat under its shrunk name.
package b.i.f;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public class a_2 {

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** getDrawable */
    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}
