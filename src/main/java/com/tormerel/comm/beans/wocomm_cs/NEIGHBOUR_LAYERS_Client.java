/*
 * Wraps one nested element, named data in lower case, bound to Data_Client.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code NEIGHBOUR_LAYERS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "neighbour_layers_client", propOrder = {"data"})
@XmlRootElement(name = "NEIGHBOUR_LAYERS")
public class NEIGHBOUR_LAYERS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Element names are case sensitive, so incoming XML must use lower-case data here, unlike the
	// upper-case names elsewhere in this package.
	@XmlElement(name = "data")
	protected Data_Client data;

	public Data_Client getData() {
		return data;
	}

	public void setData(Data_Client value) {
		this.data = value;
	}
}
