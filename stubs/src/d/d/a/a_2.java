// Stand-in for the looping view pager library's adapter under its shrunk name.
package d.d.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the items; an Integer item shows as that drawable. When infinite, a copy of the last
 * item comes before the first and a copy of the first after the last, so the pager can wrap.
 */
public class a_2<T> extends PagerAdapter {

    public final Context context;
    public final ArrayList<T> itemList;
    public final boolean isInfinite;

    public a_2(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite && itemList.size() > 1;
    }

    public int getListCount() {
        return itemList.size();
    }

    /** The item shown at a pager position. */
    public int realPosition(int position) {
        int size = itemList.size();
        return isInfinite ? (position - 1 + size) % size : position;
    }

    @Override
    public int getCount() {
        return isInfinite ? itemList.size() + 2 : itemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        T item = itemList.get(realPosition(position));
        if (item instanceof Integer) {
            view.setImageResource((Integer) item);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
