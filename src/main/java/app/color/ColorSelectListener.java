/*
 * Receives the colour string chosen from the ColorAdapter swatches.
 */
package app.color;

public interface ColorSelectListener {

    void setPhotoBackgroundColor(String color);
}
