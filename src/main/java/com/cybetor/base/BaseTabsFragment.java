/*
 * Fragment version of the tabbed layout. setTabLayout finds the strip and pager in this fragment's
 * view. setAdapter builds a BaseTabsActivity.TabsAdapter over the child fragment manager and
 * reuses BaseTabsActivity.setUp, so page changes reach onTabChanged. setTabLayout must run before
 * every method that uses viewPager or tabLayout.
 */
package com.cybetor.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Fragment with a TabLayout over a ViewPager whose pages are child fragments.
 */
public abstract class BaseTabsFragment extends BaseReload {
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected BaseTabsActivity.TabsAdapter adapter;

    /**
     * Call from onViewCreated, after super.onViewCreated.
     */
    protected void setTabLayout(int tabLayoutId, int viewPagerId) {
        tabLayout = (TabLayout) view.findViewById(tabLayoutId);
        viewPager = (ViewPager) view.findViewById(viewPagerId);
    }

    public void setAdapter(List<BaseTabsActivity.TabHolder> tabHolders) {
        // The child fragment manager nests the pages in this fragment, so they follow its
        // lifecycle.
        adapter = new BaseTabsActivity.TabsAdapter(getChildFragmentManager(), tabHolders);
        BaseTabsActivity.setUp(viewPager, tabLayout, adapter, new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabChanged(position);
            }
        });
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * Needs tabLayout, so call it only after setTabLayout.
     */
    protected void makeTabScrollable() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    protected void makeTabFixed() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public Fragment getFragment(int position) {
        return adapter.getItem(position);
    }

    public Fragment getCurrentFragment() {
        // instantiateItem returns the fragment already attached for the current position, so this
        // gives the live page rather than the list entry.
        return (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    /**
     * Called when the user moves to another tab.
     */
    protected void onTabChanged(int position) {

    }
}
