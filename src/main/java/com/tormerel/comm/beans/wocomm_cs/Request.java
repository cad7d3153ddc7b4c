package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "request")
public class Request extends Get_Guicomponent_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "timeout")
	protected Integer timeout;

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer value) {
		this.timeout = value;
	}
}
