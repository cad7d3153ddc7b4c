package com.tormerel.functions.geoserver.agsrest;

/**
 * LegendService.
 */
public interface LegendService {
}
