/*
 * Request bean marshalled as root GET_LAYOUTS with a single layout_path element. The caller sets
 * the path before writing it out, and there is no getter to read it back.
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
@XmlType(name = "GET_LAYOUTS", propOrder = {"layout_Path"})
@XmlRootElement(name = "GET_LAYOUTS")
public class GET_LAYOUTS extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layout_path")
    protected String layout_Path;

    // A null value leaves the request without a layout_path element.
    public void setLayout_Path(String value) {
        this.layout_Path = value;
    }

}
