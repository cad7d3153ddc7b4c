/*
 * Declares the JAXB root element dispfieldalias as a RESOURCE_BUNDLE subtype with no fields of its
 * own, so everything it binds comes from RESOURCE_BUNDLE.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "dispfieldalias")
public class Dispfieldalias_Config extends RESOURCE_BUNDLE implements Serializable 
{

	private static final long serialVersionUID = 44441L;
	
}
