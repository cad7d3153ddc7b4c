/*
 * Adds editable and nullable to the inherited Field properties. JAXB writes the superclass
 * properties first, so these two follow them in propOrder order.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.esri.Field;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Field_Featureserver", propOrder = {"editable", "nullable"})
public class Field_Featureserver extends Field implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "editable")
    protected Boolean editable;

    // Kept as text, so whatever the server sends is passed through without being converted to a
    // boolean.
    @XmlElement(name = "nullable")
    protected String nullable;

    // Null when the element was absent, so callers must check for null before unboxing.
    public Boolean isEditable() {
        return editable;
    }

    public String isNullable() {
        return nullable;
    }

}
