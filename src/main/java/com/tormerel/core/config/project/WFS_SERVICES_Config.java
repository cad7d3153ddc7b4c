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
 * Maps WFS_SERVICES; all three children are required and written in propOrder sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "namespaces", "wfs_SERVICE_LIST", "feature_TYPES" })
@XmlRootElement(name = "WFS_SERVICES" )
public class WFS_SERVICES_Config extends ProjectConfigParameter implements Serializable
{
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    
    private static final long serialVersionUID = 44441l;
    
    // Required child; null only if unmarshalled without schema validation.
    @XmlElement(name = "NAMESPACES", required = true)
    protected NAMESPACES_Config namespaces;
    
    @XmlElement(name = "WFS_SERVICE_LIST", required = true)
    protected WFS_SERVICE_LIST_Config wfs_SERVICE_LIST;
    
    @XmlElement(name = "FEATURE_TYPES", required = true)
    protected FEATURE_TYPES_Config feature_TYPES;
    
    /**
     * Row Id
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    /**
     * Gets the value of the namespaces property.
     * 
     * @return possible object is {@link NAMESPACES_Config }
     * 
     */
    public NAMESPACES_Config getNAMESPACES()
    {
        // Returned by reference, so changes act on this configuration.
        return namespaces;
    }
    
    /**
     * Sets the value of the namespaces property.
     * 
     * @param namespaces
     *            allowed object is {@link NAMESPACES_Config }
     * 
     */
    public void setNAMESPACES(NAMESPACES_Config namespaces)
    {
        this.namespaces = namespaces;
    }
    
    /**
     * Gets the value of the wfs_SERVICE_LIST property.
     * 
     * @return possible object is {@link WFS_SERVICE_LIST_Config }
     * 
     */
    public WFS_SERVICE_LIST_Config getWFS_SERVICE_LIST()
    {
        // Returned by reference; null if the required child was absent.
        return wfs_SERVICE_LIST;
    }
    
    /**
     * Sets the value of the wfs_SERVICE_LIST property.
     * 
     * @param wfs_SERVICE_LIST
     *            allowed object is {@link WFS_SERVICE_LIST_Config }
     * 
     */
    public void setWFS_SERVICE_LIST(WFS_SERVICE_LIST_Config wfs_SERVICE_LIST)
    {
        this.wfs_SERVICE_LIST = wfs_SERVICE_LIST;
    }
    
    /**
     * Gets the value of the feature_TYPES property.
     * 
     * @return possible object is {@link FEATURE_TYPES_Config }
     * 
     */
    public FEATURE_TYPES_Config getFEATURE_TYPES()
    {
        // Returned by reference; null if the required child was absent.
        return feature_TYPES;
    }
    
    /**
     * Sets the value of the feature_TYPES property.
     * 
     * @param feature_TYPES
     *            allowed object is {@link FEATURE_TYPES_Config }
     * 
     */
    public void setFEATURE_TYPES(FEATURE_TYPES_Config feature_TYPES)
    {
        // Setting null drops this required element from output, which may then fail schema
        // validation.
        this.feature_TYPES = feature_TYPES;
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
