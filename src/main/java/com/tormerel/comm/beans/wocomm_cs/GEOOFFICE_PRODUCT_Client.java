/*
 * Binds the GEOOFFICE_PRODUCT root element, which carries one geooffice_url attribute; callers
 * fill it with the setter, and JAXB writes the field directly, omitting the attribute while it is
 * null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOOFFICE_PRODUCT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_product_client")
@XmlRootElement(name = "GEOOFFICE_PRODUCT")
public class GEOOFFICE_PRODUCT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "geooffice_url")
	protected String geooffice_Url;

	public void setGeooffice_Url(String value) {
		this.geooffice_Url = value;
	}
}
