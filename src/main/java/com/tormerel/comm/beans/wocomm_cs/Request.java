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

	/** The timeout in minutes; 0 (no deadline) for a request that has none, as one the program builds itself. */
	public Integer getTimeout() {
		return timeout == null ? 0 : timeout;
	}

	public void setTimeout(Integer value) {
		this.timeout = value;
	}
}
