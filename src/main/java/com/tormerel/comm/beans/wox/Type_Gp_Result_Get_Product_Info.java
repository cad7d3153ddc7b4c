/*
 * Result bean carrying one version string, filled only by JAXB unmarshalling since there is no
 * setter.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Result_Get_Product_Info", propOrder = {"version"})
public class Type_Gp_Result_Get_Product_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "version")
    protected String version;

    // Null when the response had no version element.
    public String getVersion() {
        return version;
    }

}
