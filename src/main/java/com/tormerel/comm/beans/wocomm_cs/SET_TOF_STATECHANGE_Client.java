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
 * The {@code SET_TOF_STATECHANGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_tof_statechange_client", propOrder = {"params"})
@XmlRootElement(name = "SET_TOF_STATECHANGE")
public class SET_TOF_STATECHANGE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "active")
	protected Boolean active;
	@XmlAttribute(name = "id_domainvalue")
	protected String id_Domainvalue;
	@XmlAttribute(name = "id_filter")
	protected String id_Filter;
	@XmlElement(name = "params")
	protected List<Tof_Param> params;

	/**
	 * An absent value reads as false.
	 */
	public Boolean isActive() {
		return active == null ? Boolean.FALSE : active;
	}

	public void setActive(Boolean value) {
		this.active = value;
	}

	public String getId_Domainvalue() {
		return id_Domainvalue;
	}

	public void setId_Domainvalue(String value) {
		this.id_Domainvalue = value;
	}

	public String getId_Filter() {
		return id_Filter;
	}

	public void setId_Filter(String value) {
		this.id_Filter = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Tof_Param> getParams() {
		if (params == null) {
			params = new ArrayList<>();
		}
		return this.params;
	}
}
