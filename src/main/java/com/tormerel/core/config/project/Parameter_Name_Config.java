/*
 * Binds the parameter_name element to RESOURCE_BUNDLE content unchanged; the subclass adds no
 * state of its own, only the element name.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "parameter_name")
public class Parameter_Name_Config extends RESOURCE_BUNDLE implements Serializable
{
	private static final long serialVersionUID = 44441L;
	
}
