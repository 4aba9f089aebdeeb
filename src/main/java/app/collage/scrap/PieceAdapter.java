package app.collage.scrap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Piece layout adapter.
 *
 */

public abstract class PieceAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {


}
