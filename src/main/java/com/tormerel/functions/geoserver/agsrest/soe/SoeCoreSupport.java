package com.tormerel.functions.geoserver.agsrest.soe;

/**
 * SoeCoreSupport.
 */
public interface SoeCoreSupport {
}
