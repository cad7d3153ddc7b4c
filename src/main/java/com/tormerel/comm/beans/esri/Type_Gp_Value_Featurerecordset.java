/*
 * A mixed value describing a feature record set: its features, field list, name, z and m flags,
 * transfer-limit flag, geometry type, spatial reference and display field name. Most fields have
 * setters, but only features, fields and geometryType have getters, so from outside the package
 * most of this bean can be written but not read back. JAXB reads every field directly either way.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Value_Featurerecordset", propOrder = {"features", "fields", "name", "hasM", "hasZ", "exceededTransferLimit", "geometryType", "spatialReference", "displayFieldName"})
public class Type_Gp_Value_Featurerecordset extends Type_Mixed_Value_Complex implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    // fields is a list filled through getFields. features, by contrast, is a single
    // Array_Of_Feature object with no lazy creation, so getFeatures can return null.
    @XmlElement(name = "fields")
    protected List<Field> fields;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "hasM")
    protected Boolean hasM;

    @XmlElement(name = "hasZ")
    protected Boolean hasZ;

    // exceededTransferLimit is a boxed flag with only a setter; null leaves its element out of the
    // marshalled output.
    @XmlElement(name = "exceededTransferLimit")
    protected Boolean exceededTransferLimit;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    @XmlElement(name = "displayFieldName")
    protected String displayFieldName;

    public Array_Of_Feature getFeatures() {
        return features;
    }

    public void setFeatures(Array_Of_Feature value) {
        this.features = value;
    }

    public List<Field> getFields() {
        // Creates the list on first use so callers can add Field entries to the returned live
        // list; no setter for fields exists.
        if (fields == null) {
            fields = new ArrayList<Field>();
        }
        return this.fields;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setHasM(Boolean value) {
        this.hasM = value;
    }

    public void setHasZ(Boolean value) {
        this.hasZ = value;
    }

    public void setExceededTransferLimit(Boolean value) {
        this.exceededTransferLimit = value;
    }

    public Enum_Geometry_Type getGeometryType() {
        return geometryType;
    }

    // Because of the two overloads, setGeometryType(null) does not compile, since neither
    // parameter type is more specific. A cast such as (Enum_Geometry_Type) null picks one of them.
    public void setGeometryType(Enum_Geometry_Type value) {
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // The null test runs first, so fromValue is called only with a non-null string. Whatever
        // fromValue does with text it does not recognise reaches the caller unchanged.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

    public void setDisplayFieldName(String value) {
        this.displayFieldName = value;
    }

}
