package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LOG")
public class LOG_Config extends BundleConfigParameter implements Serializable {
	private static final long serialVersionUID = 44442L;

	/**
	 * Kept as a Boolean so an omitted attribute stays null and is not written back out; the
	 * getters decide the default.
	 */
	@XmlAttribute(name = "tracking_user")
	protected Boolean tracking_User;
	@XmlAttribute(name = "tracking_object_access")
	protected Boolean tracking_Object_Access;
	/**
	 * Stored as one raw string; any splitting into individual users happens elsewhere.
	 */
	@XmlAttribute(name = "exclude_users")
	protected String exclude_Users;
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	@XmlAttribute(name = "enhancedLoggingFunctionActive")
	protected Boolean enhancedLoggingFunctionActive;
	/**
	 * Kept as the raw attribute text with no parsing or default applied here.
	 */
	@XmlAttribute(name = "additionalHeaderParameters")
	protected String additionalHeaderParameters;
	@XmlAttribute(name = "enhancedLoggingFunctionAllRequests")
	protected Boolean enhancedLoggingFunctionAllRequests;

	/**
	 * Gets the value of the tracking_user property.
	 * 
	 */
	public boolean isTracking_User() {
		// User tracking defaults to on when the attribute is missing, unlike the other flags in
		// this class, which default to off.
		if (tracking_User == null) {
			return true;
		} else {
			return tracking_User;
		}
	}

	/**
	 * Sets the value of the tracking_user property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setTracking_User(Boolean value) {
		this.tracking_User = value;
	}

	/**
	 * Gets the value of the tracking_object_access property.
	 * 
	 */
	public boolean isTracking_Object_Access() {
		// Missing attribute means object access is not tracked.
		if (tracking_Object_Access == null) {
			return false;
		} else {
			return tracking_Object_Access;
		}
	}

	/**
	 * Sets the value of the tracking_object_access property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setTracking_Object_Access(Boolean value) {
		this.tracking_Object_Access = value;
	}

	/**
	 * Gets the value of the exclude_users property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExclude_Users() {
		return exclude_Users;
	}

	/**
	 * Sets the value of the exclude_users property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExclude_Users(String value) {
		this.exclude_Users = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

	/**
	 * Gets the value of the enhancedLoggingFunctionActive property.
	 * 
	 */
	public boolean isEnhancedLoggingFunctionActive() {
		// Missing attribute leaves enhanced logging switched off.
		if (enhancedLoggingFunctionActive == null) {
			return false;
		} else {
			return enhancedLoggingFunctionActive;
		}
	}

	/**
	 * Sets the value of the enhancedLoggingFunctionActive property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 *            
	 */
	public void setEnhancedLoggingFunctionActive(Boolean value) {
		this.enhancedLoggingFunctionActive = value;
	}

	/**
	 * Gets the value of the additionalHeaderParameters property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAdditionalHeaderParameters() {
		return additionalHeaderParameters;
	}

	/**
	 * Sets the value of the additionalHeaderParameters property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAdditionalHeaderParameters(String value) {
		this.additionalHeaderParameters = value;
	}

	/**
	 * Gets the value of the enhancedLoggingFunctionAllRequests property.
	 * 
	 */
	public boolean isEnhancedLoggingFunctionAllRequests() {
		// Missing attribute means only the default request selection applies, not all requests.
		if (enhancedLoggingFunctionAllRequests == null) {
			return false;
		} else {
			return enhancedLoggingFunctionAllRequests;
		}
	}

	/**
	 * Sets the value of the enhancedLoggingFunctionAllRequests property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 *            
	 */
	public void setEnhancedLoggingFunctionAllRequests(Boolean value) {
		this.enhancedLoggingFunctionAllRequests = value;
	}

}
