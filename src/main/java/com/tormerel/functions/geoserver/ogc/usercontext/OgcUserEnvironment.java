package com.tormerel.functions.geoserver.ogc.usercontext;

/**
 * OgcUserEnvironment.
 */
public interface OgcUserEnvironment {
}
