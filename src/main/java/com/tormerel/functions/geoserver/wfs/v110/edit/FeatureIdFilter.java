package com.tormerel.functions.geoserver.wfs.v110.edit;

import java.util.List;

/**
 * FeatureIdFilter.
 */
public interface FeatureIdFilter {
}
