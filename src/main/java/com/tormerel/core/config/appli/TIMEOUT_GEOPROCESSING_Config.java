/*
 * Binds the TIMEOUT_GEOPROCESSING element of the configuration XML through JAXB. It carries an
 * optional timeout attribute and a RowID attribute, and getTimeout reports 10 when no timeout was
 * given.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes the annotated fields directly, so the default in
 * getTimeout never reaches the marshalled XML and a missing attribute stays missing on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TIMEOUT_GEOPROCESSING")
public class TIMEOUT_GEOPROCESSING_Config extends BundleConfigParameter implements Serializable
{
    private static final long serialVersionUID = 44442L;

    /**
     * This stays null when the element has no timeout attribute, and getTimeout maps that null to
     * its default.
     */
    @XmlAttribute(name = "timeout")
    protected Integer timeout;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the timeout property.
     */
    public int getTimeout()
    {
        if (timeout == null) {
            return 10;
        } else {
            return timeout;
        }
    }

    /**
     * Sets the value of the timeout property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     */
    public void setTimeout(Integer value)
    {
        this.timeout = value;
    }

    public Long getRowID()
    {
        return rowID;
    }

    public void setRowID(Long value)
    {
        this.rowID = value;
    }

} // class TIMEOUT_GEOPROCESSING_Config
