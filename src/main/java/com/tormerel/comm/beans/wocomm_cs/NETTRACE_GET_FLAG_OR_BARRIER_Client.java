/*
 * Declares the NETTRACE_GET_FLAG_OR_BARRIER root element as a Request subtype carrying an
 * analysis_id attribute and one nested SELECTION element bound to SELECTION_Client.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code NETTRACE_GET_FLAG_OR_BARRIER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_get_flag_or_barrier_client", propOrder = {"selection"})
@XmlRootElement(name = "NETTRACE_GET_FLAG_OR_BARRIER")
public class NETTRACE_GET_FLAG_OR_BARRIER_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "analysis_id")
	protected String analysis_Id;
	// The only element this subclass adds; JAXB writes any elements bound by Request before it,
	// and a null selection is omitted.
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getAnalysis_Id() {
		return analysis_Id;
	}

	public void setAnalysis_Id(String value) {
		this.analysis_Id = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
