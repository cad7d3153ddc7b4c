/*
 * JAXB root bean OTHER_THAN_AGS_HOST carrying an address attribute and one data child of type
 * Data_Client; the class has setters only, no getters, so values go in through setAddress and
 * setData.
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
 * The {@code OTHER_THAN_AGS_HOST} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "other_than_ags_host_client", propOrder = {"data"})
@XmlRootElement(name = "OTHER_THAN_AGS_HOST")
public class OTHER_THAN_AGS_HOST_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "address")
	protected String address;
	// Left null unless setData runs, in which case JAXB writes no data element.
	@XmlElement(name = "data")
	protected Data_Client data;

	public void setAddress(String value) {
		this.address = value;
	}

	public void setData(Data_Client value) {
		this.data = value;
	}
}
