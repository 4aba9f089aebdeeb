/*
 * Shows the collage templates from GridTemplateLayout as thumbnails in a RecyclerView. Each bind
 * draws a new bitmap, size*3/4 by size pixels, and strokes the outline of every cell of that
 * template. The item whose position equals panel.currentGroupIndex gets a yellow background and
 * the others light grey. A tap passes the item's position to panel.showGroup and then rebinds
 * every item, so each one reads currentGroupIndex again.
 */
package app.collage.scrap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.scrap.layout.GridTemplateLayout;
import app.collage.scrap.layout.ShapeLayout;

import com.hd.photoeditor.editor.scrapbook.CollageActivity.ScrapbookPanel;

import java.util.ArrayList;

/**
 * The strip of templates under a collage: each item draws its template's cells, and a tap shows
 * that template's group on the panel.
 */
public class TemplateAdapter extends PieceAdapter<TemplateAdapter.Holder> {

    public ScrapbookPanel panel;
    public ArrayList<ShapeLayout> templates;
    public int size;

    public TemplateAdapter(ScrapbookPanel panel) {
        this.panel = panel;
        // 64dp in pixels: with density 2 this is 128, so thumbnails are 96 by 128 pixels.
        size = (int) (64 * panel.getResources().getDisplayMetrics().density);
        // The templates are built with the same width and height as each item bitmap drawn in
        // onBindViewHolder.
        templates = new GridTemplateLayout(size * 3 / 4, size).layouts;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size * 3 / 4, size);
        // The margin is an eighth of size on every side, for example 16 px when size is 128.
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Bitmap bitmap = Bitmap.createBitmap(size * 3 / 4, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The highlight depends on the panel's current index at bind time, so it only moves when
        // items are rebound.
        canvas.drawColor(position == panel.currentGroupIndex ? Color.YELLOW : Color.LTGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        for (PointF[] cell : templates.get(position).points) {
            for (int i = 0; i < cell.length; i++) {
                // The modulo wraps the last corner back to the first, which closes the polygon, so
                // a cell with n corners gives n lines.
                PointF a = cell[i], b = cell[(i + 1) % cell.length];
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            panel.showGroup(getAdapterPosition());
            // Rebinds every item so the old and new highlighted thumbnails both change colour
            // after the group switch.
            notifyDataSetChanged();
        }
    }
}
