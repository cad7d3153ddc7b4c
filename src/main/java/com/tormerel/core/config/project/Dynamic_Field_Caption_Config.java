/*
 * Declares the JAXB root element dynamic_field_caption as a RESOURCE_BUNDLE subtype with no fields
 * of its own, so all the content it binds comes from that superclass.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "dynamic_field_caption")
public class Dynamic_Field_Caption_Config extends RESOURCE_BUNDLE implements Serializable
{

	private static final long serialVersionUID = 44441L;
	
	
}
