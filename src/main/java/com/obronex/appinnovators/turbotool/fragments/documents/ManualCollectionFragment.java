package com.obronex.appinnovators.turbotool.fragments.documents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.ManualCollectionAdapter;
import com.obronex.appinnovators.turbotool.data.models.Manual;
import com.obronex.appinnovators.turbotool.fragments.PDFWebViewFragment;
import com.obronex.appinnovators.turbotool.fragments.TabFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A simple {@link TabFragment} subclass.
 * Use the {@link ManualCollectionFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class ManualCollectionFragment extends TabFragment implements AdapterView.OnItemClickListener {

    // Grid of manuals
    private GridView gridView;
    // View Adapter that provides layout for items in GridView
    private ManualCollectionAdapter adapter;

    private LayoutInflater inflater;

    public ManualCollectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param tabName Tab name for parent tabbed fragment
     * @param pageNumber The page number of the parent tabbed fragment
     * @return A new instance of fragment ManualCollectionFragment.
     */
    public static ManualCollectionFragment newInstance(String tabName, int pageNumber) {
        ManualCollectionFragment fragment = new ManualCollectionFragment();
        Bundle args = new Bundle();
        args.putString(TAB_NAME_KEY, tabName);
        args.putInt(PAGE_NUMBER_KEY, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_manual_collection, container, false);

        gridView = view.findViewById(R.id.manual_grid);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        adapter = new ManualCollectionAdapter(getContext());
        // Populate preview for each document
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
        Manual manual = (Manual) adapter.getAdapter().getItem(i);

        Bundle tag = new Bundle();
        tag.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Documents");
        tag.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Manual");
        tag.putString(FirebaseAnalytics.Param.ITEM_ID, manual.getAnalyticsID());
        tag.putString(FirebaseAnalytics.Param.ITEM_NAME, manual.getUrl());
        fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, tag);

        PDFWebViewFragment pdfFragment = PDFWebViewFragment.newInstance(
                getString(R.string.hosted_pdf_url) + manual.getUrl(),
                true,
                manual.getUrl());

        navFragment.addFragmentToBackstack(pdfFragment);
    }
}
