/*
 * Root request bean naming a report path, whose element is written as report_path. It has a setter
 * only, so the value is meant to be set by the caller and marshalled.
 */
package com.tormerel.comm.beans.epaper;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the e-paper export extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GET_EPAPERS", propOrder = {"report_Path"})
@XmlRootElement(name = "GET_EPAPERS")
public class GET_EPAPERS extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A null path omits the report_path element entirely instead of sending it empty.
    @XmlElement(name = "report_path")
    protected String report_Path;

    public void setReport_Path(String value) {
        this.report_Path = value;
    }

}
