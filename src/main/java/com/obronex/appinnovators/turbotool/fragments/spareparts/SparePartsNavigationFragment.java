/*
 * Holds the navigation stack for the spare parts tab. On its first creation it places a new search
 * fragment in the child container. When it is recreated, the child fragment manager brings back
 * its own fragments, so nothing is added. The lifecycle overrides only write debug logs.
 */
package com.obronex.appinnovators.turbotool.fragments.spareparts;

import android.os.Bundle;
import android.util.Log;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.fragments.NavigationFragment;
import com.obronex.appinnovators.turbotool.utils.Constants;

public class SparePartsNavigationFragment extends NavigationFragment  {


    public SparePartsNavigationFragment() {
    }

    public static SparePartsNavigationFragment newInstance() {
        return new SparePartsNavigationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(Constants.ANDROID_TESTS, this.getClass().getName() + ": onCreate");

        // A null state means this is the first creation. Otherwise the child fragments are already
        // being restored, and replacing the container again would put a new search screen in place
        // of the restored one.
        if (savedInstanceState == null){
            SparePartsFragment fragment = SparePartsFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.nav_fragment_container,
                    fragment).commit();
        }else{
            // The fragment saved under the key is looked up but not stored. The restored child
            // stays with the child fragment manager.
            getChildFragmentManager().getFragment(savedInstanceState,
                    SAVED_CHILD_FRAGMENT_KEY);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(Constants.ANDROID_TESTS, this.getClass().getName() + ": onViewStateRestored");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(Constants.ANDROID_TESTS, this.getClass().getName() + ": onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
