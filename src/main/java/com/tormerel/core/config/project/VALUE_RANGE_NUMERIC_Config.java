package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps VALUE_RANGE_NUMERIC; min and max are primitive doubles, so missing attributes read as 0.0.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "" )
@XmlRootElement(name = "VALUE_RANGE_NUMERIC" )
public class VALUE_RANGE_NUMERIC_Config extends ProjectConfigParameter implements Serializable
{
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    
    private static final long serialVersionUID = 44441l;
    
    /**
     * Minimum value of slider
     */
    @XmlAttribute(name = "min_value", required = true)
    protected double min_Value;
    
    /**
     * Maximum value of Slider
     */
    @XmlAttribute(name = "max_value", required = true)
    protected double max_Value;
    
    /**
     * Segment size for rounding of values
     */
    @XmlAttribute(name = "segment")
    protected Double segment;
    
    /**
     * Relation for rounding and interval regulation
     */
    @XmlAttribute(name = "segment_unit")
    protected Range_Slider_Numeric_Interval_Type_List segment_Unit;
    
    /**
     * Row Id
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    /**
     * Gets the value of the min_Value property.
     * 
     * @return possible object is {@link double }
     */
    public double getMin_Value()
    {
        // 0.0 when min_value was absent.
        return min_Value;
    }
    
    /**
     * Sets the value of the min_Value property.
     * 
     * @param value
     *            allowed object is {@link double }
     */
    public void setMin_Value(double value)
    {
        this.min_Value = value;
    }
    
    /**
     * Gets the value of the max_Value property.
     * 
     * @return possible object is {@link double }
     */
    public double getMax_Value()
    {
        return max_Value;
    }
    
    /**
     * Sets the value of the max_Value property.
     * 
     * @param value
     *            allowed object is {@link double }
     */
    public void setMax_Value(double value)
    {
        // No ordering check against min_Value.
        this.max_Value = value;
    }
    
    /**
     * Gets the segment size for rounding of values property.
     * 
     * @return possible object is {@link double }. Default is 10.0
     */
    public double getSegment()
    {
        // Default applies only on read; the unset field stays null so no segment attribute is
        // written.
        if (segment == null)
        {
            // Keep in step with the documented default of 10.0.
            return 10.0;
        } else
        {
            return segment;
        }
    }
    
    /**
     * Sets the segment size for rounding of values property.
     * 
     * @param value
     *            allowed object is {@link Double }
     */
    public void setSegment(Double value)
    {
        this.segment = value;
    }
    
    /**
     * Gets the relation for rounding property.
     * 
     * @return possible object is {@link Range_Slider_Numeric_Interval_Type_List }
     * 
     */
    public Range_Slider_Numeric_Interval_Type_List getSegment_Unit()
    {
        // The default is not stored, so a later setter call with null brings it back.
        if (this.segment_Unit == null)
        {
            // Same constant name as in the date variant, but from the numeric enum type.
            return Range_Slider_Numeric_Interval_Type_List.EQUAL___INTERVALS;
        } else
        {
            return segment_Unit;
        }
    }
    
    /**
     * Sets the relation for rounding property.
     * 
     * @param value
     *            allowed object is {@link Range_Slider_Numeric_Interval_Type_List }
     * 
     */
    public void setSegment_Unit(Range_Slider_Numeric_Interval_Type_List value)
    {
        this.segment_Unit = value;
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
