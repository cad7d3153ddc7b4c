/*
 * Describes a layer by its display field, field list, drawing info, geometry type, definition
 * expression and source, and serves as the layerDefinition of Type_Gp_Value_Featurecollection.
 * drawingInfo and definitionExpression can be set but not read from outside the package. Its XML
 * type name carries a prefix, unlike the bare class names the other beans here use.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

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
@XmlType(name = "esri_Type_Layer_Definition", propOrder = {"displayFieldName", "fields", "drawingInfo", "geometryType", "definitionExpression", "source"})
public class Type_Layer_Definition extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "displayFieldName")
    protected String displayFieldName;

    @XmlElement(name = "fields")
    protected List<Field> fields;

    @XmlElement(name = "drawingInfo")
    protected Type_Drawing_Info drawingInfo;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "definitionExpression")
    protected String definitionExpression;

    // Typed as the base Type_Layer_Source, so it can hold a Type_Layer_Source_Map or a
    // Type_Layer_Source_Data. Since getSource returns the base type, callers must cast to reach
    // getDataSource.
    @XmlElement(name = "source")
    protected Type_Layer_Source source;

    public String getDisplayFieldName() {
        return displayFieldName;
    }

    public void setDisplayFieldName(String value) {
        this.displayFieldName = value;
    }

    public List<Field> getFields() {
        // Created on first call and returned live. With no setter, adding to this list is how Java
        // code fills the fields.
        if (fields == null) {
            fields = new ArrayList<Field>();
        }
        return this.fields;
    }

    public void setDrawingInfo(Type_Drawing_Info value) {
        this.drawingInfo = value;
    }

    public Enum_Geometry_Type getGeometryType() {
        return geometryType;
    }

    // Overloaded with the String form below, so a bare setGeometryType(null) is ambiguous and
    // needs a cast.
    public void setGeometryType(Enum_Geometry_Type value) {
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // Only non-null text reaches fromValue, and whatever fromValue does with unrecognised text
        // passes straight to the caller.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    public void setDefinitionExpression(String value) {
        this.definitionExpression = value;
    }

    public Type_Layer_Source getSource() {
        return source;
    }

    public void setSource(Type_Layer_Source value) {
        this.source = value;
    }

}
