/*
 * Declares the NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS root element as a Request_Image subtype that
 * adds one analysis_id attribute.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_zoom_to_flags_and_barriers_client")
@XmlRootElement(name = "NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS")
public class NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client extends Request_Image implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Written on the same element as the content inherited from Request_Image; a null id omits the
	 * attribute.
	 */
	@XmlAttribute(name = "analysis_id")
	protected String analysis_Id;

	public String getAnalysis_Id() {
		return analysis_Id;
	}

	public void setAnalysis_Id(String value) {
		this.analysis_Id = value;
	}
}
