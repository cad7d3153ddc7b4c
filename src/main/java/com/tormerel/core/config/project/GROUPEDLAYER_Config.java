package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes DEFAULT_STYLE before REFERENCED_STYLE on output; any new element field must be
 * added here or JAXB rejects the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "groupedlayer", propOrder = {
    "default_STYLE",
    "referenced_STYLE"
})
@XmlRootElement(name = "GROUPEDLAYER")
public class GROUPEDLAYER_Config
    extends Toc_Baselayer
    implements Serializable
{

	// Same serialVersionUID as the other config classes.
	private static final long serialVersionUID = 44441L;
	// Optional child element; null when absent.
	@XmlElement(name = "DEFAULT_STYLE")
    protected DEFAULT_STYLE_Config default_STYLE;
    @XmlElement(name = "REFERENCED_STYLE")
    protected REFERENCED_STYLE_Config referenced_STYLE;
    // Required attribute kept as Object through the simple-type adapter.
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    // Boxed so that absent can be told apart from an explicit false.
    @XmlAttribute(name = "legend_expanded")
    protected Boolean legend_Expanded;

    /**
     * Ruft den Wert der defaultSTYLE-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DEFAULT_STYLE_Config }
     *     
     */
    public DEFAULT_STYLE_Config getDEFAULT_STYLE() {
        return default_STYLE;
    }

    /**
     * Legt den Wert der defaultSTYLE-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DEFAULT_STYLE_Config }
     *     
     */
    public void setDEFAULT_STYLE(DEFAULT_STYLE_Config value) {
        this.default_STYLE = value;
    }

    /**
     * Ruft den Wert der referencedSTYLE-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link REFERENCED_STYLE_Config }
     *     
     */
    public REFERENCED_STYLE_Config getREFERENCED_STYLE() {
        return referenced_STYLE;
    }

    /**
     * Legt den Wert der referencedSTYLE-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link REFERENCED_STYLE_Config }
     *     
     */
    public void setREFERENCED_STYLE(REFERENCED_STYLE_Config value) {
        this.referenced_STYLE = value;
    }

    /**
     * Ruft den Wert der refLayeridMapping-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }

    /**
     * Legt den Wert der refLayeridMapping-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Layerid_Mapping(Object value) {
        this.ref_Layerid_Mapping = value;
    }

    /**
     * Ruft den Wert der legendExpanded-Eigenschaft ab.
     * 
     * @return
     *     the value, or false if it is not set
     *     
     */
    public boolean isLegend_Expanded() {
        // An absent legend_expanded attribute reads as false, so a legend is collapsed by default.
        if (legend_Expanded == null) {
            return false;
        } else {
            return legend_Expanded;
        }
    }

    /**
     * Legt den Wert der legendExpanded-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLegend_Expanded(Boolean value) {
        this.legend_Expanded = value;
    }

}
