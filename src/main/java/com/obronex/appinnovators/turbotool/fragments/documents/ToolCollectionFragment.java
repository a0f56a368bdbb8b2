package com.obronex.appinnovators.turbotool.fragments.documents;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.ToolCollectionAdapter;
import com.obronex.appinnovators.turbotool.data.models.Tool;
import com.obronex.appinnovators.turbotool.fragments.TabFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A simple {@link TabFragment} subclass.
 * Use the {@link ToolCollectionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ToolCollectionFragment extends TabFragment implements AdapterView.OnItemClickListener {

    // Grid of tools
    private GridView gridView;
    // View Adapter that provides layout for items in GridView
    private ToolCollectionAdapter adapter;

    private LayoutInflater inflater;

    public ToolCollectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param tabName Tab name for parent tabbed fragment
     * @param pageNumber The page number of the parent tabbed fragment
     * @return A new instance of fragment ToolCollectionFragment.
     */
    public static ToolCollectionFragment newInstance(String tabName, int pageNumber) {
        ToolCollectionFragment fragment = new ToolCollectionFragment();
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
        View view = inflater.inflate(R.layout.fragment_tool_collection, container, false);

        gridView = view.findViewById(R.id.tool_grid);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        adapter = new ToolCollectionAdapter(getContext());
        // Populate preview for each tool
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
        Tool tool = (Tool) adapter.getAdapter().getItem(i);

        Bundle tag = new Bundle();
        tag.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Documents");
        tag.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Tool");
        tag.putString(FirebaseAnalytics.Param.ITEM_ID, tool.getAnalyticsID());
        tag.putString(FirebaseAnalytics.Param.ITEM_NAME, tool.getUrl());
        fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, tag);

        if(tool.getUrl().contains("http")) {
            // Open the link in a viewer
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(tool.getUrl()));
            startActivity(intent);
        }
        else {
            // Launch app
            Intent appIntent = getContext().getPackageManager().getLaunchIntentForPackage(tool.getUrl());
            // Open the installed app, otherwise its store page
            if (appIntent != null) {
                startActivity(appIntent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + tool.getUrl()));
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }
}
