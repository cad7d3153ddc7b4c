/*
 * Maps one RASTERINFO_LAYER element to two attributes, a layer mapping reference and an optional
 * unit string, plus an optional RowID, each with a plain getter and setter.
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
@XmlRootElement(name = "RASTERINFO_LAYER")
public class RASTERINFO_LAYER_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    /**
     * Required in the schema but typed Object through AnySimpleTypeAdapter, so its runtime type
     * must be checked before casting. JAXB does not reject a missing value without schema
     * validation.
     */
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    /**
     * Optional free text that stays null when absent and is not checked or normalised here.
     */
    @XmlAttribute(name = "unit")
    protected String unit;

    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * JAXB creates instances through this no-argument constructor and fills the fields directly.
     */
    public RASTERINFO_LAYER_Config() {
        // Kein Code
    }

    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }

    public void setRef_Layerid_Mapping(Object value) {
        this.ref_Layerid_Mapping = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
