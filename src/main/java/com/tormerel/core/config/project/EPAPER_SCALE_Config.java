/*
 * Maps the EPAPER_SCALE XML element as a print text element. It adds only two constant technical
 * names to the state inherited from Print_Textelement.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "epaper_scale")
@XmlRootElement(name = "EPAPER_SCALE")
public class EPAPER_SCALE_Config
	extends Print_Textelement
	implements Serializable {

	private static final long serialVersionUID = 44441L;
	/**
	 * Static final, so both names are shared by all instances and cannot be set.
	 */
	@XmlAttribute(name = "technical_name_caption")
    public static final String TECHNICAL___NAME___CAPTION = "scale_caption";
	@XmlAttribute(name = "technical_name_field")
    public static final String TECHNICAL___NAME___FIELD = "scale_value";
	
}
