/*
 * Describes an error as two attributes of REST_GP_ERROR: free text in details and a kind in type.
 * It is nested as the error child of REST_GP_RESULT_Client.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REST_GP_ERROR} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_gp_error")
@XmlRootElement(name = "REST_GP_ERROR")
public class REST_GP_ERROR implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "details")
	protected String details;
	/**
	 * The enum constant is written as the attribute text defined by Enum_Rest_Gp_Error_Type, and
	 * null leaves the type attribute out.
	 */
	@XmlAttribute(name = "type")
	protected Enum_Rest_Gp_Error_Type type;

	public String getDetails() {
		return details;
	}

	public void setDetails(String value) {
		this.details = value;
	}

	public Enum_Rest_Gp_Error_Type getType() {
		return type;
	}

	public void setType(Enum_Rest_Gp_Error_Type value) {
		this.type = value;
	}
}
