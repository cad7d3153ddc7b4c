/*
 * JAXB type geoprocessing_geodata that wraps one optional COMPLETE_GEODATA child element, read and
 * written through the complete_GEODATA field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geoprocessing_geodata", propOrder = {"complete_GEODATA"})
public class Geoprocessing_Geodata implements Serializable {

	private static final long serialVersionUID = 1L;

	// propOrder names this Java field, not the element. If the field is renamed, propOrder must
	// change with it, or JAXB rejects the class when the context is created.
	@XmlElement(name = "COMPLETE_GEODATA")
	protected COMPLETE_GEODATA_Client complete_GEODATA;

	public COMPLETE_GEODATA_Client getCOMPLETE_GEODATA() {
		return complete_GEODATA;
	}

	public void setCOMPLETE_GEODATA(COMPLETE_GEODATA_Client value) {
		this.complete_GEODATA = value;
	}
}
