/*
 * Declares the root XML element epaperpage_alias, bound through its fields. Every field it carries
 * comes from RESOURCE_BUNDLE; this class adds only the element name and the access mode.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="epaperpage_alias")
public class Epaperpage_Alias_Config 
    extends RESOURCE_BUNDLE
		implements Serializable
{
    /**
     * Shares the value 44441 with the other config classes here, so changing it breaks reading
     * earlier serialized instances.
     */
    private final static long serialVersionUID = 44441;
}
