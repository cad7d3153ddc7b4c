package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * portal_url and http_referer have no defaults and return null when absent.
 */
@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AUTHENTICATION_HTTP")
public class AUTHENTICATION_HTTP_Config extends BundleConfigParameter implements Serializable {

	private static final long SERIAL_VERSION = 44442L;
	@XmlAttribute(name = "portal_url")
	protected String portal_Url;
	@XmlAttribute(name = "http_referer")
	protected String http_Referer;
	@XmlAttribute(name = "use_only_roles")
	protected Boolean use_Only_Roles;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the portal_Url property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPortal_Url() {
		return this.portal_Url;
	}

	/**
	 * Sets the value of the portal_Url property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setPortal_Url(String value) {
		this.portal_Url = value;
	}

	/**
	 * Gets the value of the http_Referer property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getHttp_Referer() {
		return this.http_Referer;
	}

	/**
	 * Sets the value of the http_Referer property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setHttp_Referer(String value) {
		this.http_Referer = value;
	}

	/**
	 * Gets the value of the use_Only_Roles property, false when unset.
	 *
	 */
	public boolean isUse_Only_Roles() {
		// Null, meaning the attribute is absent, is treated as false.
		return this.use_Only_Roles == null ? false : this.use_Only_Roles.booleanValue();
	}

	/**
	 * Sets the value of the use_Only_Roles property.
	 *
	 * @param value
	 *            allowed object is {@link Boolean }
	 *
	 */
	public void setUse_Only_Roles(Boolean value) {
		this.use_Only_Roles = value;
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
