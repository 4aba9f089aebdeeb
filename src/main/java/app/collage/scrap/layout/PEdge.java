package app.collage.scrap.layout;

/**
 * An edge entry of a template: the index of the cell it belongs to and a second value.
 */
public class PEdge {

    /**
     * Index into the template's cell list, ShapeLayout.points.
     */
    public int cell;
    public int value;

    public PEdge(int cell, int value) {
        this.cell = cell;
        this.value = value;
    }
}
