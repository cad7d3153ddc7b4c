package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps VALUE_RANGE_DATE; min and max are primitives, so an absent attribute reads as 0 instead of
 * failing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "" )
@XmlRootElement(name = "VALUE_RANGE_DATE" )
public class VALUE_RANGE_DATE_Config extends ProjectConfigParameter implements Serializable
{
    /**
     * Static field with an attribute annotation; field access binding ignores statics, so this
     * value is not written as an attribute.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    
    private static final long serialVersionUID = 44441l;
    
    /**
     * Minimum value of slider
     */
    @XmlAttribute(name = "min_value", required = true)
    protected long min_Value;
    
    /**
     * Maximum value of Slider
     */
    @XmlAttribute(name = "max_value", required = true)
    protected long max_Value;
    
    /**
     * Segment size for rounding of values
     */
    @XmlAttribute(name = "segment")
    protected Integer segment;
    
    /**
     * Relation for rounding and interval regulation
     */
    @XmlAttribute(name = "segment_unit")
    protected Time_Interval_Units_List segment_Unit;
    
    /**
     * Row Id
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    /**
     * Gets the value of the min_Value property.
     * 
     * @return possible object is {@link long }
     */
    public long getMin_Value()
    {
        // Returns 0 when min_value was missing, since a primitive long cannot hold null.
        return min_Value;
    }
    
    /**
     * Sets the value of the min_Value property.
     * 
     * @param value
     *            allowed object is {@link long }
     */
    public void setMin_Value(long value)
    {
        // No check against max_Value is made here, so min may exceed max.
        this.min_Value = value;
    }
    
    /**
     * Gets the value of the max_Value property.
     * 
     * @return possible object is {@link long }
     */
    public long getMax_Value()
    {
        return max_Value;
    }
    
    /**
     * Sets the value of the max_Value property.
     * 
     * @param value
     *            allowed object is {@link long }
     */
    public void setMax_Value(long value)
    {
        this.max_Value = value;
    }
    
    /**
     * Gets the value of the segment property.
     * 
     * @return possible object is {@link int }. Default is 10
     */
    public int getSegment()
    {
        // A missing segment attribute falls back to 10 without being stored, so marshalling still
        // omits it.
        if (segment == null)
        {
            // Must match the documented default of 10.
            return 10;
        } else
        {
            return segment;
        }
    }
    
    /**
     * Sets the value of the segment property.
     * 
     * @param segment
     *            allowed object is {@link Integer }
     */
    public void setSegment(Integer segment)
    {
        this.segment = segment;
    }
    
    /**
     * Gets the value of the segment_unit property.
     * 
     * @return possible object is {@link Time_Interval_Units_List }.
     *         Default is "Time_Interval_Units_List.EQUAL___INTERVALS"
     * 
     */
    public Time_Interval_Units_List getSegment_Unit()
    {
        // Falls back to EQUAL___INTERVALS only on read; the field stays null and is not
        // marshalled.
        if (this.segment_Unit == null)
        {
            return Time_Interval_Units_List.EQUAL___INTERVALS;
        } else
        {
            return segment_Unit;
        }
    }
    
    /**
     * Sets the value of the segment_unit property.
     * 
     * @param segment_unit
     *            allowed object is {@link Time_Interval_Units_List }
     * 
     */
    public void setSegment_Unit(Time_Interval_Units_List segment_unit)
    {
        // Passing null restores the default reported by the getter.
        this.segment_Unit = segment_unit;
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
