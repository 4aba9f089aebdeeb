/*
 * Asks the user to confirm deleting one saved creation and, on YES, removes its image file and its
 * entry from MyCreationActivity.savedPaths. A creation list item attaches the outer listener. Its
 * click opens an AlertDialog whose buttons run the two inner listeners.
 */
package app.creation.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.hd.photoeditor.main.activity.MyCreationActivity;

import java.io.File;

import photoeditor.b620.editimage.photoeditor.pro.R;

public class DeleteClickListener implements View.OnClickListener
{
    public final MyCreationActivity.CreationAdapter adapter;
    /**
     * Position of the creation in MyCreationActivity.savedPaths, fixed when the listener is built.
     */
    public final int index;

    public DeleteClickListener(MyCreationActivity.CreationAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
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
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The path is read before the removal below; after it, this index would name another
            // entry or be out of range.
            File file = new File(MyCreationActivity.savedPaths.get(index));
            if (file.exists()) {
                file.delete();
            }
            // Because index is an int, this removes by position, and later entries each shift down
            // one place.
            MyCreationActivity.savedPaths.remove(index);
            adapter.activity.creationAdapter.notifyDataSetChanged();
            // The empty-list message appears only when this delete took out the last saved path.
            if (MyCreationActivity.savedPaths.size() == 0) {
                f.a.a.e_2.a(adapter.activity, "No Images Found", Toast.LENGTH_SHORT, true).show();
            }
        }
    }
}
