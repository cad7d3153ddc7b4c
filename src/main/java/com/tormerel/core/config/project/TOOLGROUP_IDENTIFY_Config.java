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
 *         &lt;element ref="{}TOOL_IDENTIFY_LAYER" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_RASTERINFO" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_CUSTOM_IDENTIFY" maxOccurs="unbounded" minOccurs="0"/>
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
    "tool_IDENTIFY_LAYER",
    "tool_RASTERINFO",
    "tool_CUSTOM_IDENTIFIES"
})
@XmlRootElement(name = "TOOLGROUP_IDENTIFY")
public class TOOLGROUP_IDENTIFY_Config extends ProjectConfigParameter implements Serializable {

    // Shared serialization version 44441; keep it in step with compatible field changes.
    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "TOOL_IDENTIFY_LAYER")
    protected TOOL_IDENTIFY_LAYER_Config tool_IDENTIFY_LAYER;
    @XmlElement(name = "TOOL_RASTERINFO")
    protected TOOL_RASTERINFO_Config tool_RASTERINFO;
    // Custom identify tools follow TOOL_IDENTIFY_LAYER and TOOL_RASTERINFO in the element
    // sequence, and zero or more may appear.
    @XmlElement(name = "TOOL_CUSTOM_IDENTIFY")
    protected List<Tool_Web_Integration_Customtool_> tool_CUSTOM_IDENTIFIES = new FixedList<Tool_Web_Integration_Customtool_>();
    // Held as Object because the schema type is anySimpleType; AnySimpleTypeAdapter performs the
    // conversion.
    @XmlAttribute(name = "ref_tool_base")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Tool_Base;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tool_IDENTIFY_LAYER property.
     *
     * @return possible object is {@link TOOL_IDENTIFY_LAYER_Config }
     */
    public TOOL_IDENTIFY_LAYER_Config getTOOL_IDENTIFY_LAYER() {
        return tool_IDENTIFY_LAYER;
    }

    /**
     * Sets the value of the tool_IDENTIFY_LAYER property.
     *
     *
     */
    public void setTOOL_IDENTIFY_LAYER(TOOL_IDENTIFY_LAYER_Config value) {
        this.tool_IDENTIFY_LAYER = value;
    }

    /**
     * Gets the value of the tool_RASTERINFO property.
     *
     * @return possible object is {@link TOOL_RASTERINFO_Config }
     */
    public TOOL_RASTERINFO_Config getTOOL_RASTERINFO() {
        return tool_RASTERINFO;
    }

    /**
     * Sets the value of the tool_RASTERINFO property.
     *
     *
     */
    public void setTOOL_RASTERINFO(TOOL_RASTERINFO_Config value) {
        this.tool_RASTERINFO = value;
    }

    /**
     * Gets the value of the tool_CUSTOM_IDENTIFIES property.
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the tool_CUSTOM_IDENTIFIES property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getTOOL_CUSTOM_IDENTIFIES().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Tool_Web_Integration_Customtool_ }
     *
     */
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_IDENTIFIES() {
        // Lazily creates an empty FixedList when the field is null, so the getter never returns
        // null and additions go straight into this object.
        if (tool_CUSTOM_IDENTIFIES == null) {
            tool_CUSTOM_IDENTIFIES = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.tool_CUSTOM_IDENTIFIES;
    }

    /**
     * Gets the value of the ref_Tool_Base property.
     * <p>
     * possible object is
     * {@link Object }
     *
     */
    public Object getRef_Tool_Base() {
        // Returns null when the ref_tool_base attribute was not present.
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
