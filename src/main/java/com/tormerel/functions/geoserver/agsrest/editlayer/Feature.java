package com.tormerel.functions.geoserver.agsrest.editlayer;

/**
 * Feature.
 */
public interface Feature {
}
