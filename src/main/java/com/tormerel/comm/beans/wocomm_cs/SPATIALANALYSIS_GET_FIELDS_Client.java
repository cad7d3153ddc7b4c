/*
 * Carries a SPATIALANALYSIS_GET_FIELDS request as two string attributes on the root element, a
 * layer id and a task name; JAXB reads and writes the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SPATIALANALYSIS_GET_FIELDS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "spatialanalysis_get_fields_client")
@XmlRootElement(name = "SPATIALANALYSIS_GET_FIELDS")
public class SPATIALANALYSIS_GET_FIELDS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Neither value is validated here; a null value leaves its attribute out, so the receiver sees
	 * it as missing rather than empty.
	 */
	@XmlAttribute(name = "layerid")
	protected String layerid;
	@XmlAttribute(name = "taskname")
	protected String taskname;

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String value) {
		this.taskname = value;
	}
}
