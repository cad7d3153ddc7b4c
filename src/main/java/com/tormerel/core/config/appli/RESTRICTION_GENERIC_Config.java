/*
 * Maps one RESTRICTION_GENERIC XML element through JAXB field access: the attributes attr and key,
 * plus an optional RowID, land directly in the fields, and the getters and setters just read and
 * write them.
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
 * This class covers the restriction generic.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RESTRICTION_GENERIC")
public class RESTRICTION_GENERIC_Config
    extends BundleConfigParameter
    implements Serializable {

    private final static long serialVersionUID = 44442L;
    /**
     * Both attributes are marked required, but that only shapes a generated schema; without schema
     * validation, a missing attribute leaves its field null.
     */
    @XmlAttribute(name = "attr", required = true)
    protected String attr;
    @XmlAttribute(name = "key", required = true)
    protected String key;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
