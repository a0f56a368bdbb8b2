/*
 * Hosts the troubleshooting tabs in a pager and adds a search mode that filters a
 * SymptomListFragment's list. The search menu action switches to tab index 1, disables swiping,
 * hides the tab strip and inflates a search bar. On every text change, the bar pushes its text as
 * a query into the list's adapter. closeSearch removes the bar, restores swiping and the tab
 * strip, and clears the query. The list fragment slf is looked up lazily from the pager adapter
 * and kept across recreation through the child fragment manager.
 */
package com.obronex.appinnovators.turbotool.fragments.troubleshoot;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.TroubleshootPagerAdapter;
import com.obronex.appinnovators.turbotool.fragments.TabbedFragment;

public class TroubleshootFragment extends TabbedFragment {

    private static final String SLF_KEY = "slf_key";
    private SymptomListFragment slf;

    public TroubleshootFragment() {

    }

    /**
     * Packs the title, the int subtitle and the offscreen page limit into the arguments under the
     * inherited keys.
     */
    public static TroubleshootFragment newInstance(String title, int subTitle,
                                                   int offscreenPageLimit) {
        TroubleshootFragment tf = new TroubleshootFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SECTION_KEY, title);
        bundle.putInt(SUBSECTION_KEY, subTitle);
        bundle.putInt(OFFSCREEN_PAGE_LIMIT, offscreenPageLimit);
        tf.setArguments(bundle);
        return tf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // On recreation slf is relinked to the instance restored by the child fragment manager, so
        // search queries reach the list that is actually shown.
        if (savedInstanceState != null) {
            slf = (SymptomListFragment) getChildFragmentManager().
                    getFragment(savedInstanceState, SLF_KEY);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prefers the cached slf and otherwise asks the pager adapter for the list fragment.
        SymptomListFragment current = slf != null ? slf : ((TroubleshootPagerAdapter)mViewPager.getAdapter()).getSlf();
        // null while the pager has not been laid out, as when the section was never opened
        if (current != null) {
            // putFragment stores a reference to the fragment that getFragment resolves again in
            // onCreate.
            getChildFragmentManager().putFragment(outState, SLF_KEY, current);
        }
    }

    @Override
    protected FragmentPagerAdapter getFragmentPagerAdapter() {
        return new TroubleshootPagerAdapter(
                getChildFragmentManager(), getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items from the troubleshoot menu resource in the menu.
        menu.clear();
        inflater.inflate(R.menu.troubleshoot, menu);

        // The inflated search bar marks search mode: while it is present the search action is
        // hidden. Both entering and leaving search call invalidateOptionsMenu, which runs this
        // check again.
        if (mTabContainerWrapper.findViewById(R.id.troubleshoot_search_bar)!=null) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                // Search mode pins the pager to tab index 1, with swiping off and the tab strip
                // hidden, until closeSearch restores them.
                selectTab(1);
                getActivity().invalidateOptionsMenu();

                mViewPager.setSwipingEnabled(false);
                mTabMarker.setVisibility(View.INVISIBLE);
                mTabContainer.setVisibility(View.INVISIBLE);
                // With attachToRoot true, inflate adds the bar to mTabContainerWrapper and returns
                // the wrapper, so v is the wrapper and the lookups below search inside it.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.troubleshoot_search_bar,
                        mTabContainerWrapper, true);

                EditText searchField = v.findViewById(R.id.search_field);
                searchField.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The field is focused first, and the keyboard is then requested with
                // SHOW_IMPLICIT.
                inputMethodManager.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);


                searchField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // On every change, deletions included, the full current text becomes the
                        // query. notifyDataSetChanged then refilters the list and also fires
                        // SymptomListFragment's no-results observer.
                        slf = (slf == null) ?
                                ((TroubleshootPagerAdapter)mViewPager.getAdapter()).getSlf() : slf;
                        slf.getAdapter().setQuery(s);
                        slf.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                v.findViewById(R.id.button_search_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeSearch();
                    }
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Leaves search mode. Setting the query to null shows the unfiltered list. The keyboard is
     * hidden with the tab container's window token because the search field has already been
     * removed.
     */
    private void closeSearch () {
        mViewPager.setSwipingEnabled(true);

        View v = mTabContainerWrapper.findViewById(R.id.troubleshoot_search_bar);
        mTabContainerWrapper.removeView(v);

        mTabMarker.setVisibility(View.VISIBLE);
        mTabContainer.setVisibility(View.VISIBLE);

        slf = (slf == null) ?
                ((TroubleshootPagerAdapter)mViewPager.getAdapter()).getSlf() : slf;
        slf.getAdapter().setQuery(null);
        slf.getAdapter().notifyDataSetChanged();

        getActivity().invalidateOptionsMenu();

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mTabContainer.getWindowToken(), 0);
    }
}
