package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_extcall_results", propOrder = {"gp_TOOL_EXTCALLS"})
public class Get_Extcall_Results extends Request_Image implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Gp_Tool_Extcall")
	protected List<Gp_Tool_Extcall> gp_TOOL_EXTCALLS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Gp_Tool_Extcall> getGP_TOOL_EXTCALLS() {
		if (gp_TOOL_EXTCALLS == null) {
			gp_TOOL_EXTCALLS = new ArrayList<>();
		}
		return this.gp_TOOL_EXTCALLS;
	}
}
