/*
 * Wraps one data child under the EXTAPPS root element. The only content is the Data_Client set
 * through setData, which JAXB reads and writes through the field directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXTAPPS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extapps_client", propOrder = {"data"})
@XmlRootElement(name = "EXTAPPS")
public class EXTAPPS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// When left null, no data element is written.
	@XmlElement(name = "data")
	protected Data_Client data;

	public void setData(Data_Client value) {
		this.data = value;
	}
}
