/*
 * Models the ROUTE element: three optional child elements (data, path and ROUTE_EXTENT, written in
 * that order) and eight attributes held as plain strings or Boolean flags. JAXB binds the fields
 * directly, so the camel-case accessor names have no effect on the XML, and null values are left
 * out of the output.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code ROUTE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "route_client", propOrder = {"data", "path", "route_EXTENT"})
@XmlRootElement(name = "ROUTE")
public class ROUTE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "data")
	protected Data_Client data;
	// Times, lengths and drive time are plain strings. Nothing here parses them or checks units,
	// so agreeing on a format is up to the code that sets and reads them.
	@XmlAttribute(name = "endtime")
	protected String endtime;
	// Boolean wrappers rather than boolean, so an unset flag is omitted instead of being written
	// as false.
	@XmlAttribute(name = "includedrivetime")
	protected Boolean includedrivetime;
	@XmlAttribute(name = "lengthunit")
	protected String lengthunit;
	@XmlAttribute(name = "offerpdfexport")
	protected Boolean offerpdfexport;
	@XmlElement(name = "path")
	protected GEOMETRY path;
	@XmlAttribute(name = "profileid")
	protected String profileid;
	@XmlElement(name = "ROUTE_EXTENT")
	protected Extent route_EXTENT;
	@XmlAttribute(name = "starttime")
	protected String starttime;
	@XmlAttribute(name = "totaldrivetime")
	protected String totaldrivetime;
	@XmlAttribute(name = "totallength")
	protected String totallength;

	public Data_Client getData() {
		return data;
	}

	public void setData(Data_Client value) {
		this.data = value;
	}

	public String getEndTime() {
		return endtime;
	}

	public void setEndTime(String value) {
		this.endtime = value;
	}

	// includedrivetime has no getter, and neither do lengthunit, offerpdfexport, path and
	// ROUTE_EXTENT, so these values are written from Java but not read back through this class.
	public void setIncludeDriveTime(Boolean value) {
		this.includedrivetime = value;
	}

	public void setLengthUnit(String value) {
		this.lengthunit = value;
	}

	public void setOfferPdfExport(Boolean value) {
		this.offerpdfexport = value;
	}

	public void setPath(GEOMETRY value) {
		this.path = value;
	}

	public String getProfileId() {
		return profileid;
	}

	public void setProfileId(String value) {
		this.profileid = value;
	}

	public void setROUTE_EXTENT(Extent value) {
		this.route_EXTENT = value;
	}

	public String getStartTime() {
		return starttime;
	}

	public void setStartTime(String value) {
		this.starttime = value;
	}

	public String getTotalDriveTime() {
		return totaldrivetime;
	}

	public void setTotalDriveTime(String value) {
		this.totaldrivetime = value;
	}

	public String getTotalLength() {
		return totallength;
	}

	public void setTotalLength(String value) {
		this.totallength = value;
	}
}
