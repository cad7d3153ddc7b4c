/*
 * Binds the USERMANAGEMENT_CACHING element of the configuration XML through JAXB, carrying an
 * optional size attribute and a RowID. getSize reports 100 whenever size was never given.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "USERMANAGEMENT_CACHING")
public class USERMANAGEMENT_CACHING_Config extends BundleConfigParameter implements Serializable
{
    private static final long serialVersionUID = 44442L;

    /**
     * This stays null until the size attribute is unmarshalled or setSize is called with a
     * non-null value.
     */
    @XmlAttribute(name = "size")
    protected Integer size;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the size property.
     */
    public int getSize()
    {
        // For example, an element with size="500" gives 500, while one without the attribute, or
        // after setSize(null), gives 100.
        if (size == null) {
            return 100;
        } else {
            return size;
        }
    }

    /**
     * Sets the value of the size property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     */
    public void setSize(Integer value)
    {
        this.size = value;
    }

    public Long getRowID()
    {
        return rowID;
    }

    public void setRowID(Long value)
    {
        this.rowID = value;
    }

} // class USERMANAGEMENT_CACHING_Config
