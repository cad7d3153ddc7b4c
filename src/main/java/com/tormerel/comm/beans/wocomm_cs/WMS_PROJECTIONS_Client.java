/*
 * Wraps a Data_Client child named data and a version attribute under the WMS_PROJECTIONS root,
 * both filled by setters.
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
 * The {@code WMS_PROJECTIONS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wms_projections_client", propOrder = {"data"})
@XmlRootElement(name = "WMS_PROJECTIONS")
public class WMS_PROJECTIONS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "data")
	protected Data_Client data;
	// version is an XML attribute, so it stays out of propOrder, which lists only the data
	// element.
	@XmlAttribute(name = "version")
	protected String version;

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setVersion(String value) {
		this.version = value;
	}
}
