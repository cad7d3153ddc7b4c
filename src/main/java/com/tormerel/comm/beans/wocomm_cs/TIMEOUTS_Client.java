/*
 * Groups the per-operation timeouts of the TIMEOUTS element, holding one child bean for each of
 * eleven operations, from buffer through geodata upload, each with its own timeout attribute. The
 * propOrder lists the children alphabetically, and JAXB writes them in that order, skipping any
 * that are null. Each setter stores the given child reference without copying it, so later changes
 * to that child show up in the output. The class extends AGui5Bean, as
 * THREE_DIMENSIONAL_VIEWS_Client does.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TIMEOUTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timeouts_client", propOrder = {"timeout_BUFFER", "timeout_EPAPER", "timeout_ESRI_PRINT", "timeout_EXPORT", "timeout_EXTRACT", "timeout_GEOPROCESSING", "timeout_PRINT", "timeout_ROUTE", "timeout_SESSION", "timeout_SET_PROJECTION_GEODATA", "timeout_UPLOAD_GEODATA"})
@XmlRootElement(name = "TIMEOUTS")
public class TIMEOUTS_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each field holds a whole child bean rather than a number, so a missing timeout for one
	// operation is expressed by leaving its field null.
	@XmlElement(name = "TIMEOUT_BUFFER")
	protected TIMEOUT_BUFFER_Client timeout_BUFFER;
	@XmlElement(name = "TIMEOUT_EPAPER")
	protected TIMEOUT_EPAPER_Client timeout_EPAPER;
	@XmlElement(name = "TIMEOUT_ESRI_PRINT")
	protected TIMEOUT_ESRI_PRINT_Client timeout_ESRI_PRINT;
	@XmlElement(name = "TIMEOUT_EXPORT")
	protected TIMEOUT_EXPORT_Client timeout_EXPORT;
	@XmlElement(name = "TIMEOUT_EXTRACT")
	protected TIMEOUT_EXTRACT_Client timeout_EXTRACT;
	@XmlElement(name = "TIMEOUT_GEOPROCESSING")
	protected TIMEOUT_GEOPROCESSING_Client timeout_GEOPROCESSING;
	@XmlElement(name = "TIMEOUT_PRINT")
	protected TIMEOUT_PRINT_Client timeout_PRINT;
	@XmlElement(name = "TIMEOUT_ROUTE")
	protected TIMEOUT_ROUTE_Client timeout_ROUTE;
	@XmlElement(name = "TIMEOUT_SESSION")
	protected TIMEOUT_SESSION_Client timeout_SESSION;
	@XmlElement(name = "TIMEOUT_SET_PROJECTION_GEODATA")
	protected TIMEOUT_SET_PROJECTION_GEODATA_Client timeout_SET_PROJECTION_GEODATA;
	@XmlElement(name = "TIMEOUT_UPLOAD_GEODATA")
	protected TIMEOUT_UPLOAD_GEODATA_Client timeout_UPLOAD_GEODATA;

	// Setters check nothing and return nothing; a null argument removes that child from the next
	// marshalled document.
	public void setTIMEOUT_BUFFER(TIMEOUT_BUFFER_Client value) {
		this.timeout_BUFFER = value;
	}

	public void setTIMEOUT_EPAPER(TIMEOUT_EPAPER_Client value) {
		this.timeout_EPAPER = value;
	}

	public void setTIMEOUT_ESRI_PRINT(TIMEOUT_ESRI_PRINT_Client value) {
		this.timeout_ESRI_PRINT = value;
	}

	public void setTIMEOUT_EXPORT(TIMEOUT_EXPORT_Client value) {
		this.timeout_EXPORT = value;
	}

	public void setTIMEOUT_EXTRACT(TIMEOUT_EXTRACT_Client value) {
		this.timeout_EXTRACT = value;
	}

	public void setTIMEOUT_GEOPROCESSING(TIMEOUT_GEOPROCESSING_Client value) {
		this.timeout_GEOPROCESSING = value;
	}

	public void setTIMEOUT_PRINT(TIMEOUT_PRINT_Client value) {
		this.timeout_PRINT = value;
	}

	public void setTIMEOUT_ROUTE(TIMEOUT_ROUTE_Client value) {
		this.timeout_ROUTE = value;
	}

	public void setTIMEOUT_SESSION(TIMEOUT_SESSION_Client value) {
		this.timeout_SESSION = value;
	}

	public void setTIMEOUT_SET_PROJECTION_GEODATA(TIMEOUT_SET_PROJECTION_GEODATA_Client value) {
		this.timeout_SET_PROJECTION_GEODATA = value;
	}

	public void setTIMEOUT_UPLOAD_GEODATA(TIMEOUT_UPLOAD_GEODATA_Client value) {
		this.timeout_UPLOAD_GEODATA = value;
	}
}
