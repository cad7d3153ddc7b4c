package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Konfiguration für das macro-tag PRINT_DISCLAIMER. Macht sozusagen der
 * Eigenschaften für einen Disclaimer
 * 
 * <p>
 * Java class for print_disclaimer complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="print_disclaimer">
 *   &lt;complexContent>
 *     &lt;extension base="{}Print_Textelement">
 *       &lt;attribute name="user_changeable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_disclaimer")
@XmlRootElement(name = "PRINT_DISCLAIMER")
public class PRINT_DISCLAIMER_Config
    extends Print_Textelement
    implements Serializable
{

    /**
     * Same value as in the other config classes; it must stay fixed for existing serialized data
     * to remain compatible.
     */
    private static final long serialVersionUID = 44441L;
    /**
     * These static constants are not bound by JAXB; they serve only as fixed names for the caption
     * and value fields of this text element.
     */
    @XmlAttribute(name = "technical_name_caption")
    public static final String TECHNICAL___NAME___CAPTION = "disclaimer_caption";
    @XmlAttribute(name = "technical_name_field")
    public static final String TECHNICAL___NAME___FIELD = "disclaimer_value";
    @XmlAttribute(name = "user_changeable")
    protected Boolean user_Changeable;

    /**
     * Gets the value of the user_Changeable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUser_Changeable() {
        // Absent user_changeable reads as false, so the disclaimer is fixed unless enabled.
        if (user_Changeable == null) {
            return false;
        } else {
            return user_Changeable;
        }
    }

    /**
     * Sets the value of the user_Changeable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUser_Changeable(Boolean value) {
        this.user_Changeable = value;
    }

}
