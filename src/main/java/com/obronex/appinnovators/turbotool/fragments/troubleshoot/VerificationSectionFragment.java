/*
 * Lists the verification sections of one component, read from an XML-backed data source, and opens
 * a bundled HTML page when an item is tapped. The component name is the only argument:
 * onCreateView inflates the layout and finds the ListView, and onActivityCreated builds the
 * adapter. The adapter reports taps through itemClickListener with the VerificationSection and
 * VerificationItem tagged on the tapped view. showVerificationItem logs an analytics event and
 * pushes a WebViewFragment onto the back stack through navFragment.
 */
package com.obronex.appinnovators.turbotool.fragments.troubleshoot;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.VerificationDataSource;
import com.obronex.appinnovators.turbotool.data.VerificationListAdapter;
import com.obronex.appinnovators.turbotool.data.models.VerificationItem;
import com.obronex.appinnovators.turbotool.data.models.VerificationSection;
import com.obronex.appinnovators.turbotool.fragments.NavigationChildFragment;
import com.obronex.appinnovators.turbotool.fragments.WebViewFragment;
import com.obronex.appinnovators.turbotool.utils.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class VerificationSectionFragment extends NavigationChildFragment {
    /**
     * Component names passed to the data source through COMPONENT_KEY.
     */
    public static final String TOP_SIDE = "Top Side";
    public static final String SERVICE_SIDE = "Service Side";
    public static final String IGV = "IGV";
    public static final String COMPONENT_KEY = "Component";

    private ListView listView;
    private VerificationListAdapter adapter;
    private LayoutInflater inflater;
    private VerificationDataSource dataSource;

    public static VerificationSectionFragment newInstance(String componentName) {
        VerificationSectionFragment fragment = new VerificationSectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COMPONENT_KEY, componentName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.verify_component_fragment, container, false);
        listView = rootView.findViewById(R.id.list_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so listView is already set; the component comes from the
        // arguments stored by newInstance.
        showVerificationSections(getArguments().getString(COMPONENT_KEY));
    }

    private void showVerificationSections(String componentName) {
        // The item click listener is attached after the adapter is set on the list.
        adapter = new VerificationListAdapter(getContext(),
                loadDataSource().getVerificationSection(componentName));
        listView.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);
    }

    /**
     * The adapter has to tag each clickable item view with its section under
     * verification_section_tag_key and its item under verification_item_tag_key, because these
     * casts depend on it.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showVerificationItem((VerificationSection) v.getTag(R.id.verification_section_tag_key),
                    (VerificationItem) v.getTag(R.id.verification_item_tag_key));
        }
    };

    protected void showVerificationItem(VerificationSection verificationSection, VerificationItem verificationItem) {

        Bundle eventParameters = new Bundle();
        eventParameters.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Troubleshoot");
        // The section title is logged as the category, while the item supplies the analytics id
        // and name.
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, verificationSection.getTitle());
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_ID, verificationItem.getAnalyticsID());
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_NAME, verificationItem.getTitle());
        fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventParameters);

        WebViewFragment webViewFragment = WebViewFragment.
                newInstance(String.format("file:///android_asset/%s", verificationItem.getFile()), true);
        navFragment.addFragmentToBackstack(webViewFragment);
    }

    /**
     * Caches the data source in a field so getInstance is called at most once per successful load.
     * On a read or parse failure the error is logged, the field stays null, and the next call
     * tries again.
     */
    private VerificationDataSource loadDataSource() {
        if (dataSource != null) {
            return dataSource;
        } else {
            try {
                dataSource = VerificationDataSource.getInstance(getActivity());
            } catch (IOException e) {
                Log.e(Constants.LOG_TAG, "Failed to read XML", e);
            } catch (XmlPullParserException pe) {
                Log.e(Constants.LOG_TAG, "Failed to parse XML", pe);
            }
        }
        return dataSource;
    }
}
