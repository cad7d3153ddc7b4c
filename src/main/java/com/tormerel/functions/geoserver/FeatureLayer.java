/*
 * Contract for a layer that gives its name, finds a column by string and reports upper-query
 * support.
 */
package com.tormerel.functions.geoserver;

/**
 * FeatureLayer.
 */
public interface FeatureLayer<T> {

    boolean isSupportingUpperQueries();
    LayerField findColumn(String string);
    String getName();
}
