/*
 * Describes how results are shaped, through a required SORTFIELDS element and an optional max_rows
 * attribute.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultDescriptionType", propOrder = {"sortfields"})
public class ResultDescriptionType {

    @XmlElement(name = "SORTFIELDS", required = true)
    protected SortFieldsType sortfields;
    // Boxed so that an absent attribute stays null; while it is null, marshalling omits the
    // attribute even though the getter reports 500.
    @XmlAttribute(name = "max_rows")
    protected Integer max_Rows;

    public SortFieldsType getSORTFIELDS() {
        return sortfields;
    }

    public void setSORTFIELDS(SortFieldsType value) {
        this.sortfields = value;
    }

    // Returns 500 when the attribute was never set or was missing from the XML. An explicit value,
    // even 0 or a negative number, is returned unchanged.
    public int getMax_Rows() {
        if (max_Rows == null) {
            return 500;
        } else {
            return max_Rows;
        }
    }

    public void setMax_Rows(Integer value) {
        this.max_Rows = value;
    }
}
