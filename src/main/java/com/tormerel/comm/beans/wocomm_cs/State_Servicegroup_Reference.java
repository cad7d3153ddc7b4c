/*
 * Extends State_Base_Reference with a servicegroup_identifier attribute; the inherited flags and
 * reference strings are marshalled alongside it.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state_servicegroup_reference")
public class State_Servicegroup_Reference extends State_Base_Reference implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Plain string attribute with no validation; leaving it null drops servicegroup_identifier
	 * from the output element.
	 */
	@XmlAttribute(name = "servicegroup_identifier")
	protected String servicegroup_Identifier;

	public String getServicegroup_Identifier() {
		return servicegroup_Identifier;
	}

	public void setServicegroup_Identifier(String value) {
		this.servicegroup_Identifier = value;
	}
}
