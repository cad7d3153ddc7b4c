package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_gp_message", propOrder = {"type"})
public class REST_GP_MESSAGE implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "description")
	protected String description;
	@XmlElement(name = "type")
	protected Resultset_Extapp_Type type;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public Resultset_Extapp_Type getType() {
		return type;
	}
}
