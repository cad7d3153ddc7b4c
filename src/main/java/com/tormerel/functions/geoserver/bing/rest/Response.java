package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of a Bing Maps REST answer: copyright, status, authentication result, error details and the resource sets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Response", propOrder = { "copyright", "brandLogoUri", "statusCode", "statusDescription", "authenticationResultCode", "errorDetails", "traceId", "resourceSets" })
public class Response {

    @XmlElement(name = "Copyright")
    protected String copyright;

    @XmlElement(name = "BrandLogoUri")
    protected String brandLogoUri;

    // A primitive int: if the StatusCode element is missing on unmarshalling, the field keeps its
    // default 0 instead of becoming null, so 0 cannot be told apart from an absent code.
    @XmlElement(name = "StatusCode", required = true)
    protected int statusCode;

    @XmlElement(name = "StatusDescription")
    protected String statusDescription;

    // Marked required like StatusCode, but as an object reference it is null when the element is
    // missing; the required flag alone does not fill it.
    @XmlElement(name = "AuthenticationResultCode", required = true)
    protected AuthenticationResultCode authenticationResultCode;

    @XmlElement(name = "ErrorDetails")
    protected ArrayOfString errorDetails;

    @XmlElement(name = "TraceId")
    protected String traceId;

    // Null when the ResourceSets element is absent; getResourceSets then returns null, not an
    // empty wrapper.
    @XmlElement(name = "ResourceSets")
    protected ArrayOfResourceSet resourceSets;

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String value) {
        this.copyright = value;
    }

    public String getBrandLogoUri() {
        return brandLogoUri;
    }

    public void setBrandLogoUri(String value) {
        this.brandLogoUri = value;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int value) {
        this.statusCode = value;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String value) {
        this.statusDescription = value;
    }

    public AuthenticationResultCode getAuthenticationResultCode() {
        return authenticationResultCode;
    }

    public void setAuthenticationResultCode(AuthenticationResultCode value) {
        this.authenticationResultCode = value;
    }

    public ArrayOfString getErrorDetails() {
        return errorDetails;
    }

    public void setErrorDetails(ArrayOfString value) {
        this.errorDetails = value;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String value) {
        this.traceId = value;
    }

    public ArrayOfResourceSet getResourceSets() {
        return resourceSets;
    }

    public void setResourceSets(ArrayOfResourceSet value) {
        this.resourceSets = value;
    }

}
