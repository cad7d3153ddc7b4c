package com.tormerel.functions.geoserver.ogc.config;

/**
 * Marker of the JAXB bound elements of an OGC service document (capabilities, feature
 * descriptions); a service connection is typed with the root element of its document.
 */
public interface OGCConfigElement {
}
