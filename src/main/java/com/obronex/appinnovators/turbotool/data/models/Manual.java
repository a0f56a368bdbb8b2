/*
 * A collection item whose title always comes from a string resource: it passes null as the text
 * title to the base class.
 */
package com.obronex.appinnovators.turbotool.data.models;

public class Manual extends BaseCollectionObject {

    public Manual(int titleResourceId, String url, int drawableId, String analyticsID) {
        super(null, titleResourceId, url, drawableId, analyticsID);
    }
}
