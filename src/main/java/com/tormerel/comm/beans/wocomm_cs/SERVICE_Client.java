package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service_client", propOrder = {"activelayer", "endpoint_Subdomains", "id", "servicemode", "tilematrixsetid"})
public class SERVICE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "activelayer")
	protected ActiveLayer activelayer;
	@XmlAttribute(name = "basemap")
	protected Boolean basemap;
	@XmlAttribute(name = "category")
	protected String category;
	@XmlAttribute(name = "copyright")
	protected String copyright;
	@XmlAttribute(name = "dynamic")
	protected Boolean dynamic;
	@XmlAttribute(name = "endpoint")
	protected String endpoint;
	@XmlAttribute(name = "endpoint_location")
	protected String endpoint_Location;
	@XmlElement(name = "endpoint_subdomains")
	protected Subdomains endpoint_Subdomains;
	@XmlElement(name = "id")
	protected LayerMapping id;
	@XmlAttribute(name = "maxscale")
	protected Double maxscale;
	@XmlAttribute(name = "minscale")
	protected Double minscale;
	@XmlAttribute(name = "order")
	protected BigInteger order;
	@XmlElement(name = "servicemode")
	protected Q__SERVICE_Client__ServiceMode servicemode;
	@XmlElement(name = "tilematrixsetid")
	protected Q__SERVICE_Client__TileMatrixSetId tilematrixsetid;
	@XmlAttribute(name = "timeout")
	protected Integer timeout;
	@XmlAttribute(name = "token")
	protected String token;
	@XmlAttribute(name = "token_expiry")
	protected Long token_Expiry;
	@XmlAttribute(name = "transparency")
	protected Integer transparency;
	@XmlAttribute(name = "visible")
	protected Boolean visible;

	public void setActiveLayer(ActiveLayer value) {
		this.activelayer = value;
	}

	public void setBasemap(Boolean value) {
		this.basemap = value;
	}

	public void setCategory(String value) {
		this.category = value;
	}

	public void setCopyright(String value) {
		this.copyright = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isDynamic() {
		return dynamic != null && dynamic;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public String getEndpoint_Location() {
		return endpoint_Location;
	}

	public void setEndpoint_Subdomains(Subdomains value) {
		this.endpoint_Subdomains = value;
	}

	public LayerMapping getId() {
		return id;
	}

	public void setId(LayerMapping value) {
		this.id = value;
	}

	public void setMaxscale(Double value) {
		this.maxscale = value;
	}

	public void setMinscale(Double value) {
		this.minscale = value;
	}

	public void setOrder(BigInteger value) {
		this.order = value;
	}

	public void setServiceMode(Q__SERVICE_Client__ServiceMode value) {
		this.servicemode = value;
	}

	public void setTileMatrixSetId(Q__SERVICE_Client__TileMatrixSetId value) {
		this.tilematrixsetid = value;
	}

	public void setTimeout(Integer value) {
		this.timeout = value;
	}

	public void setTimeout(BigInteger value) {
		this.timeout = value == null ? null : value.intValue();
	}

	public void setToken(String value) {
		this.token = value;
	}

	public void setToken_Expiry(Long value) {
		this.token_Expiry = value;
	}

	public void setTransparency(Integer value) {
		this.transparency = value;
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value == null ? null : value.intValue();
	}

	public void setVisible(Boolean value) {
		this.visible = value;
	}
}
