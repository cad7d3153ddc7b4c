package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound to the UNTRUSTED_SITES element. It holds one required child element and an optional
 * boolean attribute whose default is true.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"ogc_DTD_URL_WHITELIST" })
@XmlRootElement(name = "UNTRUSTED_SITES")
public class UNTRUSTED_SITES_Config extends BundleConfigParameter implements Serializable
{
    private static final long serialVersionUID = 44442L;

    // Declared required for schema purposes, but JAXB does not enforce this on unmarshal, so the
    // getter can still return null.
    @XmlElement(name = "OGC_DTD_URL_WHITELIST", required = true)
    protected OGC_DTD_URL_WHITELIST_Config ogc_DTD_URL_WHITELIST;
    // Boxed so that a missing attribute stays null. The getter then reports true rather than
    // false.
    @XmlAttribute(name = "enable_transparent_ntlm_auth")
    protected Boolean enable_Transparent_Ntlm_Auth;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the ogc_DTD_URL_WHITELIST property.
     *
     * @return
     *     possible object is
     *     {@link OGC_DTD_URL_WHITELIST_Config }
     */
    public OGC_DTD_URL_WHITELIST_Config getOGC_DTD_URL_WHITELIST()
    {
        return ogc_DTD_URL_WHITELIST;
    }

    /**
     * Sets the value of the ogc_DTD_URL_WHITELIST property.
     *
     * @param value
     *     allowed object is
     *     {@link OGC_DTD_URL_WHITELIST_Config }
     */
    public void setOGC_DTD_URL_WHITELIST(OGC_DTD_URL_WHITELIST_Config value)
    {
        this.ogc_DTD_URL_WHITELIST = value;
    }

    /**
     * Gets the value of the enable_Transparent_Ntlm_Auth property.
     */
    public boolean isEnable_Transparent_Ntlm_Auth()
    {
        // A missing attribute means enabled. Only an explicit false turns the feature off.
        if (enable_Transparent_Ntlm_Auth == null) {
            return true;
        } else {
            return enable_Transparent_Ntlm_Auth;
        }
    }

    /**
     * Sets the value of the enable_Transparent_Ntlm_Auth property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setEnable_Transparent_Ntlm_Auth(Boolean value)
    {
        this.enable_Transparent_Ntlm_Auth = value;
    }

    public Long getRowID()
    {
        return rowID;
    }

    public void setRowID(Long value)
    {
        this.rowID = value;
    }

} // class UNTRUSTED_SITES_Config
