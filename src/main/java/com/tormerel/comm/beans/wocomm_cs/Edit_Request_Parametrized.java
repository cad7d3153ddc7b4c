/*
 * Adds a repeated PARAMETER child element to the edit request, stored as a list that is created
 * only when getPARAMETERS is first called.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_request_parametrized", propOrder = {"parameters"})
public class Edit_Request_Parametrized extends Edit_Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "PARAMETER")
	protected List<PARAMETER_Client> parameters;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<PARAMETER_Client> getPARAMETERS() {
		// A request unmarshalled without PARAMETER elements leaves this null, so the getter turns
		// that into an empty list instead of returning null.
		if (parameters == null) {
			parameters = new ArrayList<>();
		}
		return this.parameters;
	}

}
