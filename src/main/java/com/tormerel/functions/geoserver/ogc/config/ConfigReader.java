package com.tormerel.functions.geoserver.ogc.config;

/**
 * ConfigReader.
 */
public class ConfigReader<T> {
}
