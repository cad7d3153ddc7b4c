/*
 * Binds one language-tagged text of a SOAP 1.2 fault reason: the string becomes the element's text
 * content and the language becomes its attribute.
 */
package com.tormerel.core.util.soap.v12.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A text of the reason of a SOAP 1.2 fault, in a language (xml:lang).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "reasontext",
        propOrder = {
                "value"
        }
)
public class Reasontext {
    @XmlValue
    protected String value;
    // The attribute is in the XML namespace, so it is written as xml:lang, e.g. xml:lang="en".
    @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace", required = true)
    protected String lang;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String value) {
        lang = value;
    }
}
