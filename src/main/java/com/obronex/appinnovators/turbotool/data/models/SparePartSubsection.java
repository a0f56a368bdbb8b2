/*
 * Groups spare parts under a section name and a subsection name; parts are appended in call order
 * to a list that starts empty.
 */
package com.obronex.appinnovators.turbotool.data.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The spare parts of one subsection of a section.
 */
public class SparePartSubsection {
    private String section;
    private String subsection;
    private List<SparePart> spareParts;

    public SparePartSubsection(String section, String subsection) {
        this.section = section;
        this.subsection = subsection;
        this.spareParts = new ArrayList<>();
    }

    public void addSparePart(SparePart sparePart) {
        spareParts.add(sparePart);
    }

    public String getSubsection() {
        return subsection;
    }

    public List<SparePart> getSpareParts() {
        // Returns the stored list itself, so callers see and can change the parts it holds.
        return spareParts;
    }
}
