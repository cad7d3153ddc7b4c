/*
 * Names a Bing service; the type parameter fixes the GisService type that getServiceInstance
 * returns for it.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.functions.geoserver.GisService;

public interface BingServiceDescriptor<T extends GisService<?>> {

    public String name();

    public String getDisplayName();

}
