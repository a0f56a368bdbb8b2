/*
 * Builds the three pages of a troubleshooting pager at positions 0, 1 and 2, and keeps a handle on
 * the symptom-list page so callers can reach it through getSlf.
 */
package com.obronex.appinnovators.turbotool.data;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.fragments.troubleshoot.ComponentFragment;
import com.obronex.appinnovators.turbotool.fragments.troubleshoot.SymptomListFragment;
import com.obronex.appinnovators.turbotool.fragments.troubleshoot.VerifyFragment;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Objects;

public class TroubleshootPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private final Map<Integer, Fragment> fragmentMap;
    private SymptomListFragment slf;

    public TroubleshootPagerAdapter(FragmentManager manager, Context context) {
        // With this behavior only the page on screen is resumed; the other pages go no further
        // than started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;

        // All three fragments are created up front in an immutable map. Its keys must match the
        // count of 3 returned by getCount.
        fragmentMap = ImmutableMap.of(
                0, ComponentFragment.newInstance(this.context.getString(R.string.component), 0),
                1, SymptomListFragment.newInstance(this.context.getString(R.string.compressor), 1, SymptomListFragment.COMPRESSOR),
                2, VerifyFragment.newInstance(this.context.getString(R.string.verify), 2)
        );
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 2 has no entry and throws here instead of returning null.
        return Objects.requireNonNull(fragmentMap.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // a restored page comes from the fragment manager, not from getItem
        Object f = super.instantiateItem(container, position);
        // Taken from instantiateItem so that slf is the instance actually shown, whether new or
        // restored. getSlf returns null until page 1 has been instantiated.
        if (1 == position) {
            slf = (SymptomListFragment) f;
        }
        return f;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public SymptomListFragment getSlf() {
        return slf;
    }
}
