/*
 * Pager adapter over a replaceable list of TabFragment pages, which is empty until setFragments is
 * called.
 */
package com.obronex.appinnovators.turbotool.data;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obronex.appinnovators.turbotool.fragments.TabFragment;

import java.util.ArrayList;
import java.util.List;

public class TabbedFragmentAdapter extends FragmentPagerAdapter {
    private List<TabFragment> fragments = new ArrayList<>();

    public TabbedFragmentAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<TabFragment> fragments) {
        this.fragments = fragments;
        // Notifying lets the pager read getCount again after the list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
