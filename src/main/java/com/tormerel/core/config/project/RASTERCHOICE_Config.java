/*
 * Maps the empty RASTERCHOICE element, which has no child elements and only the optional RowID
 * attribute besides the constant LIC field.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Diese Klasse dient dem WebOffice als Konfiguration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RASTERCHOICE")
public class RASTERCHOICE_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    /**
     * Boxed so that an element without RowID reads as null rather than zero.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * JAXB needs this no-argument constructor to create the object when unmarshalling.
     */
    public RASTERCHOICE_Config() {
        // Kein Code
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
