/*
 * A troubleshooting verification tab with three pulsing buttons. Tapping the top-side or
 * service-side button pushes a VerificationSectionFragment list for that section onto the
 * navigation backstack. Tapping the IGV button reads the IGV verification section from the data
 * source and opens the asset file of its first entry in a WebViewFragment. Every tap also logs a
 * select-content analytics event, and clicks only arrive once onCreateView has wired this fragment
 * as the listener.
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

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.VerificationDataSource;
import com.obronex.appinnovators.turbotool.data.models.VerificationSection;
import com.obronex.appinnovators.turbotool.fragments.TabFragment;
import com.obronex.appinnovators.turbotool.fragments.WebViewFragment;
import com.obronex.appinnovators.turbotool.utils.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class VerifyFragment extends TabFragment implements View.OnClickListener {

    private ImageButton buttonTopSide;
    private ImageButton buttonIGV;
    private ImageButton buttonServiceSide;

    public VerifyFragment() {
        // Required empty public constructor
    }

    /**
     * Sets mTabName directly so it is available at once, and also stores the tab name and page
     * number in the arguments bundle, which the framework keeps when it recreates the fragment.
     */
    public static VerifyFragment newInstance(final String tabName, final int pageNumber) {
        final VerifyFragment fragment = new VerifyFragment();
        fragment.mTabName = tabName;
        final Bundle arguments = new Bundle();
        arguments.putString(TAB_NAME_KEY, tabName);
        arguments.putInt(PAGE_NUMBER_KEY, pageNumber);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d(Constants.ANDROID_TESTS, this.getClass().getName()+ ": onCreateView");
        final View rootView = inflater.inflate(R.layout.fragment_verify, container, false);

        buttonTopSide = rootView.findViewById(R.id.button_top_side);
        buttonIGV = rootView.findViewById(R.id.button_igv);
        buttonServiceSide = rootView.findViewById(R.id.button_service_side);

        buttonTopSide.setOnClickListener(this);
        buttonIGV.setOnClickListener(this);
        buttonServiceSide.setOnClickListener(this);

        // One loaded animation instance is started on all three backdrop views, so they pulse from
        // the same animation object.
        final AnimationSet pulseAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.pulse);
        rootView.findViewById(R.id.button_top_side_backdrop).startAnimation(pulseAnimation);
        rootView.findViewById(R.id.button_igv_backdrop).startAnimation(pulseAnimation);
        rootView.findViewById(R.id.button_service_side_backdrop).startAnimation(pulseAnimation);

        return rootView;
    }

    /**
     * Builds a list fragment for the given section key and pushes it onto the backstack of the
     * inherited navFragment.
     */
    private void showVerificationList(final String verificationSection) {
        final VerificationSectionFragment fragment = VerificationSectionFragment.newInstance(verificationSection);
        navFragment.addFragmentToBackstack(fragment);
    }

    @Override
    public void onClick(final View view) {
        // The bundle is created before the switch so that each branch only adds its item id and
        // name, and the single logEvent call after the switch sends them.
        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Troubleshoot");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Verification");

        switch (view.getId()) {
            case R.id.button_top_side:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "troubleshoot_verification_top_side");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, VerificationSectionFragment.TOP_SIDE);
                showVerificationList(VerificationSectionFragment.TOP_SIDE);
                break;

            case R.id.button_igv:
                // The IGV button skips the list screen and uses only the first entry of the
                // section's parsed data.
                try {
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "troubleshoot_verification_igv");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, VerificationSectionFragment.IGV);
                    final VerificationSection section = VerificationDataSource
                            .getInstance(getActivity())
                            .getVerificationSection(VerificationSectionFragment.IGV)
                            .get(0);
                    final WebViewFragment webViewFragment = WebViewFragment.newInstance(String.format("file:///android_asset/%s", section.getFile()), true);
                    navFragment.addFragmentToBackstack(webViewFragment);
                } catch (IOException e) {
                    Log.e(Constants.LOG_TAG, "Failed to read XML", e);
                } catch (XmlPullParserException e) {
                    Log.e(Constants.LOG_TAG, "Failed to parse XML", e);
                }
                break;

            case R.id.button_service_side:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "troubleshoot_verification_service_side");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, VerificationSectionFragment.SERVICE_SIDE);
                showVerificationList(VerificationSectionFragment.SERVICE_SIDE);
                break;
        }
        // Runs for every click, including a view id that matches no case, in which case only the
        // content type and category are sent.
        fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
}
