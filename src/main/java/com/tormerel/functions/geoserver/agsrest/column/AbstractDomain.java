package com.tormerel.functions.geoserver.agsrest.column;

/**
 * AbstractDomain.
 */
public abstract class AbstractDomain {
}
