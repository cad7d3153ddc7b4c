package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Used by Flex OGC metadata search.
 * May contain ConfigParameters: RESOURCE_BUNDLE
 * </br><b>Child of:</b> OGC_METADATA_CATALOG
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="metadata_baseurl")
public class Metadata_Baseurl_Config extends RESOURCE_BUNDLE implements Serializable {
	/**
	 * Adds nothing to RESOURCE_BUNDLE; the element name metadata_baseurl identifies it.
	 */
	private static final long serialVersionUID = 44441L;
    
}
