/*
 * Wraps at most one filtered node as the TOC_5_NODE child of a TOC_FILTERED element. The field's
 * type is the subclass, but the element name stays TOC_5_NODE; a null writes no child.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOC_FILTERED} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_filtered_client", propOrder = {"toc_5_NODE"})
@XmlRootElement(name = "TOC_FILTERED")
public class TOC_FILTERED_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "TOC_5_NODE")
	protected TOC_5_NODE_FILTERED toc_5_NODE;

	public void setTOC_5_NODE(TOC_5_NODE_FILTERED value) {
		this.toc_5_NODE = value;
	}
}
