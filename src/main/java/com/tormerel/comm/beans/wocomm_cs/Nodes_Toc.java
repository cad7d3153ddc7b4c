/*
 * JAXB bean wrapping a repeated NODE_TOC element, one per list entry in list order, reached only
 * through the lazily built list getter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nodes_toc", propOrder = {"node_TOCS"})
public class Nodes_Toc implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "NODE_TOC")
	protected List<NODE_TOC_Client> node_TOCS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<NODE_TOC_Client> getNODE_TOCS() {
		// Stays null until the getter runs; the caller gets the field itself, not a copy.
		if (node_TOCS == null) {
			node_TOCS = new ArrayList<>();
		}
		return this.node_TOCS;
	}
}
