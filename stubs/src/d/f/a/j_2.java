// Stand-in for an image-loading library's request under its shrunk name: model G is a file path
// or a file:///android_asset/ URL; a(ImageView) decodes it with BitmapFactory and shows it.
package d.f.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

public class j_2 {

    static final String ASSET = "file:///android_asset/";

    final Context context;
    public Object G;
    public boolean M;

    j_2(Context context) {
        this.context = context;
    }

    public j_2 a() {
        return this;
    }

    public void a(ImageView view) {
        String model = String.valueOf(G);
        Bitmap bitmap = null;
        if (model.startsWith(ASSET)) {
            try (InputStream in = context.getAssets().open(model.substring(ASSET.length()))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // no such asset: the view keeps what it shows
            }
        } else {
            bitmap = BitmapFactory.decodeFile(model);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
