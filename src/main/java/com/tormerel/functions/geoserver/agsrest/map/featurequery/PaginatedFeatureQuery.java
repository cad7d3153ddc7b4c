package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.functions.geoserver.agsrest.query.ResultTable;

/**
 * PaginatedFeatureQuery.
 */
public interface PaginatedFeatureQuery {

    void execute();
    ResultTable getResult();
    Object getObjectIdFieldName();
    Object getFeatures2();
    void load();
    Object getResultFeatures();
}
