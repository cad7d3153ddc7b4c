package com.tormerel.functions.geoserver.ogc.config;

/**
 * The root element class and the validating schema of the capabilities document of a service
 * version (see {@link ElementConfig}).
 *
 * @param <C>
 *            the root element of the capabilities document
 */
public class ConfigReader<C extends OGCConfigElement> extends ElementConfig<C> {

	public ConfigReader(Class<C> elementClass, String xsdResource) {
		super(elementClass, xsdResource);
	}
}
