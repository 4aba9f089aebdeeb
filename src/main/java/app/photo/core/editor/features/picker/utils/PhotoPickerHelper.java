/*
 * Keeps a list of picked photo paths. clearSelection empties that same list in place rather than
 * replacing it.
 */
package app.photo.core.editor.features.picker.utils;

import android.app.Activity;

import java.util.ArrayList;

/** The photos picked for a screen. */
public class PhotoPickerHelper {

    public ArrayList<String> selectedPhotos = new ArrayList<>();

    public PhotoPickerHelper(Activity activity) {
    }

    public void clearSelection() {
        selectedPhotos.clear();
    }
}
