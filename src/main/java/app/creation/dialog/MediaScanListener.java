/*
 * Media scanner completion callback built from a puzzle scan target; a finished scan reports its
 * path and content Uri here.
 */
package app.creation.dialog;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.hd.photoeditor.main.activity.PuzzleViewActivity.PuzzleScanTarget;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(PuzzleScanTarget mediaScanner) {
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
