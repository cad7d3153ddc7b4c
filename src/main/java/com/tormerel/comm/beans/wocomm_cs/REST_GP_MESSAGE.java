package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_gp_message")
@XmlRootElement(name = "REST_GP_MESSAGE")
public class REST_GP_MESSAGE implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "description")
	protected String description;
	@XmlAttribute(name = "type")
	protected String type;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getType() {
		return type;
	}
}
