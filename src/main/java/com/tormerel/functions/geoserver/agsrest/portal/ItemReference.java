package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * ItemReference.
 */
public interface ItemReference {
}
