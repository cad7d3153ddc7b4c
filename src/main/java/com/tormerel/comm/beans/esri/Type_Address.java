/*
 * Holds the parts of an address: street address, city, postal code, country code, region and
 * location name. Java code only reads it: JAXB fills the fields directly, and each getter returns
 * null for any part the input lacks.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Address", propOrder = {"address", "city", "postal", "countryCode", "region", "loc_Name"})
public class Type_Address extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "address")
    protected String address;

    @XmlElement(name = "city")
    protected String city;

    @XmlElement(name = "postal")
    protected String postal;

    @XmlElement(name = "countryCode")
    protected String countryCode;

    @XmlElement(name = "region")
    protected String region;

    // The element is named loc_name in lower case, while the field and its propOrder entry use
    // loc_Name. propOrder refers to the Java field name, so both must change together if the field
    // is renamed.
    @XmlElement(name = "loc_name")
    protected String loc_Name;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPostal() {
        return postal;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getLoc_Name() {
        return loc_Name;
    }

}
