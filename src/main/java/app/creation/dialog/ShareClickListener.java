/*
 * Asks the user to confirm sharing one saved creation and, on YES, hands its file path and a share
 * text to the activity. A creation list item attaches the outer listener, whose click shows the
 * dialog. The inner listeners handle its two buttons.
 */
package app.creation.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.hd.photoeditor.main.activity.MyCreationActivity;

import photoeditor.b620.editimage.photoeditor.pro.R;

public class ShareClickListener implements View.OnClickListener
{
    public final MyCreationActivity.CreationAdapter adapter;
    /**
     * Position of the creation in MyCreationActivity.savedPaths, fixed when the listener is built.
     */
    public final int index;

    public ShareClickListener(MyCreationActivity.CreationAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle("Share Image");
        builder.setMessage("Do you want to Share Creation?");
        builder.setIcon(R.drawable.ic_save_share);
        // YES shares the image; NO only cancels the dialog and leaves everything unchanged.
        builder.setPositiveButton("YES", new ShareConfirmListener());
        builder.setNegativeButton("NO", new ShareCancelListener());
        builder.show();
    }

    public class ShareCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    public class ShareConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Builds the share text from the app_name string, then " Created By : ", then a store
            // details link ending in this app's package name. It passes that text with the saved
            // path at index to shareScannedImage.
            adapter.activity.shareScannedImage(adapter.activity.getResources().getString(R.string.app_name) + " Created By : " + Uri.parse("https://play.google.com/store/apps/details?id=" + adapter.activity.getPackageName()), MyCreationActivity.savedPaths.get(index));
        }
    }
}
