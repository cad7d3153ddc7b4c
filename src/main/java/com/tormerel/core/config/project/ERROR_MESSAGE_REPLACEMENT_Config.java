package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the ERROR_MESSAGE_REPLACEMENT element through its fields, so renaming a field changes
 * nothing in the XML but renaming an annotation name does.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "replaced_Message" })
@XmlRootElement(name = "ERROR_MESSAGE_REPLACEMENT")
public class ERROR_MESSAGE_REPLACEMENT_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	// Required on unmarshalling by the schema only; the field stays null if the element is absent
	// and the getter passes that null through.
	@XmlElement(name = "replaced_message", required = true)
	protected Replaced_Message_Config replaced_Message;
	// Required attribute, yet nothing here checks it, so callers of getMessage_Text must still
	// handle null.
	@XmlAttribute(name = "message_text", required = true)
	protected String message_Text;
	// Boxed so that a missing RowID attribute reads back as null rather than zero.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the replaced_Message property.
	 * 
	 * @return possible object is {@link Replaced_Message_Config }
	 * 
	 */
	public Replaced_Message_Config getReplaced_Message() {
		return replaced_Message;
	}

	/**
	 * Sets the value of the replaced_Message property.
	 * 
	 * @param value allowed object is {@link Replaced_Message_Config }
	 * 
	 */
	public void setReplaced_Message(Replaced_Message_Config value) {
		this.replaced_Message = value;
	}

	/**
	 * Gets the value of the message_Text property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessage_Text() {
		return message_Text;
	}

	/**
	 * Sets the value of the message_Text property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setMessage_Text(String value) {
		this.message_Text = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
