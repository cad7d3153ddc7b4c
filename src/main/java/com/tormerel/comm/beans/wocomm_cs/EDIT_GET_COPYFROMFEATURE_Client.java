/*
 * Binds the EDIT_GET_COPYFROMFEATURE root element, which extends Edit_Request_Feature with a
 * CENTERPOINT_SCALE child element and a copyfrom_layerid attribute. JAXB reads and writes both
 * fields directly by field access, and either one left null is omitted from the XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_GET_COPYFROMFEATURE} element of the client protocol: the selection names the edit
 * layer and the area searched in the copy-from layer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_get_copyfromfeature_client", propOrder = {"centerpoint_SCALE"})
@XmlRootElement(name = "EDIT_GET_COPYFROMFEATURE")
public class EDIT_GET_COPYFROMFEATURE_Client extends Edit_Request_Feature implements Serializable {

	// Pinned for serialization compatibility across recompiles.
	private static final long serialVersionUID = 1L;

	// The only element listed in propOrder, written under the upper-case tag CENTERPOINT_SCALE.
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "copyfrom_layerid")
	protected String copyfrom_Layerid;

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public String getCopyfrom_Layerid() {
		return copyfrom_Layerid;
	}

	public void setCopyfrom_Layerid(String value) {
		this.copyfrom_Layerid = value;
	}
}
