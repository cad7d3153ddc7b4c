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
 * &lt;element ref="{}REQ"/>
 * &lt;element ref="{}RES"/>
 * &lt;/sequence>
 * &lt;attribute name="session_id" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "req", "res" })
@XmlRootElement(name = "SYN_MAPPING_DATA")
public class SYN_MAPPING_DATA_Client {

	// REQ is written before RES, following propOrder.
	@XmlElement(name = "REQ")
	protected REQ_Client req;
	@XmlElement(name = "RES")
	protected RES_Client res;
	@XmlAttribute(name = "session_id")
	protected String session_Id;
	@XmlAttribute(name = "version")
	protected String version;

	/**
	 * Gets the value of the req property.
	 *
	 * possible object is {@link REQ_Client }
	 *
	 */
	public REQ_Client getREQ() {
		return req;
	}

	/**
	 * Sets the value of the req property.
	 *
	 * allowed object is {@link REQ_Client }
	 *
	 */
	public void setREQ(REQ_Client value) {
		req = value;
	}

	/**
	 * Gets the value of the res property.
	 *
	 * possible object is {@link RES_Client }
	 *
	 */
	public RES_Client getRES() {
		return res;
	}

	/**
	 * Sets the value of the res property.
	 *
	 * allowed object is {@link RES_Client }
	 *
	 */
	public void setRES(RES_Client value) {
		res = value;
	}

	/**
	 * Gets the value of the session_Id property.
	 *
	 * possible object is {@link String }
	 *
	 */
	public String getSession_Id() {
		return session_Id;
	}

	/**
	 * Sets the value of the session_Id property.
	 *
	 * allowed object is {@link String }
	 *
	 */
	public void setSession_Id(String value) {
		session_Id = value;
	}

	/**
	 * Gets the value of the version property.
	 *
	 * possible object is {@link String }
	 *
	 */
	public String getVersion() {
		// An absent version reads as "5.1", but the field itself stays null. Marshalling with
		// FIELD access therefore omits the attribute rather than writing "5.1".
		if (version == null) {
			return "5.1";
		} else {
			return version;
		}
	}

	/**
	 * Sets the value of the version property.
	 *
	 * allowed object is {@link String }
	 *
	 */
	public void setVersion(String value) {
		version = value;
	}

}
