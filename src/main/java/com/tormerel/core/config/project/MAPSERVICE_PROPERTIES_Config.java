package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mapservice_properties complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="mapservice_properties"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="is_alive_required" type="{http://www.w3.org/2001/XMLSchema}boolean" &gt;
 *       &lt;attribute name="timeout" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *       &lt;attribute name="imageformat" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" default="WebOffice Basic" /&gt;
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapservice_properties")
@XmlRootElement(name = "MAPSERVICE_PROPERTIES")
public class MAPSERVICE_PROPERTIES_Config extends ProjectConfigParameter
    implements Serializable
{

    /**
     * The same serialVersionUID is used by every config class here. A change to one class's fields
     * does not change this constant by itself.
     */
    private static final long serialVersionUID = 44441L;

    @XmlAttribute(name = "is_alive_required")
    protected Boolean is_Alive_Required;
    @XmlAttribute(name = "timeout")
    protected BigInteger timeout;
    @XmlAttribute(name = "imageformat")
    protected String imageformat;
    /**
     * This is static final, so it is never marshalled, even though the schema gives lic a default.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the is_Alive_Required property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIs_Alive_Required() {
        // A missing is_alive_required attribute means false, so no liveness check is required
        // unless one is set.
        if (is_Alive_Required == null) {
            return false;
        } else {
            return is_Alive_Required;
        }
    }

    /**
     * Sets the value of the is_Alive_Required property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIs_Alive_Required(Boolean value) {
        this.is_Alive_Required = value;
    }

    /**
     * Gets the value of the timeout property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTimeout() {
        // A missing timeout defaults to 10000. A new BigInteger is built on each call, so
        // comparisons must use equals, not ==. An explicit value, including zero or a negative
        // number, is returned as it is.
        if (timeout == null) {
            return new BigInteger("10000");
        } else {
            return timeout;
        }
    }

    /**
     * Sets the value of the timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTimeout(BigInteger value) {
        this.timeout = value;
    }

    /**
     * Gets the value of the imageformat property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImageformat() {
        // A missing imageformat defaults to "PNG8". An empty string set in the XML is not null, so
        // it is returned as it is.
        if (imageformat == null) {
            return "PNG8";
        } else {
            return imageformat;
        }
    }

    /**
     * Sets the value of the imageformat property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImageformat(String value) {
        this.imageformat = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
