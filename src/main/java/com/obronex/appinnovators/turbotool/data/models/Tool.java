/*
 * A collection item with a link and an icon, whose title comes either as text or as a string
 * resource.
 */
package com.obronex.appinnovators.turbotool.data.models;

public class Tool extends BaseCollectionObject {

    public Tool(String title, String url, int drawableId, String analyticsID) {
        // -1 marks that no title resource is used, so the text title applies.
        super(title, -1, url, drawableId, analyticsID);
    }

    public Tool(int titleResourceId, String url, int drawableId, String analyticsID) {
        super(null, titleResourceId, url, drawableId, analyticsID);
    }

}
