package com.tormerel.core.connectivity.thematic;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 *
 * <pre>
 * &lt;complexType>
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element ref="{}GET_MAPPING_DATA"/>
 * &lt;/sequence>
 * &lt;attribute name="user_id" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "get_MAPPING_DATA" })
@XmlRootElement(name = "REQ")
public class REQ_Client {

	// Only one GET_MAPPING_DATA element is nested in each request.
	@XmlElement(name = "GET_MAPPING_DATA")
	protected GET_MAPPING_DATA_Client get_MAPPING_DATA;
	// The user_id attribute is optional. It stays null when absent.
	@XmlAttribute(name = "user_id")
	protected String user_Id;

	/**
	 * Gets the value of the get_MAPPING_DATA property.
	 *
	 * possible object is {@link GET_MAPPING_DATA_Client }
	 *
	 */
	public GET_MAPPING_DATA_Client getGET_MAPPING_DATA() {
		return get_MAPPING_DATA;
	}

	/**
	 * Sets the value of the get_MAPPING_DATA property.
	 *
	 * allowed object is {@link GET_MAPPING_DATA_Client }
	 *
	 */
	public void setGET_MAPPING_DATA(GET_MAPPING_DATA_Client value) {
		get_MAPPING_DATA = value;
	}

	/**
	 * Gets the value of the user_Id property.
	 *
	 * possible object is {@link String }
	 *
	 */
	public String getUser_Id() {
		return user_Id;
	}

	/**
	 * Sets the value of the user_Id property.
	 *
	 * allowed object is {@link String }
	 *
	 */
	public void setUser_Id(String value) {
		user_Id = value;
	}

}
