/*
 * A pager adapter whose pages are added one at a time. It starts empty, and it serves each
 * fragment at the position where it was appended.
 */
package com.torteren.nightchat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The room-type pages of the home tab, added as the room types arrive.
 */
public class BottomHomeOneAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();

    public BottomHomeOneAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appending does not notify the pager, so a ViewPager already showing this adapter needs
     * notifyDataSetChanged after the count changes.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
