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
 * Field access; the required sources element is the only child, and the container URL is an
 * attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "landing_PAGE_CONTENT_SEARCH_SOURCES"
})
@XmlRootElement(name = "LANDING_PAGE_CONTENT_SEARCH")
public class LANDING_PAGE_CONTENT_SEARCH_Config
    extends BundleConfigParameter
    implements Serializable
{

    private final static long serialVersion = 44442L;
    // Required by the schema, but the getter can still return null on objects built in code.
    @XmlElement(name = "LANDING_PAGE_CONTENT_SEARCH_SOURCES", required = true)
    protected LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config landing_PAGE_CONTENT_SEARCH_SOURCES;
    // Plain string, with no default and no validation.
    @XmlAttribute(name = "agol_container_base_url")
    protected String agol_Container_Base_Url;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the lANDING_PAGE_CONTENT_SEARCH_SOURCES property.
     * 
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config }
     *     
     */
    public LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config getLANDING_PAGE_CONTENT_SEARCH_SOURCES() {
        return landing_PAGE_CONTENT_SEARCH_SOURCES;
    }

    /**
     * Sets the value of the lANDING_PAGE_CONTENT_SEARCH_SOURCES property.
     * 
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config }
     *     
     */
    public void setLANDING_PAGE_CONTENT_SEARCH_SOURCES(LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config value) {
        this.landing_PAGE_CONTENT_SEARCH_SOURCES = value;
    }

    /**
     * Gets the value of the agol_Container_Base_Url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAgol_Container_Base_Url() {
        return agol_Container_Base_Url;
    }

    /**
     * Sets the value of the agol_Container_Base_Url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAgol_Container_Base_Url(String value) {
        this.agol_Container_Base_Url = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
