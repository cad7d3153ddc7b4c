package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bookmark_client", propOrder = {"id", "name", "type", "x", "y"})
public class BOOKMARK_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "id")
	protected LayerMapping id;
	@XmlElement(name = "name")
	protected LayerMapping name;
	@XmlAttribute(name = "scale")
	protected Double scale;
	@XmlElement(name = "type")
	protected Resultset_Extapp_Type type;
	@XmlElement(name = "X")
	protected Double x;
	@XmlAttribute(name = "xmax")
	protected Double xmax;
	@XmlAttribute(name = "xmin")
	protected Double xmin;
	@XmlElement(name = "Y")
	protected Double y;
	@XmlAttribute(name = "ymax")
	protected Double ymax;
	@XmlAttribute(name = "ymin")
	protected Double ymin;

	public void setId(LayerMapping value) {
		this.id = value;
	}

	public LayerMapping getName() {
		return name;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}

	public void setScale(Double value) {
		this.scale = value;
	}

	public Resultset_Extapp_Type getType() {
		return type;
	}

	public void setType(Resultset_Extapp_Type value) {
		this.type = value;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public void setXmax(Double value) {
		this.xmax = value;
	}

	public void setXmin(Double value) {
		this.xmin = value;
	}

	public void setY(Double value) {
		this.y = value;
	}

	public void setYmax(Double value) {
		this.ymax = value;
	}

	public void setYmin(Double value) {
		this.ymin = value;
	}
}
