package com.tormerel.functions.geoserver.agsrest.map.support.geometry;

import com.tormerel.functions.geoserver.agsrest.service.FeatureService;

/**
 * SnapFactory.
 */
public interface SnapFactory {
}
