/*
 * Holds one style of a WMS layer as a fixed value: its name, its title and its own copy of the
 * legend URL formats.
 */
package com.tormerel.functions.geoserver.wms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A style a WMS layer offers: name, title and its legend URL formats.
 */
public class StyleInfo {

    private final String name;
    private final String title;
    private final List<WmsUrlFormat> formats;

    public StyleInfo(String name, String title, List<WmsUrlFormat> formats) {
        this.name = name;
        this.title = title;
        // Copying the list means later changes to the caller's list do not reach this style. A
        // null list becomes an empty one.
        this.formats = formats != null ? new ArrayList<>(formats) : new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<WmsUrlFormat> getFormats() {
        return Collections.unmodifiableList(formats);
    }
}
