package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the WEBGIS root; propOrder fixes the order of child elements when written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "mapelements", "projectconfig", "ribbons", "toolbar", "tools", "layerconfig" })
@XmlRootElement(name = "WEBGIS" )
public class WEBGIS_Config extends ProjectConfigParameter implements Serializable
{
    // Static, so field access binding does not write it as an attribute.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    
    private static final long serialVersionUID = 44441l;
    
    // Required child; null only if a document lacking it is unmarshalled without validation.
    @XmlElement(name = "MAPELEMENTS", required = true)
    protected MAPELEMENTS_Config mapelements;
    
    @XmlElement(name = "PROJECTCONFIG", required = true)
    protected PROJECTCONFIG_Config projectconfig;
    
    // Optional; null when the RIBBONS child is absent, so callers must check before use.
    @XmlElement(name = "RIBBONS")
    protected RIBBONS_Config ribbons;
    
    // Optional; null when the TOOLBAR child is absent.
    @XmlElement(name = "TOOLBAR")
    protected TOOLBAR_Config toolbar;
    
    @XmlElement(name = "TOOLS", required = true)
    protected TOOLS_Config tools;
    
    // Optional; null when no LAYERCONFIG child exists.
    @XmlElement(name = "LAYERCONFIG")
    protected LAYERCONFIG_Config layerconfig;
    
    /**
     * Row Id
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    /**
     * Gets the value of the mapelements property.
     * 
     * @return possible object is {@link MAPELEMENTS_Config }
     * 
     */
    public MAPELEMENTS_Config getMAPELEMENTS()
    {
        return mapelements;
    }
    
    /**
     * Sets the value of the mapelements property.
     * 
     * @param mapelements_Config
     *            allowed object is {@link MAPELEMENTS_Config }
     * 
     */
    public void setMAPELEMENTS(MAPELEMENTS_Config mapelements_Config)
    {
        this.mapelements = mapelements_Config;
    }
    
    /**
     * Gets the value of the projectconfig property.
     * 
     * @return possible object is {@link PROJECTCONFIG_Config }
     * 
     */
    public PROJECTCONFIG_Config getPROJECTCONFIG()
    {
        return projectconfig;
    }
    
    /**
     * Sets the value of the projectconfig property.
     * 
     * @param projectconfig_Config
     *            allowed object is {@link PROJECTCONFIG_Config }
     * 
     */
    public void setPROJECTCONFIG(PROJECTCONFIG_Config projectconfig_Config)
    {
        this.projectconfig = projectconfig_Config;
    }
    
    /**
     * Gets the value of the ribbons property.
     * 
     * @return possible object is {@link RIBBONS_Config }
     * 
     */
    public RIBBONS_Config getRIBBONS()
    {
        return ribbons;
    }
    
    /**
     * Sets the value of the ribbons property.
     * 
     * @param ribbons_Config
     *            allowed object is {@link RIBBONS_Config }
     * 
     */
    public void setRIBBONS(RIBBONS_Config ribbons_Config)
    {
        this.ribbons = ribbons_Config;
    }
    
    /**
     * Gets the value of the toolbar property.
     * 
     * @return possible object is {@link TOOLBAR_Config }
     * 
     */
    public TOOLBAR_Config getTOOLBAR()
    {
        return toolbar;
    }
    
    /**
     * Sets the value of the toolbar property.
     * 
     * @param toolbar_Config
     *            allowed object is {@link TOOLBAR_Config }
     * 
     */
    public void setTOOLBAR(TOOLBAR_Config toolbar_Config)
    {
        this.toolbar = toolbar_Config;
    }
    
    /**
     * Gets the value of the tools property.
     * 
     * @return possible object is {@link TOOLS_Config }
     * 
     */
    public TOOLS_Config getTOOLS()
    {
        // May be null despite being required, as the unmarshaller does not enforce it here.
        return tools;
    }
    
    /**
     * Sets the value of the tools property.
     * 
     * @param tools_Config
     *            allowed object is {@link TOOLS_Config }
     * 
     */
    public void setTOOLS(TOOLS_Config tools_Config)
    {
        this.tools = tools_Config;
    }

    /**
     * Gets the value of the layerconfig property.
     * 
     * @return possible object is {@link LAYERCONFIG_Config }
     * 
     */
    public LAYERCONFIG_Config getLAYERCONFIG()
    {
        return layerconfig;
    }
    
    /**
     * Sets the value of the layerconfig property.
     * 
     * @param layerconfig_Config
     *            allowed object is {@link LAYERCONFIG_Config }
     * 
     */
    public void setLAYERCONFIG(LAYERCONFIG_Config layerconfig_Config)
    {
        // Null removes the LAYERCONFIG child from marshalled output.
        this.layerconfig = layerconfig_Config;
    }
    
    /**
     * Gets the value of the rowID property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getRowID()
    {
        return rowID;
    }
    
    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setRowID(Long value)
    {
        this.rowID = value;
    }
    
}
