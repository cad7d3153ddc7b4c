package com.tormerel.functions.geoserver.ogc.xmlparse;

import com.tormerel.functions.geoserver.ogc.capabilities.CapabilitiesResponse;

/**
 * OgcResponseUnmarshaller.
 */
public class OgcResponseUnmarshaller<T> {
}
