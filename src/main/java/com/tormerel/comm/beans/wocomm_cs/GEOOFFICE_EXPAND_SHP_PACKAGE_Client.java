/*
 * Binds the GEOOFFICE_EXPAND_SHP_PACKAGE root element, a Request subtype that names one object by
 * an object_id attribute.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOOFFICE_EXPAND_SHP_PACKAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_expand_shp_package_client")
@XmlRootElement(name = "GEOOFFICE_EXPAND_SHP_PACKAGE")
public class GEOOFFICE_EXPAND_SHP_PACKAGE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BigInteger puts no fixed upper bound on the id, so large values are not cut short as they
	 * would be in an int or long; JAXB reads and writes it as a decimal integer attribute.
	 */
	@XmlAttribute(name = "object_id")
	protected BigInteger object_Id;

	public BigInteger getObject_Id() {
		return object_Id;
	}

	public void setObject_Id(BigInteger value) {
		this.object_Id = value;
	}
}
