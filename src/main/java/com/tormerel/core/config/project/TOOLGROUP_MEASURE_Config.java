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
@XmlType(name = "", propOrder = {"tool_MEASURE_POINT", "tool_MEASURE_LINE", "tool_MEASURE_AREA",
        "tool_MEASURE_PERPENDICULAR", "tool_MEASURE_ARCLENGTH", "tool_MEASURE_CONCENTRIC", "tool_MARKUP",
        "tool_MEETINGPOINT", "tool_CUSTOM_MEASURES"})
@XmlRootElement(name = "TOOLGROUP_MEASURE")
public class TOOLGROUP_MEASURE_Config extends ProjectConfigParameter implements Serializable {
    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The tool measure point.
     */
    @XmlElement(name = "TOOL_MEASURE_POINT")
    protected TOOL_MEASURE_POINT_Config tool_MEASURE_POINT;

    /**
     * The tool measure line.
     */
    @XmlElement(name = "TOOL_MEASURE_LINE")
    protected TOOL_MEASURE_LINE_Config tool_MEASURE_LINE;

    /**
     * The tool measure area.
     */
    @XmlElement(name = "TOOL_MEASURE_AREA")
    protected TOOL_MEASURE_AREA_Config tool_MEASURE_AREA;

    /**
     * The tool measure perpendicular.
     */
    @XmlElement(name = "TOOL_MEASURE_PERPENDICULAR")
    protected TOOL_MEASURE_PERPENDICULAR_Config tool_MEASURE_PERPENDICULAR;

    /**
     * The tool measure arclength.
     */
    @XmlElement(name = "TOOL_MEASURE_ARCLENGTH")
    protected TOOL_MEASURE_ARCLENGTH_Config tool_MEASURE_ARCLENGTH;

    /**
     * The tool measure concentric.
     */
    @XmlElement(name = "TOOL_MEASURE_CONCENTRIC")
    protected TOOL_MEASURE_CONCENTRIC_Config tool_MEASURE_CONCENTRIC;

    /**
     * The tool markup.
     */
    @XmlElement(name = "TOOL_MARKUP")
    protected TOOL_MARKUP_Config tool_MARKUP;

    /**
     * The tool meetingpoint.
     */
    @XmlElement(name = "TOOL_MEETINGPOINT")
    protected TOOL_MEETINGPOINT_Config tool_MEETINGPOINT;

    /**
     * The tool custom measure.
     */
    @XmlElement(name = "TOOL_CUSTOM_MEASURE")
    protected List<Tool_Web_Integration_Customtool_> tool_CUSTOM_MEASURES = new FixedList<>();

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
     * Gets the value of the tool measure point.
     *
     * @return the tool measure point
     */
    public TOOL_MEASURE_POINT_Config getTOOL_MEASURE_POINT() {
        // Null means the TOOL_MEASURE_POINT element was absent. Callers must check for null before
        // reading the tool settings.
        return tool_MEASURE_POINT;
    }

    /**
     * Sets the value of the tool measure point.
     *
     * @param value allowed object is {@link TOOL_MEASURE_POINT_Config }
     */
    public void setTOOL_MEASURE_POINT(
            TOOL_MEASURE_POINT_Config value) {
        // Passing null removes the element from marshalled output, because JAXB writes no element
        // for a null field that is not nillable.
        this.tool_MEASURE_POINT = value;
    }

    /**
     * Gets the value of the tool measure line.
     *
     * @return the tool measure line
     */
    public TOOL_MEASURE_LINE_Config getTOOL_MEASURE_LINE() {
        // Null when TOOL_MEASURE_LINE was not present in the parsed XML.
        return tool_MEASURE_LINE;
    }

    /**
     * Sets the value of the tool measure line.
     *
     * @param value allowed object is {@link TOOL_MEASURE_LINE_Config }
     */
    public void setTOOL_MEASURE_LINE(
            TOOL_MEASURE_LINE_Config value) {
        this.tool_MEASURE_LINE = value;
    }

    /**
     * Gets the value of the tool measure area.
     *
     * @return the tool measure area
     */
    public TOOL_MEASURE_AREA_Config getTOOL_MEASURE_AREA() {
        // Null when TOOL_MEASURE_AREA was not present in the parsed XML.
        return tool_MEASURE_AREA;
    }

    /**
     * Sets the value of the tool measure area.
     *
     * @param value allowed object is {@link TOOL_MEASURE_AREA_Config }
     */
    public void setTOOL_MEASURE_AREA(
            TOOL_MEASURE_AREA_Config value) {
        this.tool_MEASURE_AREA = value;
    }

    /**
     * Gets the value of the tool measure perpendicular.
     *
     * @return the tool measure perpendicular
     */
    public TOOL_MEASURE_PERPENDICULAR_Config getTOOL_MEASURE_PERPENDICULAR() {
        // Null when TOOL_MEASURE_PERPENDICULAR was not present in the parsed XML.
        return tool_MEASURE_PERPENDICULAR;
    }

