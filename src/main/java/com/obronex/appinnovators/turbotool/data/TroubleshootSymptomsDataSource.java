/*
 * Loads troubleshooting symptoms and their causes once from a bundled XML property list, and hands
 * out the symptoms that belong to a named component. The constructor parses the resource through
 * the inherited parsePlist, then turns the root dictionary into Symptom objects that hold their
 * Cause objects in file order.
 */
package com.obronex.appinnovators.turbotool.data;

import android.content.Context;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.models.Cause;
import com.obronex.appinnovators.turbotool.data.models.Symptom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class TroubleshootSymptomsDataSource extends PlistDataSource {
    private ArrayList<Symptom> symptomsList;

    private static TroubleshootSymptomsDataSource instance;

    /**
     * Lazily builds one shared instance; the context passed on later calls is ignored. If parsing
     * throws, instance stays null, so the next call tries again.
     */
    public static TroubleshootSymptomsDataSource getInstance(Context context) throws IOException, XmlPullParserException {
        if(instance == null)
            instance = new TroubleshootSymptomsDataSource(context);
        return instance;
    }
    
    public TroubleshootSymptomsDataSource(Context context) throws IOException, XmlPullParserException {
        loadDataStructures(parsePlist(context, R.xml.troubleshooter_data_source));
    }

    public List<Symptom> getSymptoms(String component) {
        ArrayList<Symptom> filteredList = new ArrayList<>();
        for (Symptom symptom: symptomsList) {
            // An exact, case-sensitive match on the component name. The result is a new list, but
            // it holds the same Symptom objects.
            if (symptom.getComponentName().equals(component)) filteredList.add(symptom);
        }
        return filteredList;
    }

    /**
     * Parse the symptoms hash map and fill up the symptomsList
     * @param rootNode dictionary root node
     */
    private void loadDataStructures(HashMap<String, Object> rootNode) {
        // The root must hold an array of dictionaries under "Symptoms", and each entry must also
        // hold a "causes" array for the inner loop.
        ArrayList<HashMap<String, Object>> symptomsHashMap = (ArrayList<HashMap<String, Object>>) rootNode.get("Symptoms");
        symptomsList = new ArrayList<>(symptomsHashMap.size()); //pre-size the arrays to avoid future growing operations.

        for (HashMap<String, Object> symptomHashMap : symptomsHashMap) {
            // A missing key reads as null, so the matching Symptom field is null.
            Symptom symptom = new Symptom((String)symptomHashMap.get("symptom"),
                    (String)symptomHashMap.get("area"),
                    (String)symptomHashMap.get("component"),
                    (String)symptomHashMap.get("analytics_id"));

            ArrayList<HashMap<String, Object>> causesHashMap = (ArrayList<HashMap<String, Object>>) symptomHashMap.get("causes");
            for (HashMap<String, Object> causeHashMap : causesHashMap) {
                Cause cause = new Cause((String)causeHashMap.get("cause"),
                        (String)causeHashMap.get("remedy"),
                        (String)causeHashMap.get("man_ref"),
                        (String)causeHashMap.get("image"),
                        (String)causeHashMap.get("analytics_id"));
                symptom.addCause(cause);
            }
            symptomsList.add(symptom);
        }
    }

    /**
     * Orders symptoms by their text with String.compareTo, which is case-sensitive, so "Zero"
     * sorts before "alarm".
     */
    class SymptomsComparator implements Comparator<Symptom> {
        @Override
        public int compare(Symptom o1, Symptom o2) {
            return o1.getSymptomText().compareTo(o2.getSymptomText());
        }
    }
}
