/*
 * Draws a row of tab titles for a ViewPager, with an underline that slides between tabs.
 * setViewPager registers a page-change listener and a layout listener that keeps pageWidth up to
 * date, then notifyDataSetChanged builds one TextView per page title, each with a click listener
 * that carries its index. Page movement arrives through PagerScrollListener, and onDraw reads
 * currentPosition and currentPositionOffset to place the underline. setShouldExpand and
 * setTextColor shape tabs built later, so call setShouldExpand before setViewPager.
 */
package com.midevex.policephotosuit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page title of a ViewPager, with an indicator under the current tab that follows the
 * pager while it scrolls. A tab's state runs from 0 (current, full text colour) to 1 (left, faded).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    final LinearLayout tabsContainer;
    int tabCount;
    int currentPosition;
    /**
     * How far the pager has moved from currentPosition toward the next page, from 0 up to 1.
     */
    float currentPositionOffset;
    /**
     * Stays 0 until the pager's first layout pass.
     */
    int pageWidth;
    int lastScrollOffset;
    /**
     * These start at -1, which is not a tab index.
     */
    int lastFromPosition = -1;
    int lastToPosition = -1;
    private int textColor = Color.BLACK;
    private boolean shouldExpand;
    private final Paint indicatorPaint = new Paint();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets weighted tabs stretch to the strip's width; setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw otherwise.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PagerScrollListener(this));
        // One page scrolls this many pixels: the pager's width plus its margin.
        pager.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                pageWidth = pager.getWidth() + pager.getPageMargin());
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // The pager must already have an adapter; each call rebuilds every tab from scratch.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new PagerTabClickListener(this, i));
            // With shouldExpand, width 0 and weight 1 split the width evenly; three tabs on 1080
            // px get 360 each.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(textColor);
            // The current tab gets full colour and the others are faded.
            setTabState(i, i == currentPosition ? 0f : 1f);
        }
    }

    /** Fades the tab's text from the full colour (state 0) to 40% (state 1). */
    void setTabState(int tab, float state) {
        View child = tabsContainer.getChildAt(tab);
        if (child != null) {
            // The state is clamped to 0..1 first: 0 gives alpha 1, 0.5 gives 0.7, and 1 gives 0.4.
            child.setAlpha(1f - 0.6f * Math.max(0f, Math.min(1f, state)));
        }
    }

    /** Scrolls the strip so that the tab, moved on by offset pixels, is in view. */
    void scrollToTab(int tab, int offset) {
        View child = tabsContainer.getChildAt(tab);
        if (child != null) {
            // HorizontalScrollView clamps the x value to its scroll range, so an offset past
            // either end is safe to pass.
            scrollTo(child.getLeft() + offset, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentPositionOffset > 0f) {
            // Linear blend toward the next tab: at an offset of 0.25, with tabs at 0–360 and
            // 360–720, the bar spans 90 to 450.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        indicatorPaint.setColor(textColor);
        // A 6 px bar along the bottom edge, drawn in the text colour.
        canvas.drawRect(left, getHeight() - 6, right, getHeight(), indicatorPaint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPosition = currentPosition;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only states saved by this view can be restored; any other Parcelable fails the cast.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPosition = saved.currentPosition;
        requestLayout();
    }

    /**
     * Carries currentPosition after the superclass state; writeToParcel and the Parcel constructor
     * must write and read in the same order.
     */
    static class SavedState extends BaseSavedState {
        int currentPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
