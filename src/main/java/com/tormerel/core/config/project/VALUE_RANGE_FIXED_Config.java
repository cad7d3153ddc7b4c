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
 * Maps VALUE_RANGE_FIXED; propOrder lists only the LOOKUP child because fixed_values and RowID are
 * attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "lookup" })
@XmlRootElement(name = "VALUE_RANGE_FIXED")
public class VALUE_RANGE_FIXED_Config extends ProjectConfigParameter implements Serializable
{
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    
    private static final long serialVersionUID = 44441l;
    
    /**
     * Container for all LOOKUP-Datasets
     */
    @XmlElement(name = "LOOKUP")
    protected LOOKUP_Config lookup;
    
    /**
     * Possible values
     */
    @XmlAttribute(name = "fixed_values", required = true)
    protected String fixed_Values;
    
    /**
     * Row Id
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    /**
     * Gets the value of the lookup property.
     * 
     * @return possible object is {@link LOOKUP_Config }
     * 
     */
    public LOOKUP_Config getLOOKUP()
    {
        // Null when no LOOKUP child is present; the element is optional.
        return lookup;
    }
    
    /**
     * Sets the value of the lookup property.
     * 
     * @param data
     *            allowed object is {@link LOOKUP_Config }
     * 
     */
    public void setLOOKUP(LOOKUP_Config data)
    {
        this.lookup = data;
    }
    
    /**
     * Gets the value of the fixed_Values property.
     * 
     * @return possible object is {@link String }
     */
    public String getFixed_Values()
    {
        // Returned exactly as read from the attribute; nothing here splits or checks the content.
        return fixed_Values;
    }
    
    /**
     * Sets the value of the fixed_Values property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setFixed_Values(String value)
    {
        this.fixed_Values = value;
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
