/*
 * Empty marker interface with no members; it only tags types that implement it.
 */
package com.tormerel.functions.geoserver;

public interface LayerMarker {

}
