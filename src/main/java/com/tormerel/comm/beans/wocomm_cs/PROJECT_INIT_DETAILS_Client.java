/*
 * Binds the PROJECT_INIT_DETAILS element: an id attribute and one lowercase data child holding a
 * Data_Client; both are write-only from Java and read by JAXB through the fields.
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
 * The {@code PROJECT_INIT_DETAILS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "project_init_details_client", propOrder = {"data"})
@XmlRootElement(name = "PROJECT_INIT_DETAILS")
public class PROJECT_INIT_DETAILS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// propOrder lists only this child, since id is an attribute and carries no order.
	@XmlElement(name = "data")
	protected Data_Client data;
	@XmlAttribute(name = "id")
	protected String id;

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setId(String value) {
		this.id = value;
	}
}
