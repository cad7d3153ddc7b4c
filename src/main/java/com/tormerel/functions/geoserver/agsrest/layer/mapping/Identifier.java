package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * 
 * Represent an identifier of a layer mapping.
 * 
 * @see com.tormerel.core.util.identifier.Identifier
 *
 */
public interface Identifier extends com.tormerel.core.util.identifier.Identifier {
}
