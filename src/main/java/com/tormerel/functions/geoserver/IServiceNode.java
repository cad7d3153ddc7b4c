package com.tormerel.functions.geoserver;

/**
 * IServiceNode.
 */
public interface IServiceNode {
}
