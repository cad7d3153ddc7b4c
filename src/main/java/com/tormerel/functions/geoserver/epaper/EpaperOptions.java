package com.tormerel.functions.geoserver.epaper;

import com.tormerel.functions.geoserver.export.ElementTypeMapping;

/**
 * EpaperOptions.
 */
public interface EpaperOptions {

    String getName();
    String getText();
    String renderFor(Object object);
    ElementTypeMapping getTypeMapping();
    int getOrder();
}
