/*
 * Contract for a tree that gives its identifier plus an untyped bundle and namespace.
 */
package com.tormerel.functions.geoserver;

/**
 * LayerTree.
 */
public interface LayerTree<T> {

    String getIdentifier();
    Object getBundle();
    Object getNamespace();
}
