/*
 * Loads verification sections and their items once from a bundled XML property list, and returns
 * the sections for a named component. The constructor parses the resource and builds one
 * VerificationSection per root entry, adding its VerificationItem objects in file order.
 */
package com.obronex.appinnovators.turbotool.data;

import android.content.Context;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.models.VerificationItem;
import com.obronex.appinnovators.turbotool.data.models.VerificationSection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class VerificationDataSource extends PlistDataSource {
    private static VerificationDataSource instance;
    private ArrayList<VerificationSection> verificationSectionsList;

    /**
     * The first call parses and caches the instance; later calls return it whatever context they
     * pass. If parsing throws, nothing is cached and the next call retries.
     */
    public static VerificationDataSource getInstance(Context context) throws IOException, XmlPullParserException {
        if(instance == null) {
            instance = new VerificationDataSource(context);
        }
        return instance;
    }

    public VerificationDataSource(Context context) throws IOException, XmlPullParserException {
        loadDataStructures(parsePlist(context, R.xml.verify_data_source));
    }

    public List<VerificationSection> getVerificationSection(String component) {
        ArrayList<VerificationSection> filteredList = new ArrayList<>();
        for (VerificationSection verificationSection : verificationSectionsList) {
            // Matches the component name exactly and case-sensitively, and returns a fresh list
            // that shares the section objects.
            if (verificationSection.getComponent().equals(component)) filteredList.add(verificationSection);
        }
        return filteredList;
    }

    private void loadDataStructures(HashMap<String, Object> rootNode) {
        // The root array sits under the "items" key, the same key each section uses for its own
        // item list.
        ArrayList<HashMap<String, Object>> verificationSectionsHashMap = (ArrayList<HashMap<String, Object>>) rootNode.get("items");
        verificationSectionsList = new ArrayList<>(verificationSectionsHashMap.size()); //pre-size the array to avoid future growing operations.

        for (HashMap<String, Object> verificationSectionHashMap : verificationSectionsHashMap) {
            VerificationSection verificationSection = new VerificationSection((String) verificationSectionHashMap.get("component"),
                    (String) verificationSectionHashMap.get("section"),
                    (String) verificationSectionHashMap.get("file"));

            ArrayList<HashMap<String, Object>> sectionItemsHashMap = (ArrayList<HashMap<String, Object>>)verificationSectionHashMap.get("items");
            if (sectionItemsHashMap != null) { // Safeguard against null reference exceptions if no verification section items exist for the section.
                for (HashMap<String, Object> verificationSectionItemHashMap : sectionItemsHashMap) {
                    VerificationItem verificationItem = new VerificationItem((String)verificationSectionItemHashMap.get("item"),
                            (String)verificationSectionItemHashMap.get("file"),
                            (String)verificationSectionItemHashMap.get("analytics_id"));
                    verificationSection.addSectionItem(verificationItem);
                }
            }
            // A section is kept even when it has no items, in the order it appears in the file.
            verificationSectionsList.add(verificationSection);
        }
    }
}
