package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound to the URM_CONNECT_READ element. Its one URL attribute is declared required and has no
 * default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "URM_CONNECT_READ")
public class URM_CONNECT_READ_Config extends BundleConfigParameter implements Serializable
{
    private static final long serialVersionUID = 44442L;

    /**
     * JAXB does not check required attributes when it unmarshals, so this field can still be null
     * if the attribute is absent.
     */
    @XmlAttribute(name = "urm_rest_url", required = true)
    protected String urm_Rest_Url;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the urm_Rest_Url property.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getUrm_Rest_Url()
    {
        return urm_Rest_Url;
    }

    /**
     * Sets the value of the urm_Rest_Url property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setUrm_Rest_Url(String value)
    {
        this.urm_Rest_Url = value;
    }

    public Long getRowID()
    {
        return rowID;
    }

    public void setRowID(Long value)
    {
        this.rowID = value;
    }

} // class URM_CONNECT_READ_Config
