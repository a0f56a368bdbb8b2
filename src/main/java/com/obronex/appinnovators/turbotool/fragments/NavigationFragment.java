/*
 * Hosts a stack of child fragments in its own container and reports back presses and stack changes
 * to the NavigationHandlerActivity. New screens are added on top and the current one is hidden.
 * The back-stack listener is registered in onResume and removed in onPause, so only resumed
 * instances report. Most methods cast the context to NavigationHandlerActivity, so this fragment
 * assumes it is hosted by that activity.
 */
package com.obronex.appinnovators.turbotool.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obronex.appinnovators.turbotool.NavigationHandlerActivity;
import com.obronex.appinnovators.turbotool.R;

public abstract class NavigationFragment extends Fragment implements NavigationHandlerActivity.NavigationListener, FragmentManager.OnBackStackChangedListener {

    protected final String SAVED_CHILD_FRAGMENT_KEY = "saved_child_fragment_key";

    public NavigationFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_navigation, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers only when the host is a NavigationHandlerActivity. The listener is removed
        // again in onDetach.
        if (getContext() instanceof NavigationHandlerActivity) {
            ((NavigationHandlerActivity) getContext()).addNavigationListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so stack changes are reported only while this
        // fragment is resumed.
        getChildFragmentManager().addOnBackStackChangedListener(this);
        // Only a visible instance tells the activity about its stack. Hidden sibling navigation
        // fragments stay silent.
        if (!isHidden()) {
            ((NavigationHandlerActivity) getContext()).fragmentBackstackChanged(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((NavigationHandlerActivity) getContext()).fragmentBackstackChanged(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getChildFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in onActivityCreated.
        if (getContext() instanceof NavigationHandlerActivity) {
            ((NavigationHandlerActivity) getContext()).removeNavigationListener(this);
        }
    }

    /**
     * Adds the new fragment on top, adds the transaction to the back stack and hides the current
     * one instead of replacing it, so the hidden one keeps its view and state. The four animations
     * run on enter, exit, pop-enter and pop-exit. The fragment to hide is looked up before commit
     * runs, so it is the one already in the container.
     */
    public void addFragmentToBackstack(Fragment fragmentToStart) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_slide_in_from_right, R.anim.fade_slide_out_to_left,
                        R.anim.fade_slide_in_from_left, R.anim.fade_slide_out_to_right)
                .add(R.id.nav_fragment_container, fragmentToStart)
                .addToBackStack(null)
                .hide(getChildFragmentManager().findFragmentById(R.id.nav_fragment_container))
                .commit();
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed = false;
        if (!isHidden()) {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                consumed = true;
            }
            getChildFragmentManager().popBackStack();
            ((NavigationHandlerActivity) getContext()).fragmentBackstackChanged(this);
        }
        return consumed;
    }

    @Override
    public void onBackStackChanged() {
        ((NavigationHandlerActivity) getContext()).fragmentBackstackChanged(this);
    }
}
