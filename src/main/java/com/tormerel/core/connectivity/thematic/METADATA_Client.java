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
 * &lt;element ref="{}FIELD_INFO" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "field_INFOS" })
@XmlRootElement(name = "METADATA")
public class METADATA_Client {

	@XmlElement(name = "FIELD_INFO")
	protected List<FIELD_INFO_Client> field_INFOS;

	/**
	 * Gets the value of the field_INFOS property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the field_INFOS property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getFIELD_INFOS().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link FIELD_INFO_Client }
	 *
	 *
	 */
	public List<FIELD_INFO_Client> getFIELD_INFOS() {
		// The list is created on first access, so an empty METADATA element and a missing list
		// look the same to callers.
		if (field_INFOS == null) {
			field_INFOS = new ArrayList<FIELD_INFO_Client>();
		}
		return this.field_INFOS;
	}

}
