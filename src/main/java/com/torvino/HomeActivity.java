/*
 * Sets up the drawer and two tabs, "List" and "Map", backed by a ViewPager. Its adapter gets the
 * tab count, and two listeners keep the tab strip and the pager in step.
 */
package com.torvino;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.adapter.MyAdapter;

/**
 * Home screen: the drawer, and two tabs, the announcement list and the map.
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initDrawer();
        init();
    }

    private void init() {
        setTitleText("Home");
        tabLayout.addTab(tabLayout.newTab().setText("List"));
        tabLayout.addTab(tabLayout.newTab().setText("Map"));
        // The adapter gets the count after both tabs are added, so it is 2 here.
        viewPager.setAdapter(new MyAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount()));
        // This listener moves the tab indicator when the user swipes pages, and the next line
        // switches pages when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
