/*
 * Holds the simple level settings of a custom tool as XML attributes: the tool mode, whether a
 * click icon is used, and a RowID. getTool_Mode and isUse_Click_Icon hide absent attributes behind
 * defaults, so callers never see null from them. @XmlSeeAlso makes JAXB also know the advanced and
 * identify level classes whenever this one is bound.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customtool_simple_level")
@XmlSeeAlso({
	CUSTOMTOOL_LEVEL_ADVANCED_Config.class,
	CUSTOMTOOL_LEVEL_IDENTIFY_Config.class
})
public class Customtool_Simple_Level extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "tool_mode")
    protected Custom_Tool_Mode_List tool_Mode;
    @XmlAttribute(name = "use_click_icon")
    protected Boolean use_Click_Icon;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public Custom_Tool_Mode_List getTool_Mode() {
        // An absent tool_mode reads as CLICK___POINT; passing null to setTool_Mode restores that
        // default.
        if (tool_Mode == null) {
            return Custom_Tool_Mode_List.CLICK___POINT;
        } else {
            return tool_Mode;
        }
    }

    public void setTool_Mode(Custom_Tool_Mode_List value) {
        this.tool_Mode = value;
    }

    public boolean isUse_Click_Icon() {
        // Unboxes the stored Boolean, treating an absent attribute as false.
        if (use_Click_Icon == null) {
            return false;
        } else {
            return use_Click_Icon;
        }
    }

    public void setUse_Click_Icon(Boolean value) {
        this.use_Click_Icon = value;
    }

    /**
	 * @return the rowID
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * @param rowID the rowID to set
	 */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
