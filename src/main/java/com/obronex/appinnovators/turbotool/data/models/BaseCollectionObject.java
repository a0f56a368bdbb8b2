/*
 * Shared record for items shown in collections: a title given either as text or as a string
 * resource id, a link, a drawable id and an analytics id. Subclasses pick one title form by
 * passing null for the text or -1 for the resource id. Nothing changes the fields after
 * construction.
 */
package com.obronex.appinnovators.turbotool.data.models;

public class BaseCollectionObject {
    protected String title;
    protected int titleResourceId;
    protected String url;
    protected int drawableId;
    protected String analyticsID;

    /**
     * Stores the five values as given, with no checks, so either title form may be null or -1 and
     * callers must pick the one that is set.
     */
    public BaseCollectionObject(String title, int titleResourceId, String url, int drawableId, String analyticsID) {
        this.title = title;
        this.titleResourceId = titleResourceId;
        this.url = url;
        this.drawableId = drawableId;
        this.analyticsID = analyticsID;
    }

    public String getAnalyticsID() {
        return analyticsID;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleResourceId() {
        return titleResourceId;
    }

    public String getUrl() {
        return url;
    }
}
