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
 * The {@code QUERY_NODE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query_node_client", propOrder = {"query_NAMES"})
@XmlRootElement(name = "QUERY_NODE")
public class QUERY_NODE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "has_querybuilder")
	protected Boolean has_Querybuilder;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlElement(name = "QUERY_NAME")
	protected List<QUERY_NAME_Client> query_NAMES;

	/**
	 * An absent value reads as false.
	 */
	public boolean isHas_Querybuilder() {
		return has_Querybuilder != null && has_Querybuilder;
	}

	public void setHas_Querybuilder(Boolean value) {
		this.has_Querybuilder = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<QUERY_NAME_Client> getQUERY_NAMES() {
		if (query_NAMES == null) {
			query_NAMES = new ArrayList<>();
		}
		return this.query_NAMES;
	}
}
