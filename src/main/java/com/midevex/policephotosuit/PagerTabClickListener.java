/*
 * Click handler for one tab of PagerSlidingTabStrip that moves the strip's pager to the page index
 * fixed at construction.
 */
package com.midevex.policephotosuit;

import android.view.View;

final class PagerTabClickListener implements View.OnClickListener {
    PagerTabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.tabStrip.pager.setCurrentItem(this.position);
    }

    final PagerSlidingTabStrip tabStrip;
    final int position;
}
