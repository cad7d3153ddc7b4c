/*
 * Encodes a SET_USER_QUERY request entirely as attributes on the root element: two ids, a name, a
 * grid string and three flags. The flag getters turn missing values into false, while the setters
 * still accept null so a flag can be dropped from the output. JAXB binds all seven fields
 * directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_USER_QUERY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_user_query_client")
@XmlRootElement(name = "SET_USER_QUERY")
public class SET_USER_QUERY_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The three Boolean flags are boxed so that null can mean the attribute is absent; on output a
	 * null flag writes no attribute at all, which differs from writing an explicit false.
	 */
	@XmlAttribute(name = "force_save")
	protected Boolean force_Save;
	@XmlAttribute(name = "grid")
	protected String grid;
	@XmlAttribute(name = "query_id")
	protected String query_Id;
	@XmlAttribute(name = "set_user_query_current_extent")
	protected Boolean set_User_Query_Current_Extent;
	@XmlAttribute(name = "set_user_query_current_extent_available")
	protected Boolean set_User_Query_Current_Extent_Available;
	/**
	 * A numeric id kept as Long, so an absent attribute reads as null, unlike query_Id, which
	 * stays an unparsed string.
	 */
	@XmlAttribute(name = "user_query_id")
	protected Long user_Query_Id;
	@XmlAttribute(name = "user_query_name")
	protected String user_Query_Name;

	/**
	 * An absent value reads as false.
	 */
	public boolean isForce_Save() {
		// Example: with no force_save attribute the field is null, the null check fails and the
		// result is false; with force_save="true" the result is true. Callers therefore cannot
		// tell absent from false through this getter.
		return force_Save != null && force_Save;
	}

	public void setForce_Save(Boolean value) {
		this.force_Save = value;
	}

	public String getGrid() {
		return grid;
	}

	public void setGrid(String value) {
		this.grid = value;
	}

	public String getQuery_Id() {
		return query_Id;
	}

	public void setQuery_Id(String value) {
		this.query_Id = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isSet_User_Query_Current_Extent() {
		return set_User_Query_Current_Extent != null && set_User_Query_Current_Extent;
	}

	public void setSet_User_Query_Current_Extent(Boolean value) {
		this.set_User_Query_Current_Extent = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isSet_User_Query_Current_Extent_Available() {
		return set_User_Query_Current_Extent_Available != null && set_User_Query_Current_Extent_Available;
	}

	public void setSet_User_Query_Current_Extent_Available(Boolean value) {
		this.set_User_Query_Current_Extent_Available = value;
	}

	public Long getUser_Query_Id() {
		return user_Query_Id;
	}

	public void setUser_Query_Id(Long value) {
		this.user_Query_Id = value;
	}

	public String getUser_Query_Name() {
		return user_Query_Name;
	}

	public void setUser_Query_Name(String value) {
		this.user_Query_Name = value;
	}
}
