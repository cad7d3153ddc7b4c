package com.tormerel.functions.geoserver.agsrest.map.data.query;

import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.geoserver.feature.FeatureTypes;

/**
 * ValueQuery.
 */
public interface ValueQuery<T> {
}
