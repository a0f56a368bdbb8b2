/*
 * Lists the troubleshooting symptoms of one component, read from an XML-backed data source, and
 * opens a remedy screen when a cause under a symptom is tapped. onCreate reads the padding flag,
 * onCreateView picks the layout and finds the ListView, and onActivityCreated, which runs once the
 * view exists, builds the adapter from the component argument. The adapter reports taps through
 * causeClickListener with the Symptom and Cause tagged on the tapped view. showRemedy logs two
 * analytics events before pushing a RemedyFragment. TroubleshootFragment gets the adapter through
 * getAdapter to filter the list with search queries.
 */
package com.obronex.appinnovators.turbotool.fragments.troubleshoot;

import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.SymptomsListAdapter;
import com.obronex.appinnovators.turbotool.data.TroubleshootSymptomsDataSource;
import com.obronex.appinnovators.turbotool.data.models.Cause;
import com.obronex.appinnovators.turbotool.data.models.Symptom;
import com.obronex.appinnovators.turbotool.fragments.TabFragment;
import com.obronex.appinnovators.turbotool.utils.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SymptomListFragment extends TabFragment {
    /**
     * Component names serve as lookup keys for getSymptoms and as analytics names;
     * ComponentFragment maps its four buttons to TOP_SIDE, IGV, BACKPLANE and BEARING.
     */
    public static final String BEARING = "Bearing";
    public static final String TOP_SIDE = "Top Side";
    public static final String IGV = "IGV";
    public static final String BACKPLANE = "Backplane";
    public static final String COMPRESSOR = "Compressor";
    public static final String COMPONENT_KEY = "Component";
    /**
     * Selects the layout: true inflates verify_component_fragment, false inflates
     * troubleshoot_compressor_fragment.
     */
    public static final String INCLUDE_PADDING_KEY = "include_padding";
    private String mSelectedComponent;
    private final String TROUBLESHOOT = "Troubleshoot";

    private ListView listView;
    private SymptomsListAdapter adapter;
    private LayoutInflater inflater;
    private TroubleshootSymptomsDataSource dataSource;
    private boolean mIncludePadding;

    public SymptomListFragment() {
    }

    /**
     * Tab-page factory that always stores includePadding false, so lists made this way use the
     * compressor layout.
     */
    public static SymptomListFragment newInstance(String sectionName, int pageNum, String componentName) {
        SymptomListFragment slf = new SymptomListFragment();
        slf.mTabName = sectionName;
        Bundle bundle = new Bundle();
        bundle.putString(TAB_NAME_KEY, sectionName);
        bundle.putInt(PAGE_NUMBER_KEY, pageNum);
        bundle.putString(COMPONENT_KEY, componentName);
        bundle.putBoolean(INCLUDE_PADDING_KEY, false);
        slf.setArguments(bundle);
        return slf;
    }

    /**
     * Factory that stores no page number and lets the caller choose the layout through
     * includePadding; ComponentFragment uses it with true.
     */
    public static SymptomListFragment newInstance(String sectionName, String componentName, boolean includePadding) {
        SymptomListFragment slf = new SymptomListFragment();
        slf.mTabName = sectionName;
        Bundle bundle = new Bundle();
        bundle.putString(TAB_NAME_KEY, sectionName);
        bundle.putString(COMPONENT_KEY, componentName);
        bundle.putBoolean(INCLUDE_PADDING_KEY, includePadding);
        slf.setArguments(bundle);
        return slf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments, mIncludePadding keeps its default of false.
            mIncludePadding = getArguments().getBoolean(INCLUDE_PADDING_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(Constants.ANDROID_TESTS, getClass().getName() + ": onCreateView");
        this.inflater = inflater;
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                mIncludePadding ? R.layout.verify_component_fragment : R.layout.troubleshoot_compressor_fragment,
                container, false);
        listView = rootView.findViewById(R.id.list_view);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The compressor event is logged on every resume, not just the first, and only when the
        // component argument equals COMPRESSOR ignoring case; other components log nothing here.
        String comp = null;
        if (getArguments() != null) {
            comp = getArguments().getString(COMPONENT_KEY);
        }
        if (comp != null) {
            if (comp.equalsIgnoreCase(COMPRESSOR)) {
                Bundle eventParameters = new Bundle();
                eventParameters.putString(FirebaseAnalytics.Param.CONTENT_TYPE, TROUBLESHOOT);
                eventParameters.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, COMPRESSOR);
                eventParameters.putString(FirebaseAnalytics.Param.ITEM_ID,
                        "troubleshoot_compressor");
                eventParameters.putString(FirebaseAnalytics.Param.ITEM_NAME, COMPRESSOR);

                fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventParameters);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is filled here rather than in onCreateView because listView, found there, must
        // already be set.
        showSymptoms(getArguments().getString(COMPONENT_KEY));
    }

    private void showSymptoms(String componentName) {
        // A fresh adapter is created on each call, and the cause click listener is attached after
        // it is set on the list.
        adapter = new SymptomsListAdapter(getContext(),
                loadDataSource().getSymptoms(componentName));
        listView.setAdapter(adapter);
        adapter.setCauseClickListener(causeClickListener);
        // The observer runs only when the adapter notifies a change, for example when a search
        // query is applied. Until then the no-results view keeps the visibility given in the
        // layout. A count of 0 shows it and any positive count hides it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.getCount() > 0) {
                    getView().findViewById(R.id.no_results_view).setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.no_results_view).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The adapter has to tag each clickable cause view with its Symptom under symptom_tag_key and
     * its Cause under cause_tag_key, because these casts depend on it.
     */
    public View.OnClickListener causeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showRemedy((Symptom) v.getTag(R.id.symptom_tag_key), (Cause) v.getTag(R.id.cause_tag_key));
        }
    };

    /**
     * Logs two separate select-content events, first the symptom and then the cause, each with its
     * own analytics id and text. It then pushes the remedy for the cause, so the symptom is used
     * only for analytics.
     */
    protected void showRemedy(Symptom symptom, Cause cause) {
        Bundle eventParameters = new Bundle();
        eventParameters.putString(FirebaseAnalytics.Param.CONTENT_TYPE, TROUBLESHOOT);
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Symptom");
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_ID, symptom.getAnalyticsID());
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_NAME, symptom.getSymptomText());
        fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventParameters);

        eventParameters = new Bundle();
        eventParameters.putString(FirebaseAnalytics.Param.CONTENT_TYPE, TROUBLESHOOT);
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Cause");
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_ID, cause.getAnalyticsID());
        eventParameters.putString(FirebaseAnalytics.Param.ITEM_NAME, cause.getCauseText());
        fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventParameters);

        RemedyFragment fragment = RemedyFragment.newInstance(cause);
        navFragment.addFragmentToBackstack(fragment);
    }

    /**
     * Caches the data source in a field so getInstance is called at most once per successful load.
     * On IOException or XmlPullParserException the error is logged, the field stays null, and the
     * next call tries again.
     */
    private TroubleshootSymptomsDataSource loadDataSource() {
        if (dataSource != null) {
            return dataSource;
        } else {
            try {
                dataSource = TroubleshootSymptomsDataSource.getInstance(getActivity());
            } catch (IOException e) {
                Log.e(Constants.LOG_TAG, "Failed to read XML", e);
            } catch (XmlPullParserException pe) {
                Log.e(Constants.LOG_TAG, "Failed to parse XML", pe);
            }
        }
        return dataSource;
    }

    /**
     * Returns null until onActivityCreated has built the adapter.
     */
    public SymptomsListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Loads the data source in doInBackground and fills the list in onPostExecute, but only if
     * loading returned a non-null source.
     */
    class SymptomsDataLoaderTask extends AsyncTask<Void, Integer, TroubleshootSymptomsDataSource> {
        private String component;

        public SymptomsDataLoaderTask(String componentName) {
            this.component = componentName;
        }

        @Override
        protected TroubleshootSymptomsDataSource doInBackground(Void... voids) {
            return loadDataSource();
        }

        @Override
        protected void onPostExecute(TroubleshootSymptomsDataSource dataSource) {
            if (null != dataSource) {
                adapter = new SymptomsListAdapter(getContext(),
                        dataSource.getSymptoms(component));
                listView.setAdapter(adapter);
                adapter.setCauseClickListener(causeClickListener);
            }
        }
    }
}
