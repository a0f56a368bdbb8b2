/*
 * Root of the troubleshooting navigation stack. On a fresh start, it places a TroubleshootFragment
 * into nav_fragment_container through the child fragment manager, titled with the troubleshoot
 * string, with subtitle 0 and offscreen page limit 2. On recreation it adds no new content,
 * because the child fragment manager restores the fragments it held. The other lifecycle overrides
 * only call super and log.
 */
package com.obronex.appinnovators.turbotool.fragments.troubleshoot;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.fragments.NavigationFragment;
import com.obronex.appinnovators.turbotool.utils.Constants;

public class TroubleshootNavigationFragment extends NavigationFragment {

    public TroubleshootNavigationFragment() {
    }

    public static TroubleshootNavigationFragment newInstance() {
        return new TroubleshootNavigationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onCreate");
        // Checking savedInstanceState keeps the restored TroubleshootFragment, with its pager and
        // search state, from being replaced by a new one after recreation.
        if (savedInstanceState == null) {
            Fragment content = TroubleshootFragment.newInstance(getString(R.string.troubleshoot),
                    0, 2);

            FragmentTransaction childFragTrans = getChildFragmentManager().beginTransaction();
            childFragTrans.replace(R.id.nav_fragment_container, content);
            childFragTrans.commit();
        } else {
            getChildFragmentManager().getFragment(savedInstanceState, SAVED_CHILD_FRAGMENT_KEY);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onViewStateRestored");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onResume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
