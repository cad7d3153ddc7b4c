/*
 * Represents one entry of the messages list in REST_GP_RESULT_Client, with a description text and
 * a type from Enum_Rest_Gp_Message_Type, both held as attributes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REST_GP_MESSAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_gp_message")
@XmlRootElement(name = "REST_GP_MESSAGE")
public class REST_GP_MESSAGE implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "description")
	protected String description;
	/**
	 * Shares the attribute name type with REST_GP_ERROR but uses a different enum, so a value of
	 * one kind cannot be set on the other.
	 */
	@XmlAttribute(name = "type")
	protected Enum_Rest_Gp_Message_Type type;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public Enum_Rest_Gp_Message_Type getType() {
		return type;
	}

	public void setType(Enum_Rest_Gp_Message_Type value) {
		this.type = value;
	}
}
