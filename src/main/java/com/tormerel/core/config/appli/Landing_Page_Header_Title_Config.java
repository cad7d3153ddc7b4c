/*
 * Lets JAXB bind a RESOURCE_BUNDLE to the landing_page_header_title root element; this subclass
 * contributes only annotations, no state.
 */
package com.tormerel.core.config.appli;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "landing_page_header_title")
public class Landing_Page_Header_Title_Config extends RESOURCE_BUNDLE implements Serializable {
	/**
	 * Must stay unchanged for existing serialized instances to load.
	 */
	private static final long serialVersionUID = 44442L;

}
