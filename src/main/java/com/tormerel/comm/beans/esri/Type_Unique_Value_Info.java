package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Unique_Value_Info", propOrder = {"value", "description", "label", "symbol"})
public class Type_Unique_Value_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "value")
    protected String value;

    @XmlElement(name = "description")
    protected String description;

    @XmlElement(name = "label")
    protected String label;

    @XmlElement(name = "symbol")
    protected Type_Symbol symbol;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public Type_Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Type_Symbol value) {
        this.symbol = value;
    }

}
