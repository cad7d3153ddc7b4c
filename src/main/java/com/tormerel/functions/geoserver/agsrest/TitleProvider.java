/*
 * Declares one accessor that supplies a title as a string.
 */
package com.tormerel.functions.geoserver.agsrest;

public interface TitleProvider {

  String getTitle();
}
