/*
 * Holds the attributes of a TRANSFORMATION element: a name, an EPSG code, integer source and
 * target values, an inverse flag and a wkt string. Every field is a wrapper or string, so only the
 * values that were set appear in the XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TRANSFORMATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transformation_client")
@XmlRootElement(name = "TRANSFORMATION")
public class TRANSFORMATION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "epsg_code")
	protected Integer epsg_Code;
	@XmlAttribute(name = "is_inverse")
	protected Boolean is_Inverse;
	@XmlAttribute(name = "name")
	protected String name;
	/**
	 * source and target are plain Integers. This class enforces no link between them and epsg_Code
	 * and writes each exactly as set.
	 */
	@XmlAttribute(name = "source")
	protected Integer source;
	@XmlAttribute(name = "target")
	protected Integer target;
	@XmlAttribute(name = "wkt")
	protected String wkt;

	public void setEpsg_Code(Integer value) {
		this.epsg_Code = value;
	}

	public void setIs_Inverse(Boolean value) {
		this.is_Inverse = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setSource(Integer value) {
		this.source = value;
	}

	public void setTarget(Integer value) {
		this.target = value;
	}

	public void setWkt(String value) {
		this.wkt = value;
	}
}
