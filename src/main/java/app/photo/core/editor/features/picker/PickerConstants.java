package app.photo.core.editor.features.picker;

/**
 * Static, so the last value set holds across screens until it is overwritten.
 */
public class PickerConstants {

    /** The request the photo picker was opened for: 12 edit, 123 mirror. */
    public static int requestCode;
}
