/*
 * Binds the TIMEOUT_ROUTE element through JAXB, carrying an optional timeout and a RowID.
 * getTimeout returns 3 when no timeout is set.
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
 * An empty type name makes this an anonymous XML type, so the class is reached only through its
 * root element name, TIMEOUT_ROUTE.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TIMEOUT_ROUTE")
public class TIMEOUT_ROUTE_Config extends BundleConfigParameter implements Serializable
{
    private static final long serialVersionUID = 44442L;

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
            // Unlike the returned int, the stored value may be null, and 3 is handed out only in
            // that case.
            return 3;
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

} // class TIMEOUT_ROUTE_Config
