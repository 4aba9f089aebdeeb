/*
 * Opens a saved creation full screen. On click it decodes the file at the given index of
 * CreationStore.creations into a new ImageView. The image is shown in a full-screen Dialog without
 * a title bar, owned by the adapter's activity.
 */
package app.photo.core.screens.creation;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.hd.photoeditor.main.activity.MyCreationActivity;

/** Shows the creation at index full screen; back closes it. */
public class DetailClickListener implements View.OnClickListener {

    public final MyCreationActivity.CreationAdapter adapter;
    public final int index;

    public DetailClickListener(MyCreationActivity.CreationAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ImageView image = new ImageView(adapter.activity);
        // The index is read at click time, so it must still be valid in the shared list then.
        // decodeFile returns null for a file it cannot read, which leaves the image empty.
        image.setImageBitmap(BitmapFactory.decodeFile(CreationStore.creations.get(index)));
        Dialog dialog = new Dialog(adapter.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(image);
        dialog.show();
    }
}
