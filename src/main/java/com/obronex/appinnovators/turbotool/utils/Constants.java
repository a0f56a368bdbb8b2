/*
 * Holds app-wide values in static fields: a log tag, base URLs for a REST server and hosted files,
 * a support address, two tags, search criteria with string identifiers, integer request codes, and
 * one mutable static value.
 */
package com.obronex.appinnovators.turbotool.utils;

public class Constants {
    public static final String LOG_TAG = "AppInnovators.Obronex";

    public static final String ANDROID_TESTS = "ANDROID_TESTS";

    public static final String REST_BASE_URL = "https://api-server.example";
    public static final String HOSTED_FILE_BASE_URL = "https://files-host.example/";
    public static final String HOSTED_SPARE_PARTS_IMG_URL = "https://files-host.example/turbotool-images/spareparts/";

    public static final String SUPPORT_EMAIL = "support@mail-host.example";

    public static final String SPARE_PARTS_RESULTS_TAG = "spare_parts_results";

    public static final String REMEDY_FRAGMENT_TAG = "remedy_fragment";

    /**
     * Each criterion carries a short lowercase string that differs from its constant name, so
     * PART_NUMBER.getIdentifier() gives "part" while name() gives "PART_NUMBER".
     */
    public enum SearchCriteria {
        SERIAL_NUMBER("serial"),
        PART_NUMBER("part"),
        DESCRIPTION("description");

        private String stringIdentifier;

        SearchCriteria(String stringIdentifier) {
            this.stringIdentifier = stringIdentifier;
        }

        public String getIdentifier() {
            return this.stringIdentifier;
        }
    }

    /**
     * 0x100 is 256, so this code differs from the two permission request codes, 1 and 2.
     */
    public static final int SCAN_REQUEST = 0x100;
    public static final int PERMISSIONS_CAMERA_REQUEST = 1;
    public static final int PERMISSIONS_WRITE_EXTERNAL_REQUEST = 2;

    /**
     * This is the only field here that is not final, so any code can reassign it and every reader
     * sees the change.
     */
    public static String symbolType = "1";

}
