package com.tormerel.functions.geoserver;

import com.tormerel.core.config.project.Service;

/**
 * GeoServiceMapper.
 */
public interface GeoServiceMapper {
}
