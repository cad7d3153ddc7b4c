package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so the getters and setters below are never called during
 * marshalling or unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selection_spatial", propOrder = {
    "geometry"
})
public class Selection_Spatial extends Selection_Abstract
{

    // Required in the schema, but nothing here enforces it, so a null geometry is only caught if
    // the document is validated.
    @XmlElement(name = "GEOMETRY", required = true)
    protected Geometry geometry;
    @XmlAttribute(name = "layerid")
    protected String layerid;
    // The XML attribute name keeps its lowercase "m_segmentation" spelling while the Java field
    // differs, so renaming the field does not change the wire format.
    @XmlAttribute(name = "m_segmentation")
    protected Boolean m_Segmentation;

    /**
     * Gets the value of the geometry property.
     * 
     * @return
     *     possible object is
     *     {@link Geometry }
     *     
     */
    public Geometry getGEOMETRY() {
        return geometry;
    }

    /**
     * Sets the value of the geometry property.
     * 
     * @param value
     *     allowed object is
     *     {@link Geometry }
     *     
     */
    public void setGEOMETRY(Geometry value) {
        this.geometry = value;
    }

    /**
     * Gets the value of the layerid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLayerid() {
        return layerid;
    }

    /**
     * Sets the value of the layerid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLayerid(String value) {
        this.layerid = value;
    }

    /**
     * Gets the value of the m_Segmentation property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isM_Segmentation() {
        return m_Segmentation;
    }

    /**
     * Sets the value of the m_Segmentation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setM_Segmentation(Boolean value) {
        this.m_Segmentation = value;
    }

}
