package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Es werden QueryLayer und Annotationlayer definiert. Es können mehrere Referenzen auf das gleiche Originallayer verwendet werden.
 * 
 * <p>Java class for mapservice_reference_wms complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="mapservice_reference_wms"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{}mapservice_reference_base"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}WMS_LAYERS" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapservice_reference_wms", propOrder = {
    "wms_LAYERS"
})
@XmlRootElement(name = "MAPSERVICE_REFERENCE_WMS")
public class MAPSERVICE_REFERENCE_WMS_Config extends Mapservice_Reference_Base
    implements Serializable
{

    private static final long serialVersionUID = 44441L;

    // WMS_LAYERS is optional, so the getter can return null. No default is supplied.
    @XmlElement(name = "WMS_LAYERS")
    protected WMS_LAYERS_Config wms_LAYERS;

    /**
     * Gets the value of the wms_LAYERS property.
     * 
     * @return
     *     possible object is
     *     {@link WMS_LAYERS_Config }
     *     
     */
    public WMS_LAYERS_Config getWMS_LAYERS() {
        return wms_LAYERS;
    }

    /**
     * Sets the value of the wms_LAYERS property.
     * 
     * @param value
     *     allowed object is
     *     {@link WMS_LAYERS_Config }
     *     
     */
    public void setWMS_LAYERS(WMS_LAYERS_Config value) {
        this.wms_LAYERS = value;
    }

}
