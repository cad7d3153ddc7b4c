/*
 * Groups a list of BOOKMARK children under one element, with an alias and a save flag as
 * attributes, and inherits whatever AGui5Bean supplies. Callers fill the list through getBOOKMARKS
 * rather than a setter. JAXB's field access reads and fills that same field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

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
 * The {@code BOOKMARKS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bookmarks_client", propOrder = {"bookmarks"})
@XmlRootElement(name = "BOOKMARKS")
public class BOOKMARKS_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "alias")
	protected String alias;
	// Each entry becomes one repeated BOOKMARK child element. With a null or empty list, no
	// BOOKMARK element is written.
	@XmlElement(name = "BOOKMARK")
	protected List<BOOKMARK_Client> bookmarks;
	// A Boolean object rather than boolean, so the attribute can be absent, in which case the
	// field stays null.
	@XmlAttribute(name = "save_user_bookmarks")
	protected Boolean save_User_Bookmarks;

	public void setAlias(String value) {
		this.alias = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<BOOKMARK_Client> getBOOKMARKS() {
		if (bookmarks == null) {
			bookmarks = new ArrayList<>();
		}
		return this.bookmarks;
	}

	public void setSave_User_Bookmarks(Boolean value) {
		this.save_User_Bookmarks = value;
	}
}
