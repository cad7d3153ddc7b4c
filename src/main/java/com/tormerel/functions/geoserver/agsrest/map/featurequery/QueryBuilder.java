package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;

/**
 * QueryBuilder.
 */
public class QueryBuilder {
}
