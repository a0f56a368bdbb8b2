/*
 * Supplies the three pages of the documents section, manuals, videos and tools in that order. Each
 * page is a fragment made with its localized title and its page index.
 */
package com.obronex.appinnovators.turbotool.data;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.fragments.documents.ManualCollectionFragment;
import com.obronex.appinnovators.turbotool.fragments.documents.ToolCollectionFragment;
import com.obronex.appinnovators.turbotool.fragments.documents.VideoCollectionFragment;

public class DocumentsPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public DocumentsPagerAdapter(FragmentManager manager, Context context) {
        // With this behaviour only the page on screen is resumed; the neighbouring pages the pager
        // keeps stay at STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 gives the tools page; getCount limits positions to 0–2.
        switch (position) {
            case 0:
                return ManualCollectionFragment.newInstance(context.getString(R.string.manuals), 0);
            case 1:
                return VideoCollectionFragment.newInstance(context.getString(R.string.videos), 1);
            default:
                return ToolCollectionFragment.newInstance(context.getString(R.string.tools), 2);
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of pages getItem distinguishes.
        return 3;
    }
}
