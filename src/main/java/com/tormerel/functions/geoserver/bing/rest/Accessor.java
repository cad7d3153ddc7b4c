/*
 * Declares an empty, final class that has no fields or methods.
 */
package com.tormerel.functions.geoserver.bing.rest;

public final class Accessor {
}
