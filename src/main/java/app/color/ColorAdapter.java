/*
 * Shows a fixed palette of colour swatches in a RecyclerView and passes the tapped swatch's colour
 * string to a ColorSelectListener. The transparent NONE entry can come first in the palette. The
 * static swatch factory builds the square, centred-text TextView that BackgroundAdapter reuses for
 * its own items. Each bind paints the view's background from the string through Color.parseColor
 * and labels only the NONE entry.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import d.i.b.b.a0.d_2;

/** Colour swatches; a tap hands the swatch's "#rrggbb" to the listener. */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Eight hex digits parse as ARGB with alpha zero, so this swatch is fully transparent and is
     * seen only through its "None" label.
     */
    public static final String NONE = "#00000000";
    /**
     * Six-digit entries parse as opaque colours. Every entry must be a format Color.parseColor
     * accepts, or binding throws IllegalArgumentException.
     */
    public static final List<String> COLORS = Arrays.asList("#FFFFFF", "#000000", "#F44336", "#E91E63",
            "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4", "#4CAF50", "#FFEB3B", "#FF9800", "#795548");

    public Context context;
    public ColorSelectListener listener;
    public List<String> colors = new ArrayList<>();

    /** With the flag, "#00000000" (no colour) comes first. */
    public ColorAdapter(Context context, ColorSelectListener listener, boolean withNone) {
        this.context = context;
        this.listener = listener;
        if (withNone) {
            colors.add(NONE);
        }
        // The palette follows NONE, so with the flag every position shifts by one and white sits
        // at 1 instead of 0.
        colors.addAll(COLORS);
    }

    /** A square text swatch of 40dp with a 4dp margin, used by the background list as well. */
    public static TextView swatch(Context context) {
        TextView view = new TextView(context);
        int size = d_2.a(context, 40), margin = d_2.a(context, 4);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(10);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(swatch(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the anonymous listener can capture it. Each bind installs a new listener tied
        // to this position's colour, so a recycled view never reports the colour it had before.
        final String color = colors.get(position);
        TextView view = (TextView) holder.itemView;
        view.setBackgroundColor(Color.parseColor(color));
        // The empty text clears a "None" label left on a recycled view by an earlier bind.
        view.setText(color.equals(NONE) ? "None" : "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is passed as stored: NONE arrives as "#00000000" and palette colours
                // in their six-digit form.
                listener.setPhotoBackgroundColor(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
