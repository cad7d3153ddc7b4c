/*
 * An empty final class with no members, so it holds no behaviour.
 */
package com.tormerel.functions.geoserver.gpx.gpx_1_0.config;

public final class Accessor {
}
