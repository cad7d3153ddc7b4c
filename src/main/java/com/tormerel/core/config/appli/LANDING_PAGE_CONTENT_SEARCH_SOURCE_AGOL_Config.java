package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The name and url are fixed constants; only RowID varies between instances.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL")
public class LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config
    extends BundleConfigParameter
    implements Serializable
{

    private final static long serialVersion = 44442L;
    /**
     * These are static final fields, which field-access JAXB does not bind; changing them affects
     * every instance.
     */
    @XmlAttribute(name = "name")
    public final static String NAME = "ArcGIS Online";
    @XmlAttribute(name = "url")
    public final static String URL = "https://www.arcgis.com/";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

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
