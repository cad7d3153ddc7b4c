/*
 * Binds the GEOOFFICE_SAVE_BMJ_EZ_PRODUCT root element as a Geooffice_Request_Save_Query subtype
 * that adds only a fidset attribute. It has a setter but no getter, so Java code writes the value
 * and JAXB, using field access, reads it when marshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOOFFICE_SAVE_BMJ_EZ_PRODUCT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_save_bmj_ez_product_client")
@XmlRootElement(name = "GEOOFFICE_SAVE_BMJ_EZ_PRODUCT")
public class GEOOFFICE_SAVE_BMJ_EZ_PRODUCT_Client extends Geooffice_Request_Save_Query implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "fidset")
	protected String fidset;

	public void setFidset(String value) {
		this.fidset = value;
	}
}
