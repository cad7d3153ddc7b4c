package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SYN_CS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_cs_client", propOrder = {"reqs", "res"})
@XmlRootElement(name = "SYN_CS")
public class SYN_CS_Client extends AJaxbBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "REQ")
	protected List<REQ_Client> reqs;
	@XmlElement(name = "RES")
	protected List<RES_Client> res;
	@XmlAttribute(name = "session_id")
	protected String session_Id;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REQ_Client> getREQS() {
		if (reqs == null) {
			reqs = new ArrayList<>();
		}
		return this.reqs;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<RES_Client> getRES() {
		if (res == null) {
			res = new ArrayList<>();
		}
		return this.res;
	}

	public String getSession_Id() {
		return session_Id;
	}

	public void setSession_Id(String value) {
		this.session_Id = value;
	}
}
