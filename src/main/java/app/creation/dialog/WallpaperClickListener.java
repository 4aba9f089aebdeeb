/*
 * Asks the user to confirm setting one saved creation as wallpaper and, on YES, passes its file
 * path to the activity's setImageAs. A creation list item attaches the outer listener, whose click
 * shows the dialog. The inner listeners handle its YES and NO buttons.
 */
package app.creation.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.hd.photoeditor.main.activity.MyCreationActivity;

import photoeditor.b620.editimage.photoeditor.pro.R;

public class WallpaperClickListener implements View.OnClickListener
{
    public final MyCreationActivity.CreationAdapter adapter;
    /**
     * Position of the creation in MyCreationActivity.savedPaths, fixed when the listener is built.
     */
    public final int index;

    public WallpaperClickListener(MyCreationActivity.CreationAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle("Set As Wallpaper!");
        builder.setMessage("Do you want to Set As Wallpaper??");
        builder.setIcon(R.drawable.ic_save_wallpaper);
        builder.setPositiveButton("YES", new WallpaperConfirmListener());
        builder.setNegativeButton("NO", new WallpaperCancelListener());
        builder.show();
    }

    public class WallpaperCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // NO only closes the dialog, so the wallpaper is never set.
            dialogInterface.cancel();
        }
    }

    public class WallpaperConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            adapter.activity.setImageAs(MyCreationActivity.savedPaths.get(index));
            // Refreshes this adapter after the call, although savedPaths itself is not changed
            // here.
            adapter.notifyDataSetChanged();
        }
    }
}
