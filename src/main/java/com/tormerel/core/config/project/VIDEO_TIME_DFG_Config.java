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
 * Maps VIDEO_TIME_DFG with a single required TIMEFIELD_START child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "timefield_START" })
@XmlRootElement(name = "VIDEO_TIME_DFG" )
public class VIDEO_TIME_DFG_Config extends ProjectConfigParameter implements Serializable
{
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    
    private static final long serialVersionUID = 44441l;
    
    /**
     * timefield start
     */
    @XmlElement(name = "TIMEFIELD_START", required = true)
    protected TIMEFIELD_START_Config timefield_START;
    
    /**
     * Row Id
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    /**
     * Gets the value of the timefield_START property.
     * 
     * @return possible object is {@link TIMEFIELD_START_Config }
     * 
     */
    public TIMEFIELD_START_Config getTIMEFIELD_START()
    {
        // Null if the required child was absent and not rejected during unmarshalling.
        return timefield_START;
    }
    
    /**
     * Sets the value of the timefield_START property.
     * 
     * @param timefield_START
     *            allowed object is {@link TIMEFIELD_START_Config }
     * 
     */
    public void setTIMEFIELD_START(TIMEFIELD_START_Config timefield_START)
    {
        // Stored by reference, not copied.
        this.timefield_START = timefield_START;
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
