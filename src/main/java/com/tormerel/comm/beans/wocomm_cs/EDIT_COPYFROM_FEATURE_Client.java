/*
 * Binds the EDIT_COPYFROM_FEATURE root element through JAXB by field access. Its own content is
 * the single copyfrom_layerid attribute, which is omitted when null, and its empty propOrder lists
 * no child elements of its own.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_COPYFROM_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_copyfrom_feature_client", propOrder = {})
@XmlRootElement(name = "EDIT_COPYFROM_FEATURE")
public class EDIT_COPYFROM_FEATURE_Client extends Edit_Request_Copy_From implements Serializable {

	// Pinned so serialized instances stay compatible across recompiles.
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "copyfrom_layerid")
	protected String copyfrom_Layerid;

	public String getCopyfrom_Layerid() {
		return copyfrom_Layerid;
	}

	public void setCopyfrom_Layerid(String value) {
		this.copyfrom_Layerid = value;
	}
}
