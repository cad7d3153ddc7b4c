/*
 * Binds the snaplayerprofile_name XML element to RESOURCE_BUNDLE without adding fields, so its
 * content and behaviour come entirely from the base class.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Multilanguage aliases for the snaplayerprofile name
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "snaplayerprofile_name")
public class Snaplayerprofile_Name_Config extends RESOURCE_BUNDLE implements
		Serializable {

	/**
	 * The shared serial value 44441L must stay fixed, or earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 44441L;

}
