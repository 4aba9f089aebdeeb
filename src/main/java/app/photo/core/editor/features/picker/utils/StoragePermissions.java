/*
 * The runtime storage permissions, read and write, kept together in one array.
 */
package app.photo.core.editor.features.picker.utils;

import android.Manifest;

public class StoragePermissions {

    public static final String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
