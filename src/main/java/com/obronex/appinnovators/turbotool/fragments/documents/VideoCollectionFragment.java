package com.obronex.appinnovators.turbotool.fragments.documents;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.VideoActivity;
import com.obronex.appinnovators.turbotool.data.VideoCollectionAdapter;
import com.obronex.appinnovators.turbotool.data.models.Video;
import com.obronex.appinnovators.turbotool.fragments.TabFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A simple {@link TabFragment} subclass.
 * Use the {@link VideoCollectionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoCollectionFragment extends TabFragment implements AdapterView.OnItemClickListener {

    // Grid of videos
    private GridView gridView;
    // View Adapter that provides layout for items in GridView
    private VideoCollectionAdapter adapter;

    private LayoutInflater inflater;

    public VideoCollectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param tabName Tab name for parent tabbed fragment
     * @param pageNumber The page number of the parent tabbed fragment
     * @return A new instance of fragment VideoCollectionFragment.
     */
    public static VideoCollectionFragment newInstance(String tabName, int pageNumber) {
        VideoCollectionFragment fragment = new VideoCollectionFragment();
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
        View view = inflater.inflate(R.layout.fragment_video_collection, container, false);

        gridView = view.findViewById(R.id.manual_grid);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        adapter = new VideoCollectionAdapter(getContext());
        // Populate preview for each video
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
        Video video = (Video) adapter.getAdapter().getItem(i);

        Bundle tag = new Bundle();
        tag.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Documents");
        tag.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Video");
        tag.putString(FirebaseAnalytics.Param.ITEM_ID, video.getAnalyticsID());
        tag.putString(FirebaseAnalytics.Param.ITEM_NAME, video.getUrl());
        fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, tag);

        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra(VideoActivity.VIDEO_URL_KEY, getString(R.string.hosted_video_url) + video.getUrl());
        startActivity(intent);
    }
}
