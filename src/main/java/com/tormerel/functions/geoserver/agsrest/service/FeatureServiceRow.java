package com.tormerel.functions.geoserver.agsrest.service;

/**
 * FeatureServiceRow.
 */
public interface FeatureServiceRow {

    Object getMap();
}
