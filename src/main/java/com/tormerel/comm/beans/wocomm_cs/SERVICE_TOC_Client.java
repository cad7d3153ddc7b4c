/*
 * Links a table-of-contents node tree to a service by id, with an action attribute and an optional
 * NODES_TOC child element; only the id can be read back through a getter.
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
 * The {@code SERVICE_TOC} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service_toc_client", propOrder = {"nodes_TOC"})
@XmlRootElement(name = "SERVICE_TOC")
public class SERVICE_TOC_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "action")
	protected String action;
	@XmlAttribute(name = "id")
	protected String id;
	// The single child named in propOrder; a null value leaves NODES_TOC out of the output.
	@XmlElement(name = "NODES_TOC")
	protected Nodes_Toc nodes_TOC;

	public void setAction(String value) {
		this.action = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setNODES_TOC(Nodes_Toc value) {
		this.nodes_TOC = value;
	}
}
