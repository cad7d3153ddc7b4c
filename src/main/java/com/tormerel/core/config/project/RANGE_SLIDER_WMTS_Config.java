/*
 * Maps the RANGE_SLIDER_WMTS element, a slider bound to WMTS services. It has four child elements,
 * written in propOrder sequence: a name, a services block, a value range and an optional label
 * postfix. It also carries a slider-type attribute and a RowID. Unlike its siblings it extends
 * Range_Slider_Type and has a named schema type. Only the slider-type getter adds logic: it
 * substitutes a default when the attribute is absent.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Diese Klasse dient dem WebOffice als Konfiguration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "range_slider_wmts_type", propOrder = { "range_Slider_Name", "range_SLIDER_WMTS_SERVICES", "range_SLIDER_WMTS_VALUE_RANGE", "range_Slider_Label_Postfix" })
@XmlRootElement(name = "RANGE_SLIDER_WMTS")
public class RANGE_SLIDER_WMTS_Config extends Range_Slider_Type implements Serializable {

    private static final long serialVersionUID = 44441L;

    // The propOrder entries must match these field names exactly. Renaming a field without
    // updating propOrder makes JAXB reject the class when the context is built.
    @XmlElement(name = "range_slider_name", required = true)
    protected Range_Slider_Name_Config range_Slider_Name;
    @XmlElement(name = "RANGE_SLIDER_WMTS_SERVICES", required = true)
    protected RANGE_SLIDER_WMTS_SERVICES_Config range_SLIDER_WMTS_SERVICES;
    @XmlElement(name = "RANGE_SLIDER_WMTS_VALUE_RANGE", required = true)
    protected RANGE_SLIDER_WMTS_VALUE_RANGE_Config range_SLIDER_WMTS_VALUE_RANGE;
    @XmlElement(name = "range_slider_label_postfix")
    protected Range_Slider_Label_Postfix_Config range_Slider_Label_Postfix;
    // Left null when the XML omits the attribute. The getter, not this field, supplies the
    // default.
    @XmlAttribute(name = "range_slider_type")
    protected Range_Slider_Wmts_Type_List range_Slider_Type;

    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public RANGE_SLIDER_WMTS_Config() {
        // Kein Code
    }

    public Range_Slider_Name_Config getRange_Slider_Name() {
        return range_Slider_Name;
    }

    public void setRange_Slider_Name(Range_Slider_Name_Config value) {
        this.range_Slider_Name = value;
    }

    public RANGE_SLIDER_WMTS_SERVICES_Config getRANGE_SLIDER_WMTS_SERVICES() {
        return range_SLIDER_WMTS_SERVICES;
    }

    public void setRANGE_SLIDER_WMTS_SERVICES(RANGE_SLIDER_WMTS_SERVICES_Config value) {
        this.range_SLIDER_WMTS_SERVICES = value;
    }

    public RANGE_SLIDER_WMTS_VALUE_RANGE_Config getRANGE_SLIDER_WMTS_VALUE_RANGE() {
        return range_SLIDER_WMTS_VALUE_RANGE;
    }

    public void setRANGE_SLIDER_WMTS_VALUE_RANGE(RANGE_SLIDER_WMTS_VALUE_RANGE_Config value) {
        this.range_SLIDER_WMTS_VALUE_RANGE = value;
    }

    public Range_Slider_Label_Postfix_Config getRange_Slider_Label_Postfix() {
        return range_Slider_Label_Postfix;
    }

    public void setRange_Slider_Label_Postfix(Range_Slider_Label_Postfix_Config value) {
        this.range_Slider_Label_Postfix = value;
    }

    // Never returns null. For example, an element without range_slider_type, or a prior
    // setRange_Slider_Type(null), yields SINGLE_VALUE___SLIDER. Because JAXB marshals from the
    // field, that default is not written back out.
    public Range_Slider_Wmts_Type_List getRange_Slider_Type() {
        if (range_Slider_Type == null) {
            return Range_Slider_Wmts_Type_List.SINGLE_VALUE___SLIDER;
        } else {
            return range_Slider_Type;
        }
    }

    // Passing null clears the stored value, after which the getter reports the default again.
    public void setRange_Slider_Type(Range_Slider_Wmts_Type_List value) {
        this.range_Slider_Type = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
