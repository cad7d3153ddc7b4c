package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Es werden QueryLayer und Annotationlayer definiert. Es können mehrere Referenzen auf das gleiche Originallayer verwendet werden.
 * 
 * <p>Java class for mapservice_reference_misc complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="mapservice_reference_misc"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{}mapservice_reference_base"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}LAYERGROUPING" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="legend_visible" type="{http://www.w3.org/2001/XMLSchema}boolean" &gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapservice_reference_misc", propOrder = {
    "layergrouping"
})
@XmlRootElement(name = "MAPSERVICE_REFERENCE")
public class MAPSERVICE_REFERENCE_Config extends Mapservice_Reference_Base
    implements Serializable
{

    private static final long serialVersionUID = 44441L;

    // LAYERGROUPING is optional in the schema, so this getter can return null.
    @XmlElement(name = "LAYERGROUPING")
    protected LAYERGROUPING_Config layergrouping;
    // Only this reference kind carries legend_visible. The WMS variant has no such attribute.
    @XmlAttribute(name = "legend_visible")
    protected Boolean legend_Visible;

    /**
     * Gets the value of the layergrouping property.
     * 
     * @return
     *     possible object is
     *     {@link LAYERGROUPING_Config }
     *     
     */
    public LAYERGROUPING_Config getLAYERGROUPING() {
        return layergrouping;
    }

    /**
     * Sets the value of the layergrouping property.
     * 
     * @param value
     *     allowed object is
     *     {@link LAYERGROUPING_Config }
     *     
     */
    public void setLAYERGROUPING(LAYERGROUPING_Config value) {
        this.layergrouping = value;
    }

    /**
     * Gets the value of the legend_Visible property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isLegend_Visible() {
        // A missing legend_visible attribute defaults to true. The field keeps its null, so
        // round-tripping does not add the attribute.
        if (legend_Visible == null) {
            return true;
        } else {
            return legend_Visible;
        }
    }

    /**
     * Sets the value of the legend_Visible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLegend_Visible(Boolean value) {
        this.legend_Visible = value;
    }

}
