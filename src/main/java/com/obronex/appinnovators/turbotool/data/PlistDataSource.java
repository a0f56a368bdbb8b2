/*
 * Subclasses call parsePlist to turn a plist XML resource into nested collections. It skips
 * forward to the first dict start tag, and parseValue then recurses. A dict alternates key
 * elements with values, an array collects values until its end tag, and a string yields its text.
 * Any other element, such as integer or true, stops the parse with an exception.
 */
package com.obronex.appinnovators.turbotool.data;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a plist from res/xml: dict becomes a HashMap, array an ArrayList, string a String.
 */
public abstract class PlistDataSource {

    protected HashMap<String, Object> parsePlist(Context context, int xmlResId)
            throws IOException, XmlPullParserException {
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            // Skips every event before the first dict start tag, such as the outer plist element;
            // reaching the end of the document first means there is no root dict.
            while (parser.next() != XmlPullParser.START_TAG || !parser.getName().equals("dict")) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("No root dict in the plist");
                }
            }
            return (HashMap<String, Object>) parseValue(parser);
        } finally {
            // The resource parser is closed even when parsing throws.
            parser.close();
        }
    }

    /**
     * Reads the element the parser stands on, up to and including its end tag.
     */
    private Object parseValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (parser.getName()) {
            case "dict":
                HashMap<String, Object> dict = new HashMap<>();
                String key = null;
                // nextTag moves to the next start or end tag and skips whitespace, and the dict's
                // own end tag ends the loop. Each key is held until the following value is stored
                // under it, so a repeated key overwrites the earlier entry.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("key")) {
                        // nextText leaves the parser on the key's end tag, ready for the next
                        // nextTag.
                        key = parser.nextText();
                    } else {
                        // The recursive call consumes the value through its end tag, so the loop
                        // continues at the next sibling.
                        dict.put(key, parseValue(parser));
                    }
                }
                return dict;
            case "array":
                ArrayList<Object> array = new ArrayList<>();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    array.add(parseValue(parser));
                }
                return array;
            case "string":
                return parser.nextText();
            default:
                throw new XmlPullParserException("Unexpected plist element " + parser.getName());
        }
    }
}
