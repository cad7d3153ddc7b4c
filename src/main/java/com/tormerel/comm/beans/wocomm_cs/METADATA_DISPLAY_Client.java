/*
 * Configures metadata display for a METADATA_DISPLAY element. It has five optional Metadatadisplay
 * children, for layer, layer group, map view, project and WMS legend, plus popup width and height
 * attributes. It extends AGui5Bean and is filled through setters only, with JAXB reading the
 * fields in propOrder sequence when writing.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code METADATA_DISPLAY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadata_display_client", propOrder = {"metadata_DISPLAY_LAYER", "metadata_DISPLAY_LAYERGROUP", "metadata_DISPLAY_MAPVIEW", "metadata_DISPLAY_PROJECT", "metadata_DISPLAY_WMS_LEGEND"})
@XmlRootElement(name = "METADATA_DISPLAY")
public class METADATA_DISPLAY_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	// All five children share the Metadatadisplay type and differ only by element name, so the
	// field a value is set on decides which XML element carries it; null ones are omitted.
	@XmlElement(name = "METADATA_DISPLAY_LAYER")
	protected Metadatadisplay metadata_DISPLAY_LAYER;
	@XmlElement(name = "METADATA_DISPLAY_LAYERGROUP")
	protected Metadatadisplay metadata_DISPLAY_LAYERGROUP;
	@XmlElement(name = "METADATA_DISPLAY_MAPVIEW")
	protected Metadatadisplay metadata_DISPLAY_MAPVIEW;
	@XmlElement(name = "METADATA_DISPLAY_PROJECT")
	protected Metadatadisplay metadata_DISPLAY_PROJECT;
	@XmlElement(name = "METADATA_DISPLAY_WMS_LEGEND")
	protected Metadatadisplay metadata_DISPLAY_WMS_LEGEND;
	// The popup size uses BigInteger, so it maps to an XML integer with no fixed range; null
	// leaves the attribute out.
	@XmlAttribute(name = "popupheight")
	protected BigInteger popupheight;
	@XmlAttribute(name = "popupwidth")
	protected BigInteger popupwidth;

	public void setMETADATA_DISPLAY_LAYER(Metadatadisplay value) {
		this.metadata_DISPLAY_LAYER = value;
	}

	public void setMETADATA_DISPLAY_LAYERGROUP(Metadatadisplay value) {
		this.metadata_DISPLAY_LAYERGROUP = value;
	}

	public void setMETADATA_DISPLAY_MAPVIEW(Metadatadisplay value) {
		this.metadata_DISPLAY_MAPVIEW = value;
	}

	public void setMETADATA_DISPLAY_PROJECT(Metadatadisplay value) {
		this.metadata_DISPLAY_PROJECT = value;
	}

	public void setMETADATA_DISPLAY_WMS_LEGEND(Metadatadisplay value) {
		this.metadata_DISPLAY_WMS_LEGEND = value;
	}

	public void setPopupheight(BigInteger value) {
		this.popupheight = value;
	}

	public void setPopupwidth(BigInteger value) {
		this.popupwidth = value;
	}
}
