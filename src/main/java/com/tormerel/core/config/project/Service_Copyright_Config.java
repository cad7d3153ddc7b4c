/*
 * Binds the service_copyright XML element to RESOURCE_BUNDLE without adding fields, so its content
 * and behaviour come entirely from the base class.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Multilanguage texts for the copyright of the service
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "service_copyright")
public class Service_Copyright_Config extends RESOURCE_BUNDLE implements
		Serializable {

	/**
	 * The serial value 44441L must stay fixed, or earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 44441L;

}
