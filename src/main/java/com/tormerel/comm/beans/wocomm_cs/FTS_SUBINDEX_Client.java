/*
 * Holds the id attribute of an FTS_SUBINDEX element, which can be unmarshalled as a document root.
 * JAXB sets the field directly, so getId returns exactly the attribute text, or null when the
 * attribute is absent.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code FTS_SUBINDEX} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fts_subindex_client")
@XmlRootElement(name = "FTS_SUBINDEX")
public class FTS_SUBINDEX_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}
}
