/*
 * JAXB binding for the EPAPER_CREATOR print text element, the same shape as EPAPER_CREATEDAT with
 * different constants. Its two static final @XmlAttribute fields become fixed attributes, written
 * from these constants on marshalling and never read back.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Parameter CREATOR
 *  
 *      
 *      
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "epaper_creator")
@XmlRootElement(name = "EPAPER_CREATOR")
public class EPAPER_CREATOR_Config extends Print_Textelement implements
		Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * This constant is inlined into any class that references it. Changing it therefore also means
	 * recompiling those callers, not only this class.
	 */
	@XmlAttribute(name = "technical_name_caption")
	public static final String TECHNICAL___NAME___CAPTION = "creator_caption";

	@XmlAttribute(name = "technical_name_field")
	public static final String TECHNICAL___NAME___FIELD = "creator_value";
}