    /**
     * Sets the value of the tool measure perpendicular.
     *
     * @param value allowed object is {@link TOOL_MEASURE_PERPENDICULAR_Config }
     */
    public void setTOOL_MEASURE_PERPENDICULAR(
            TOOL_MEASURE_PERPENDICULAR_Config value) {
        this.tool_MEASURE_PERPENDICULAR = value;
    }

    /**
     * Gets the value of the tool measure arclength.
     *
     * @return the tool measure arclength
     */
    public TOOL_MEASURE_ARCLENGTH_Config getTOOL_MEASURE_ARCLENGTH() {
        // Null when TOOL_MEASURE_ARCLENGTH was not present in the parsed XML.
        return tool_MEASURE_ARCLENGTH;
    }

    /**
     * Sets the value of the tool measure arclength.
     *
     * @param value allowed object is {@link TOOL_MEASURE_ARCLENGTH_Config }
     */
    public void setTOOL_MEASURE_ARCLENGTH(
            TOOL_MEASURE_ARCLENGTH_Config value) {
        this.tool_MEASURE_ARCLENGTH = value;
    }

    /**
     * Gets the value of the tool measure concentric.
     *
     * @return the tool measure concentric
     */
    public TOOL_MEASURE_CONCENTRIC_Config getTOOL_MEASURE_CONCENTRIC() {
        // Null when TOOL_MEASURE_CONCENTRIC was not present in the parsed XML.
        return tool_MEASURE_CONCENTRIC;
    }

    /**
     * Sets the value of the tool measure concentric.
     *
     * @param value allowed object is {@link TOOL_MEASURE_CONCENTRIC_Config }
     */
    public void setTOOL_MEASURE_CONCENTRIC(
            TOOL_MEASURE_CONCENTRIC_Config value) {
        this.tool_MEASURE_CONCENTRIC = value;
    }

    /**
     * Gets the value of the tool markup.
     *
     * @return the tool markup
     */
    public TOOL_MARKUP_Config getTOOL_MARKUP() {
        // Null when TOOL_MARKUP was not present in the parsed XML.
        return tool_MARKUP;
    }

    /**
     * Sets the value of the tool markup.
     *
     * @param value allowed object is {@link TOOL_MARKUP_Config }
     */
    public void setTOOL_MARKUP(
            TOOL_MARKUP_Config value) {
        this.tool_MARKUP = value;
    }

    /**
     * Gets the value of the tool meetingpoint.
     *
     * @return the tool meetingpoint
     */
    public TOOL_MEETINGPOINT_Config getTOOL_MEETINGPOINT() {
        // Null when TOOL_MEETINGPOINT was not present in the parsed XML.
        return tool_MEETINGPOINT;
    }

    /**
     * Sets the value of the tool meetingpoint.
     *
     * @param value allowed object is {@link TOOL_MEETINGPOINT_Config }
     */
    public void setTOOL_MEETINGPOINT(
            TOOL_MEETINGPOINT_Config value) {
        this.tool_MEETINGPOINT = value;
    }

    /**
     * Gets the value of the tool custom measure.
     * <P>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
     * TOOL_CUSTOM_MEASURES property.
     * <P>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTOOL_CUSTOM_MEASURES().add(newItem);
     * </pre>
     * <P>
     * Objects of the following type(s) are allowed in the list {@link Tool_Web_Integration_Customtool_ }
     */
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_MEASURES() {
        // The field starts with a list, but it can still be null here, for example after Java
        // deserialization of an instance written without it. Recreating it lazily means callers
        // never receive null and can add items at once.
        if (tool_CUSTOM_MEASURES == null) {
            // A new empty list is stored in the field, not just returned, so later additions
            // through the returned reference stay on this object and are marshalled.
            tool_CUSTOM_MEASURES = new FixedList<>();
        }
        // The live field is returned, not a copy, so changes by the caller are written out as
        // TOOL_CUSTOM_MEASURE elements in list order, after TOOL_MEETINGPOINT, as propOrder fixes.
        return this.tool_CUSTOM_MEASURES;
    }

    /**
     * Gets the value of the ref tool base.
     *
     * @return possible object is {@link Object }
     */
    public Object getRef_Tool_Base() {
        // The ref_tool_base attribute is declared anySimpleType and converted by
        // AnySimpleTypeAdapter, so the runtime type of this value depends on that adapter. Do not
        // cast it without checking.
        return ref_Tool_Base;
    }

    /**
     * Sets the value of the ref tool base.
     *
     * @param value allowed object is {@link Object }
     */
    public void setRef_Tool_Base(Object value) {
        // Any object may be stored, but on marshalling it passes through AnySimpleTypeAdapter.
        // Null omits the ref_tool_base attribute.
        this.ref_Tool_Base = value;
    }

    /**
     * Gets the value of the row id.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        // A boxed Long, so null means the RowID attribute was absent. Unboxing it without a check
        // throws NullPointerException.
        return rowID;
    }

    /**
     * Sets the value of the row id.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        // Null omits the RowID attribute when the object is marshalled.
        this.rowID = value;
    }

}
