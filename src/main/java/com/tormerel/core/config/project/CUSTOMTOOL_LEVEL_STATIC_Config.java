/*
 * Maps the CUSTOMTOOL_LEVEL_STATIC XML element onto a config object holding one required
 * EXTERNALAPP_STATICLINK child and an optional RowID attribute. With field access, JAXB reads and
 * writes the fields directly, so the getters and setters serve only Java callers.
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
@XmlType(name = "customtool_static_level", propOrder = {
	    "externalapp_STATICLINK"
	})
@XmlRootElement(name = "CUSTOMTOOL_LEVEL_STATIC")
public class CUSTOMTOOL_LEVEL_STATIC_Config extends ProjectConfigParameter implements Serializable  {

	private static final long serialVersionUID = 44441L;

	// The propOrder entry above names this field, so renaming the field without also updating
	// propOrder makes JAXB context creation fail.
	@XmlElement(name = "EXTERNALAPP_STATICLINK", required = true)
    protected EXTERNALAPP_STATICLINK_Config externalapp_STATICLINK;
	// When left null, no RowID attribute is written on marshalling.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

    /**
     * Gets the value of the externalapp_STATICLINK property.
     * 
     * @return
     *     possible object is
     *     {@link EXTERNALAPP_STATICLINK_Config }
     *     
     */
    public EXTERNALAPP_STATICLINK_Config getEXTERNALAPP_STATICLINK() {
        return externalapp_STATICLINK;
    }

    /**
     * Sets the value of the externalapp_STATICLINK property.
     * 
     * @param value
     *     allowed object is
     *     {@link EXTERNALAPP_STATICLINK_Config }
     *     
     */
    public void setEXTERNALAPP_STATICLINK(EXTERNALAPP_STATICLINK_Config value) {
        this.externalapp_STATICLINK = value;
    }
    
    public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
