/*
 * Carries one optional BOOKMARKS child under the MANAGE_BOOKMARK root; JAXB reads and writes the
 * field directly, and while it is null no BOOKMARKS element is written.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MANAGE_BOOKMARK} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "manage_bookmark_client", propOrder = {"bookmarks"})
@XmlRootElement(name = "MANAGE_BOOKMARK")
public class MANAGE_BOOKMARK_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "BOOKMARKS")
	protected BOOKMARKS_Client bookmarks;

	// Stores the given object itself, so later changes to it appear when the bean is marshalled.
	public void setBOOKMARKS(BOOKMARKS_Client value) {
		this.bookmarks = value;
	}
}
