package com.tormerel.functions.geoserver.agsrest.vectortile.tasks;

/**
 * VectorTileServiceTask.
 */
public class VectorTileServiceTask {
}
