package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Konfiguration für das macro-tag PRINT_DYNAMIC_LEGEND
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameter">
 *       &lt;sequence>
 *         &lt;element ref="{}LEGEND_DYNAMIC_SETTINGS"/>
 *       &lt;/sequence>
 *       &lt;attribute name="allow_minimal_modification" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="allow_legend_modification" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="modifiable_legend_on" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" fixed="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "legend_DYNAMIC_SETTINGS"
})
@XmlRootElement(name = "PRINT_DYNAMIC_LEGEND")
public class PRINT_DYNAMIC_LEGEND_Config
    extends ProjectConfigParameter
    implements Serializable
{

    // Kept the same as in the sibling config classes for serialization compatibility.
    private static final long serialVersionUID = 44441L;
    // The single element in propOrder; the entry must match this field name exactly or JAXB
    // rejects the class at context creation.
    @XmlElement(name = "LEGEND_DYNAMIC_SETTINGS")
    protected LEGEND_DYNAMIC_SETTINGS_Config legend_DYNAMIC_SETTINGS;
    @XmlAttribute(name = "allow_minimal_modification")
    protected Boolean allow_Minimal_Modification;
    @XmlAttribute(name = "allow_legend_modification")
    protected Boolean allow_Legend_Modification;
    // Unlike the other flags here, this one defaults to true, matching default="true" in the
    // schema.
    @XmlAttribute(name = "modifiable_legend_on")
    protected Boolean modifiable_Legend_On;
    // A static constant and not bound to XML; it only records the schema's fixed license value.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the legend_DYNAMIC_SETTINGS property.
     * 
     * @return
     *     possible object is
     *     {@link LEGEND_DYNAMIC_SETTINGS_Config }
     *     
     */
    public LEGEND_DYNAMIC_SETTINGS_Config getLEGEND_DYNAMIC_SETTINGS() {
        return legend_DYNAMIC_SETTINGS;
    }

    /**
     * Sets the value of the legend_DYNAMIC_SETTINGS property.
     * 
     * @param value
     *     allowed object is
     *     {@link LEGEND_DYNAMIC_SETTINGS_Config }
     *     
     */
    public void setLEGEND_DYNAMIC_SETTINGS(LEGEND_DYNAMIC_SETTINGS_Config value) {
        this.legend_DYNAMIC_SETTINGS = value;
    }

    /**
     * Gets the value of the allow_Minimal_Modification property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAllow_Minimal_Modification() {
        // Absent allow_minimal_modification reads as false.
        if (allow_Minimal_Modification == null) {
            return false;
        } else {
            return allow_Minimal_Modification;
        }
    }

    /**
     * Sets the value of the allow_Minimal_Modification property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAllow_Minimal_Modification(Boolean value) {
        this.allow_Minimal_Modification = value;
    }

    /**
     * Gets the value of the allow_Legend_Modification property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAllow_Legend_Modification() {
        // Absent allow_legend_modification reads as false.
        if (allow_Legend_Modification == null) {
            return false;
        } else {
            return allow_Legend_Modification;
        }
    }

    /**
     * Sets the value of the allow_Legend_Modification property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAllow_Legend_Modification(Boolean value) {
        this.allow_Legend_Modification = value;
    }

    /**
     * Gets the value of the modifiable_Legend_On property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isModifiable_Legend_On() {
        // Returns true when absent, following the schema default. This differs from every other
        // boolean getter shown, which default to false. The stored null is kept, so marshalling
        // omits the attribute rather than writing true.
        if (modifiable_Legend_On == null) {
            return true;
        } else {
            return modifiable_Legend_On;
        }
    }

    /**
     * Sets the value of the modifiable_Legend_On property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setModifiable_Legend_On(Boolean value) {
        this.modifiable_Legend_On = value;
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
