/*
 * Binds the EDIT_MERGE_MP_PREVIEW root element, which adds only a selected_fidset string attribute
 * to Edit_Merge_Preview_Base. JAXB binds it by field and leaves it out when null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_MERGE_MP_PREVIEW} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_merge_mp_preview_client")
@XmlRootElement(name = "EDIT_MERGE_MP_PREVIEW")
public class EDIT_MERGE_MP_PREVIEW_Client extends Edit_Merge_Preview_Base implements Serializable {

	/**
	 * Pinned so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given; it is not split or checked here.
	 */
	@XmlAttribute(name = "selected_fidset")
	protected String selected_Fidset;

	public String getSelected_Fidset() {
		return selected_Fidset;
	}

	public void setSelected_Fidset(String value) {
		this.selected_Fidset = value;
	}
}
