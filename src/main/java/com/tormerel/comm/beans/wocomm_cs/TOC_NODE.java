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
 * The {@code TOC_NODE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_node", propOrder = {"records"})
@XmlRootElement(name = "TOC_NODE")
public class TOC_NODE implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "jsxid")
	protected String jsxid;
	@XmlElement(name = "records")
	protected List<TOC_ELEMENT> records;

	public void setJsxid(String value) {
		this.jsxid = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TOC_ELEMENT> getRecords() {
		if (records == null) {
			records = new ArrayList<>();
		}
		return this.records;
	}
}
