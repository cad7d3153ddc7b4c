/*
 * Read-only description of one attribute field: its name, format text, precision and scale. There
 * are no setters, so the values come only from unmarshalled XML, and any element that is absent
 * reads back as null.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Field_Info_Syn", propOrder = {"name", "format", "precision", "scale"})
public class Type_Field_Info_Syn extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "format")
    protected String format;

    // Integer rather than int, so a missing precision or scale element gives null instead of zero.
    // Callers must check for null before unboxing.
    @XmlElement(name = "precision")
    protected Integer precision;

    @XmlElement(name = "scale")
    protected Integer scale;

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public Integer getPrecision() {
        return precision;
    }

    public Integer getScale() {
        return scale;
    }

}
