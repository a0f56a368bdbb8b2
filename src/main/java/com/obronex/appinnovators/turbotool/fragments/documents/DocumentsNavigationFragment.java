package com.obronex.appinnovators.turbotool.fragments.documents;

import android.os.Bundle;
import android.util.Log;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.fragments.NavigationFragment;
import com.obronex.appinnovators.turbotool.utils.Constants;

/**
 * A simple {@link NavigationFragment} subclass.
 * Use the {@link DocumentsNavigationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DocumentsNavigationFragment extends NavigationFragment {
    public DocumentsNavigationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DocumentsNavigationFragment.
     */
    public static DocumentsNavigationFragment newInstance() {
        return new DocumentsNavigationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onCreate");

        if (savedInstanceState == null) {
            // Create fragment for display in Documents framed layout
            DocumentsFragment fragment = DocumentsFragment.newInstance(getString(R.string.documents), 1, 2);
            // Put Fragment view into the view area for Navigation Buttons
            getChildFragmentManager().beginTransaction().replace(R.id.nav_fragment_container, fragment).commit();
        } else {
            getChildFragmentManager().getFragment(savedInstanceState, SAVED_CHILD_FRAGMENT_KEY);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState){
        super.onViewStateRestored(savedInstanceState);
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onViewStateRestored");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
