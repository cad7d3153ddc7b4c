/*
 * JAXB type gp_tool_extcall describing one gp tool call. It has gp_tool and gp_tool_postfix
 * attributes and a repeated Gp_Param_Extcall child element for its parameters. Get_Extcall_Results
 * holds these in its Gp_Tool_Extcall list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gp_tool_extcall", propOrder = {"gp_PARAM_EXTCALLS"})
public class Gp_Tool_Extcall implements Serializable {

	private static final long serialVersionUID = 1L;

	// There is no setter. The list is filled through its getter, and a null or empty list writes
	// no child elements.
	@XmlElement(name = "Gp_Param_Extcall")
	protected List<Gp_Param_Extcall> gp_PARAM_EXTCALLS;
	@XmlAttribute(name = "gp_tool")
	protected String gp_Tool;
	@XmlAttribute(name = "gp_tool_postfix")
	protected String gp_Tool_Postfix;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Gp_Param_Extcall> getGP_PARAM_EXTCALLS() {
		if (gp_PARAM_EXTCALLS == null) {
			gp_PARAM_EXTCALLS = new ArrayList<>();
		}
		return this.gp_PARAM_EXTCALLS;
	}

	public String getGp_Tool() {
		return gp_Tool;
	}

	public void setGp_Tool(String value) {
		this.gp_Tool = value;
	}

	public String getGp_Tool_Postfix() {
		return gp_Tool_Postfix;
	}

	public void setGp_Tool_Postfix(String value) {
		this.gp_Tool_Postfix = value;
	}
}
