/*
 * Supplies the tab pages for a fragment pager. Position 0 gets a new announcement list fragment
 * and position 1 a new map fragment. The page count is taken from the constructor, independent of
 * these two cases.
 */
package com.torvino.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvino.fragment.ListAnnounceFragment;
import com.torvino.fragment.MyMapFragment;

public class MyAdapter extends FragmentPagerAdapter {
    int pageCount;
    private Context myContext;

    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        // The pager asks for as many pages as this count, regardless of how many positions getItem
        // handles.
        pageCount = totalTabs;
    }

    // This determines the fragment for each tab
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new ListAnnounceFragment();

            case 1:
                return new MyMapFragment();

        }
        // Any position other than 0 or 1 yields null.
        return null;
    }

    // This determines the number of tabs
    @Override
    public int getCount() {
        return pageCount;
    }
}
