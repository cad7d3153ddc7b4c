package com.tormerel.functions.geoserver.agsrest.request.detail;

/**
 * FeaturesDetail.
 */
public interface FeaturesDetail {
}
