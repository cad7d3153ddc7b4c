/*
 * JAXB binding for GET_FTS_ADMIN: a repeated FTS_SUBINDEX child list plus a synadmin_url
 * attribute. The getter creates the list lazily, so code that fills a request adds to that list,
 * and unmarshalling fills the same field.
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
 * The {@code GET_FTS_ADMIN} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_fts_admin_client", propOrder = {"fts_SUBINDICES"})
@XmlRootElement(name = "GET_FTS_ADMIN")
public class GET_FTS_ADMIN_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Stays null until the getter or JAXB creates it; with field access JAXB writes here directly,
	// and an empty list marshals to no FTS_SUBINDEX elements.
	@XmlElement(name = "FTS_SUBINDEX")
	protected List<FTS_SUBINDEX_Client> fts_SUBINDICES;
	@XmlAttribute(name = "synadmin_url")
	protected String synadmin_Url;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<FTS_SUBINDEX_Client> getFTS_SUBINDICES() {
		if (fts_SUBINDICES == null) {
			fts_SUBINDICES = new ArrayList<>();
		}
		return this.fts_SUBINDICES;
	}

	public String getSynadmin_Url() {
		return synadmin_Url;
	}

	public void setSynadmin_Url(String value) {
		this.synadmin_Url = value;
	}
}
