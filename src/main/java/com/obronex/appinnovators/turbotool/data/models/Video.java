/*
 * A video entry in a collection that adds a running time to the shared title, link, icon and
 * analytics fields.
 */
package com.obronex.appinnovators.turbotool.data.models;

public class Video extends BaseCollectionObject {
    /**
     * The running time is kept as text exactly as given, with no parsing or format check.
     */
    protected String runningTime;

    public Video(String title, String url, int drawableId, String runningTime, String analyticsID) {
        // Uses the text title. -1 marks that no title resource is used.
        super(title, -1, url, drawableId, analyticsID);
        this.runningTime = runningTime;
    }

    /**
     * Uses a title resource, so the text title stays null.
     */
    public Video(int titleResourceId, String url, int drawableId, String runningTime, String analyticsID) {
        super(null, titleResourceId, url, drawableId, analyticsID);
        this.runningTime = runningTime;
    }

    public String getRunningTime() {
        return runningTime;
    }
}
