/*
 * Describes a resource through twelve attributes: flags for where it may be used and whether it
 * can reload, descriptive text, error details, a load time and a Resource_Status. Most fields can
 * only be set from Java, while id, error_Id and status also have getters. JAXB fills all fields
 * directly under field access, and a null field is omitted on output.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resource")
public class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "allowed_flex")
	protected Boolean allowed_Flex;
	@XmlAttribute(name = "allowed_mapwidget")
	protected Boolean allowed_Mapwidget;
	@XmlAttribute(name = "allowed_mobile")
	protected Boolean allowed_Mobile;
	@XmlAttribute(name = "can_reload")
	protected Boolean can_Reload;
	@XmlAttribute(name = "description")
	protected String description;
	@XmlAttribute(name = "error_id")
	protected String error_Id;
	@XmlAttribute(name = "error_message")
	protected String error_Message;
	/**
	 * Times are kept as raw strings, and this class neither parses nor checks them.
	 */
	@XmlAttribute(name = "error_time")
	protected String error_Time;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "loadtime")
	protected String loadtime;
	@XmlAttribute(name = "name")
	protected String name;
	/**
	 * Unmarshalling maps the text to the constant whose XmlEnumValue matches, e.g. "valid" to
	 * VALID.
	 */
	@XmlAttribute(name = "status")
	protected Resource_Status status;

	public void setAllowed_Flex(Boolean value) {
		this.allowed_Flex = value;
	}

	public void setAllowed_Mapwidget(Boolean value) {
		this.allowed_Mapwidget = value;
	}

	public void setAllowed_Mobile(Boolean value) {
		this.allowed_Mobile = value;
	}

	public void setCan_Reload(Boolean value) {
		this.can_Reload = value;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getError_Id() {
		return error_Id;
	}

	public void setError_Id(String value) {
		this.error_Id = value;
	}

	public void setError_Message(String value) {
		this.error_Message = value;
	}

	public void setError_Time(String value) {
		this.error_Time = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setLoadtime(String value) {
		this.loadtime = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * This is null when the attribute was absent, so check it before calling
	 * Resource_Status.isAvailable, which is true only for INITIALIZED and VALID.
	 */
	public Resource_Status getStatus() {
		return status;
	}

	public void setStatus(Resource_Status value) {
		this.status = value;
	}
}
