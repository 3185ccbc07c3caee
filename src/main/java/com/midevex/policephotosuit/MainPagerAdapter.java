/*
 * Supplies the main screen's two pager pages with their tab titles: the suits page first, then the
 * more apps list.
 */
package com.midevex.policephotosuit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

final class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The page count follows tabTitles, so adding a title adds a page.
        return tabTitles.length;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment item;
        switch(position) {
            case 0:{
                // FragmentPagerAdapter calls getItem only when a page has no fragment yet, so a
                // new fragment is built each time.
                item = new SuitsFragment();
                break;
            }
            case 1:{
                item = new UpdatedAppsFragment();
                break;
            }
            // Any position past 1 falls back to a new SuitsFragment.
            default:{
                item = new SuitsFragment();
            }
        }
        return item;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    private final String[] tabTitles = {"Suits", "More Apps [AD]"};
    final MainActivity activity;
}
