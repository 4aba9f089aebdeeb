package app.common.util.lists;

import android.graphics.PointF;

import java.util.ArrayList;

import app.collage.scrap.layout.ShapeLayout;

/**
 * Closes a template while a template list is being built.
 */
public class LayoutHelper {

    /** Adds the cells as one template and returns a new empty cell list. */
    public static ArrayList<PointF[]> commitPoints(ArrayList<PointF[]> points, ArrayList<ShapeLayout> layouts) {
        // From here the caller fills the returned list; the old one belongs to the template.
        return commitLayout(layouts, new ShapeLayout(points));
    }

    /** Adds the template and returns a new empty cell list. */
    public static ArrayList<PointF[]> commitLayout(ArrayList<ShapeLayout> layouts, ShapeLayout layout) {
        // An empty list still adds a template, one with no cells.
        layouts.add(layout);
        return new ArrayList<>();
    }
}
