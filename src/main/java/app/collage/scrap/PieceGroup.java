/*
 * Holds a LayoutPiece array and a selected index that starts at -1 and is read through a getter.
 */
package app.collage.scrap;

/**
 * Piece group.
 *
 */

public class PieceGroup {

    public LayoutPiece[] pieces;
    public int selectedIndex = -1;

    public PieceGroup(LayoutPiece[] pieces){
        this.pieces = pieces;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }


}
