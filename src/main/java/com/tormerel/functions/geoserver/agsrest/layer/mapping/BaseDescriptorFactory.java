/*
 * Descriptor factory that keeps every default of DescriptorFactory unchanged.
 */
package com.tormerel.functions.geoserver.agsrest.layer.mapping;

public class BaseDescriptorFactory implements DescriptorFactory {
}
