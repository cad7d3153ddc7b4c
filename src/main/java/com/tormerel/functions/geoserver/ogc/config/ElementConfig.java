package com.tormerel.functions.geoserver.ogc.config;

import com.tormerel.core.util.xml.bind.IXmlValidator;
import com.tormerel.core.util.xml.bind.XmlValidatorFactory;

public class ElementConfig<C extends OGCConfigElement>
{

	private final Class<C> elementClass;
	private final IXmlValidator validator;

	/**
	 * constructs the object to parse a base element configuration
	 *
	 * @param elementClass the base class of the configuration object structure
	 * @param xsdResource the resource name of the XSD definition of the base configuration object
	 */
	public ElementConfig(Class<C> elementClass, String xsdResource)
	{
		this.elementClass = elementClass;
		// The validator is loaded when the config is built, so a bad XSD resource fails at
		// construction, not at the first unmarshal.
		validator = XmlValidatorFactory.loadFromResource(xsdResource, true);
	}

	/**
	 * @return the implementation class of the OGC configuration root element
	 */
	public Class<C> getElementClass()
	{
		return elementClass;
	}

	/**
	 * @return the validator for the configuration response
	 */
	public IXmlValidator getValidator()
	{
		return validator;
	}

}
