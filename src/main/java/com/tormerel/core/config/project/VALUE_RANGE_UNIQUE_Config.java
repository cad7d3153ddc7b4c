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
 * Maps VALUE_RANGE_UNIQUE, holding only an optional LOOKUP child plus RowID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "lookup" })
@XmlRootElement(name = "VALUE_RANGE_UNIQUE" )
public class VALUE_RANGE_UNIQUE_Config extends ProjectConfigParameter implements Serializable
{
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    
    private static final long serialVersionUID = 44441l;
    
    /**
     * container for LOOKUP-Dataset
     */
    @XmlElement(name = "LOOKUP")
    protected LOOKUP_Config lookup;
    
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
        // Null when the document had no LOOKUP child.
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
