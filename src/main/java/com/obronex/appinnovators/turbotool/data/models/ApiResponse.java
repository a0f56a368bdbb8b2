/*
 * Read-only holder pairing one compressor with its spare parts list. There are no setters, so both
 * fields are filled from outside the class.
 */
package com.obronex.appinnovators.turbotool.data.models;

import java.util.List;

public class ApiResponse {
    private Compressor compressor;
    private List<SparePart> parts;

    public Compressor getCompressor() {
        return compressor;
    }

    public List<SparePart> getParts() {
        return parts;
    }
}
