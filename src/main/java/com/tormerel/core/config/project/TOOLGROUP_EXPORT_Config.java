package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content
 * contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}TOOL_PRINT" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_EPAPER" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_MAPEXPORT" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_EXTRACT" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_CUSTOM_EXPORT" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_ESRI_PRINT" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_GRAPHICS_EXCHANGE" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{}ref_tool_base"/>
 *       &lt;attribute ref="{}RowID"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tool_PRINT",
    "tool_EPAPER",
    "tool_MAPEXPORT",
    "tool_EXTRACT",
    "tool_CUSTOM_EXPORTS",
    "tool_ESRI_PRINT",
    "tool_GRAPHICS_EXCHANGE"
})
@XmlRootElement(name = "TOOLGROUP_EXPORT")
public class TOOLGROUP_EXPORT_Config extends ProjectConfigParameter implements Serializable {

    // Shared serialization version; incompatible changes to the fields below affect previously
    // serialized data.
    private final static long serialVersionUID = 44441L;
    // propOrder fixes the element sequence: PRINT, EPAPER, MAPEXPORT, EXTRACT, the custom exports,
    // ESRI_PRINT and GRAPHICS_EXCHANGE; reordering the list changes the XML written and the order
    // the schema expects.
    @XmlElement(name = "TOOL_PRINT")
    protected TOOL_PRINT_Config tool_PRINT;
    @XmlElement(name = "TOOL_EPAPER")
    protected TOOL_EPAPER_Config tool_EPAPER;
    @XmlElement(name = "TOOL_MAPEXPORT")
    protected TOOL_MAPEXPORT_Config tool_MAPEXPORT;
    @XmlElement(name = "TOOL_EXTRACT")
    protected TOOL_EXTRACT_Config tool_EXTRACT;
    // The unbounded custom exports sit between TOOL_EXTRACT and TOOL_ESRI_PRINT, so in a document
    // they must follow TOOL_EXTRACT and precede TOOL_ESRI_PRINT.
    @XmlElement(name = "TOOL_CUSTOM_EXPORT")
    protected List<Tool_Web_Integration_Customtool_> tool_CUSTOM_EXPORTS = new FixedList<Tool_Web_Integration_Customtool_>();
    @XmlElement(name = "TOOL_ESRI_PRINT")
    protected TOOL_ESRI_PRINT_Config tool_ESRI_PRINT;
    // Unlike the other single tools here, this one uses the generic Tool_Base_Basic type rather
    // than a dedicated config class.
    @XmlElement(name = "TOOL_GRAPHICS_EXCHANGE")
    protected Tool_Base_Basic tool_GRAPHICS_EXCHANGE;
    // Converted through AnySimpleTypeAdapter, so the stored object type depends on that adapter,
    // not on this declaration.
    @XmlAttribute(name = "ref_tool_base")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Tool_Base;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tool_PRINT property.
     *
     * @return possible object is {@link TOOL_PRINT_Config }
     */
    public TOOL_PRINT_Config getTOOL_PRINT() {
        return tool_PRINT;
    }

    /**
     * Sets the value of the tool_PRINT property.
     *
     *
     */
    public void setTOOL_PRINT(TOOL_PRINT_Config value) {
        this.tool_PRINT = value;
    }

    /**
     * Gets the value of the tool_EPAPER property.
     *
     * @return possible object is {@link TOOL_EPAPER_Config }
     */
    public TOOL_EPAPER_Config getTOOL_EPAPER() {
        return tool_EPAPER;
    }

    /**
     * Sets the value of the tool_EPAPER property.
     *
     *
     */
    public void setTOOL_EPAPER(TOOL_EPAPER_Config value) {
        this.tool_EPAPER = value;
    }

    /**
     * Gets the value of the tool_MAPEXPORT property.
     *
     * @return possible object is {@link TOOL_MAPEXPORT_Config }
     */
    public TOOL_MAPEXPORT_Config getTOOL_MAPEXPORT() {
        return tool_MAPEXPORT;
    }

    /**
     * Sets the value of the tool_MAPEXPORT property.
     *
     *
     */
    public void setTOOL_MAPEXPORT(TOOL_MAPEXPORT_Config value) {
        this.tool_MAPEXPORT = value;
    }

    /**
     * Gets the value of the tool_EXTRACT property.
     *
     * @return possible object is {@link TOOL_EXTRACT_Config }
     */
    public TOOL_EXTRACT_Config getTOOL_EXTRACT() {
        return tool_EXTRACT;
    }

    /**
     * Sets the value of the tool_EXTRACT property.
     *
     *
     */
    public void setTOOL_EXTRACT(TOOL_EXTRACT_Config value) {
        this.tool_EXTRACT = value;
    }

    /**
     * Gets the value of the tool_CUSTOM_EXPORTS property.
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the tool_CUSTOM_EXPORTS property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getTOOL_CUSTOM_EXPORTS().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Tool_Web_Integration_Customtool_ }
     *
     */
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_EXPORTS() {
        // Guards against a null field by installing a new empty FixedList; the list returned is
        // live, so edits change this object.
        if (tool_CUSTOM_EXPORTS == null) {
            tool_CUSTOM_EXPORTS = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.tool_CUSTOM_EXPORTS;
    }

    /**
     * Gets the value of the tool_ESRI_PRINT property.
     *
     * @return possible object is {@link TOOL_ESRI_PRINT_Config }
     */
    public TOOL_ESRI_PRINT_Config getTOOL_ESRI_PRINT() {
        return tool_ESRI_PRINT;
    }

    /**
     * Sets the value of the tool_ESRI_PRINT property.
     *
     *
     */
    public void setTOOL_ESRI_PRINT(TOOL_ESRI_PRINT_Config value) {
        this.tool_ESRI_PRINT = value;
    }

    /**
     * Gets the value of the tool_GRAPHICS_EXCHANGE property.
     *
     * @return possible object is {@link Tool_Base_Basic }
     */
    public Tool_Base_Basic getTOOL_GRAPHICS_EXCHANGE() {
        return tool_GRAPHICS_EXCHANGE;
    }

    /**
     * Sets the value of the tool_GRAPHICS_EXCHANGE property.
     *
     *
     */
    public void setTOOL_GRAPHICS_EXCHANGE(Tool_Base_Basic value) {
        this.tool_GRAPHICS_EXCHANGE = value;
    }

    /**
     * Gets the value of the ref_Tool_Base property.
     * <p>
     * possible object is
     * {@link Object }
     *
     */
    public Object getRef_Tool_Base() {
        // Null when the attribute is missing from the source XML.
        return ref_Tool_Base;
    }

    /**
     * Sets the value of the ref_Tool_Base property.
     * <p>
     * allowed object is
     * {@link Object }
     *
     */
    public void setRef_Tool_Base(Object value) {
        this.ref_Tool_Base = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     *
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
