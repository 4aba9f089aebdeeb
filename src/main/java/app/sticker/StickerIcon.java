package app.sticker;

import android.graphics.drawable.Drawable;

import app.sticker.event.ZoomStickerController;

/** A handle drawn at a corner of the handled sticker (gravity 0 top left, 1 top right, 2 bottom left, 3 bottom right). */
public class StickerIcon {

    /**
     * Must be set before the icon can be touched; StickerView calls it directly.
     */
    public ZoomStickerController iconEvent;
    final Drawable drawable;
    final int gravity;

    public StickerIcon(Drawable drawable, int gravity, String name) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}
