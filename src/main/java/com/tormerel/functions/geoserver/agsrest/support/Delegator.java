package com.tormerel.functions.geoserver.agsrest.support;

/**
 * Delegator.
 */
public abstract class Delegator<T> {
}
