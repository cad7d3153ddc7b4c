/*
 * JAXB binding for the EPAPER_CREATEDAT print text element, adding two technical names to
 * Print_Textelement. The static final fields annotated with @XmlAttribute map to fixed attributes,
 * so marshalling writes these constant values and unmarshalling cannot change them.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Parameter EPAPER_CREATEDAT
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "epaper_createdat")
@XmlRootElement(name = "EPAPER_CREATEDAT")
public class EPAPER_CREATEDAT_Config extends Print_Textelement implements
		Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Because this is a compile-time constant, changing it changes the output of every marshal.
	 */
	@XmlAttribute(name = "technical_name_caption")
	public static final String TECHNICAL___NAME___CAPTION = "createdat_caption";

	@XmlAttribute(name = "technical_name_field")
	public static final String TECHNICAL___NAME___FIELD = "createdat_value";
}
