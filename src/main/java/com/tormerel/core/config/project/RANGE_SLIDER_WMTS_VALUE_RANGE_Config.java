/*
 * Maps the RANGE_SLIDER_WMTS_VALUE_RANGE element, which allows only the unique-values range as its
 * child, plus an optional RowID.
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
@XmlType(name = "", propOrder = { "value_RANGE_UNIQUE" })
@XmlRootElement(name = "RANGE_SLIDER_WMTS_VALUE_RANGE")
public class RANGE_SLIDER_WMTS_VALUE_RANGE_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    // Optional, so the getter returns null when the element is absent and callers must check
    // before use. The same VALUE_RANGE_UNIQUE_Config type is used in
    // RANGE_SLIDER_VALUE_RANGE_Config.
    @XmlElement(name = "VALUE_RANGE_UNIQUE")
    protected VALUE_RANGE_UNIQUE_Config value_RANGE_UNIQUE;

    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    // Optional attribute held as a boxed Long, so an absent RowID reads as null rather than zero.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public RANGE_SLIDER_WMTS_VALUE_RANGE_Config() {
        // Kein Code
    }

    public VALUE_RANGE_UNIQUE_Config getVALUE_RANGE_UNIQUE() {
        return value_RANGE_UNIQUE;
    }

    public void setVALUE_RANGE_UNIQUE(VALUE_RANGE_UNIQUE_Config value) {
        this.value_RANGE_UNIQUE = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
