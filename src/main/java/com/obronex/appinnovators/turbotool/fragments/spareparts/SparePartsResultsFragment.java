/*
 * Tabbed results screen for one search. It keeps the query and criteria across recreation and
 * passes them to a pager adapter that makes one page per result section. newInstance packs the
 * title, subsection, page limit, query and criteria into the arguments, and onCreate takes the
 * query and criteria from saved state when there is any, otherwise from the arguments.
 * getFragmentPagerAdapter builds the adapter from four fixed section names plus mQuery and
 * mCriteria, so those fields must be set before the adapter is requested.
 */
package com.obronex.appinnovators.turbotool.fragments.spareparts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import com.obronex.appinnovators.turbotool.data.SparePartsResultsPagerAdapter;
import com.obronex.appinnovators.turbotool.fragments.TabbedFragment;
import com.obronex.appinnovators.turbotool.utils.Constants.SearchCriteria;

import java.util.ArrayList;

public class SparePartsResultsFragment extends TabbedFragment {

    /**
     * These two keys are used both in the arguments and in the saved state, so a single lookup
     * works in either place.
     */
    private static final String SEARCH_QUERY_KEY = "search_query_key";
    private static final String SEARCH_CRITERIA_KEY = "search_criteria_key";

    private String mQuery;
    private SearchCriteria mCriteria;

    private LinearLayout searchCriteria;
    private Button searchSerial;
    private Button searchPartNumber;
    private Button searchDescription;
    ArrayList<String> sections;

    public SparePartsResultsFragment() {
    }

    public static SparePartsResultsFragment newInstance(String section, int subsection, int offscreenPageLimit,
                                                  String query, SearchCriteria criteria){
        SparePartsResultsFragment fragment = new SparePartsResultsFragment();

        Bundle args = new Bundle();
        args.putString(SECTION_KEY, section);
        args.putInt(SUBSECTION_KEY, subsection);
        args.putInt(OFFSCREEN_PAGE_LIMIT, offscreenPageLimit);
        args.putString(SEARCH_QUERY_KEY, query);
        args.putSerializable(SEARCH_CRITERIA_KEY, criteria);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onSaveInstanceState writes back exactly what onCreate read, so saved state and arguments
        // hold the same query and criteria.
        if(savedInstanceState != null){
            mQuery = savedInstanceState.getString(SEARCH_QUERY_KEY);
            mCriteria = (SearchCriteria) savedInstanceState.get(SEARCH_CRITERIA_KEY);
        }else{
            // This branch needs arguments to be present, which holds for instances made through
            // newInstance.
            mQuery = getArguments().getString(SEARCH_QUERY_KEY);
            mCriteria = (SearchCriteria) getArguments().get(SEARCH_CRITERIA_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The limit is set to 3 here whatever the argument holds. With four sections, a limit of 3
        // keeps every other page alive from any position, so pages are not destroyed and
        // re-queried while swiping.
        mViewPager.setOffscreenPageLimit(3);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SEARCH_QUERY_KEY, mQuery);
        outState.putSerializable(SEARCH_CRITERIA_KEY, mCriteria);
    }

    @Override
    public void setUpPages() {

    }

    @Override
    protected FragmentPagerAdapter getFragmentPagerAdapter() {
        // The list is rebuilt on every call. Its order sets the page order: EXTERNAL, IGV,
        // SERVICE, then TOP.
        sections = new ArrayList<>();
        sections.add("EXTERNAL");
        sections.add("IGV");
        sections.add("SERVICE");
        sections.add("TOP");
        // The child fragment manager is passed in, so the page fragments are nested inside this
        // fragment.
        return new SparePartsResultsPagerAdapter(mCriteria, mQuery, getChildFragmentManager()
                , sections);
    }
}
