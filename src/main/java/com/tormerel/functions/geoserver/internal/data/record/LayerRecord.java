package com.tormerel.functions.geoserver.internal.data.record;

/**
 * LayerRecord.
 */
public interface LayerRecord {
}
