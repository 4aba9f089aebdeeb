package app.creation.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.hd.photoeditor.main.activity.MyCreationActivity;

import java.io.File;

import photoeditor.b620.editimage.photoeditor.pro.R;

/**
 * Asks for confirmation, then deletes the file on disk and its entry in the shared path list.
 */
public class DeleteClickListener implements View.OnClickListener
{
    public final MyCreationActivity.CreationAdapter holder;
    public final int index;

    public DeleteClickListener(MyCreationActivity.CreationAdapter myCreationAdapter, int i) {
        this.holder = myCreationAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.activity);
        builder.setTitle("Confirm Delete!");
        builder.setMessage("Are you sure you want delete this?");
        builder.setIcon(R.drawable.ic_save_delete);
        builder.setPositiveButton("YES", new DeleteConfirmListener());
        builder.setNegativeButton("NO", new DeleteCancelListener());
        builder.show();
    }

    public class DeleteCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    public class DeleteConfirmListener implements DialogInterface.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The file is deleted only if it exists; a missing file still has its list entry
            // removed below.
            File file = new File(MyCreationActivity.savedPaths.get(index));
            if (file.exists()) {
                file.delete();
            }
            // Removing by int index shifts every later entry down, so other listeners holding
            // larger indices now point one past their item until the adapter rebinds.
            MyCreationActivity.savedPaths.remove(index);
            holder.activity.creationAdapter.notifyDataSetChanged();
            // Shows a "No Images Found" notice once the last creation is gone.
            if (MyCreationActivity.savedPaths.size() == 0) {
                MyCreationActivity myCreationActivity = holder.activity;
                f.a.a.e_2.a(myCreationActivity, "No Images Found", 0, true).show();
            }
        }
    }
}
