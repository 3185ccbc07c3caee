/*
 * Page-change listener that keeps a PagerSlidingTabStrip's tab states and horizontal scroll in
 * step with its pager, then forwards each event to the strip's delegatePageListener when one is
 * set. onPageScrolled works out from the direction of travel which tab is being left and which
 * entered, and sets their fractional states through setTabState. It stores that pair in
 * lastFromPosition/lastToPosition and the pixel offset in lastScrollOffset, so later calls can
 * detect a changed target and fill in skipped tabs.
 */
package com.midevex.policephotosuit;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

final class PagerScrollListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    PagerScrollListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // The strip scrolls to the current item with offset 0 only once scrolling has stopped.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.strip.scrollToTab(this.strip.pager.getCurrentItem(), 0);
        }
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.strip.currentPosition = position;
        this.strip.currentPositionOffset = positionOffset;
        // Absolute scroll position in pixels; for example, pageWidth 1080, position 2 and 540
        // offset pixels give 2700. Comparing it with lastScrollOffset gives the direction.
        int scrollOffset = (this.strip.pageWidth * position) + positionOffsetPixels;
        int enteringTab;
        float leavingState;
        int leavingTab;
        // Moving forward: position is left and position + 1 entered, and leavingState equals the
        // offset. At offset 0.25 the leaving tab gets 0.25 and the entering tab 0.75.
        if (scrollOffset > this.strip.lastScrollOffset) {
            enteringTab = position + 1;
            leavingState = positionOffset;
            leavingTab = position;
        } else if (scrollOffset < this.strip.lastScrollOffset) {
            enteringTab = position;
            leavingState = 1.0f - positionOffset;
            leavingTab = position + 1;
        } else {
            // No movement: a leavingTab of -1 fails the range check below, so no tab state changes
            // and lastScrollOffset is not updated.
            leavingTab = -1;
            enteringTab = 0;
            leavingState = positionOffset;
        }
        // Both tabs must lie in 0..tabCount - 1; on the last page, a forward entering tab of
        // position + 1 falls outside and the update is skipped.
        if (leavingTab >= 0 && leavingTab <= this.strip.tabCount - 1 && enteringTab >= 0 && enteringTab <= this.strip.tabCount - 1) {
            Log.i("PagerTabs", String.format(leavingTab == this.strip.currentPosition ? "\"%d\"->%d" : "%d->\"%d\"", leavingTab, enteringTab));
            // sourceChanged means the same target as last time but a different source tab; such a
            // call changes no state and keeps the stored pair.
            final boolean sourceChanged = enteringTab == this.strip.lastToPosition && leavingTab != this.strip.lastFromPosition;
            // targetChanged means the same source but a new target; the previous target tab is
            // then set fully to 1.0 instead of updating the current pair.
            final boolean targetChanged = enteringTab != this.strip.lastToPosition && leavingTab == this.strip.lastFromPosition;
            if (enteringTab != -1 && !sourceChanged) {
                if (targetChanged) {
                    Log.i("PagerTabs", "quick scrolled: " + String.format("%d->%d %d->%d", this.strip.lastFromPosition, this.strip.lastToPosition, leavingTab, enteringTab));
                    this.strip.setTabState(this.strip.lastToPosition, 1.0f);
                } else {
                    this.strip.setTabState(leavingTab, leavingState);
                    this.strip.setTabState(enteringTab, 1.0f - leavingState);
                    // Tabs skipped over by a fast scroll are set to fully passed
                    if ((leavingTab - this.strip.lastFromPosition) * (enteringTab - this.strip.lastToPosition) > 0 && this.strip.lastFromPosition != -1) {
                        // Example: last pair 1->2, now 3->4 gives (3-1)*(4-2)=4 > 0 and step +1,
                        // so tabs 1 and 2 get 1.0. The loop stops before leavingTab.
                        final int step = this.strip.lastFromPosition > leavingTab ? -1 : 1;
                        int tab = this.strip.lastFromPosition;
                        while (true) {
                            if (tab == leavingTab) {
                                break;
                            }
                            this.strip.setTabState(tab, 1.0f);
                            tab += step;
                        }
                        Log.i("PagerTabs", "cont");
                    }
                }
                // The stored pair feeds the next call's comparisons; a lastFromPosition of -1
                // turns off the skipped-tab fill above.
                this.strip.lastFromPosition = leavingTab;
                this.strip.lastToPosition = enteringTab;
            }
            this.strip.lastScrollOffset = scrollOffset;
        }
        // Scrolls by the same fraction of the current tab's width, for example 100 pixels for a
        // 200-pixel tab at offset 0.5; this runs even when the tab-state update was skipped.
        this.strip.scrollToTab(position, (int) (this.strip.tabsContainer.getChildAt(position).getWidth() * positionOffset));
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
