package com.tormerel.functions.geoserver.agsrest.service;

import com.tormerel.core.data.DataColumn;

/**
 * FeatureRecord.
 */
public interface FeatureRecord {

    Object readValue(DataColumn dataColumn);
}
