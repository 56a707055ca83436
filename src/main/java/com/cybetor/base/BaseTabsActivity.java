/*
 * Builds a tabbed screen. setToolBarTabLayout finds the toolbar, tab strip and pager in the
 * content view. setAdapter then wraps the TabHolder list in a TabsAdapter and links tabs and pager
 * through setUp, which BaseTabsFragment also uses. setAdapter and setOffscreenPageLimit
 * dereference viewPager, so setToolBarTabLayout must run first. Page selection is forwarded to
 * onTabChanged.
 */
package com.cybetor.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import java.util.List;

/**
 * Activity with a toolbar and a TabLayout over a ViewPager, one page per TabHolder.
 */
public class BaseTabsActivity extends BaseActivity {
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected TabsAdapter adapter;

    /**
     * Call after setContentView. The toolbar becomes the action bar.
     */
    protected void setToolBarTabLayout(int toolbarId, int tabLayoutId, int viewPagerId) {
        setSupportActionBar((Toolbar) findViewById(toolbarId));
        tabLayout = (TabLayout) findViewById(tabLayoutId);
        viewPager = (ViewPager) findViewById(viewPagerId);
    }

    public void setAdapter(List<TabHolder> tabHolders) {
        // Pages come from the activity's fragment manager; the list is kept as passed, so later
        // changes to it need notifyDataSetChanged on the adapter.
        adapter = new TabsAdapter(getSupportFragmentManager(), tabHolders);
        // Each call adds one more page listener to the pager, so two setAdapter calls deliver
        // onTabChanged twice per page change.
        setUp(viewPager, tabLayout, adapter, new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabChanged(position);
            }
        });
    }

    static void setUp(ViewPager viewPager, TabLayout tabLayout, TabsAdapter adapter, ViewPager.OnPageChangeListener listener) {
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per page from getPageTitle, so the pager must already
        // have its adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(listener);
    }

    public void setOffscreenPageLimit(int limit) {
        // Number of pages kept alive on each side of the current one.
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * The fragment of the TabHolder at position.
     */
    public Fragment getFragment(int position) {
        // Reads straight from the list, so the page does not need to have been shown yet.
        return adapter.getItem(position);
    }

    /**
     * Called when the user moves to another tab.
     */
    protected void onTabChanged(int position) {

    }

    /**
     * Fields are package-private so TabsAdapter can read them without accessors.
     */
    public static class TabHolder {
        Fragment fragment;
        String title;

        public TabHolder(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }

    public static class TabsAdapter extends FragmentPagerAdapter {
        /**
         * Positions index this list directly, so a position outside 0 to size minus one throws.
         */
        private final List<TabHolder> tabHolders;

        public TabsAdapter(FragmentManager fragmentManager, List<TabHolder> tabHolders) {
            super(fragmentManager);
            this.tabHolders = tabHolders;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            return tabHolders.get(position).fragment;
        }

        @Override
        public int getCount() {
            return tabHolders.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabHolders.get(position).title;
        }
    }
}
