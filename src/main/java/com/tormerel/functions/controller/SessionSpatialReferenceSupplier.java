/*
 * Supplies the current session's spatial reference; ImageRequestResolverImpl reads it once when
 * built.
 */
package com.tormerel.functions.controller;

import com.tormerel.geom.ISpatialReference;

@FunctionalInterface
public interface SessionSpatialReferenceSupplier {

    ISpatialReference getFromSession();
}
