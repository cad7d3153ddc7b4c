/*
 * Models a SET_TOC_STATECHANGE request as up to five optional child elements, with no attributes
 * declared in this class. JAXB writes the children in the propOrder sequence FILTER, LAYER, MODUS,
 * PORTAL_ITEM_PROPERTIES, SERVICE_PROPERTIES, and any null child is skipped.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_TOC_STATECHANGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_toc_statechange_client", propOrder = {"filter", "layer", "modus", "portal_ITEM_PROPERTIES", "service_PROPERTIES"})
@XmlRootElement(name = "SET_TOC_STATECHANGE")
public class SET_TOC_STATECHANGE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each propOrder entry must match a field name exactly, including the mixed case of
	// portal_ITEM_PROPERTIES and service_PROPERTIES; renaming a field without updating propOrder
	// makes JAXB context creation fail.
	@XmlElement(name = "FILTER")
	protected FILTER filter;
	@XmlElement(name = "LAYER")
	protected LAYER layer;
	@XmlElement(name = "MODUS")
	protected MODUS modus;
	@XmlElement(name = "PORTAL_ITEM_PROPERTIES")
	protected PORTAL_ITEM_PROPERTIES portal_ITEM_PROPERTIES;
	@XmlElement(name = "SERVICE_PROPERTIES")
	protected SERVICE_PROPERTIES service_PROPERTIES;

	// The getters return and the setters store the given references as they are, so a caller
	// changing a returned child object changes this request as well.
	public FILTER getFILTER() {
		return filter;
	}

	public void setFILTER(FILTER value) {
		this.filter = value;
	}

	public LAYER getLAYER() {
		return layer;
	}

	public void setLAYER(LAYER value) {
		this.layer = value;
	}

	public MODUS getMODUS() {
		return modus;
	}

	public void setMODUS(MODUS value) {
		this.modus = value;
	}

	public PORTAL_ITEM_PROPERTIES getPORTAL_ITEM_PROPERTIES() {
		return portal_ITEM_PROPERTIES;
	}

	public void setPORTAL_ITEM_PROPERTIES(PORTAL_ITEM_PROPERTIES value) {
		this.portal_ITEM_PROPERTIES = value;
	}

	public SERVICE_PROPERTIES getSERVICE_PROPERTIES() {
		return service_PROPERTIES;
	}

	public void setSERVICE_PROPERTIES(SERVICE_PROPERTIES value) {
		this.service_PROPERTIES = value;
	}
}
