/*
 * A simple tab page that shows its name and registers itself with a parent TabbedFragment. The
 * name and page number come from arguments set by newInstance, and the parent pager is found on
 * attach. Registration runs each time the view state is restored, so it follows every view
 * creation.
 */
package com.obronex.appinnovators.turbotool.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.utils.Constants;

public class TabFragment extends NavigationChildFragment {

    /**
     * Copy of the tab name taken in onCreate, shown in the layout.
     */
    protected String mTabName;
    /**
     * Set only when the direct parent is a TabbedFragment; otherwise null and no registration
     * happens.
     */
    protected TabbedFragment parentPager;
    protected final static String TAB_NAME_KEY = "tabname";
    protected final static String PAGE_NUMBER_KEY = "pagenumber";

    public TabFragment() {
        // Required empty public constructor
    }

    /**
     * Stores name and page number in arguments so they survive fragment recreation by the system.
     */
    public static TabFragment newInstance(String tabName, int pageNumber) {
        TabFragment tab = new TabFragment();
        Bundle args = new Bundle();
        args.putString(TAB_NAME_KEY, tabName);
        args.putInt(PAGE_NUMBER_KEY, pageNumber);
        tab.setArguments(args);
        return tab;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks only the immediate parent, unlike the ancestor walk in the base class.
        if (getParentFragment() instanceof TabbedFragment) {
            parentPager = (TabbedFragment) getParentFragment();
        } else {
            parentPager = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTabName = getArguments().getString(TAB_NAME_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onCreateView");
        View fragView = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) fragView.findViewById(R.id.fragment_tab_text)).setText(mTabName);
        return fragView;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after each view creation, so the pager hears from this tab again whenever the view
        // is rebuilt.
        super.onViewStateRestored(savedInstanceState);
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onViewStateRestored");
        // Register this tab with the parent pager
        if (parentPager != null) {
            parentPager.addButtonToPaging(this);
        }
    }

    @Override
    public void onResume() {
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onResume");
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reads the arguments directly rather than mTabName. Calling it on a tab made without
     * newInstance throws because the arguments are null.
     */
    public String getTabName() {
        return getArguments().getString(TAB_NAME_KEY);
    }

    /**
     * getInt returns 0 when the key is missing, so page 0 and a missing number look the same.
     */
    public int getTabNumber() {
        return getArguments().getInt(PAGE_NUMBER_KEY);
    }
}
