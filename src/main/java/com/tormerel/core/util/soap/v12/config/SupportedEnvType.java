package com.tormerel.core.util.soap.v12.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * An envelope version a SOAP 1.2 node supports (element SupportedEnvelope of an Upgrade header).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SupportedEnvType"
)
public class SupportedEnvType {
    @XmlAttribute(name = "qname", required = true)
    protected QName qname;

    public QName getQname() {
        return qname;
    }

    public void setQname(QName value) {
        qname = value;
    }
}
