package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * PortalHolder.
 */
public interface PortalHolder {
}
