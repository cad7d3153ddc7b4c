/*
 * JAXB root element INITLOCATION carrying a from and a to coordinate pair, each with its own
 * projection attribute, plus resultprecision. All members are setters only, and the object is read
 * out by marshalling through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code INITLOCATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "initlocation_client")
@XmlRootElement(name = "INITLOCATION")
public class INITLOCATION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "from_projection")
	protected String from_Projection;
	/**
	 * Coordinates are strings, so any text is accepted here and nothing is parsed.
	 */
	@XmlAttribute(name = "from_x")
	protected String from_X;
	@XmlAttribute(name = "from_y")
	protected String from_Y;
	/**
	 * Boxed Integer, so leaving it unset omits the attribute instead of writing 0.
	 */
	@XmlAttribute(name = "resultprecision")
	protected Integer resultprecision;
	@XmlAttribute(name = "to_projection")
	protected String to_Projection;
	@XmlAttribute(name = "to_x")
	protected String to_X;
	@XmlAttribute(name = "to_y")
	protected String to_Y;

	public void setFrom_Projection(String value) {
		this.from_Projection = value;
	}

	public void setFrom_X(String value) {
		this.from_X = value;
	}

	public void setFrom_Y(String value) {
		this.from_Y = value;
	}

	public void setResultprecision(Integer value) {
		this.resultprecision = value;
	}

	public void setTo_Projection(String value) {
		this.to_Projection = value;
	}

	public void setTo_X(String value) {
		this.to_X = value;
	}

	public void setTo_Y(String value) {
		this.to_Y = value;
	}
}
