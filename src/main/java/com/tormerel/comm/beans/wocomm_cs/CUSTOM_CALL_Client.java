package com.tormerel.comm.beans.wocomm_cs;

import org.w3c.dom.Element;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "custom_call_client", propOrder = {"any"})
public class CUSTOM_CALL_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "any")
	protected Element any;
	@XmlAttribute(name = "handler_id")
	protected String handler_Id;

	public void setAny(Element value) {
		this.any = value;
	}

	public void setHandler_Id(String value) {
		this.handler_Id = value;
	}
}
