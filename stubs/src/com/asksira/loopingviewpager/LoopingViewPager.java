// Stand-in for the looping view pager library's pager.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager over a d.d.a.a_2 (the only adapter it takes); on an infinite one, coming to rest on
 * the copy at either end jumps to its original.
 */
public class LoopingViewPager extends ViewPager {

    public interface c_2 {
        void a(int position, float positionOffset);
    }

    private c_2 indicatorListener;
    private int scrollState;

    /**
     * Unlike the library's pager, this stub reads no styled attributes such as auto-scroll or its
     * interval from attrs and never scrolls by itself, so looping comes only from the adapter's
     * isInfinite.
     */
    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorListener != null) {
                    indicatorListener.a(adapter().realPosition(position), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    wrap();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    wrap();
                }
            }
        });
    }

    private d.d.a.a_2<?> adapter() {
        return (d.d.a.a_2<?>) getAdapter();
    }

    private void wrap() {
        if (!adapter().isInfinite) {
            return;
        }
        int last = getAdapter().getCount() - 1;
        if (getCurrentItem() == 0) {
            setCurrentItem(last - 1, false);
        } else if (getCurrentItem() == last) {
            setCurrentItem(1, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter().isInfinite) {
            setCurrentItem(1, false);
        }
    }

    public int getIndicatorCount() {
        return adapter().getListCount();
    }

    public void setIndicatorPageChangeListener(c_2 listener) {
        indicatorListener = listener;
    }
}
