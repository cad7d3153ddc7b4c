package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_guicomponent_client")
public class GET_GUICOMPONENT_Client extends Get_Guicomponent_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "timeout")
	protected Integer timeout;

	public void setTimeout(Integer value) {
		this.timeout = value;
	}

	public void setTimeout(BigInteger value) {
		this.timeout = value == null ? null : value.intValue();
	}
}
