/*
 * Binds a Bing location's postal address from XML with JAXB, which writes the fields directly
 * because access is by field; the accessors only pass the strings through and add no checks.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Postal address of a Bing location.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Address", propOrder = { "addressLine", "adminDistrict", "adminDistrict2", "countryRegion", "formattedAddress", "locality", "postalCode", "landmark" })
public class Address {

    // Element names are matched case-sensitively, so an element spelled any other way is ignored
    // and its field stays null.
    @XmlElement(name = "AddressLine")
    protected String addressLine;

    @XmlElement(name = "AdminDistrict")
    protected String adminDistrict;

    // A separate element from AdminDistrict; the two are bound independently and neither is
    // derived from the other.
    @XmlElement(name = "AdminDistrict2")
    protected String adminDistrict2;

    @XmlElement(name = "CountryRegion")
    protected String countryRegion;

    // Kept as the response gives it; it is not built from the other parts, so it can disagree with
    // them.
    @XmlElement(name = "FormattedAddress")
    protected String formattedAddress;

    @XmlElement(name = "Locality")
    protected String locality;

    @XmlElement(name = "PostalCode")
    protected String postalCode;

    @XmlElement(name = "Landmark")
    protected String landmark;

    // Every getter here can return null, since an element left out of the response leaves its
    // field unset.
    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String value) {
        this.addressLine = value;
    }

    public String getAdminDistrict() {
        return adminDistrict;
    }

    public void setAdminDistrict(String value) {
        this.adminDistrict = value;
    }

    public String getAdminDistrict2() {
        return adminDistrict2;
    }

    public void setAdminDistrict2(String value) {
        this.adminDistrict2 = value;
    }

    public String getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(String value) {
        this.countryRegion = value;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String value) {
        this.formattedAddress = value;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String value) {
        this.locality = value;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String value) {
        this.postalCode = value;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String value) {
        this.landmark = value;
    }

}
