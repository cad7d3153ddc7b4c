package com.tormerel.core.connectivity.thematic;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * &lt;element ref="{}MAPPING_DATA"/>
 * &lt;element ref="{}ERROR" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "mapping_DATA", "errors" })
@XmlRootElement(name = "RES")
public class RES_Client {

	// Only one MAPPING_DATA element per response. It comes before any ERROR elements.
	@XmlElement(name = "MAPPING_DATA")
	protected MAPPING_DATA_Client mapping_DATA;
	// Zero or more ERROR elements are bound into this list, which getERRORS() creates lazily.
	@XmlElement(name = "ERROR")
	protected List<ERROR_Client> errors;

	/**
	 * Gets the value of the mapping_DATA property.
	 *
	 * possible object is {@link MAPPING_DATA_Client }
	 *
	 */
	public MAPPING_DATA_Client getMAPPING_DATA() {
		return mapping_DATA;
	}

	/**
	 * Sets the value of the mapping_DATA property.
	 *
	 * allowed object is {@link MAPPING_DATA_Client }
	 *
	 */
	public void setMAPPING_DATA(MAPPING_DATA_Client value) {
		mapping_DATA = value;
	}

	/**
	 * Gets the value of the errors property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the errors property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getERRORS().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ERROR_Client }
	 *
	 *
	 */
	public List<ERROR_Client> getERRORS() {
		// The getter never returns null. An empty list means there were no ERROR elements.
		if (errors == null) {
			errors = new ArrayList<ERROR_Client>();
		}
		return this.errors;
	}

}
