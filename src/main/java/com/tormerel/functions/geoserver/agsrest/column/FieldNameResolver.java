package com.tormerel.functions.geoserver.agsrest.column;

/**
 * FieldNameResolver.
 */
public interface FieldNameResolver {

    Object getField();
    Object resolveName(String string);
}
