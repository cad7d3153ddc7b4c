/*
 * Carries the user's login details for the LOGIN element. The login, name, current group and an
 * anonymous flag are attributes, and the group names are repeated user_groups elements. It extends
 * AGui5Bean; the list is filled through getUser_Groups and the other values through setters.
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
 * The {@code LOGIN} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "login_client", propOrder = {"user_Groups"})
@XmlRootElement(name = "LOGIN")
public class LOGIN_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	// As a Boolean wrapper, a null value omits the attribute rather than writing false.
	@XmlAttribute(name = "anonymous_login")
	protected Boolean anonymous_Login;
	@XmlAttribute(name = "user_group")
	protected String user_Group;
	// Each string becomes its own user_groups element; this is the only child element and so the
	// only propOrder entry, while user_group holds a single value as an attribute.
	@XmlElement(name = "user_groups")
	protected List<String> user_Groups;
	@XmlAttribute(name = "user_login")
	protected String user_Login;
	@XmlAttribute(name = "user_name")
	protected String user_Name;

	public void setAnonymous_Login(Boolean value) {
		this.anonymous_Login = value;
	}

	public void setUser_Group(String value) {
		this.user_Group = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getUser_Groups() {
		// Because creation is lazy, unmarshalling a LOGIN without user_groups may leave the field
		// null until this call.
		if (user_Groups == null) {
			user_Groups = new ArrayList<>();
		}
		return this.user_Groups;
	}

	public void setUser_Login(String value) {
		this.user_Login = value;
	}

	public void setUser_Name(String value) {
		this.user_Name = value;
	}
}
