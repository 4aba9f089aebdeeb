// Stand-in for an image-loading library's entry under its shrunk name: a(Context) gives a
// loader whose requests decode their image with Android's BitmapFactory.
package d.f.a;

import android.content.Context;

public class b_2 {

    final Context context;

    b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /** A request for an animated image (shown as its first frame). */
    public j_2 c() {
        return new j_2(context);
    }

    /** A request for the image at path. */
    public j_2 a(String path) {
        j_2 request = new j_2(context);
        request.G = path;
        return request;
    }
}
