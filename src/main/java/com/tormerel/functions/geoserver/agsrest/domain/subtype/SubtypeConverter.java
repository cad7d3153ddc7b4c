/*
 * Declares one method that turns a string into a resolved code, returned as Object.
 */
package com.tormerel.functions.geoserver.agsrest.domain.subtype;

/**
 * SubtypeConverter.
 */
public interface SubtypeConverter {

    Object resolveCode(String string);
}
