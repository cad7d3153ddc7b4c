/*
 * JAXB binds one LANDING_PAGE_CONTENT_SEARCH_SOURCE element onto this bean by field access, so
 * attribute values go straight into the fields and the accessors only read or write them
 * unchanged. Anything else about it as a configuration parameter comes from BundleConfigParameter.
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
 * One configured content search source of the landing page: its name and URL.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LANDING_PAGE_CONTENT_SEARCH_SOURCE")
public class LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config
    extends BundleConfigParameter
    implements Serializable
{

    /**
     * Serialized-form version; changing it makes instances serialized under the current value fail
     * to deserialize.
     */
    private final static long serialVersionUID = 44442L;
    /**
     * required = true is enforced only when unmarshalling validates against a schema; otherwise a
     * missing name or url simply leaves the field null.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "url", required = true)
    protected String url;
    /**
     * Boxed Long, so null means the RowID attribute was absent rather than zero.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
