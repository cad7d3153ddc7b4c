/*
 * Wraps a single required PROJECTION child element as a JAXB-bound project configuration value,
 * plus an optional row identifier attribute. The getter and setter pass the child object through
 * without defaulting, so getPROJECTION returns null when the element was absent or never set.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "projection"
})
@XmlRootElement(name = "GEOLOCATION_PROJECTION")
public class GEOLOCATION_PROJECTION_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;
    // required only marks the element in the binding metadata; nothing in this class rejects a
    // null projection.
    @XmlElement(name = "PROJECTION", required = true)
    protected PROJECTION_Config projection;
    // No default: null when the RowID attribute is absent.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * @return the projection
     */
    public PROJECTION_Config getPROJECTION() {
        return projection;
    }

    /**
     * @param projection the projection to set
     */
    public void setPROJECTION(PROJECTION_Config projection) {
        this.projection = projection;
    }
    
    /**
     * @return the rowID
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * @param rowID the rowID to set
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}
