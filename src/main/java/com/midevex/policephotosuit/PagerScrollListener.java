package com.midevex.policephotosuit;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab strip in step with the ViewPager, then passes every event on to
 * delegatePageListener when one is set.
 */
final class PagerScrollListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    private PagerScrollListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
        this.strip = pagerSlidingTabStrip;
    }

    /**
     * The byte argument is ignored; it only selects this overload over the private constructor.
     */
    PagerScrollListener(PagerSlidingTabStrip s_arg, byte b) {
        this(s_arg);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE, so access$400 gets the current item with offset
        // 0 only once scrolling has stopped.
        if (state == 0) {
            PagerSlidingTabStrip.access$400(this.strip, this.strip.pager.getCurrentItem(), 0);
        }
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.strip.currentPosition = position;
        this.strip.currentPositionOffset = positionOffset;
        // Absolute scroll position in pixels, compared with lastScrollOffset to find the
        // direction. Example: pageWidth 1080, position 2, 540 px gives 2700.
        int resPos_loc = (this.strip.pageWidth * position) + positionOffsetPixels;
        // f2_loc is the tab being left, animating_1_loc the tab being entered
        int animating_1_loc;
        float f1_loc;
        int f2_loc;
        if (resPos_loc > this.strip.lastScrollOffset) {
            animating_1_loc = position + 1;
            f1_loc = positionOffset;
            f2_loc = position;
        } else if (resPos_loc < this.strip.lastScrollOffset) {
            animating_1_loc = position;
            f1_loc = 1.0f - positionOffset;
            f2_loc = position + 1;
        } else {
            // No movement: -1 fails the range check below, so tab states and lastScrollOffset stay
            // as they were.
            f2_loc = -1;
            animating_1_loc = 0;
            f1_loc = positionOffset;
        }
        // Both tabs must lie in 0..tabCount-1. On the last page moving forward, position + 1
        // equals tabCount and the update is skipped.
        if (f2_loc >= 0 && f2_loc <= this.strip.tabCount - 1 && animating_1_loc >= 0 && animating_1_loc <= this.strip.tabCount - 1) {
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(f2_loc);
            objArr[1] = Integer.valueOf(animating_1_loc);
            // Quotes mark the tab equal to currentPosition, which is the leaving tab when moving
            // forward.
            Log.i("PagerTabs", String.format(f2_loc == this.strip.currentPosition ? "\"%d\"->%d" : "%d->\"%d\"", objArr));
            // Same target as the last frame but a new source: this frame changes no tab state and
            // keeps the recorded pair.
            final boolean f2 = animating_1_loc == this.strip.lastToPosition && f2_loc != this.strip.lastFromPosition;
            // Same source but a new target: the old target was left mid-scroll and is set to 1.0.
            final boolean f_animating = animating_1_loc != this.strip.lastToPosition && f2_loc == this.strip.lastFromPosition;
            if (animating_1_loc != -1 && !f2) {
                if (f_animating) {
                    Log.i("PagerTabs", "quick scrolled: " + String.format("%d->%d %d->%d", Integer.valueOf(this.strip.lastFromPosition), Integer.valueOf(this.strip.lastToPosition), Integer.valueOf(f2_loc), Integer.valueOf(animating_1_loc)));
                    PagerSlidingTabStrip.access$300(this.strip, this.strip.lastToPosition, 1.0f);
                } else {
                    PagerSlidingTabStrip.access$300(this.strip, f2_loc, f1_loc);
                    PagerSlidingTabStrip.access$300(this.strip, animating_1_loc, 1.0f - f1_loc);
                    // Tabs skipped over by a fast scroll are set to fully passed
                    if ((f2_loc - this.strip.lastFromPosition) * (animating_1_loc - this.strip.lastToPosition) > 0 && this.strip.lastFromPosition != -1) {
                        // Example: last pair 1->2, now 3->4 gives (3-1)*(4-2)=4 > 0 and step +1,
                        // so tabs 1 and 2 get 1.0. The loop stops before f2_loc.
                        final int f3 = this.strip.lastFromPosition > f2_loc ? -1 : 1;
                        int i1_loc = this.strip.lastFromPosition;
                        while (true) {
                            if (i1_loc == f2_loc) {
                                break;
                            }
                            PagerSlidingTabStrip.access$300(this.strip, i1_loc, 1.0f);
                            i1_loc += f3;
                        }
                        Log.i("PagerTabs", "cont");
                    }
                }
                this.strip.lastFromPosition = f2_loc;
                this.strip.lastToPosition = animating_1_loc;
            }
            this.strip.lastScrollOffset = resPos_loc;
        }
        // Offset in pixels inside the current tab: a 200 px tab at offset 0.25 gives 50.
        PagerSlidingTabStrip.access$400(this.strip, position, (int) (((float) this.strip.tabsContainer.getChildAt(position).getWidth()) * positionOffset));
        this.strip.invalidate();
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageSelected(position);
        }
    }
}
