package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_FEATURE_GEOMETRIES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_feature_geometries_client")
@XmlRootElement(name = "GET_FEATURE_GEOMETRIES")
public class GET_FEATURE_GEOMETRIES_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "fidset")
	protected String fidset;

	public String getFidset() {
		return fidset;
	}

	public void setFidset(String value) {
		this.fidset = value;
	}
}
