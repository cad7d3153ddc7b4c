/*
 * Describes a stored-query operator as a negation switch and a type string, both set-only and
 * written in that order. The type is a free string, not an enum, so JAXB does not restrict its
 * values.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Storedquery_Operator", propOrder = {"is_Negate", "type"})
public class Type_Gui5_Storedquery_Operator extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A null value omits the element, which is not the same as sending false.
    @XmlElement(name = "is_negate")
    protected Boolean is_Negate;

    @XmlElement(name = "type")
    protected String type;

    public void setIs_Negate(Boolean value) {
        this.is_Negate = value;
    }

    public void setType(String value) {
        this.type = value;
    }

}
