package com.tormerel.functions.geoserver;

/**
 * IService.
 */
public interface IService {
}
