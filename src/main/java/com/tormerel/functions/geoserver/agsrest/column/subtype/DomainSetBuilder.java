package com.tormerel.functions.geoserver.agsrest.column.subtype;

/**
 * DomainSetBuilder.
 */
public class DomainSetBuilder {
}
