package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.comm.Type_Kv_Value;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Paramurl_Gp_Value", propOrder = {"paramUrl"})
public class Type_Paramurl_Gp_Value extends Type_Kv_Value implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "paramUrl")
    protected String paramUrl;

    public String getParamUrl() {
        return paramUrl;
    }

    public void setParamUrl(String value) {
        this.paramUrl = value;
    }

}
