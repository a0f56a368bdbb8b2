/*
 * Base for fragments nested somewhere below a NavigationFragment. On attach it finds the nearest
 * such ancestor and keeps it in navFragment for subclasses to push screens onto, and it gets the
 * analytics instance. The reference is cleared on detach, so subclasses can use it only while
 * attached.
 */
package com.obronex.appinnovators.turbotool.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.obronex.appinnovators.turbotool.utils.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class NavigationChildFragment extends Fragment {
    protected NavigationFragment navFragment;
    protected FirebaseAnalytics fbAnalytics;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onAttach");
        // Walks up the parent chain and stops at the first NavigationFragment ancestor. For a tab
        // inside a pager inside a navigation fragment, the loop checks the pager, moves up, then
        // finds the navigation fragment. With no such ancestor, navFragment keeps whatever it held
        // before, which is null after a detach.
        boolean searchParents = true;
        Fragment parent = this;
        while (searchParents && parent.getParentFragment() != null) {
            if (parent.getParentFragment() instanceof NavigationFragment) {
                navFragment = (NavigationFragment) parent.getParentFragment();
                searchParents = false;
            }
            parent = parent.getParentFragment();
        }
        // Taken from the context passed to onAttach, so it is ready before onCreate.
        fbAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onCreate");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the ancestor reference so a detached fragment does not keep its old parent.
        navFragment = null;
    }

}
