package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field for short information text.
 * May contain ConfigParameters: RESOURCE_BUNDLE
 * </br><b>Child of:</b> OGC_METADATA_CATALOG
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="metadata_shortinfo")
public class Metadata_Shortinfo_Config extends RESOURCE_BUNDLE implements Serializable {
	/**
	 * Adds nothing to RESOURCE_BUNDLE; the element name metadata_shortinfo identifies it.
	 */
	private static final long serialVersionUID = 44441L;
    
}
