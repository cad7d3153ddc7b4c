/*
 * Describes the ADD_WMS_IDENTIFY element as three string attributes (layer id, layer name and
 * service id), which callers set and JAXB marshals straight from the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code ADD_WMS_IDENTIFY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_wms_identify_client")
@XmlRootElement(name = "ADD_WMS_IDENTIFY")
public class ADD_WMS_IDENTIFY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With no child elements the type needs no propOrder, and any attribute left null is omitted
	 * from the XML.
	 */
	@XmlAttribute(name = "layerid")
	protected String layerid;
	@XmlAttribute(name = "layername")
	protected String layername;
	@XmlAttribute(name = "serviceid")
	protected String serviceid;

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public void setLayername(String value) {
		this.layername = value;
	}

	public void setServiceid(String value) {
		this.serviceid = value;
	}
}
