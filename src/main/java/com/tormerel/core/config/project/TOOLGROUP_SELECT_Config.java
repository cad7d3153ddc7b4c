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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"tool_SELECT_RECTANGLE", "tool_SELECT_LINE", "tool_SELECT_POLYGON",
        "tool_SELECT_PERIPHERY", "tool_CUSTOM_SELECTS"})
@XmlRootElement(name = "TOOLGROUP_SELECT")
public class TOOLGROUP_SELECT_Config extends ProjectConfigParameter implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The tool select rectangle.
     */
    @XmlElement(name = "TOOL_SELECT_RECTANGLE")
    protected TOOL_SELECT_RECTANGLE_Config tool_SELECT_RECTANGLE;

    /**
     * The tool select line.
     */
    @XmlElement(name = "TOOL_SELECT_LINE")
    protected TOOL_SELECT_LINE_Config tool_SELECT_LINE;

    /**
     * The tool select polygon.
     */
    @XmlElement(name = "TOOL_SELECT_POLYGON")
    protected TOOL_SELECT_POLYGON_Config tool_SELECT_POLYGON;

    /**
     * The tool select periphery.
     */
    @XmlElement(name = "TOOL_SELECT_PERIPHERY")
    protected TOOL_SELECT_PERIPHERY_Config tool_SELECT_PERIPHERY;

    /**
     * The tool custom select.
     */
    @XmlElement(name = "TOOL_CUSTOM_SELECT")
    protected List<Tool_Web_Integration_Customtool_> tool_CUSTOM_SELECTS = new FixedList<>();

    /**
     * The ref tool base.
     */
    @XmlAttribute(name = "ref_tool_base")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Tool_Base;

    /**
     * The row id.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tool select rectangle.
     *
     * @return possible object is {@link TOOL_SELECT_RECTANGLE_Config }
     */
    public TOOL_SELECT_RECTANGLE_Config getTOOL_SELECT_RECTANGLE() {
        // Null when TOOL_SELECT_RECTANGLE was absent from the XML.
        return tool_SELECT_RECTANGLE;
    }

    /**
     * Sets the value of the tool select rectangle.
     *
     * @param value allowed object is {@link TOOL_SELECT_RECTANGLE_Config }
     */
    public void setTOOL_SELECT_RECTANGLE(
            TOOL_SELECT_RECTANGLE_Config value) {
        // Null removes the element from marshalled output. Element order stays fixed by propOrder,
        // whatever order the setters are called in.
        this.tool_SELECT_RECTANGLE = value;
    }

    /**
     * Gets the value of the tool select line.
     *
     * @return possible object is {@link TOOL_SELECT_LINE_Config }
     */
    public TOOL_SELECT_LINE_Config getTOOL_SELECT_LINE() {
        return tool_SELECT_LINE;
    }

    /**
     * Sets the value of the tool select line.
     *
     * @param value allowed object is {@link TOOL_SELECT_LINE_Config }
     */
    public void setTOOL_SELECT_LINE(
            TOOL_SELECT_LINE_Config value) {
        this.tool_SELECT_LINE = value;
    }

    /**
     * Gets the value of the tool select polygon.
     *
     * @return possible object is {@link TOOL_SELECT_POLYGON_Config }
     */
    public TOOL_SELECT_POLYGON_Config getTOOL_SELECT_POLYGON() {
        return tool_SELECT_POLYGON;
    }

    /**
     * Sets the value of the tool select polygon.
     *
     * @param value allowed object is {@link TOOL_SELECT_POLYGON_Config }
     */
    public void setTOOL_SELECT_POLYGON(
            TOOL_SELECT_POLYGON_Config value) {
        this.tool_SELECT_POLYGON = value;
    }

    /**
     * Gets the value of the tool select periphery.
     *
     * @return possible object is {@link TOOL_SELECT_PERIPHERY_Config }
     */
    public TOOL_SELECT_PERIPHERY_Config getTOOL_SELECT_PERIPHERY() {
        return tool_SELECT_PERIPHERY;
    }

    /**
     * Sets the value of the tool select periphery.
     *
     * @param value allowed object is {@link TOOL_SELECT_PERIPHERY_Config }
     */
    public void setTOOL_SELECT_PERIPHERY(
            TOOL_SELECT_PERIPHERY_Config value) {
        this.tool_SELECT_PERIPHERY = value;
    }

    /**
     * Gets the value of the tool custom select.
     * <P>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
     * TOOL_CUSTOM_SELECTS property.
     * <P>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTOOL_CUSTOM_SELECTS().add(newItem);
     * </pre>
     * <P>
     * Objects of the following type(s) are allowed in the list {@link Tool_Web_Integration_Customtool_ }
     *
     * @return the tool custom select
     */
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_SELECTS() {
        // Guards against a null field, for example after deserialization, so the getter never
        // returns null.
        if (tool_CUSTOM_SELECTS == null) {
            // The new list is kept in the field, so later additions through the returned reference
            // persist.
            tool_CUSTOM_SELECTS = new FixedList<>();
        }
        // The live list is returned. Its entries are marshalled as TOOL_CUSTOM_SELECT elements
        // after TOOL_SELECT_PERIPHERY, in list order.
        return this.tool_CUSTOM_SELECTS;
    }

    /**
     * Gets the value of the ref tool base.
     *
     * @return possible object is {@link Object }
     */
    public Object getRef_Tool_Base() {
        // The runtime type depends on AnySimpleTypeAdapter, since the attribute is anySimpleType.
        return ref_Tool_Base;
    }

    /**
     * Sets the value of the ref tool base.
     *
     * @param value allowed object is {@link Object }
     */
    public void setRef_Tool_Base(Object value) {
        // Null omits the ref_tool_base attribute when marshalling.
        this.ref_Tool_Base = value;
    }

    /**
     * Gets the value of the row id.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        // A boxed Long that is null when RowID was absent. Unboxing without a check throws
        // NullPointerException.
        return rowID;
    }

    /**
     * Sets the value of the row id.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        // Null omits the RowID attribute when marshalling.
        this.rowID = value;
    }

}
