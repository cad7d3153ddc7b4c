/*
 * Declares how a REST map service is built, with one overload for a user-defined service and one
 * for a configured service.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;

/**
 * RestServiceFactory.
 */
public interface RestServiceFactory {

    MapServiceRest createMapService(UserRestService userRestService);
    MapServiceRest createMapService(ConfigRestService configRestService);
}
