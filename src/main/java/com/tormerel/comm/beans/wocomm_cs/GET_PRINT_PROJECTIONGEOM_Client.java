package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_PRINT_PROJECTIONGEOM} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_print_projectiongeom_client", propOrder = {"centerpoint_SCALE"})
@XmlRootElement(name = "GET_PRINT_PROJECTIONGEOM")
public class GET_PRINT_PROJECTIONGEOM_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "id_projection")
	protected String id_Projection;
	@XmlAttribute(name = "plot_rotation")
	protected Double plot_Rotation;
	@XmlAttribute(name = "printpage_id")
	protected String printpage_Id;

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public String getId_Projection() {
		return id_Projection;
	}

	public void setId_Projection(String value) {
		this.id_Projection = value;
	}

	public Double getPlot_Rotation() {
		return plot_Rotation == null ? 0.0 : plot_Rotation;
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
