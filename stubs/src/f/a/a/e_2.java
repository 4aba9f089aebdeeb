// Stand-in for a styled-toast library under its shrunk name: a plain Toast.
package f.a.a;

import android.content.Context;
import android.widget.Toast;

public class e_2 {

    public static Toast a(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }
}
