package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * PortalEndpoint.
 */
public class PortalEndpoint {
}
