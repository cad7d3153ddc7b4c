/*
 * Binds a SOAP 1.1 fault with JAXB field access, writing code, string, actor and detail as child
 * elements in that order. The getters and setters store and return values with no checks. A null
 * field is left out when marshalled, so a null code or string gives a fault without that mandatory
 * element.
 */
package com.tormerel.core.util.soap.v11.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A SOAP 1.1 fault: code, text, actor and detail. Its child elements are unqualified.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "Fault",
        propOrder = {
                "faultcode",
                "faultstring",
                "faultactor",
                "detail"
        }
)
public class Fault {
    // The code is a QName, so JAXB writes it as prefix:local text and declares the prefix's
    // namespace for it.
    @XmlElement(name = "faultcode", namespace = "", required = true)
    protected QName faultcode;
    @XmlElement(name = "faultstring", namespace = "", required = true)
    protected String faultstring;
    @XmlElement(name = "faultactor", namespace = "")
    protected String faultactor;
    @XmlElement(name = "detail", namespace = "")
    protected Detail detail;

    public QName getFaultcode() {
        return faultcode;
    }

    public void setFaultcode(QName value) {
        faultcode = value;
    }

    public String getFaultstring() {
        return faultstring;
    }

    public void setFaultstring(String value) {
        faultstring = value;
    }

    public String getFaultactor() {
        return faultactor;
    }

    public void setFaultactor(String value) {
        faultactor = value;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail value) {
        detail = value;
    }
}
