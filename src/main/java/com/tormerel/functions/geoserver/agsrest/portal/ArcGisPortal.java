/*
 * A portal reduced to one accessor, its URL as a string.
 */
package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * ArcGisPortal.
 */
public interface ArcGisPortal {

    String getUrl();
}
