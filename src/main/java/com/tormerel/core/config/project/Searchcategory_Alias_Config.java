/*
 * Binds the searchcategory_alias XML element to a RESOURCE_BUNDLE subclass that declares no fields
 * of its own, so all its content and behaviour come from RESOURCE_BUNDLE.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Multilanguage aliases for the search category names
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "searchcategory_alias")
public class Searchcategory_Alias_Config extends RESOURCE_BUNDLE implements
		Serializable {

	/**
	 * Shares the value 44441L with the other config classes; changing it makes earlier serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 44441L;

}
