package app.collage.scrap.layout;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One template: its cells, each a polygon given by its corners, and its edge entries.
 */
public class ShapeLayout {

    public ArrayList<PointF[]> points;
    public ArrayList<PEdge> edges = new ArrayList<>();

    public ShapeLayout(ArrayList<PointF[]> points) {
        // Held by reference: LayoutHelper hands over its list and starts a new one.
        this.points = points;
    }
}
