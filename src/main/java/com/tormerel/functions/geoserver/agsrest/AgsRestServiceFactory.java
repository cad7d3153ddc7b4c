package com.tormerel.functions.geoserver.agsrest;

/**
 * The factory of the ArcGIS REST services as the service factory of all service families
 * extends it (see {@link ServiceFactory}).
 */
public interface AgsRestServiceFactory extends ServiceFactory {
}
