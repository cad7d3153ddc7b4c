/*
 * Groups basemap model definitions under a named category: each definition becomes a repeated
 * BASEMAP_MODEL_DEF child and the name becomes an attribute.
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
 * The {@code BASEMAP_MODEL_CAT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "basemap_model_cat_client", propOrder = {"basemap_MODEL_DEVES"})
@XmlRootElement(name = "BASEMAP_MODEL_CAT")
public class BASEMAP_MODEL_CAT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Uses the same element name and type as the top-level list in BASEMAP_MODELS_Client, so a
	// definition is written the same way whether it is grouped or not.
	@XmlElement(name = "BASEMAP_MODEL_DEF")
	protected List<BASEMAP_MODEL_DEF_Client> basemap_MODEL_DEVES;
	@XmlAttribute(name = "name")
	protected String name;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<BASEMAP_MODEL_DEF_Client> getBASEMAP_MODEL_DEVES() {
		// The list is made on the first call, so an empty category read from XML returns an empty
		// list instead of null.
		if (basemap_MODEL_DEVES == null) {
			basemap_MODEL_DEVES = new ArrayList<>();
		}
		return this.basemap_MODEL_DEVES;
	}

	public void setName(String value) {
		this.name = value;
	}
}
