/*
 * Binds the GEONIS_NETTRACE_RUN_ANALYSIS root element, a Request subtype whose own content is a
 * single netdef_id attribute; anything else it carries comes from Request. The getter and setter
 * give plain access, and a null id omits the attribute.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEONIS_NETTRACE_RUN_ANALYSIS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geonis_nettrace_run_analysis_client")
@XmlRootElement(name = "GEONIS_NETTRACE_RUN_ANALYSIS")
public class GEONIS_NETTRACE_RUN_ANALYSIS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "netdef_id")
	protected String netdef_Id;

	public String getNetdef_Id() {
		return netdef_Id;
	}

	public void setNetdef_Id(String value) {
		this.netdef_Id = value;
	}
}
