package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.ssc.Type_Renderer_Void_Syn;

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
@XmlType(name = "Type_Renderer_Unique", propOrder = {"field1", "field2", "field3", "defaultLabel", "defaultSymbol", "fieldDelimiter", "rotationExpression", "rotationType", "type", "uniqueValueInfos"})
public class Type_Renderer_Unique extends Type_Renderer_Void_Syn implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "field1")
    protected String field1;

    @XmlElement(name = "field2")
    protected String field2;

    @XmlElement(name = "field3")
    protected String field3;

    @XmlElement(name = "defaultLabel")
    protected String defaultLabel;

    @XmlElement(name = "defaultSymbol")
    protected Type_Symbol defaultSymbol;

    @XmlElement(name = "fieldDelimiter")
    protected String fieldDelimiter;

    @XmlElement(name = "rotationExpression")
    protected String rotationExpression;

    @XmlElement(name = "rotationType")
    protected String rotationType;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "uniqueValueInfos")
    protected List<Type_Unique_Value_Info> uniqueValueInfos;

    public String getField1() {
        return field1;
    }

    public void setField1(String value) {
        this.field1 = value;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String value) {
        this.field2 = value;
    }

    public String getField3() {
        return field3;
    }

    public void setField3(String value) {
        this.field3 = value;
    }

    public String getDefaultLabel() {
        return defaultLabel;
    }

    public void setDefaultLabel(String value) {
        this.defaultLabel = value;
    }

    public Type_Symbol getDefaultSymbol() {
        return defaultSymbol;
    }

    public void setDefaultSymbol(Type_Symbol value) {
        this.defaultSymbol = value;
    }

    public String getFieldDelimiter() {
        return fieldDelimiter;
    }

    public void setFieldDelimiter(String value) {
        this.fieldDelimiter = value;
    }

    public String getRotationExpression() {
        return rotationExpression;
    }

    public void setRotationExpression(String value) {
        this.rotationExpression = value;
    }

    public String getRotationType() {
        return rotationType;
    }

    public void setRotationType(String value) {
        this.rotationType = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public List<Type_Unique_Value_Info> getUniqueValueInfos() {
        if (uniqueValueInfos == null) {
            uniqueValueInfos = new ArrayList<Type_Unique_Value_Info>();
        }
        return this.uniqueValueInfos;
    }

}
