/*
 * Maps one RANGE_SLIDER_LAYER element to three attributes: a layer mapping reference, a selection
 * field and an optional offset. JAXB reads and writes them straight from the fields, and each has
 * a plain getter and setter.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Diese Klasse dient dem WebOffice als Konfiguration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RANGE_SLIDER_LAYER")
public class RANGE_SLIDER_LAYER_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    /**
     * Required in the schema but typed Object and passed through AnySimpleTypeAdapter, so code
     * reading it must check the runtime type before casting.
     */
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    @XmlAttribute(name = "selfield", required = true)
    protected String selfield;
    /**
     * Optional and kept as raw text. Nothing here parses it, so a null or non-numeric value
     * reaches the caller unchanged.
     */
    @XmlAttribute(name = "offset_value")
    protected String offset_Value;

    /**
     * Compile-time constant shared by every instance. It cannot be set per object and no setter
     * touches it.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public RANGE_SLIDER_LAYER_Config() {
        // Kein Code
    }

    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }

    public void setRef_Layerid_Mapping(Object value) {
        this.ref_Layerid_Mapping = value;
    }

    public String getSelfield() {
        return selfield;
    }

    public void setSelfield(String value) {
        this.selfield = value;
    }

    public String getOffset_Value() {
        return offset_Value;
    }

    public void setOffset_Value(String value) {
        this.offset_Value = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
