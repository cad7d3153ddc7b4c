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
 * The {@code TOOL_GROUP_WEB_INTEGRATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_group_web_integration_client", propOrder = {"tool_WEB_INTEGRATIONS"})
@XmlRootElement(name = "TOOL_GROUP_WEB_INTEGRATION")
public class TOOL_GROUP_WEB_INTEGRATION_Client implements Serializable {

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
