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
@XmlType(name = "", propOrder = {"tool_ZOOMIN", "tool_ZOOMOUT", "tool_PAN", "tool_ZOOMLAST", "tool_ZOOMFULL",
        "tool_ZOOMCONTINUOUS", "tool_CUSTOM_NAVIGATIONS"})
@XmlRootElement(name = "TOOLGROUP_NAVIGATION")
public class TOOLGROUP_NAVIGATION_Config extends ProjectConfigParameter implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The tool zoomin.
     */
    @XmlElement(name = "TOOL_ZOOMIN")
    protected Tool_Base_Basic tool_ZOOMIN;

    /**
     * The tool zoomout.
     */
    @XmlElement(name = "TOOL_ZOOMOUT")
    protected Tool_Base_Basic tool_ZOOMOUT;

    /**
     * The tool pan.
     */
    @XmlElement(name = "TOOL_PAN")
    protected Tool_Base_Basic tool_PAN;

    /**
     * The tool zoomlast.
     */
    @XmlElement(name = "TOOL_ZOOMLAST")
    protected TOOL_ZOOMLAST_Config tool_ZOOMLAST;

    /**
     * The tool zoomfull.
     */
    @XmlElement(name = "TOOL_ZOOMFULL")
    protected Tool_Base_Basic tool_ZOOMFULL;

    /**
     * The tool zoomcontinuous.
     */
    @XmlElement(name = "TOOL_ZOOMCONTINUOUS")
    protected Tool_Base_Basic tool_ZOOMCONTINUOUS;

    /**
     * The tool custom navigation.
     */
    @XmlElement(name = "TOOL_CUSTOM_NAVIGATION")
    protected List<Tool_Web_Integration_Customtool_> tool_CUSTOM_NAVIGATIONS = new FixedList<>();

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
     * Gets the value of the tool zoomin.
     *
     * @return possible object is {@link Tool_Base_Basic }
     */
    public Tool_Base_Basic getTOOL_ZOOMIN() {
        // Null when TOOL_ZOOMIN was absent. Several navigation tools share the Tool_Base_Basic
        // type, so the field, not the type, tells them apart.
        return tool_ZOOMIN;
    }

    /**
     * Sets the value of the tool zoomin.
     *
     * @param value allowed object is {@link Tool_Base_Basic }
     */
    public void setTOOL_ZOOMIN(Tool_Base_Basic value) {
        // Null drops the TOOL_ZOOMIN element on marshalling.
        this.tool_ZOOMIN = value;
    }

    /**
     * Gets the value of the tool zoomout.
     *
     * @return possible object is {@link Tool_Base_Basic }
     */
    public Tool_Base_Basic getTOOL_ZOOMOUT() {
        return tool_ZOOMOUT;
    }

    /**
     * Sets the value of the tool zoomout.
     *
     * @param value allowed object is {@link Tool_Base_Basic }
     */
    public void setTOOL_ZOOMOUT(Tool_Base_Basic value) {
        this.tool_ZOOMOUT = value;
    }

    /**
     * Gets the value of the tool pan.
     *
     * @return possible object is {@link Tool_Base_Basic }
     */
    public Tool_Base_Basic getTOOL_PAN() {
        return tool_PAN;
    }

    /**
     * Sets the value of the tool pan.
     *
     * @param value allowed object is {@link Tool_Base_Basic }
     */
    public void setTOOL_PAN(Tool_Base_Basic value) {
        this.tool_PAN = value;
    }

    /**
     * Gets the value of the tool zoomlast.
     *
     * @return possible object is {@link TOOL_ZOOMLAST_Config }
     */
    public TOOL_ZOOMLAST_Config getTOOL_ZOOMLAST() {
        // Unlike its siblings, this tool has its own config type, TOOL_ZOOMLAST_Config. It is null
        // when the element is absent.
        return tool_ZOOMLAST;
    }

    /**
     * Sets the value of the tool zoomlast.
     *
     * @param value allowed object is {@link TOOL_ZOOMLAST_Config }
     */
    public void setTOOL_ZOOMLAST(TOOL_ZOOMLAST_Config value) {
        this.tool_ZOOMLAST = value;
    }

    /**
     * Gets the value of the tool zoomfull.
     *
     * @return possible object is {@link Tool_Base_Basic }
     */
    public Tool_Base_Basic getTOOL_ZOOMFULL() {
        return tool_ZOOMFULL;
    }

    /**
     * Sets the value of the tool zoomfull.
     *
     * @param value allowed object is {@link Tool_Base_Basic }
     */
    public void setTOOL_ZOOMFULL(Tool_Base_Basic value) {
        this.tool_ZOOMFULL = value;
    }

    /**
     * Gets the value of the tool zoomcontinuous.
     *
     * @return possible object is {@link Tool_Base_Basic }
     */
    public Tool_Base_Basic getTOOL_ZOOMCONTINUOUS() {
        return tool_ZOOMCONTINUOUS;
    }

    /**
     * Sets the value of the tool zoomcontinuous.
     *
     * @param value allowed object is {@link Tool_Base_Basic }
     */
    public void setTOOL_ZOOMCONTINUOUS(Tool_Base_Basic value) {
        this.tool_ZOOMCONTINUOUS = value;
    }

    /**
     * Gets the value of the tool custom navigation.
     * <P>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
     * TOOL_CUSTOM_NAVIGATIONS property.
     * <P>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTOOL_CUSTOM_NAVIGATIONS().add(newItem);
     * </pre>
     * <P>
     * Objects of the following type(s) are allowed in the list {@link Tool_Web_Integration_Customtool_ }
     *
     * @return the tool custom navigation
     */
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_NAVIGATIONS() {
        // Lazily recreates the list if the field is null, so callers always get a usable, non-null
        // list.
        if (tool_CUSTOM_NAVIGATIONS == null) {
            // Stored in the field so that items added through the returned reference are kept and
            // marshalled.
            tool_CUSTOM_NAVIGATIONS = new FixedList<>();
        }
        // The live list is returned. Its items are written as TOOL_CUSTOM_NAVIGATION elements
        // after TOOL_ZOOMCONTINUOUS, in list order.
        return this.tool_CUSTOM_NAVIGATIONS;
    }

    /**
     * Gets the value of the ref tool base.
     *
     * @return possible object is {@link Object }
     */
    public Object getRef_Tool_Base() {
        // The value comes from AnySimpleTypeAdapter, so its runtime type is not fixed by this
        // field's declaration.
        return ref_Tool_Base;
    }

    /**
     * Sets the value of the ref tool base.
     *
     * @param value allowed object is {@link Object }
     */
    public void setRef_Tool_Base(Object value) {
        // Null omits the ref_tool_base attribute on marshalling.
        this.ref_Tool_Base = value;
    }

    /**
     * Gets the value of the row id.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        // Null when the RowID attribute was absent. Check before unboxing.
        return rowID;
    }

    /**
     * Sets the value of the row id.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        // Null omits the RowID attribute on marshalling.
        this.rowID = value;
    }

}
