/*
 * Binds the tool_base_advanced XML type: a Tool_Base subtype that adds no fields and only a fixed
 * lic constant, while @XmlSeeAlso brings the listed tool config classes into the same JAXB
 * binding.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für tool_base_advanced complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_base_advanced")
@XmlSeeAlso({

    Spatial_Analysis_Task.class, TOOL_UPLOAD_GEODATA_Config.class, GEOTAGGED_ATTRIBUTELIST_Config.class, TOOL_UPLOAD_GEOTAGGED_IMAGES_Config.class,
    TOOL_EDIT_Config.class, TOOL_SPATIAL_ANALYSIS_Config.class, TOOL_GEOPROCESSING_Config.class
})
public class Tool_Base_Advanced extends Tool_Base implements Serializable
{
	private static final long serialVersionUID = 44441L;
	// Being static final, this text is shared by every instance and cannot be set per tool;
	// Tool_Base_Nettrace holds the identical string.
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Advanced";

}
