package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The getters return primitive int with defaults, so a null field never causes an unboxing
 * NullPointerException for callers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "http_client_configuration_type")
@XmlRootElement(name = "FTS_HTTP_CLIENT_CONFIGURATION")
public class FTS_HTTP_CLIENT_CONFIGURATION_Config extends BundleConfigParameter implements Serializable {

	private final static long serialVersionUID = 44442L;

	@XmlAttribute(name = "connection_timeout")
	protected Integer connection_Timeout;
	@XmlAttribute(name = "socket_timeout")
	protected Integer socket_Timeout;
	@XmlAttribute(name = "connection_manager_timeout")
	protected Integer connection_Manager_Timeout;
	@XmlAttribute(name = "max_connection_per_route")
	protected Integer max_Connection_Per_Route;
	@XmlAttribute(name = "max_connection_total")
	protected Integer max_Connection_Total;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the connection_Timeout property.
	 * 
	 */
	public int getConnection_Timeout() {

		// The default is 12000 when the attribute is absent; an explicit value, including zero or
		// a negative number, is returned unchanged without checks.
		if (connection_Timeout == null) {
			return 12000;
		} else {
			return connection_Timeout;
		}

	}

	/**
	 * Sets the value of the connection_Timeout property.
	 * 
	 */
	public void setConnection_Timeout(Integer value) {
		this.connection_Timeout = value;
	}

	/**
	 * Gets the value of the socket_Timeout property.
	 * 
	 */
	public int getSocket_Timeout() {

		// The socket timeout defaults to 60000, five times the connection timeout default of
		// 12000.
		if (socket_Timeout == null) {
			return 60000;
		} else {
			return socket_Timeout;
		}

	}

	/**
	 * Sets the value of the socket_Timeout property.
	 * 
	 */
	public void setSocket_Timeout(Integer value) {
		this.socket_Timeout = value;
	}

	/**
	 * Gets the value of the connection_Manager_Timeout property.
	 * 
	 */
	public int getConnection_Manager_Timeout() {

		if (connection_Manager_Timeout == null) {
			return 12000;
		} else {
			return connection_Manager_Timeout;
		}

	}

	/**
	 * Sets the value of the connection_Manager_Timeout property.
	 * 
	 */
	public void setConnection_Manager_Timeout(Integer value) {
		this.connection_Manager_Timeout = value;
	}

	/**
	 * Gets the value of the max_Connection_Per_Route property.
	 * 
	 */
	public int getMax_Connection_Per_Route() {

		// The per-route default of 100 is half the total default of 200; nothing here enforces
		// that the per-route limit stays at or below the total.
		if (max_Connection_Per_Route == null) {
			return 100;
		} else {
			return max_Connection_Per_Route;
		}

	}

	/**
	 * Sets the value of the max_Connection_Per_Route property.
	 * 
	 */
	public void setMax_Connection_Per_Route(Integer value) {
		this.max_Connection_Per_Route = value;
	}

	/**
	 * Gets the value of the max_Connection_Total property.
	 * 
	 */
	public int getMax_Connection_Total() {

		if (max_Connection_Total == null) {
			return 200;
		} else {
			return max_Connection_Total;
		}

	}

	/**
	 * Sets the value of the max_Connection_Total property.
	 * 
	 */
	public void setMax_Connection_Total(Integer value) {
		this.max_Connection_Total = value;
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
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
