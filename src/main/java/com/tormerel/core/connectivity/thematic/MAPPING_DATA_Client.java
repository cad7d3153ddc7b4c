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
 * &lt;element ref="{}METADATA"/>
 * &lt;element ref="{}RECORD" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "metadata", "records" })
@XmlRootElement(name = "MAPPING_DATA")
public class MAPPING_DATA_Client {

	// Only one METADATA element is allowed. It comes before the RECORD elements, as propOrder
	// requires.
	@XmlElement(name = "METADATA", required = true)
	protected METADATA_Client metadata;
	// This list is lazily created in getRECORDS(). Zero or more RECORD elements can follow
	// METADATA.
	@XmlElement(name = "RECORD")
	protected List<RECORD_Client> records;
	@XmlAttribute(name = "request_id", required = true)
	protected String request_Id;

	/**
	 * Gets the value of the metadata property.
	 *
	 * possible object is {@link METADATA_Client }
	 *
	 */
	public METADATA_Client getMETADATA() {
		return metadata;
	}

	/**
	 * Sets the value of the metadata property.
	 *
	 * allowed object is {@link METADATA_Client }
	 *
	 */
	public void setMETADATA(METADATA_Client value) {
		metadata = value;
	}

	/**
	 * Gets the value of the records property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the records property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getRECORDS().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link RECORD_Client }
	 *
	 *
	 */
	public List<RECORD_Client> getRECORDS() {
		// The getter never returns null. Callers add records by changing the returned live list.
		if (records == null) {
			records = new ArrayList<RECORD_Client>();
		}
		return this.records;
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
