/*
 * Holds one string attribute, id_upload_container, bound by JAXB through the field and exposed to
 * code by a getter and setter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "user_upload_reference")
public class User_Upload_Reference implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null value omits the attribute from the element.
	 */
	@XmlAttribute(name = "id_upload_container")
	protected String id_Upload_Container;

	public String getId_Upload_Container() {
		return id_Upload_Container;
	}

	public void setId_Upload_Container(String value) {
		this.id_Upload_Container = value;
	}
}
