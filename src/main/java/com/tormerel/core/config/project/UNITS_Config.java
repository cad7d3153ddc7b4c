/*
 * Groups a project's unit settings and can also stand as a root UNITS element. It has three child
 * elements holding the length, area and angle unit configurations, and three attributes naming the
 * default unit of each kind. Every getter returns the stored value without a fallback, so a
 * missing default unit comes back as null.
 */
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
 * propOrder lists the three element fields in the order they are marshalled; the trailing comma
 * after angle_UNITS is legal in a Java array initializer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "length_UNITS",
    "area_UNITS",
    "angle_UNITS",
})
@XmlRootElement(name = "UNITS")
public class UNITS_Config extends ProjectConfigParameter implements Serializable{
    private static final long serialVersionUID = 44441L;
    
    @XmlElement(name = "LENGTH_UNITS")
    protected LENGTH_UNITS_Config length_UNITS;
    
    @XmlElement(name = "AREA_UNITS")
    protected AREA_UNITS_Config area_UNITS;
    
    @XmlElement(name = "ANGLE_UNITS")
    protected ANGLE_UNITS_Config angle_UNITS;
    
    // The defaults are independent of the child elements: nothing here checks that a default unit
    // appears among the units configured in the matching child.
    @XmlAttribute(name = "default_length_unit")
    protected Length_Unit_List default_Length_Unit;
    
    @XmlAttribute(name = "default_area_unit")
    protected Area_Unit_List default_Area_Unit;
    
    @XmlAttribute(name = "default_angle_unit")
    protected Angle_Unit_List default_Angle_Unit;
    
    // Static and final, so every instance carries the same value and no setter exists for it.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    
    // A boxed Long, so null stands for an entry without a row id.
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    public LENGTH_UNITS_Config getLENGTH_UNITS() {
        return length_UNITS;
    }
    
    public void setLENGTH_UNITS(LENGTH_UNITS_Config value) {
        this.length_UNITS = value;
    }
    
    public AREA_UNITS_Config getAREA_UNITS() {
        return area_UNITS;
    }
    
    public void setAREA_UNITS(AREA_UNITS_Config value) {
        this.area_UNITS = value;
    }
    
    public ANGLE_UNITS_Config getANGLE_UNITS() {
        return angle_UNITS;
    }
    
    public void setANGLE_UNITS(ANGLE_UNITS_Config value) {
        this.angle_UNITS = value;
    }
    
    public Length_Unit_List getDefault_Length_Unit() {
        return default_Length_Unit;
    }
    
    public void setDefault_Length_Unit(Length_Unit_List value) {
        this.default_Length_Unit = value;
    }
    
    public Area_Unit_List getDefault_Area_Unit() {
        return default_Area_Unit;
    }
    
    public void setDefault_Area_Unit(Area_Unit_List value) {
        this.default_Area_Unit = value;
    }
    
    public Angle_Unit_List getDefault_Angle_Unit() {
        return default_Angle_Unit;
    }
    
    public void setDefault_Angle_Unit(Angle_Unit_List value) {
        this.default_Angle_Unit = value;
    }
    
    public Long getRowID() {
        return rowID;
    }
    
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
