/*
 * Describes one host in the AGS_HOST element. Its license, any number of token types and a data
 * block become child elements in that order, and every other field becomes an attribute. Callers
 * set most values and add token types through the lazily created list. They can read back the
 * address, the versions and the on-premises flag. JAXB reads and writes the fields directly, so
 * the accessors serve only Java callers.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code AGS_HOST} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_host_client", propOrder = {"ags_LICENSE", "ags_TOKEN_TYPES", "data"})
@XmlRootElement(name = "AGS_HOST")
public class AGS_HOST_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "AGS_LICENSE")
	protected AGS_LICENSE_Client ags_LICENSE;
	// Each entry is written as its own repeated AGS_TOKEN_TYPE element with no wrapper, so a null
	// or empty list writes none.
	@XmlElement(name = "AGS_TOKEN_TYPE")
	protected List<AGS_TOKEN_TYPE_Client> ags_TOKEN_TYPES;
	@XmlAttribute(name = "address")
	protected String address;
	@XmlAttribute(name = "ags_soc_max_heap_size")
	protected String ags_Soc_Max_Heap_Size;
	@XmlAttribute(name = "ags_ver")
	protected String ags_Ver;
	@XmlElement(name = "data")
	protected Data_Client data;
	@XmlAttribute(name = "host_type")
	protected String host_Type;
	// Boxed so that an unset count is omitted from the XML rather than written as 0.
	@XmlAttribute(name = "logical_cores_count")
	protected Integer logical_Cores_Count;
	// Boxed so the attribute can be absent on the wire; the getter collapses null into false, so
	// callers cannot tell absent from false.
	@XmlAttribute(name = "on_premises")
	protected Boolean on_Premises;
	@XmlAttribute(name = "soe_ver")
	protected String soe_Ver;
	@XmlAttribute(name = "soi_request_guard_version")
	protected String soi_Request_Guard_Version;
	@XmlAttribute(name = "vertigis_printing_version_expected")
	protected String vertigis_Printing_Version_Expected;
	@XmlAttribute(name = "woe_version_expected")
	protected String woe_Version_Expected;

	public void setAGS_LICENSE(AGS_LICENSE_Client value) {
		this.ags_LICENSE = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<AGS_TOKEN_TYPE_Client> getAGS_TOKEN_TYPES() {
		// Creating the list lazily means a bean unmarshalled without token types still returns an
		// empty list here, not null.
		if (ags_TOKEN_TYPES == null) {
			ags_TOKEN_TYPES = new ArrayList<>();
		}
		return this.ags_TOKEN_TYPES;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String value) {
		this.address = value;
	}

	public void setAgs_Soc_Max_Heap_Size(String value) {
		this.ags_Soc_Max_Heap_Size = value;
	}

	public String getAgs_Ver() {
		return ags_Ver;
	}

	public void setAgs_Ver(String value) {
		this.ags_Ver = value;
	}

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setHost_Type(String value) {
		this.host_Type = value;
	}

	public void setLogical_Cores_Count(Integer value) {
		this.logical_Cores_Count = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isOn_Premises() {
		// The null test comes first because unboxing null would throw NullPointerException; for
		// example, null gives false and Boolean.TRUE gives true.
		return on_Premises != null && on_Premises;
	}

	public void setOn_Premises(Boolean value) {
		this.on_Premises = value;
	}

	public String getSoe_Ver() {
		return soe_Ver;
	}

	public void setSoe_Ver(String value) {
		this.soe_Ver = value;
	}

	public String getSoi_Request_Guard_Version() {
		return soi_Request_Guard_Version;
	}

	public void setSoi_Request_Guard_Version(String value) {
		this.soi_Request_Guard_Version = value;
	}

	public void setVertigis_Printing_Version_Expected(String value) {
		this.vertigis_Printing_Version_Expected = value;
	}

	public void setWoe_Version_Expected(String value) {
		this.woe_Version_Expected = value;
	}
}
