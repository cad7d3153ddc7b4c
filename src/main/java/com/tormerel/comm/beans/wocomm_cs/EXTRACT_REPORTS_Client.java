/*
 * Wraps one data child under the EXTRACT_REPORTS root element, the same shape as EXTAPPS_Client.
 * JAXB writes the Data_Client field directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXTRACT_REPORTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extract_reports_client", propOrder = {"data"})
@XmlRootElement(name = "EXTRACT_REPORTS")
public class EXTRACT_REPORTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// When left null, no data element appears in the output.
	@XmlElement(name = "data")
	protected Data_Client data;

	public void setData(Data_Client value) {
		this.data = value;
	}
}
