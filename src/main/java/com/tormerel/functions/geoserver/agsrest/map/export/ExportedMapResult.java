package com.tormerel.functions.geoserver.agsrest.map.export;

/**
 * ExportedMapResult.
 */
public class ExportedMapResult {
}
