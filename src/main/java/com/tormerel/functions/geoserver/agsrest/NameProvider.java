/*
 * Declares one accessor that supplies a name as a string.
 */
package com.tormerel.functions.geoserver.agsrest;

public interface NameProvider {

  String getName();
}
