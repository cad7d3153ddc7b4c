package com.tormerel.functions.geoserver.ogc;

/**
 * Envelope2.
 */
public class Envelope2 {
}
