package com.obronex.appinnovators.turbotool.fragments.documents;

import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;

import com.obronex.appinnovators.turbotool.data.DocumentsPagerAdapter;
import com.obronex.appinnovators.turbotool.fragments.TabbedFragment;

/**
 * Tabbed fragment for the Documents section; its pages come from a {@link DocumentsPagerAdapter}.
 */
public class DocumentsFragment extends TabbedFragment {

    public DocumentsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * fragment using the provided parameters.
     *
     * @param tabName Tab name for current viewpager
     * @param pageNumber Page number for parent fragment pager
     * @param offscreenPageLimit Default page limit for current view pager
     * @return A new instance of fragment DocumentsFragment.
     */
    public static DocumentsFragment newInstance(String tabName, int pageNumber, int offscreenPageLimit) {
        DocumentsFragment fragment = new DocumentsFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_KEY, tabName);
        args.putInt(SUBSECTION_KEY, pageNumber);
        args.putInt(OFFSCREEN_PAGE_LIMIT, offscreenPageLimit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected FragmentPagerAdapter getFragmentPagerAdapter(){
        return new DocumentsPagerAdapter(getChildFragmentManager(), getContext());
    }

}
