package com.obronex.appinnovators.turbotool.fragments.documents;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.obronex.appinnovators.turbotool.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoFragment extends Fragment{
    private static final String VIDEO_URL_KEY = "video_url_key";
    private String mVideoUrl;

    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param videoUrl URL of the video to play.
     * @return A new instance of fragment VideoFragment.
     */
    public static VideoFragment newInstance(String videoUrl) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_URL_KEY, videoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVideoUrl = getArguments().getString(VIDEO_URL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        try {
            final VideoView videoView = view.findViewById(R.id.videoView);
            MediaController mediaController = new MediaController(getContext());
            mediaController.setAnchorView(videoView);

            //Uri object to refer the resource from the videourl
            Uri videoURL = Uri.parse(mVideoUrl);

            ///Set the MediaController instance to the videoView instance.
            videoView.setMediaController(mediaController);
            //Set the Uri to the videoView instance.
            videoView.setVideoURI(videoURL);
            //Start the videoView by calling start() method.
            videoView.start();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                }
            });
        } catch (Exception e){
            Toast.makeText(getContext(),"Error connecting", Toast.LENGTH_SHORT ).show();
        }

        return view;
    }
}
