/*
 * Extends the esri layer info bean with its own ids, types, fields, workspace uuid, area and
 * length field names, a selection symbol, an expanded flag and child layers. The child layers are
 * of the same type, so a layer info can hold a whole tree of them. JAXB writes the inherited
 * superclass elements first, then these in propOrder sequence. Most values are read-only. Only the
 * syn id, type, geometryType and syn type have setters, for callers that build one. The lists are
 * created lazily, so their getters never return null.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Layer_Info;
import com.tormerel.comm.beans.esri.Type_Symbol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Layer_Info_Syn", propOrder = {"dataset_Info", "layers", "syn_Id", "type", "geometryType", "syn_Type", "fields", "uuid_Workspace", "field_Name_Area", "field_Name_Length", "selection_Symbol", "expanded", "geometry_Type"})
public class Type_Layer_Info_Syn extends Type_Layer_Info implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "dataset_info")
    protected String dataset_Info;

    // Recursive list of the same type, so nested groups of layers unmarshal into a tree. Its depth
    // is set only by the XML.
    @XmlElement(name = "layers")
    protected List<Type_Layer_Info_Syn> layers;

    @XmlElement(name = "syn_id")
    protected String syn_Id;

    @XmlElement(name = "type")
    protected String type;

    // Bound to the geometryType element. The geometry_Type field below is separate and bound to
    // geometry_type, so setting one does not change the other.
    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "syn_type")
    protected String syn_Type;

    @XmlElement(name = "fields")
    protected List<Type_Field_Info_Syn> fields;

    @XmlElement(name = "uuid_workspace")
    protected String uuid_Workspace;

    @XmlElement(name = "field_name_area")
    protected String field_Name_Area;

    @XmlElement(name = "field_name_length")
    protected String field_Name_Length;

    @XmlElement(name = "selection_symbol")
    protected Type_Symbol selection_Symbol;

    @XmlElement(name = "expanded")
    protected Boolean expanded;

    // Has only a getter, so it is filled only from an unmarshalled geometry_type element and not
    // by either setGeometryType overload.
    @XmlElement(name = "geometry_type")
    protected Enum_Geometry_Type geometry_Type;

    public String getDataset_Info() {
        return dataset_Info;
    }

    // Lazily creates and returns the live child list. Adding a child here nests it under this
    // layer in the output.
    public List<Type_Layer_Info_Syn> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Type_Layer_Info_Syn>();
        }
        return this.layers;
    }

    public String getSyn_Id() {
        return syn_Id;
    }

    public void setSyn_Id(String value) {
        this.syn_Id = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setGeometryType(Enum_Geometry_Type value) {
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // A null argument clears the field without calling fromValue. Any other text is converted
        // by Enum_Geometry_Type.fromValue, and how it handles text it does not recognise is up to
        // that enum.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    public void setSyn_Type(String value) {
        this.syn_Type = value;
    }

    // Lazily creates and returns the live list of field descriptions. It is empty rather than null
    // when no fields elements were sent.
    public List<Type_Field_Info_Syn> getFields() {
        if (fields == null) {
            fields = new ArrayList<Type_Field_Info_Syn>();
        }
        return this.fields;
    }

    public String getUuid_Workspace() {
        return uuid_Workspace;
    }

    public String getField_Name_Area() {
        return field_Name_Area;
    }

    public String getField_Name_Length() {
        return field_Name_Length;
    }

    public Type_Symbol getSelection_Symbol() {
        return selection_Symbol;
    }

    public Boolean isExpanded() {
        return expanded;
    }

    public Enum_Geometry_Type getGeometry_Type() {
        return geometry_Type;
    }

}
