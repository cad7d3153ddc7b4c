/*
 * Binds a SOAP 1.2 fault code: a QName value plus an optional subcode of this same type, so codes
 * nest to any depth.
 */
package com.tormerel.core.util.soap.v12.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * The code of a SOAP 1.2 fault: its value and an optional subcode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "faultcode",
        propOrder = {
                "value",
                "subcode"
        }
)
public class Faultcode {
    @XmlElement(name = "Value", required = true)
    protected QName value;
    // A null subcode ends the chain. For example, a code with value A whose subcode has value B
    // marshals as Value A followed by a Subcode element that holds Value B.
    @XmlElement(name = "Subcode")
    protected Faultcode subcode;

    public QName getValue() {
        return value;
    }

    public void setValue(QName value) {
        this.value = value;
    }

    public Faultcode getSubcode() {
        return subcode;
    }

    public void setSubcode(Faultcode value) {
        subcode = value;
    }
}
