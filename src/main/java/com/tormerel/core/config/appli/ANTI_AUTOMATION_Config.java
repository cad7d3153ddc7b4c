package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Children are written in propOrder, SESSION_LOCKOUTS before USERNAME_LOCKOUTS. Both are marked
 * required in the schema.
 */
@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "session_LOCKOUTS", "username_LOCKOUTS" })
@XmlRootElement(name = "ANTI_AUTOMATION")
public class ANTI_AUTOMATION_Config extends BundleConfigParameter implements Serializable {

	// This is not named serialVersionUID, so Java serialization does not use it as the stream
	// version.
	private static final long SERIAL_VERSION = 44442L;
	@XmlElement(name = "SESSION_LOCKOUTS", required = true)
	protected SESSION_LOCKOUTS_Config session_LOCKOUTS;
	@XmlElement(name = "USERNAME_LOCKOUTS", required = true)
	protected USERNAME_LOCKOUTS_Config username_LOCKOUTS;
	// RowID is optional. The getter returns null when it is absent, with no default.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the session_LOCKOUTS property.
	 *
	 * @return possible object is {@link SESSION_LOCKOUTS_Config }
	 *
	 */
	public SESSION_LOCKOUTS_Config getSESSION_LOCKOUTS() {
		return this.session_LOCKOUTS;
	}

	/**
	 * Sets the value of the session_LOCKOUTS property.
	 *
	 * @param value
	 *            allowed object is {@link SESSION_LOCKOUTS_Config }
	 *
	 */
	public void setSESSION_LOCKOUTS(SESSION_LOCKOUTS_Config value) {
		this.session_LOCKOUTS = value;
	}

	/**
	 * Gets the value of the username_LOCKOUTS property.
	 *
	 * @return possible object is {@link USERNAME_LOCKOUTS_Config }
	 *
	 */
	public USERNAME_LOCKOUTS_Config getUSERNAME_LOCKOUTS() {
		return this.username_LOCKOUTS;
	}

	/**
	 * Sets the value of the username_LOCKOUTS property.
	 *
	 * @param value
	 *            allowed object is {@link USERNAME_LOCKOUTS_Config }
	 *
	 */
	public void setUSERNAME_LOCKOUTS(USERNAME_LOCKOUTS_Config value) {
		this.username_LOCKOUTS = value;
	}

	/**
	 * Gets the value of the rowID property.
	 *
	 * @return possible object is {@link Long }
	 *
	 */
	public Long getRowID() {
		return this.rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 *
	 * @param value
	 *            allowed object is {@link Long }
	 *
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
