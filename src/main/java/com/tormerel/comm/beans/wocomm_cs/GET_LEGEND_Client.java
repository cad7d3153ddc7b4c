package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_LEGEND} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_legend_client")
@XmlRootElement(name = "GET_LEGEND")
public class GET_LEGEND_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "layer_identifier")
	protected String layer_Identifier;

	public String getLayer_Identifier() {
		return layer_Identifier;
	}

	public void setLayer_Identifier(String value) {
		this.layer_Identifier = value;
	}
}
