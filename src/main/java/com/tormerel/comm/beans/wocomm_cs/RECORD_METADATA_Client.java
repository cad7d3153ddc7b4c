/*
 * Describes the fields of a record result: a repeated ATTR child list, plus attributes for a field
 * count, a sort column and direction, an integrator query and a maptip flag. The ATTR list is
 * filled by adding to the list the getter returns, while the other attributes are only set through
 * setters and are not read back here.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RECORD_METADATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "record_metadata_client", propOrder = {"attrs"})
@XmlRootElement(name = "RECORD_METADATA")
public class RECORD_METADATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "ATTR")
	protected List<ATTR_Client> attrs;
	// Nothing here keeps fieldcount equal to the size of attrs, so a count of 3 set beside two
	// ATTR entries is written as is.
	@XmlAttribute(name = "fieldcount")
	protected BigInteger fieldcount;
	@XmlAttribute(name = "integrator_query")
	protected String integrator_Query;
	// is_Asc is a Boolean wrapper, so null drops the attribute instead of stating a sort
	// direction.
	@XmlAttribute(name = "is_asc")
	protected Boolean is_Asc;
	@XmlAttribute(name = "maptip_showfieldnames")
	protected Boolean maptip_Showfieldnames;
	@XmlAttribute(name = "sort_column")
	protected String sort_Column;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<ATTR_Client> getATTRS() {
		if (attrs == null) {
			attrs = new ArrayList<>();
		}
		return this.attrs;
	}

	public void setFieldcount(BigInteger value) {
		this.fieldcount = value;
	}

	public void setIntegrator_Query(String value) {
		this.integrator_Query = value;
	}

	public void setIs_Asc(Boolean value) {
		this.is_Asc = value;
	}

	public void setMaptip_Showfieldnames(Boolean value) {
		this.maptip_Showfieldnames = value;
	}

	public void setSort_Column(String value) {
		this.sort_Column = value;
	}
}
