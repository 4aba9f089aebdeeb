/*
 * Extends ViewPager into a horizontal picker whose pages overlap, so several items show side by
 * side. onMeasure sizes the pager to its tallest child and then sets a negative page margin, and
 * setAdapter keeps every page alive. CarouselAdapter inflates one view per CarouselItem, showing
 * either an image or a solid color swatch, and the two item classes supply those values.
 */
package com.hd.photoeditor.editor.featuresfoto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import photoeditor.b620.editimage.photoeditor.pro.R;

public class CarouselPicker extends ViewPager {


    public Context context;
    /**
     * Distance between neighbouring pages, read from the items_spacing attribute with a default of
     * 15, and passed through d_2.a in onMeasure before use as a margin.
     */
    public int spacing;

    public CarouselPicker(Context context) {
        this(context, null);
    }

    public CarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Children drawn outside their page bounds stay visible, which the overlapping pages rely
        // on.
        setClipChildren(false);
        setFadingEdgeLength(0);

        TypedArray a = this.context.obtainStyledAttributes(
                attrs,
                R.styleable.CarouselPicker,
                0,
                0
        );

        spacing = a.getInt(R.styleable.CarouselPicker_items_spacing, 15);

        a.recycle();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with unlimited height so it reports its natural size; with
            // children of 80 and 120 pixels the pager gets exactly 120.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > maxHeight) maxHeight = h;
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // setPageMargin adds its pixel value between pages, so starting from minus the pager width
        // makes each page begin only the spacing value after the previous one, e.g. width 1080 and
        // value 45 give margin -1035.
        int pageMargin = -getMeasuredWidth();
        setPageMargin(pageMargin + d.i.b.b.a0.d_2.a(context, spacing));

    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // An offscreen limit equal to the item count keeps all pages instantiated, so neighbours
        // drawn through the negative margin are never missing.
        setOffscreenPageLimit(adapter.getCount());
    }

    public static class CarouselAdapter extends PagerAdapter {

        public Context context;
        public int layoutRes;
        public List<CarouselItem> items;

        public CarouselAdapter(Context c, List<CarouselItem> items, int layoutRes) {
            context = c;
            this.layoutRes = layoutRes;
            this.items = items;

            // A layoutRes of 0 selects the default carousel_picker layout; any custom layout must
            // hold views with the ids icon and color.
            if (this.layoutRes == 0) {
                this.layoutRes = R.layout.carousel_picker;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            ImageView imageView = view.findViewById(R.id.icon);
            View colorView = view.findViewById(R.id.color);
            CarouselItem item = items.get(position);

            imageView.setVisibility(View.VISIBLE);

            // Drawable items hide the color view, and color items hide the image; an item that is
            // neither leaves the image visible with no drawable set by this code.
            if (item.isDrawable()) {
                colorView.setVisibility(View.GONE);
                imageView.setImageDrawable(item.getDrawable());
            } else if (item.getColor() != null) {
                imageView.setVisibility(View.GONE);
                colorView.setVisibility(View.VISIBLE);
                // The color string must be in a format Color.parseColor accepts, such as #FF0000.
                colorView.setBackgroundColor(Color.parseColor(item.getColor()));
            }

            view.setTag(position);
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return view == object;

        }

    }

    /**
     * Item that carries only a color string; its bitmap and drawable are null and isDrawable is
     * false.
     */
    public static class ColorItem implements CarouselItem {
        public String color;

        public ColorItem(String color) {
            this.color = color;
        }

        @Override
        public String getColor() {
            return color;
        }

        @Override
        public boolean isDrawable() {
            return false;
        }

        @Override
        public Bitmap getBitmap() {
            return null;
        }

        @Override
        public Drawable getDrawable() {
            return null;
        }
    }

    public static class DrawableItem implements CarouselItem {
        public Drawable drawable;
        public Bitmap bitmap;

        public DrawableItem(Drawable drawable) {
            this.drawable = drawable;
            // The constructor requires a BitmapDrawable; any other Drawable type fails the cast.
            this.bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        @Override
        public String getColor() {
            return null;
        }

        @Override
        public Bitmap getBitmap() {
            return this.bitmap;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public boolean isDrawable() {
            return true;
        }
    }

    public interface CarouselItem {

        String getColor();

        Bitmap getBitmap();

        Drawable getDrawable();

        boolean isDrawable();

    }



}
