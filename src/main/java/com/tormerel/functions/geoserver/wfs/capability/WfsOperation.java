package com.tormerel.functions.geoserver.wfs.capability;

/**
 * WfsOperation.
 */
public class WfsOperation {
}
