package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MAPWIDGET_CUSTOM_TOOLS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapwidget_custom_tools_client", propOrder = {"tool_WEB_INTEGRATIONS"})
@XmlRootElement(name = "MAPWIDGET_CUSTOM_TOOLS")
public class MAPWIDGET_CUSTOM_TOOLS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "TOOL_WEB_INTEGRATION")
	protected List<TOOL_WEB_INTEGRATION_Client> tool_WEB_INTEGRATIONS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TOOL_WEB_INTEGRATION_Client> getTOOL_WEB_INTEGRATIONS() {
		if (tool_WEB_INTEGRATIONS == null) {
			tool_WEB_INTEGRATIONS = new ArrayList<>();
		}
		return this.tool_WEB_INTEGRATIONS;
	}
}
