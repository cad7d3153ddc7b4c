/*
 * Carries the same url, filter and serviceToken elements as Type_Feature_Service_Url but extends
 * Type_Mixed_Value_Complex, so it can be supplied wherever that type is expected; it has setters
 * only.
 */
package com.tormerel.comm.beans.geop;

import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geoprocessing-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Feature_Service_Url", propOrder = {"url", "filter", "serviceToken"})
public class Type_Gp_Feature_Service_Url extends Type_Mixed_Value_Complex implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "url")
    protected String url;

    @XmlElement(name = "filter")
    protected String filter;

    @XmlElement(name = "serviceToken")
    protected String serviceToken;

    // Each setter only stores the value; JAXB reads the fields directly when marshalling, after
    // any elements the superclass maps.
    public void setUrl(String value) {
        this.url = value;
    }

    public void setFilter(String value) {
        this.filter = value;
    }

    public void setServiceToken(String value) {
        this.serviceToken = value;
    }

}
