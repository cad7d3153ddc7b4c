/*
 * Extends the spatial reference bean from the comm package with a name, a syn id, a length unit
 * factory code, a type and a nested geo_sr reference. All of these are read-only here and filled
 * by unmarshalling.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.comm.Type_Spatial_Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Spatial_Reference_Syn", propOrder = {"name", "syn_Id", "lengthUnitFactoryCode", "type", "geo_Sr"})
public class Type_Spatial_Reference_Syn extends Type_Spatial_Reference implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "syn_id")
    protected String syn_Id;

    @XmlElement(name = "lengthUnitFactoryCode")
    protected String lengthUnitFactoryCode;

    @XmlElement(name = "type")
    protected Enum_Sr_Type type;

    // This field has the same type as the class, so one reference can nest another. Nesting stops
    // wherever the geo_sr element is absent and the field is null, so code that walks the chain
    // must expect null.
    @XmlElement(name = "geo_sr")
    protected Type_Spatial_Reference_Syn geo_Sr;

    public String getName() {
        return name;
    }

    public String getSyn_Id() {
        return syn_Id;
    }

    public String getLengthUnitFactoryCode() {
        return lengthUnitFactoryCode;
    }

    public Enum_Sr_Type getType() {
        return type;
    }

    public Type_Spatial_Reference_Syn getGeo_Sr() {
        return geo_Sr;
    }

}
