/*
 * A reported symptom: its text, area, component and analytics id, plus an ordered list of Cause
 * objects attached with addCause. Both constructors start with a fresh empty list.
 */
package com.obronex.appinnovators.turbotool.data.models;

import java.util.ArrayList;

public class Symptom {
    /**
     * Kept in insertion order. Duplicates are allowed because addCause appends without checking.
     */
    private ArrayList<Cause> causesList;
    private String area;
    private String componentName;
    private String symptomText;
    private String analyticsID;

    public Symptom(String symptomText, String area, String componentName, String analyticsID) {
        this.symptomText = symptomText;
        this.area = area;
        this.componentName = componentName;
        this.analyticsID = analyticsID;
        causesList = new ArrayList<>();
    }

    /**
     * Copies the four text fields but gives the copy its own empty cause list. Causes added to the
     * copy therefore do not appear on the source.
     */
    public Symptom(Symptom entry) {
        this.symptomText = entry.getSymptomText();
        this.area = entry.getArea();
        this.componentName = entry.getComponentName();
        this.analyticsID = entry.getAnalyticsID();
        causesList = new ArrayList<>();
    }

    public void addCause(Cause cause) {
        this.causesList.add(cause);
    }

    @Override
    public String toString() {
        // Shows only area and symptom text, for example "Symptom [area=Oil, symptomText=Leak]".
        return "Symptom [area=" + area + ", symptomText=" + symptomText + "]";
    }

    public String getAnalyticsID() {
        return analyticsID;
    }

    public String getArea() {
        return area;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes show up in this
     * symptom.
     */
    public ArrayList<Cause> getCausesList() {
        return causesList;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getSymptomText() {
        return symptomText;
    }

    /**
     * Replaces the list with the caller's own instance, which is then shared. If it is given null,
     * later addCause calls throw NullPointerException.
     */
    public void setCausesList(ArrayList<Cause> list) {
        causesList = list;
    }

}
