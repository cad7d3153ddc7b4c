package com.tormerel.functions.geoserver.agsrest.service;

/**
 * RestFeatureService.
 */
public interface RestFeatureService {
}
