/*
 * Binds the plotcategory_alias element to RESOURCE_BUNDLE content unchanged; the subclass adds no
 * state, only the element name.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "plotcategory_alias")
public class Plotcategory_Alias_Config extends RESOURCE_BUNDLE implements Serializable
{
	private static final long serialVersionUID = 44441L;
	
}
