/*
 * Shows a screen of four image buttons, each with a pulsing backdrop, and turns a tap on one into
 * the symptom list for the matching component. onCreateView registers this fragment as the click
 * listener of every button and starts one shared pulse animation on the four backdrop views.
 * onClick maps the tapped button's id to a component name, pushes a SymptomListFragment for it
 * onto the navigation back stack, then logs a select-content analytics event. mTabName,
 * navFragment and fbAnalytics are inherited, not declared here.
 */
package com.obronex.appinnovators.turbotool.fragments.troubleshoot;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.fragments.TabFragment;
import com.obronex.appinnovators.turbotool.utils.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ComponentFragment extends TabFragment implements View.OnClickListener {
    public ComponentFragment() {
    }

    /**
     * Factory that puts the tab name both straight into mTabName and into the arguments bundle
     * under TAB_NAME_KEY, together with the page number under PAGE_NUMBER_KEY.
     */
    public static ComponentFragment newInstance(String sectionName, int pageNum) {
        ComponentFragment cf = new ComponentFragment();
        cf.mTabName = sectionName;
        Bundle bundle = new Bundle();
        bundle.putString(TAB_NAME_KEY, sectionName);
        bundle.putInt(PAGE_NUMBER_KEY, pageNum);
        cf.setArguments(bundle);
        return cf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onCreateView");
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_component, container, false);


        buttonTopSide = rootView.findViewById(R.id.button_top_side);
        buttonIGV = rootView.findViewById(R.id.button_igv);
        buttonServiceSide = rootView.findViewById(R.id.button_service_side);
        buttonBearing = rootView.findViewById(R.id.button_bearing);

        buttonTopSide.setOnClickListener(this);
        buttonIGV.setOnClickListener(this);
        buttonServiceSide.setOnClickListener(this);
        buttonBearing.setOnClickListener(this);

        // A single AnimationSet is loaded once and started on all four backdrops, so they pulse
        // from one animation object; the cast requires the pulse resource's root element to be a
        // set.
        AnimationSet animSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.pulse);
        View rippleBackdrop = rootView.findViewById(R.id.button_top_side_backdrop);
        rippleBackdrop.startAnimation(animSet);
        rippleBackdrop = rootView.findViewById(R.id.button_igv_backdrop);
        rippleBackdrop.startAnimation(animSet);
        rippleBackdrop = rootView.findViewById(R.id.button_service_side_backdrop);
        rippleBackdrop.startAnimation(animSet);
        rippleBackdrop = rootView.findViewById(R.id.button_bearing_backdrop);
        rippleBackdrop.startAnimation(animSet);

        return rootView;
    }

    /**
     * The component name is passed as both the section name and the component key of the new list,
     * and includePadding true makes that list inflate verify_component_fragment instead of the
     * compressor layout.
     */
    private void showSymptomList(String componentName) {
        SymptomListFragment fragment = SymptomListFragment.
                newInstance(componentName, componentName, true);
        navFragment.addFragmentToBackstack(fragment);
    }

    private ImageView topSideBackdrop;
    private ImageButton buttonTopSide;
    private ImageButton buttonIGV;
    private ImageButton buttonServiceSide;
    private ImageButton buttonBearing;

    @Override
    public void onClick(View v) {
        String componentName;
        // Any id other than the four buttons throws, so a new button in the layout needs a case
        // here; in every non-throwing branch componentName is assigned before use.
        switch (v.getId()) {
            case R.id.button_top_side:
                componentName = SymptomListFragment.TOP_SIDE;
                break;
            case R.id.button_igv:
                componentName = SymptomListFragment.IGV;
                break;
            case R.id.button_service_side:
                componentName = SymptomListFragment.BACKPLANE;
                break;
            case R.id.button_bearing:
                componentName = SymptomListFragment.BEARING;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
        showSymptomList(componentName);

        Bundle eventParameters = new Bundle();
        eventParameters.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Troubleshoot");
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Component");
        // ITEM_ID is built by lowercasing the name and replacing each run of whitespace with one
        // underscore, so "Top Side" becomes "troubleshoot_component_top_side" and "IGV" becomes
        // "troubleshoot_component_igv".
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_ID,
                "troubleshoot_component_" + componentName.toLowerCase().replaceAll("\\s+", "_"));
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_NAME, componentName);
        fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventParameters);
    }
}
