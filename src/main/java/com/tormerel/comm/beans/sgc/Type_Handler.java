/*
 * Carries a version and a name, which JAXB writes in that order and fills directly through the
 * fields. Code can only read them, because the class has getters and no setters.
 */
package com.tormerel.comm.beans.sgc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of the server (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Handler", propOrder = {"version", "name"})
public class Type_Handler extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "version")
    protected String version;

    @XmlElement(name = "name")
    protected String name;

    // Returns null when the version element was absent from the unmarshalled XML.
    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

}
