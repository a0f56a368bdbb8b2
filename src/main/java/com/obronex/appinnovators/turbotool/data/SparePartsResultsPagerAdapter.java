/*
 * Pages search results by section: one SparePartsResultsSectionFragment per entry of sections.
 * Each page gets the same criteria and query, plus its section name, its position and a short tab
 * label.
 */
package com.obronex.appinnovators.turbotool.data;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obronex.appinnovators.turbotool.fragments.spareparts.SparePartsResultsSectionFragment;
import com.obronex.appinnovators.turbotool.utils.Constants.SearchCriteria;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Map;

public class SparePartsResultsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Maps a section name to its tab label; a section not in the map gets a null label, because
     * ImmutableMap.get returns null for unknown keys.
     */
    private static final Map<String, String> TAB_NAMES = ImmutableMap.of(
            "EXTERNAL", "EXT", "IGV", "IGV", "SERVICE", "SRV", "TOP", "TOP");

    private final SearchCriteria criteria;
    private final String query;
    /**
     * Held by reference; its order is the page order and its size the page count.
     */
    private final ArrayList<String> sections;

    public SparePartsResultsPagerAdapter(SearchCriteria criteria, String query,
                                         FragmentManager manager, ArrayList<String> sections) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.criteria = criteria;
        this.query = query;
        this.sections = sections;
    }

    @Override
    public Fragment getItem(int position) {
        String section = sections.get(position);
        return SparePartsResultsSectionFragment.newInstance(TAB_NAMES.get(section), position,
                section, criteria, query);
    }

    @Override
    public int getCount() {
        return sections.size();
    }
}
