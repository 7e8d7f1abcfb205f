/*
 * Serves a fixed list of fragments to a ViewPager by position and keeps the list by reference.
 * FragmentPagerAdapter reuses fragments it has already added to the manager, so replacing list
 * items after their pages are built does not change those pages.
 */
package com.fenroren.zhwlqsj.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页各tab的Fragment，一页一个
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
