package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * PortalItem2.
 */
public interface PortalItem2 {

    Object getItemId();
}
