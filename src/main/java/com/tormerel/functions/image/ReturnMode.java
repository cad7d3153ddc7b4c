/*
 * allTypes lists both modes and mimeTypes lists only MIME; both lists are filled in the static
 * block.
 */
package com.tormerel.functions.image;

import java.util.ArrayList;
import java.util.List;

public enum ReturnMode {
    URL, MIME;
    public static final List<ReturnMode> allTypes;
    public static final List<ReturnMode> mimeTypes;

    static {
        allTypes = new ArrayList<>();
        allTypes.add(URL);
        allTypes.add(MIME);
        mimeTypes = new ArrayList<>();
        mimeTypes.add(MIME);
    }
}
