/*
 * A verification item that also names a component and groups child items in insertion order. It
 * inherits title and file but always has a null analytics id.
 */
package com.obronex.appinnovators.turbotool.data.models;

import java.util.ArrayList;

public class VerificationSection extends VerificationItem {

    private String component;
    private ArrayList<VerificationItem> sectionItems;

    public VerificationSection(String component, String title, String file) {
        // Passes null as the analytics id, so getAnalyticsID on a section returns null.
        super(title, file, null);
        this.component = component;
        this.sectionItems = new ArrayList<>();
    }

    /**
     * Appends without de-duplication. The list returned by getSectionItems is this same live list.
     */
    public void addSectionItem(VerificationItem item) {
        this.sectionItems.add(item);
    }

    public String getComponent() {
        return component;
    }

    public ArrayList<VerificationItem> getSectionItems() {
        return sectionItems;
    }

}
