package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_custom_call_client")
public class GET_CUSTOM_CALL_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "handler_id")
	protected String handler_Id;

	public String getHandler_Id() {
		return handler_Id;
	}

	public void setHandler_Id(String value) {
		this.handler_Id = value;
	}
}
