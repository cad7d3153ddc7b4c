/*
 * Binds one TIME_TIC element whose two attributes give a tick its label text and its Long value;
 * both are nullable and are omitted from the XML when null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TIME_TIC} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "time_tic_client")
@XmlRootElement(name = "TIME_TIC")
public class TIME_TIC_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "label")
	protected String label;
	/**
	 * A boxed Long, so an unset position writes no value attribute rather than 0.
	 */
	@XmlAttribute(name = "value")
	protected Long value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String value) {
		this.label = value;
	}

	public void setValue(Long value) {
		this.value = value;
	}
}
