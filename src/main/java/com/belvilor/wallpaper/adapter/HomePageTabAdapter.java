/*
 * Supplies a ViewPager with pages and tab titles from two parallel lists, kept by reference, so
 * the page count follows the fragment list and each title is looked up by the same position.
 */
package com.belvilor.wallpaper.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，带页标题（供 SlidingTabLayout 使用）。
 * 使用 BEHAVIOR_SET_USER_VISIBLE_HINT：切换页面时仍调用 setUserVisibleHint，BaseFragment 的可见性判断依赖它。
 */
public class HomePageTabAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final List<Fragment> fragments;

    public HomePageTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be shorter than the fragment list; for example, three fragments with
        // two titles give the third tab an empty title instead of throwing.
        return position < titles.size() ? titles.get(position) : "";
    }
}
