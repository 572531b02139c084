/*
 * Draws tab decorations under and between the child tab views: a thick coloured bar under the
 * selected tab, a thin translucent line along the whole bottom edge, and short vertical
 * separators. The owner calls setScrollPosition while paging, so onDraw can slide the bar and
 * blend its colour between two tabs. Colours come from a custom TabColorizer when one is set,
 * otherwise from the built-in colorizer. Calling either colour setter drops the custom colorizer.
 */
package com.wi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * View to draw the indicator for the selected tab (using {@link TabColorizer}
 */
class SlidingTabStrip extends LinearLayout {

    /**
     * Used as the height of the thin line across the whole bottom edge: 2dp converted to pixels
     * and truncated.
     */
    private final int selectedIndicatorHeight;
    private final int selectedIndicatorColor;

    private final Paint selectedIndicatorPaint;

    /**
     * Height of the thick bar under the selected tab: 8dp in pixels, for example 16px at density
     * 2.0.
     */
    private final int dividerHeight;
    /**
     * Fraction of the view height given to each vertical separator, clamped to 0..1 in onDraw. At
     * 0.5 on a 48px strip, a separator is 24px long and centred vertically.
     */
    private final float dividerHeightRatio;
    private final Paint indicatorPaint;
    private final Paint dividerPaint;

    /**
     * Used whenever tabColorizer is null; the constructor fills both of its arrays, so drawing
     * works before any setter is called.
     */
    private final SimpleTabColorizer defaultColorizer;
    /**
     * Optional colorizer from the owner; it takes precedence over defaultColorizer until a colour
     * setter clears it.
     */
    private SlidingTabLayout.TabColorizer tabColorizer;

    /**
     * Index of the tab the bar starts from; together with selectionOffset (0 to 1), it tells how
     * far the bar has moved toward the next tab.
     */
    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default when it has no background; this flag makes onDraw
        // run.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // Reads the theme's foreground colour; only its RGB channels are kept below, with a new
        // alpha.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;
        // 0x26 is an alpha of 38 out of 255, about 15%; this colour paints the thin full-width
        // bottom line.
        selectedIndicatorColor = SlidingTabStrip.withAlpha(themeForegroundColor, (byte) 0x26); // 15%;
        defaultColorizer = new SimpleTabColorizer();
        // Gives the default colorizer one opaque colour for the selected bar and one colour with
        // alpha 0x20 (32 of 255) for the separators, so neither array is empty.
        defaultColorizer.setDividerColors(0xFF33B5E5);
        defaultColorizer.setIndicatorColors(SlidingTabStrip.withAlpha(themeForegroundColor, (byte) 0x20));

        // Bottom indicator line, height 2dp and color selectedIndicatorColor
        selectedIndicatorHeight = (int) (density * 2);
        selectedIndicatorPaint = new Paint();
        selectedIndicatorPaint.setColor(selectedIndicatorColor);

        // Divider, height and color
        dividerHeightRatio = 0.5f;
        dividerHeight = (int) (8 * density);
        indicatorPaint = new Paint();
        dividerPaint = new Paint();
        // Sets the separators' thickness to 1dp, truncated to whole pixels.
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    /**
     * Keeps the red, green and blue of color and replaces its alpha; the byte is widened to int
     * for Color.argb.
     */
    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Replaces the default colorizer's indicator colours, which onDraw uses for the vertical
     * separators, and clears any custom colorizer so they take effect. At least one colour is
     * needed.
     */
    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        tabColorizer = null;
        defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    /**
     * Replaces the default colorizer's divider colours, which onDraw uses for the thick selected
     * bar; the custom colorizer is cleared here too.
     */
    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        tabColorizer = null;
        defaultColorizer.setDividerColors(colors);
        invalidate();
    }

    /**
     * Called as the pager scrolls. Whenever the strip has children, position must index an
     * existing child, because onDraw reads that child's edges.
     */
    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    /**
     * A non-null colorizer overrides the default one in onDraw; null falls back to
     * defaultColorizer.
     */
    void setTabColorizer(SlidingTabLayout.TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);
        final SlidingTabLayout.TabColorizer tabColorizer = this.tabColorizer == null ? defaultColorizer : this.tabColorizer;

        // Thick colored underline below the current selection
        // Teken een dik kleine precies onder de gekozen knop
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getDividerColor(selectedPosition);

            // The bar moves only while the offset is positive and a next tab exists; on the last
            // tab it stays under that tab.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getDividerColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Weights nextColor by the offset: at 0.25 the result is 25% of the next
                    // colour and 75% of the current one, and it is fully opaque.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Interpolates both edges. With the current tab at 0..100, the next at 100..220
                // and an offset of 0.25, left becomes 25 and right becomes 130.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            indicatorPaint.setColor(color);
            // The bar fills the bottom dividerHeight pixels of the strip between the computed
            // edges.
            canvas.drawRect(left, height - dividerHeight, right, height, indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        // Teken een dunne lijn over de hele breedte
        canvas.drawRect(0, height - selectedIndicatorHeight, getWidth(), height, selectedIndicatorPaint);

        // Vertical separators between the titles
        // Teken verticale lijnen tussen de tabs
        int separatorTop = (height - dividerHeightPx) / 2;
        // Draws one separator at the right edge of each child except the last, so nothing is drawn
        // with fewer than two children.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getIndicatorColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // The alpha of both inputs is ignored; only the RGB channels are mixed.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Cycles through its arrays by position modulo length, so with two colours tab 3 gets the
     * colour at index 1. An empty array would make the modulo divide by zero.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            return indicatorColors[position % indicatorColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }
}
