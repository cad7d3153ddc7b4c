package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.</p>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MAPWIDGET_CUSTOMTOOL_SIMPLE")
public class MAPWIDGET_CUSTOMTOOL_SIMPLE_Config extends ProjectConfigParameter
    implements Serializable
{

    private static final long serialVersionUID = 44441L;

    /**
     * The tool_mode attribute is bound to the Map_Widget_Simple_Tool_List type. Its text must
     * match one of that type's XML values, or the field stays null.
     */
    @XmlAttribute(name = "tool_mode")
    protected Map_Widget_Simple_Tool_List tool_Mode;
    @XmlAttribute(name = "use_click_icon")
    protected Boolean use_Click_Icon;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tool_Mode property.
     * 
     * @return
     *     possible object is
     *     {@link Map_Widget_Simple_Tool_List }
     *     
     */
    public Map_Widget_Simple_Tool_List getTool_Mode() {
        // A missing tool_mode, or one that could not be mapped, falls back to CLICK___POINT. The
        // getter never returns null.
        if (tool_Mode == null) {
            return Map_Widget_Simple_Tool_List.CLICK___POINT;
        } else {
            return tool_Mode;
        }
    }

    /**
     * Sets the value of the tool_Mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Map_Widget_Simple_Tool_List }
     *     
     */
    public void setTool_Mode(Map_Widget_Simple_Tool_List value) {
        this.tool_Mode = value;
    }

    /**
     * Gets the value of the use_Click_Icon property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_Click_Icon() {
        // A missing use_click_icon attribute defaults to false.
        if (use_Click_Icon == null) {
            return false;
        } else {
            return use_Click_Icon;
        }
    }

    /**
     * Sets the value of the use_Click_Icon property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Click_Icon(Boolean value) {
        this.use_Click_Icon = value;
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
