package com.tormerel.functions.geoserver;

/**
 * ProjectLayer.
 */
public interface ProjectLayer {
}
