/*
 * Lists the frame background choices as swatches built by ColorAdapter.swatch. The list holds a
 * Blur entry, then one entry per ColorAdapter.COLORS colour, then two drawable entries. Each
 * BackgroundItem records whether its value is a colour int or a drawable resource id. A tap hands
 * the whole item to the BackgroundListener to apply.
 */
package app.instagram;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.color.ColorAdapter;
import photoeditor.b620.editimage.photoeditor.pro.R;

/** Backgrounds of the square frame: "Blur" first, then colours, then drawables. */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public BackgroundListener listener;
    public List<BackgroundItem> items = new ArrayList<>();

    public BackgroundAdapter(Context context, BackgroundListener listener) {
        this.context = context;
        this.listener = listener;
        // Blur is marked as not a colour and has value 0, so binding calls
        // setBackgroundResource(0), which clears the background. It is the only item whose name is
        // shown.
        items.add(new BackgroundItem(false, 0, "Blur"));
        for (String color : ColorAdapter.COLORS) {
            // parseColor gives opaque ints here, so none of these equals 0 and they stay
            // unlabelled.
            items.add(new BackgroundItem(true, Color.parseColor(color), color));
        }
        items.add(new BackgroundItem(false, R.drawable.insta_bg_1, "Teal"));
        items.add(new BackgroundItem(false, R.drawable.insta_bg_2, "Amber"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ColorAdapter.swatch(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BackgroundItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        // The flag decides how value is read; a colour int passed to setBackgroundResource would
        // be taken as a resource id.
        if (item.color) {
            view.setBackgroundColor(item.value);
        } else {
            view.setBackgroundResource(item.value);
        }
        // The label depends on value, not on name, so any item whose value is 0 shows its name.
        // Every other item clears the text on a recycled view.
        view.setText(item.value == 0 ? item.name : "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured at bind time, so the listener gets the entry last bound to
                // this view.
                listener.applyBackgroundItem(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface BackgroundListener {
        void applyBackgroundItem(BackgroundItem backgroundItem);
    }

    public static class BackgroundItem {
        public boolean color;
        /** A colour when `color`, else a drawable (0 for "Blur"). */
        public int value;
        public String name;

        public BackgroundItem(boolean color, int value, String name) {
            this.color = color;
            this.value = value;
            this.name = name;
        }
    }
}
