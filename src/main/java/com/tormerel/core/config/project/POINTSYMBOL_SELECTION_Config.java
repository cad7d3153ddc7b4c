package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class binds to the named type pointsymbol_selection_type and inherits its other members
 * from Pointsymbol_Type. Every getter here falls back to a fixed default when its attribute is
 * missing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pointsymbol_selection_type")
@XmlRootElement(name = "POINTSYMBOL_SELECTION")
public class POINTSYMBOL_SELECTION_Config
    extends Pointsymbol_Type
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    @XmlAttribute(name = "type")
    protected Simplemarkertype_List type;
    @XmlAttribute(name = "markersize")
    protected BigInteger markersize;
    @XmlAttribute(name = "color")
    protected String color;

    /**
     * Default no-arg constructor 
     * 
     */
    public POINTSYMBOL_SELECTION_Config() {
        super();
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link Simplemarkertype_List }
     *     
     */
    public Simplemarkertype_List getType() {
        // A missing type attribute reads as CIRCLE. The null check lets the field tell an absent
        // attribute apart from an explicit value.
        if (type == null) {
            return Simplemarkertype_List.CIRCLE;
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Simplemarkertype_List }
     *     
     */
    public void setType(Simplemarkertype_List value) {
        this.type = value;
    }

    /**
     * Gets the value of the markersize property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMarkersize() {
        if (markersize == null) {
            // The getter returns a fresh BigInteger of 10 on each call while the attribute is
            // unset. The field itself stays null, so marshalling leaves the attribute out.
            return new BigInteger("10");
        } else {
            return markersize;
        }
    }

    /**
     * Sets the value of the markersize property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMarkersize(BigInteger value) {
        this.markersize = value;
    }

    /**
     * Gets the value of the color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor() {
        if (color == null) {
            // The colour is a comma-separated string, and the fallback is "0,255,255".
            return "0,255,255";
        } else {
            return color;
        }
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor(String value) {
        this.color = value;
    }

}
