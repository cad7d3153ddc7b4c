/*
 * Binds the EDIT_CREATE_FEATURES root element: a batch of repeated EDIT_CREATE_FEATURE child
 * elements plus an optional epsg_to_use attribute. JAXB fills and reads the fields directly, and
 * the list getter is how callers add entries.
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
 * The {@code EDIT_CREATE_FEATURES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_create_features_client", propOrder = {"edit_CREATE_FEATURES"})
@XmlRootElement(name = "EDIT_CREATE_FEATURES")
public class EDIT_CREATE_FEATURES_Client extends Edit_Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// No wrapper element: each list item is written as its own EDIT_CREATE_FEATURE element, in
	// list order, and a null or empty list writes none.
	@XmlElement(name = "EDIT_CREATE_FEATURE")
	protected List<EDIT_CREATE_FEATURE_Client> edit_CREATE_FEATURES;
	@XmlAttribute(name = "epsg_to_use")
	protected Long epsg_To_Use;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<EDIT_CREATE_FEATURE_Client> getEDIT_CREATE_FEATURES() {
		if (edit_CREATE_FEATURES == null) {
			edit_CREATE_FEATURES = new ArrayList<>();
		}
		return this.edit_CREATE_FEATURES;
	}

	public Long getEpsg_To_Use() {
		return epsg_To_Use;
	}

	public void setEpsg_To_Use(Long value) {
		this.epsg_To_Use = value;
	}
}
