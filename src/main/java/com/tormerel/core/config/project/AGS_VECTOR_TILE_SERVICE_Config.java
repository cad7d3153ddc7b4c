package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ags_vector_tile_service complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ags_vector_tile_service">
 *   &lt;complexContent>
 *     &lt;extension base="{}ags_rest_service_basetype">
 *       &lt;sequence>
 *         &lt;element ref="{}AGS_ONPREMISE_DYNAMIC_SERVICE" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_vector_tile_service", propOrder = { "ags_ONPREMISE_DYNAMIC_SERVICE" })
@XmlRootElement(name = "AGS_VECTOR_TILE_SERVICE")
public class AGS_VECTOR_TILE_SERVICE_Config extends Ags_Rest_Service_Basetype
        implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Optional element (minOccurs 0), so a null value is valid and is simply not written.
    @XmlElement(name = "AGS_ONPREMISE_DYNAMIC_SERVICE")
    protected AGS_ONPREMISE_DYNAMIC_SERVICE_Config ags_ONPREMISE_DYNAMIC_SERVICE;

    /**
     * Gets the value of the ags_ONPREMISE_DYNAMIC_SERVICE property.
     * 
     * @return possible object is
     *         {@link AGS_ONPREMISE_DYNAMIC_SERVICE_Config }
     * 
     */
    public AGS_ONPREMISE_DYNAMIC_SERVICE_Config getAGS_ONPREMISE_DYNAMIC_SERVICE() {
        // May return null when the element was absent from the XML.
        return ags_ONPREMISE_DYNAMIC_SERVICE;
    }

    /**
     * Sets the value of the ags_ONPREMISE_DYNAMIC_SERVICE property.
     * 
     * @param value
     *            allowed object is
     *            {@link AGS_ONPREMISE_DYNAMIC_SERVICE_Config }
     * 
     */
    public void setAGS_ONPREMISE_DYNAMIC_SERVICE(AGS_ONPREMISE_DYNAMIC_SERVICE_Config value) {
        this.ags_ONPREMISE_DYNAMIC_SERVICE = value;
    }

}
