package com.tormerel.functions.impl.print.elements;

/**
 * Provides the decoration that is printed on top of the map image, such as the north arrow layer of
 * a project.
 */
public interface MapPrintProvider {
}
