/*
 * Holds a single version string for the print extension, marshalled as a VERSION root element with
 * one version child.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print (plot) extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plot_VERSION", propOrder = {"version"})
@XmlRootElement(name = "VERSION")
public class VERSION extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The schema type is named plot_VERSION while the root element stays VERSION, so the tag
    // written for a root object is VERSION.
    @XmlElement(name = "version")
    protected String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
