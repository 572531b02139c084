/*
 * Scrolls horizontally and holds one SlidingTabStrip, into which setViewPager places a bold
 * TextView per adapter page. A listener on the pager forwards scrolling and selection to
 * scrollToTab, which moves the strip's indicator and scrolls the bar to that tab. setViewPager
 * must come after the pager has its adapter, and the colorizer is passed straight to the strip.
 */
package com.wi.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A bar of tab titles, one per page of a ViewPager. Clicking a title selects its page, and the
 * SlidingTabStrip below the titles follows the pager's scrolling.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colors of the tab at a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final SlidingTabStrip tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the bar's width, so a few weight-1 tabs share the full
        // width.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setTabColorizer(tabColorizer);
    }

    /**
     * Makes a tab title for each page of the pager's adapter and follows the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        // onPageScrolled passes the fractional offset, so the indicator moves with the finger,
        // while onPageSelected snaps it to the whole tab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                scrollToTab(position, 0f);
            }
        });

        // getAdapter returns null when none is set, and the loop below would then fail, so the
        // adapter must be set first.
        PagerAdapter adapter = viewPager.getAdapter();
        // This is 8 dp in pixels: at density 2.0 it gives 16 px of side padding and 32 px of
        // vertical padding.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setPadding(padding, 2 * padding, padding, 2 * padding);
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the strip.
            tabStrip.addView(tab, new android.widget.LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Puts the indicator on the page that is already current, such as one restored before this
        // call.
        scrollToTab(viewPager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int position, float positionOffset) {
        // Skips positions that have no tab, such as calls made before the titles exist.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        tabStrip.setScrollPosition(position, positionOffset);
        View tab = tabStrip.getChildAt(position);
        // Scrolls so the tab's left edge, shifted by the offset's share of its width, sits at the
        // left. Offset 0.5 on a 200 px tab starting at 400 scrolls to 500.
        scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
    }
}
