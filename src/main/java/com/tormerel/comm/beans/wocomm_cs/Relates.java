/*
 * Wraps a sequence of RELATE elements as a list of RELATE_Client, which is created on the first
 * call to its getter.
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
@XmlType(name = "relates", propOrder = {"relates"})
public class Relates implements Serializable {

	private static final long serialVersionUID = 1L;

	// There is no wrapper element: each RELATE child maps straight to one list item, in document
	// order.
	@XmlElement(name = "RELATE")
	protected List<RELATE_Client> relates;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<RELATE_Client> getRELATES() {
		if (relates == null) {
			relates = new ArrayList<>();
		}
		return this.relates;
	}
}
