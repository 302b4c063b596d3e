/*
 * Supplies the top-level tabs to a ViewPager: position 0 is the recent-news list and position 1 is
 * the category list. FragmentStatePagerAdapter calls getItem whenever it needs a page and may
 * destroy and rebuild it later, so each call returns a new fragment.
 */
package com.pelrano.arkaysell.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelrano.arkaysell.activity.MainActivity;
import com.pelrano.arkaysell.fragment.FragmentCategory;
import com.pelrano.arkaysell.fragment.FragmentRecentNews;

public class PageAdapter extends FragmentStatePagerAdapter {
    /**
     * Reported as the page count; getItem builds fragments only for positions 0 and 1.
     */
    int mNumOfTabs;
    MainActivity mainActivity;

    public PageAdapter(FragmentManager fm, int NumOfTabs, MainActivity mainActivity) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentRecentNews();
            case 1:
                return new FragmentCategory();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
