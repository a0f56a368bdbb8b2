/*
 * Wraps a single VideoFragment, built from the URL string in the starting intent, that fills the
 * activity's content area.
 */
package com.obronex.appinnovators.turbotool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obronex.appinnovators.turbotool.fragments.documents.VideoFragment;

/**
 * Plays the video whose address comes in the intent extra video_url_key.
 */
public class VideoActivity extends AppCompatActivity {
    public static final String VIDEO_URL_KEY = "video_url_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already added, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content,
                            VideoFragment.newInstance(getIntent().getStringExtra(VIDEO_URL_KEY)))
                    .commit();
        }
    }
}
