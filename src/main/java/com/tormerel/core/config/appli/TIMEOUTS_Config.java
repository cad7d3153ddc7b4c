/*
 * JAXB mapping of the TIMEOUTS element, which groups one optional child element per kind of
 * operation, each bound to its own config class carrying a timeout attribute and its default.
 * Binding goes through the fields, so the upper-case getter and setter names play no part in the
 * XML names. A missing child leaves its field null and its getter returns null, so callers must
 * fall back before they can reach the child's default.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, not element names, and fixes the order of child elements when
 * writing; JAXB rejects the class when a field mapped to an element is missing here, so a new
 * timeout must be added both here and as a field below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"timeout_EXPORT",
		"timeout_PRINT",
		"timeout_ESRI_PRINT",
		"timeout_EPAPER",
		"timeout_EXTRACT",
		"timeout_QUERY",
		"timeout_GEOPROCESSING",
		"timeout_ROUTE",
        "timeout_UPLOAD_GEODATA",
		"timeout_SET_PROJECTION_GEODATA",
		"timeout_PORTAL_LOGIN",
		"timeout_BUFFER"
		})
@XmlRootElement(name = "TIMEOUTS")
public class TIMEOUTS_Config extends BundleConfigParameter implements
		Serializable {

	private static final long serialVersionUID = 44442L;

	// Each child element is optional; its default timeout applies only once a child object exists,
	// since the defaults live in each child class's getTimeout.
	@XmlElement(name = "TIMEOUT_EXPORT")
	protected TIMEOUT_EXPORT_Config timeout_EXPORT;

	@XmlElement(name = "TIMEOUT_PRINT")
	protected TIMEOUT_PRINT_Config timeout_PRINT;

	@XmlElement(name = "TIMEOUT_ESRI_PRINT")
	protected TIMEOUT_ESRI_PRINT_Config timeout_ESRI_PRINT;

	@XmlElement(name = "TIMEOUT_EPAPER")
	protected TIMEOUT_EPAPER_Config timeout_EPAPER;

	@XmlElement(name = "TIMEOUT_EXTRACT")
	protected TIMEOUT_EXTRACT_Config timeout_EXTRACT;

	@XmlElement(name = "TIMEOUT_QUERY")
	protected TIMEOUT_QUERY_Config timeout_QUERY;

	@XmlElement(name = "TIMEOUT_GEOPROCESSING")
	protected TIMEOUT_GEOPROCESSING_Config timeout_GEOPROCESSING;

	@XmlElement(name = "TIMEOUT_ROUTE")
	protected TIMEOUT_ROUTE_Config timeout_ROUTE;

    // Read and written under the element name from the annotation, not the field name, like every
    // child here.
    @XmlElement(name = "TIMEOUT_UPLOAD_GEODATA")
    protected TIMEOUT_UPLOAD_GEODATA_Config timeout_UPLOAD_GEODATA;
	
	@XmlElement(name = "TIMEOUT_SET_PROJECTION_GEODATA")
	protected TIMEOUT_SET_PROJECTION_GEODATA_Config timeout_SET_PROJECTION_GEODATA;
	
	@XmlElement(name = "TIMEOUT_PORTAL_LOGIN")
	protected TIMEOUT_PORTAL_LOGIN_Config timeout_PORTAL_LOGIN;

	@XmlElement(name = "TIMEOUT_BUFFER")
    protected TIMEOUT_BUFFER_Config timeout_BUFFER;
	
	// RowID is an attribute of TIMEOUTS itself, not a child element, so it needs no place in
	// propOrder.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	// Returns the child as unmarshalled, possibly null; the setter below replaces it without
	// checks.
	public TIMEOUT_EXPORT_Config getTIMEOUT_EXPORT() {
		return timeout_EXPORT;
	}

	public void setTIMEOUT_EXPORT(TIMEOUT_EXPORT_Config value) {
		this.timeout_EXPORT = value;
	}

	public TIMEOUT_PRINT_Config getTIMEOUT_PRINT() {
		return timeout_PRINT;
	}

	public void setTIMEOUT_PRINT(TIMEOUT_PRINT_Config timeout_PRINT) {
		this.timeout_PRINT = timeout_PRINT;
	}

	public TIMEOUT_ESRI_PRINT_Config getTIMEOUT_ESRI_PRINT() {
		return timeout_ESRI_PRINT;
	}

	public void setTIMEOUT_ESRI_PRINT(
			TIMEOUT_ESRI_PRINT_Config timeout_ESRI_PRINT) {
		this.timeout_ESRI_PRINT = timeout_ESRI_PRINT;
	}

	public TIMEOUT_EPAPER_Config getTIMEOUT_EPAPER() {
		return timeout_EPAPER;
	}

	public void setTIMEOUT_EPAPER(TIMEOUT_EPAPER_Config timeout_EPAPER) {
		this.timeout_EPAPER = timeout_EPAPER;
	}

	public TIMEOUT_EXTRACT_Config getTIMEOUT_EXTRACT() {
		return timeout_EXTRACT;
	}

	public void setTIMEOUT_EXTRACT(TIMEOUT_EXTRACT_Config timeout_EXTRACT) {
		this.timeout_EXTRACT = timeout_EXTRACT;
	}

	public TIMEOUT_QUERY_Config getTIMEOUT_QUERY() {
		return timeout_QUERY;
	}

	public void setTIMEOUT_QUERY(TIMEOUT_QUERY_Config timeout_QUERY) {
		this.timeout_QUERY = timeout_QUERY;
	}

	public TIMEOUT_GEOPROCESSING_Config getTIMEOUT_GEOPROCESSING() {
		return timeout_GEOPROCESSING;
	}

	public void setTIMEOUT_GEOPROCESSING(
			TIMEOUT_GEOPROCESSING_Config timeout_GEOPROCESSING) {
		this.timeout_GEOPROCESSING = timeout_GEOPROCESSING;
	}

	public TIMEOUT_ROUTE_Config getTIMEOUT_ROUTE() {
		return timeout_ROUTE;
	}

	public void setTIMEOUT_ROUTE(TIMEOUT_ROUTE_Config timeout_ROUTE) {
		this.timeout_ROUTE = timeout_ROUTE;
	}

    public TIMEOUT_UPLOAD_GEODATA_Config getTIMEOUT_UPLOAD_GEODATA() {
        return timeout_UPLOAD_GEODATA;
    }

    public void setTIMEOUT_UPLOAD_GEODATA(TIMEOUT_UPLOAD_GEODATA_Config timeout_UPLOAD_GEODATA) {
        this.timeout_UPLOAD_GEODATA = timeout_UPLOAD_GEODATA;
    }

	public TIMEOUT_SET_PROJECTION_GEODATA_Config getTIMEOUT_SET_PROJECTION_GEODATA() {
		return timeout_SET_PROJECTION_GEODATA;
	}

	public void setTIMEOUT_SET_PROJECTION_GEODATA(TIMEOUT_SET_PROJECTION_GEODATA_Config timeout_SET_PROJECTION_GEODATA) {
		this.timeout_SET_PROJECTION_GEODATA = timeout_SET_PROJECTION_GEODATA;
	}

	public TIMEOUT_PORTAL_LOGIN_Config getTIMEOUT_PORTAL_LOGIN() {
		return timeout_PORTAL_LOGIN;
	}

	public void setTIMEOUT_PORTAL_LOGIN(TIMEOUT_PORTAL_LOGIN_Config timeout_PORTAL_LOGIN) {
		this.timeout_PORTAL_LOGIN = timeout_PORTAL_LOGIN;
	}

	// Null unless a TIMEOUT_BUFFER element was read or set; TIMEOUT_BUFFER_Config then supplies 3
	// when its own attribute is absent.
	public TIMEOUT_BUFFER_Config getTIMEOUT_BUFFER() {
		return timeout_BUFFER;
	}

	public void setTIMEOUT_BUFFER(TIMEOUT_BUFFER_Config timeout_BUFFER) {
		this.timeout_BUFFER = timeout_BUFFER;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
