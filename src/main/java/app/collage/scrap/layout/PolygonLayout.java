package app.collage.scrap.layout;

import java.util.ArrayList;

/**
 * A set of templates.
 */
public class PolygonLayout {

    /**
     * Each entry is one template; TemplateAdapter shows them in this order.
     */
    public ArrayList<ShapeLayout> layouts;
}
