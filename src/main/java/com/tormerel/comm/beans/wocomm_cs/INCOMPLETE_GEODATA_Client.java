/*
 * JAXB root element INCOMPLETE_GEODATA with a data child element and four string attributes:
 * kml_file_url, layerid, x_guess and y_guess. Only setters are declared, so instances are built in
 * Java and read out by marshalling through the fields.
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
 * The {@code INCOMPLETE_GEODATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "incomplete_geodata_client", propOrder = {"data"})
@XmlRootElement(name = "INCOMPLETE_GEODATA")
public class INCOMPLETE_GEODATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "data")
	protected Data_Client data;
	@XmlAttribute(name = "kml_file_url")
	protected String kml_File_Url;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	// The guesses are held as strings, so no number format is checked here, and a null leaves the
	// attribute out.
	@XmlAttribute(name = "x_guess")
	protected String x_Guess;
	@XmlAttribute(name = "y_guess")
	protected String y_Guess;

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setKml_File_Url(String value) {
		this.kml_File_Url = value;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public void setX_Guess(String value) {
		this.x_Guess = value;
	}

	public void setY_Guess(String value) {
		this.y_Guess = value;
	}
}
