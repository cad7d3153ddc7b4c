package com.tormerel.functions.impl.terrain.measure;

/**
 * Kind of elevation model a terrain layer provides.
 */
public enum TerrainModelType {

    /**
     * digital terrain model (surface geometry)
     */
    DTM,

    /**
     * digital surface model (includes trees and buildings)
     */
    DSM,
}
