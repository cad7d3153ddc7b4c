/*
 * Describes one user query by three attributes: an id, a name and an error text. All are written
 * with setters and read back only by marshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code USER_QUERY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "user_query_client")
@XmlRootElement(name = "USER_QUERY")
public class USER_QUERY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "error")
	protected String error;
	/**
	 * A Long wrapper rather than long, so an unset id stays null and the attribute is left out
	 * instead of being written as 0.
	 */
	@XmlAttribute(name = "user_query_id")
	protected Long user_Query_Id;
	@XmlAttribute(name = "user_query_name")
	protected String user_Query_Name;

	public void setError(String value) {
		this.error = value;
	}

	public void setUser_Query_Id(Long value) {
		this.user_Query_Id = value;
	}

	public void setUser_Query_Name(String value) {
		this.user_Query_Name = value;
	}
}
