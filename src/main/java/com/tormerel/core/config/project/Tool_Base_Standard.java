/*
 * Binds the tool_base_standard XML type, a Tool_Base subtype with a constant lic value;
 * Tool_Baral_ extends it, inheriting use, id_tool_base and RowID from Tool_Base along the way.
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
 * Java-Klasse für tool_base_standard complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_base_standard")
@XmlSeeAlso({

    // Includes Tool_Baral_, whose own @XmlSeeAlso extends the reachable set further, so binding
    // this class pulls in those configs too.
    Tool_Web_Integration_Customtool_.class, TOOL_AGDA_GEOOFFICE_ONLINE_Config.class, TOOL_K5_LABEL_Config.class,
    Tool_Baral_.class, TOOL_GEOLOCATION_Config.class, TOOL_LOGOUT_Config.class, TOOL_GEONIS_NETTRACE_Config.class,
    TOOL_COORDSEARCH_Config.class, TOOL_ADD_AGS_REST_Config.class, TOOL_ADD_WMS_Config.class, TOOL_ESRI_PRINT_Config.class,
    TOOL_MAPEXPORT_Config.class, TOOL_MULTIFEATURE_LABEL_Config.class, TOOL_LABEL_Config.class, TOOL_RASTERINFO_Config.class,
    TOOL_SELECT_POLYGON_Config.class, TOOL_SELECT_LINE_Config.class, TOOL_MAGNIFY_Config.class
})
public class Tool_Base_Standard extends Tool_Base implements Serializable
{
	private static final long serialVersionUID = 44441L;
	// Static final, so every Standard-level tool reports this same text.
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";

}
