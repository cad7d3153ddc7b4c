/*
 * Contract for a source that exposes its render info as a QueryableSource.
 */
package com.tormerel.functions.geoserver;

/**
 * LayerDescriptionFeatureRest.
 */
public interface LayerDescriptionFeatureRest {

    QueryableSource getRenderInfo();
}
