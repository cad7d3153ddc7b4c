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
 * The {@code EDIT_CREATE_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_create_feature_client", propOrder = {"parameters"})
@XmlRootElement(name = "EDIT_CREATE_FEATURE")
public class EDIT_CREATE_FEATURE_Client extends Edit_Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "PARAMETER")
	protected List<PARAMETER_Client> parameters;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<PARAMETER_Client> getPARAMETERS() {
		if (parameters == null) {
			parameters = new ArrayList<>();
		}
		return this.parameters;
	}
}
