/*
 * Supplies the crop ratio choices to a RecyclerView as one icon per entry, drawing the selected
 * icon only at selectedPosition. A tap on a different entry updates selectedRatio and
 * selectedPosition, notifies the listener, and rebinds every row so the old highlight clears.
 * Selection starts at position 0 and neither constructor changes selectedPosition, so index 0 of
 * the chosen list is the initial pick.
 */
package photoeditor.crop.dialog.ratio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import photoeditor.b620.editimage.photoeditor.pro.R;

public class AspectRatioAdapter extends RecyclerView.Adapter {

    public RatioSelectListener listener;
    public List<AspectRatio> ratios;

    public AspectRatio selectedRatio;
    public int selectedPosition;

    public AspectRatioAdapter() {
        // The 10:10 entry comes first and stands for free-form crop in
        // CropDialogFragment.onRatioSelected; Arrays.asList gives a fixed-size list, so entries
        // cannot be added or removed.
        ratios = Arrays.<AspectRatio>asList(
                new AspectRatio(10, 10, R.drawable.crop_free, R.drawable.crop_free_click),
                new AspectRatio(1, 1, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click),
                new AspectRatio(4, 3, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click),
                new AspectRatio(3, 4, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click),
                new AspectRatio(5, 4, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click),
                new AspectRatio(4, 5, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click),
                new AspectRatio(3, 2, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click),
                new AspectRatio(2, 3, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click),
                new AspectRatio(9, 16, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click),
                new AspectRatio(16, 9, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click)
        );
        selectedRatio = ratios.get(0);
    }

    public AspectRatioAdapter(boolean excludeFreeRatio) {
        // Same entries without the 10:10 free-form option, so position 0 here is 1:1.
        ratios = Arrays.<AspectRatio>asList(
                new AspectRatio(1, 1, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click),
                new AspectRatio(4, 3, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click),
                new AspectRatio(3, 4, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click),
                new AspectRatio(5, 4, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click),
                new AspectRatio(4, 5, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click),
                new AspectRatio(3, 2, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click),
                new AspectRatio(2, 3, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click),
                new AspectRatio(9, 16, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click),
                new AspectRatio(16, 9, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click)
        );
        selectedRatio = ratios.get(0);
    }

    @Override
    public AspectRatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AspectRatioViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_aspect_ratio, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AspectRatioViewHolder holder = (AspectRatioViewHolder) viewHolder;
        AspectRatio ratio = ratios.get(position);
        // Only the row at selectedPosition gets its selected icon; every other row resets to the
        // normal one, which matters because row views are recycled.
        if (position == selectedPosition) {
            holder.preview.setImageResource(ratio.selectedIcon);
        } else {
            holder.preview.setImageResource(ratio.normalIcon);
        }
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    public class AspectRatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView preview;

        public AspectRatioViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.aspect_ratio_preview);
            // The click is taken on the preview image, not the whole item view.
            preview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tapping the entry already selected does nothing, so the listener is not called twice
            // for the same ratio; from position 0, tapping position 3 selects 3:4 and reports it.
            if (selectedPosition != getAdapterPosition()) {
                selectedRatio = ratios.get(getAdapterPosition());
                selectedPosition = getAdapterPosition();
                // The listener may be null; the selection still changes.
                if (listener != null) {
                    listener.onRatioSelected(selectedRatio);
                }
                // Rebinds all rows because both the old and new positions need new icons.
                AspectRatioAdapter.this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Declared with the base a_2 type; CropDialogFragment reads its a and b fields.
     */
    public interface RatioSelectListener {
        public void onRatioSelected(d.q.a.a_2 ratio);
    }
}
