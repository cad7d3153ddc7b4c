/*
 * JAXB binding for GET_MULTILANG_LEGEND with one service_id attribute that this class only sets,
 * since it declares no getter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_MULTILANG_LEGEND} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_multilang_legend_client")
@XmlRootElement(name = "GET_MULTILANG_LEGEND")
public class GET_MULTILANG_LEGEND_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, and a null value leaves the attribute out of the XML.
	 */
	@XmlAttribute(name = "service_id")
	protected String service_Id;

	public void setService_Id(String value) {
		this.service_Id = value;
	}
}
