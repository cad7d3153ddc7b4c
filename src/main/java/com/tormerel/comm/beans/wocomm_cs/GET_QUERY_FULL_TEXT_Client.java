/*
 * Binds the GET_QUERY_FULL_TEXT element with three optional attributes: a subaction enum, a
 * subindex id and a text value. Unlike the other request classes here it extends no base class, so
 * it carries only these three fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_QUERY_FULL_TEXT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_query_full_text_client")
@XmlRootElement(name = "GET_QUERY_FULL_TEXT")
public class GET_QUERY_FULL_TEXT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "subaction")
	protected Subaction_List subaction;
	@XmlAttribute(name = "subindex_id")
	protected String subindex_Id;
	@XmlAttribute(name = "value")
	protected String value;

	public Subaction_List getSubaction() {
		return subaction;
	}

	public void setSubaction(Subaction_List value) {
		this.subaction = value;
	}

	/**
	 * JAXB fills this field directly when unmarshalling, because access is field based.
	 */
	public String getSubindex_Id() {
		return subindex_Id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
