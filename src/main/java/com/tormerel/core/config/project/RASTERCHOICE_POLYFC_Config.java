/*
 * Maps the RASTERCHOICE_POLYFC element, which pairs a source key with a target-raster key as two
 * required child elements written in that order, plus an optional RowID.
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
@XmlType(name = "", propOrder = { "key_SOURCE", "key_TARGET_RASTER" })
@XmlRootElement(name = "RASTERCHOICE_POLYFC")
public class RASTERCHOICE_POLYFC_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    // Marked required for the schema, yet without schema validation JAXB leaves the field null if
    // the element is missing. Nothing here checks it, so callers should null-check.
    @XmlElement(name = "KEY_SOURCE", required = true)
    protected Key key_SOURCE;
    // The target uses the separate Key_Target type rather than Key, so the compiler prevents
    // swapping the two through the setters.
    @XmlElement(name = "KEY_TARGET_RASTER", required = true)
    protected Key_Target key_TARGET_RASTER;

    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public RASTERCHOICE_POLYFC_Config() {
        // Kein Code
    }

    public Key getKEY_SOURCE() {
        return key_SOURCE;
    }

    public void setKEY_SOURCE(Key value) {
        this.key_SOURCE = value;
    }

    public Key_Target getKEY_TARGET_RASTER() {
        return key_TARGET_RASTER;
    }

    public void setKEY_TARGET_RASTER(Key_Target value) {
        this.key_TARGET_RASTER = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
