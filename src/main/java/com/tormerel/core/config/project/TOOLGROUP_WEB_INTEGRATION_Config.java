/*
 * Maps a TOOLGROUP_WEB_INTEGRATION element to Java through JAXB field access. Every repeated
 * TOOL_CUSTOM_WEB_INTEGRATION child is collected into one list. The ref_tool_base and RowID values
 * are read from attributes and stay null when they are absent. Only the list getter adds logic: a
 * null guard.
 */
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
 * 
 * Toolgroup web integration - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tool_CUSTOM_WEB_INTEGRATIONS"
})
@XmlRootElement(name = "TOOLGROUP_WEB_INTEGRATION")
public class TOOLGROUP_WEB_INTEGRATION_Config extends ProjectConfigParameter implements Serializable {
	// The same serialVersionUID value appears on the other config classes. Changing it makes
	// instances of this class that were serialized earlier fail to deserialize.
	private static final long serialVersionUID = 44441L;

	@XmlElement(name = "TOOL_CUSTOM_WEB_INTEGRATION")
	protected List<Tool_Web_Integration_Customtool_> tool_CUSTOM_WEB_INTEGRATIONS = new FixedList<Tool_Web_Integration_Customtool_>();

	@XmlAttribute(name = "ref_tool_base", required = false)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Tool_Base;


	@XmlAttribute(name = "RowID")
	protected Long rowID;

	// Recreates the list whenever the field is null, so this getter never returns null. There is
	// no setter, so entries are changed through the returned reference.
	public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_WEB_INTEGRATIONS() {
		if (tool_CUSTOM_WEB_INTEGRATIONS == null) {
			tool_CUSTOM_WEB_INTEGRATIONS = new FixedList<Tool_Web_Integration_Customtool_>();
		}
		return tool_CUSTOM_WEB_INTEGRATIONS;
	}

	public Object getRef_Tool_Base() {
		return ref_Tool_Base;
	}

	public void setRef_Tool_Base(Object ref_Tool_Base) {
		this.ref_Tool_Base = ref_Tool_Base;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
