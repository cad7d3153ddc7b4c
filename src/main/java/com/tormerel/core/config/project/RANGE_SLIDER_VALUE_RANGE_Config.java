/*
 * Maps the RANGE_SLIDER_VALUE_RANGE element, which holds up to four optional child configurations,
 * one per kind of value range (unique, fixed, date, numeric), plus an optional RowID. Getters
 * return exactly what JAXB or the setters stored, so an absent child reads as null.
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
 * Diese Klasse dient dem WebOffice als Konfiguration.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value_RANGE_UNIQUE", "value_RANGE_FIXED", "value_RANGE_DATE", "value_RANGE_NUMERIC" })
@XmlRootElement(name = "RANGE_SLIDER_VALUE_RANGE")
public class RANGE_SLIDER_VALUE_RANGE_Config extends ProjectConfigParameter implements Serializable {

    // Same value as the sibling config classes. Changing it makes previously serialized instances
    // of this class fail to deserialize.
    private static final long serialVersionUID = 44441L;

    // None of the four children is marked required and no code here checks them. Any combination,
    // including none or all four, can be set at once, so callers must null-check each.
    @XmlElement(name = "VALUE_RANGE_UNIQUE")
    protected VALUE_RANGE_UNIQUE_Config value_RANGE_UNIQUE;
    @XmlElement(name = "VALUE_RANGE_FIXED")
    protected VALUE_RANGE_FIXED_Config value_RANGE_FIXED;
    @XmlElement(name = "VALUE_RANGE_DATE")
    protected VALUE_RANGE_DATE_Config value_RANGE_DATE;
    @XmlElement(name = "VALUE_RANGE_NUMERIC")
    protected VALUE_RANGE_NUMERIC_Config value_RANGE_NUMERIC;

    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    // JAXB creates the object through this no-argument constructor and then assigns the fields
    // directly, so all children start as null.
    public RANGE_SLIDER_VALUE_RANGE_Config() {
        // Kein Code
    }

    public VALUE_RANGE_UNIQUE_Config getVALUE_RANGE_UNIQUE() {
        return value_RANGE_UNIQUE;
    }

    public void setVALUE_RANGE_UNIQUE(VALUE_RANGE_UNIQUE_Config value) {
        this.value_RANGE_UNIQUE = value;
    }

    public VALUE_RANGE_FIXED_Config getVALUE_RANGE_FIXED() {
        return value_RANGE_FIXED;
    }

    public void setVALUE_RANGE_FIXED(VALUE_RANGE_FIXED_Config value) {
        this.value_RANGE_FIXED = value;
    }

    public VALUE_RANGE_DATE_Config getVALUE_RANGE_DATE() {
        return value_RANGE_DATE;
    }

    public void setVALUE_RANGE_DATE(VALUE_RANGE_DATE_Config value) {
        this.value_RANGE_DATE = value;
    }

    public VALUE_RANGE_NUMERIC_Config getVALUE_RANGE_NUMERIC() {
        return value_RANGE_NUMERIC;
    }

    public void setVALUE_RANGE_NUMERIC(VALUE_RANGE_NUMERIC_Config value) {
        this.value_RANGE_NUMERIC = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
