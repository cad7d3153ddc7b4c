package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "request")
public class Request extends AJaxbBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "subaction")
	protected Subaction_List subaction;
	@XmlAttribute(name = "timeout")
	protected Integer timeout;

	public Subaction_List getSubaction() {
		return subaction;
	}

	public void setSubaction(Subaction_List value) {
		this.subaction = value;
	}

	/**
	 * The timeout of the request in minutes; 0 (no deadline) when none is set, as the handlers'
	 * status tracker reads it for the requests the program builds itself.
	 */
	public int getTimeout() {
		return timeout == null ? 0 : timeout;
	}

	public void setTimeout(Integer value) {
		this.timeout = value;
	}
}
