/*
 * Binds the EDIT_GET_VALUES root element: a fieldid attribute plus repeated PARAMETER child
 * elements, bound by field on top of Edit_Request. Callers fill the parameters through the lazily
 * created list that getPARAMETERS returns.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_GET_VALUES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_get_values_client", propOrder = {"parameters"})
@XmlRootElement(name = "EDIT_GET_VALUES")
public class EDIT_GET_VALUES_Client extends Edit_Request implements Serializable {

	// Pinned for serialization compatibility.
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "fieldid")
	protected String fieldid;
	// Unwrapped: each list entry becomes its own PARAMETER element in list order, and a null or
	// empty list writes none.
	@XmlElement(name = "PARAMETER")
	protected List<PARAMETER_Client> parameters;

	public String getFieldid() {
		return fieldid;
	}

	public void setFieldid(String value) {
		this.fieldid = value;
	}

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
