package com.tormerel.core.connectivity.thematic;

import java.util.ArrayList;
import java.util.List;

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
 * &lt;element ref="{}KEY" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;attribute name="request_id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "keies" })
@XmlRootElement(name = "GET_MAPPING_DATA")
public class GET_MAPPING_DATA_Client {

	// The XML element KEY repeats, and each occurrence lands in this list. The list stays null
	// until getKEIES() creates it.
	@XmlElement(name = "KEY")
	protected List<KEY_Client> keies;
	// The attribute is marked required, but it is still null until it is set or unmarshalled.
	@XmlAttribute(name = "request_id", required = true)
	protected String request_Id;

	/**
	 * Gets the value of the keies property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the keies property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getKEIES().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link KEY_Client }
	 *
	 *
	 */
	public List<KEY_Client> getKEIES() {
		// The list is created lazily, so this getter never returns null. That is also why there is
		// no setter.
		if (keies == null) {
			keies = new ArrayList<KEY_Client>();
		}
		return this.keies;
	}

	/**
	 * Gets the value of the request_Id property.
	 *
	 * possible object is {@link String }
	 *
	 */
	public String getRequest_Id() {
		return request_Id;
	}

	/**
	 * Sets the value of the request_Id property.
	 *
	 * allowed object is {@link String }
	 *
	 */
	public void setRequest_Id(String value) {
		request_Id = value;
	}

}
