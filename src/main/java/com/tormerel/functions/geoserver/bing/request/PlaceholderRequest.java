/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.tormerel.functions.geoserver.bing.request;

public class PlaceholderRequest {

}
