/*
 * Models the GET_ESRI_PRINT_PROJECTIONGEOM request. A projection id, a plot rotation and a print
 * page id are attributes, and repeated CENTERPOINT_SCALE child elements are its only ordered
 * content. Unmarshalling appends each CENTERPOINT_SCALE to centerpoint_SCALES. Callers building a
 * request add to the list that getCENTERPOINT_SCALES creates on its first call.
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
 * The {@code GET_ESRI_PRINT_PROJECTIONGEOM} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_esri_print_projectiongeom_client", propOrder = {"centerpoint_SCALES"})
@XmlRootElement(name = "GET_ESRI_PRINT_PROJECTIONGEOM")
public class GET_ESRI_PRINT_PROJECTIONGEOM_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// GET_ESRI_PRINT_Client binds this element name to a single field, but here it maps to a list.
	// So two CENTERPOINT_SCALE elements give a list of size two.
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected List<CENTERPOINT_SCALE_Client> centerpoint_SCALES;
	@XmlAttribute(name = "id_projection")
	protected String id_Projection;
	// A boxed Double, so an absent plot_rotation stays null rather than reading as 0.0.
	@XmlAttribute(name = "plot_rotation")
	protected Double plot_Rotation;
	@XmlAttribute(name = "printpage_id")
	protected String printpage_Id;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CENTERPOINT_SCALE_Client> getCENTERPOINT_SCALES() {
		if (centerpoint_SCALES == null) {
			centerpoint_SCALES = new ArrayList<>();
		}
		return this.centerpoint_SCALES;
	}

	public String getId_Projection() {
		return id_Projection;
	}

	public void setId_Projection(String value) {
		this.id_Projection = value;
	}

	public Double getPlot_Rotation() {
		return plot_Rotation;
	}

	public void setPlot_Rotation(Double value) {
		this.plot_Rotation = value;
	}

	public String getPrintpage_Id() {
		return printpage_Id;
	}

	public void setPrintpage_Id(String value) {
		this.printpage_Id = value;
	}
}
