package com.tormerel.functions.geoserver.wfs.config;

import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;

/**
 * Marker of the JAXB bound elements of the WFS documents (capabilities, feature type
 * descriptions, transactions) of every WFS version.
 */
public interface WFSConfigElement extends OGCConfigElement {
}
