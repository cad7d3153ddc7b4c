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
 *         &lt;element ref="{}TOOL_ADD_WMS" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_ADD_AGS_REST" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_CUSTOM_ADDSERVICE" maxOccurs="unbounded" minOccurs="0"/>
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
    "tool_ADD_WMS",
    "tool_ADD_AGS_REST",
    "tool_CUSTOM_ADDSERVICES"
})
@XmlRootElement(name = "TOOLGROUP_ADDSERVICE")
public class TOOLGROUP_ADDSERVICE_Config extends ProjectConfigParameter implements Serializable {

    // Shares the serialization version 44441 with the other configuration classes; keep it
    // unchanged when fields stay compatible.
    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "TOOL_ADD_WMS")
    protected TOOL_ADD_WMS_Config tool_ADD_WMS;
    @XmlElement(name = "TOOL_ADD_AGS_REST")
    protected TOOL_ADD_AGS_REST_Config tool_ADD_AGS_REST;
    // Elements must appear in propOrder sequence: TOOL_ADD_WMS, then TOOL_ADD_AGS_REST, then any
    // number of TOOL_CUSTOM_ADDSERVICE entries.
    @XmlElement(name = "TOOL_CUSTOM_ADDSERVICE")
    protected List<Tool_Web_Integration_Customtool_> tool_CUSTOM_ADDSERVICES = new FixedList<Tool_Web_Integration_Customtool_>();
    // Declared as anySimpleType, so the attribute text is converted by AnySimpleTypeAdapter and
    // may be held as any Object rather than a fixed Java type.
    @XmlAttribute(name = "ref_tool_base")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Tool_Base;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tool_ADD_WMS property.
     *
     * @return possible object is {@link TOOL_ADD_WMS_Config }
     */
    public TOOL_ADD_WMS_Config getTOOL_ADD_WMS() {
        return tool_ADD_WMS;
    }

    /**
     * Sets the value of the tool_ADD_WMS property.
     *
     *
     */
    public void setTOOL_ADD_WMS(TOOL_ADD_WMS_Config value) {
        this.tool_ADD_WMS = value;
    }

    /**
     * Gets the value of the tool_ADD_AGS_REST property.
     *
     * @return possible object is {@link TOOL_ADD_AGS_REST_Config }
     */
    public TOOL_ADD_AGS_REST_Config getTOOL_ADD_AGS_REST() {
        return tool_ADD_AGS_REST;
    }

    /**
     * Sets the value of the tool_ADD_AGS_REST property.
     *
     *
     */
    public void setTOOL_ADD_AGS_REST(TOOL_ADD_AGS_REST_Config value) {
        this.tool_ADD_AGS_REST = value;
    }

    /**
     * Gets the value of the tool_CUSTOM_ADDSERVICES property.
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the tool_CUSTOM_ADDSERVICES property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getTOOL_CUSTOM_ADDSERVICES().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Tool_Web_Integration_Customtool_ }
     *
     */
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_ADDSERVICES() {
        // Recreates an empty FixedList when the field was left null, so callers can always add
        // items to the returned live list.
        if (tool_CUSTOM_ADDSERVICES == null) {
            tool_CUSTOM_ADDSERVICES = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.tool_CUSTOM_ADDSERVICES;
    }

    /**
     * Gets the value of the ref_Tool_Base property.
     * <p>
     * possible object is
     * {@link Object }
     *
     */
    public Object getRef_Tool_Base() {
        // The returned value is whatever the adapter or a caller stored; callers must check its
        // runtime type before use.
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
