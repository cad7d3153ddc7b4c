package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * In the XML, the single required AGOL source must come before the repeated
 * LANDING_PAGE_CONTENT_SEARCH_SOURCE elements, as propOrder sets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "landing_PAGE_CONTENT_SEARCH_SOURCE_AGOL",
    "landing_PAGE_CONTENT_SEARCH_SOURCES"
})
@XmlRootElement(name = "LANDING_PAGE_CONTENT_SEARCH_SOURCES")
public class LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config
    extends BundleConfigParameter
    implements Serializable
{

    private final static long serialVersion = 44442L;
    // Required by the schema; the field itself is not initialized and can be null.
    @XmlElement(name = "LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL", required = true)
    protected LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config landing_PAGE_CONTENT_SEARCH_SOURCE_AGOL;
    // Starts as an empty FixedList, so zero source elements gives an empty list rather than null.
    @XmlElement(name = "LANDING_PAGE_CONTENT_SEARCH_SOURCE")
    protected List<LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config> landing_PAGE_CONTENT_SEARCH_SOURCES = new FixedList<LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the lANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL property.
     * 
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config }
     *     
     */
    public LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config getLANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL() {
        return landing_PAGE_CONTENT_SEARCH_SOURCE_AGOL;
    }

    /**
     * Sets the value of the lANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL property.
     * 
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config }
     *     
     */
    public void setLANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL(LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config value) {
        this.landing_PAGE_CONTENT_SEARCH_SOURCE_AGOL = value;
    }

    /**
     * Gets the value of the landing_PAGE_CONTENT_SEARCH_SOURCES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lANDING_PAGE_CONTENT_SEARCH_SOURCE property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLANDING_PAGE_CONTENT_SEARCH_SOURCES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config }
     * 
     * 
     */
    public List<LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config> getLANDING_PAGE_CONTENT_SEARCH_SOURCES() {
        // Recreates the list if it was nulled, so callers can add to it directly.
        if (landing_PAGE_CONTENT_SEARCH_SOURCES == null) {
            landing_PAGE_CONTENT_SEARCH_SOURCES = new FixedList<LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config>();
        }
        return this.landing_PAGE_CONTENT_SEARCH_SOURCES;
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
