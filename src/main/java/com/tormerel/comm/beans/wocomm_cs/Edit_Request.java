/*
 * Base for the edit requests here: it adds an optional SELECTION child and an editaction attribute
 * to Request. The copy, feature, merge and parametrized request types all extend it.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_request", propOrder = {"selection"})
public class Edit_Request extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// The only element in this class's propOrder; JAXB places subclass elements after any elements
	// that Request itself declares.
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "editaction")
	protected String editaction;

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public String getEditaction() {
		return editaction;
	}

	public void setEditaction(String value) {
		this.editaction = value;
	}
}
