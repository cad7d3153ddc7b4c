/*
 * Describes one map service entry. Endpoint details, scale range, display order, visibility,
 * transparency, token and timeout are attributes, and the active layer, custom layer parameters
 * and endpoint subdomains are the three child elements, written in propOrder order. Most members
 * are setters, so the bean is mainly built in Java and marshalled; getters cover only the id,
 * endpoint and endpoint location. Timeout and transparency each have an Integer and a BigInteger
 * setter that convert to the single stored type.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SERVICE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service_client", propOrder = {"activelayer", "customlayerparameters", "endpoint_Subdomains"})
@XmlRootElement(name = "SERVICE")
public class SERVICE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "activelayer")
	protected ActiveLayer activelayer;
	@XmlAttribute(name = "alias")
	protected String alias;
	@XmlAttribute(name = "basemap")
	protected Boolean basemap;
	@XmlAttribute(name = "category")
	protected String category;
	@XmlAttribute(name = "copyright")
	protected String copyright;
	@XmlElement(name = "customlayerparameters")
	protected CustomLayerParameters customlayerparameters;
	@XmlAttribute(name = "dynamic")
	protected Boolean dynamic;
	@XmlAttribute(name = "endpoint")
	protected String endpoint;
	@XmlAttribute(name = "endpoint_id")
	protected String endpoint_Id;
	@XmlAttribute(name = "endpoint_location")
	protected String endpoint_Location;
	@XmlElement(name = "endpoint_subdomains")
	protected Subdomains endpoint_Subdomains;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "maxscale")
	protected Double maxscale;
	@XmlAttribute(name = "minscale")
	protected Double minscale;
	// BigInteger allows an order of any size in the order attribute; no range is checked here.
	@XmlAttribute(name = "order")
	protected BigInteger order;
	@XmlAttribute(name = "servicemode")
	protected String servicemode;
	@XmlAttribute(name = "tilematrixsetid")
	protected String tilematrixsetid;
	@XmlAttribute(name = "timeout")
	protected Integer timeout;
	@XmlAttribute(name = "token")
	protected String token;
	// A Long wrapper, so an unknown expiry is omitted from the output instead of being written as
	// 0.
	@XmlAttribute(name = "token_expiry")
	protected Long token_Expiry;
	@XmlAttribute(name = "transforms_capabilities")
	protected Boolean transforms_Capabilities;
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;
	@XmlAttribute(name = "type")
	protected Service_Collection_Type_List type;
	@XmlAttribute(name = "visible")
	protected Boolean visible;

	public void setActiveLayer(ActiveLayer value) {
		this.activelayer = value;
	}

	public void setAlias(String value) {
		this.alias = value;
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

	public void setCustomLayerParameters(CustomLayerParameters value) {
		this.customlayerparameters = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isDynamic() {
		// Checks for null before unboxing, so an absent dynamic attribute reads as false rather
		// than throwing.
		return dynamic != null && dynamic;
	}

	public void setDynamic(Boolean value) {
		this.dynamic = value;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String value) {
		this.endpoint = value;
	}

	public void setEndpoint_Id(String value) {
		this.endpoint_Id = value;
	}

	public String getEndpoint_Location() {
		return endpoint_Location;
	}

	public void setEndpoint_Location(String value) {
		this.endpoint_Location = value;
	}

	public void setEndpoint_Subdomains(Subdomains value) {
		this.endpoint_Subdomains = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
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

	public void setServiceMode(String value) {
		this.servicemode = value;
	}

	public void setTileMatrixSetId(String value) {
		this.tilematrixsetid = value;
	}

	public void setTimeout(Integer value) {
		this.timeout = value;
	}

	public void setTimeout(BigInteger value) {
		// BigInteger.intValue keeps only the low 32 bits, so a value above Integer.MAX_VALUE
		// wraps: 2147483648 becomes -2147483648. Null stays null. Passing a bare null literal to
		// setTimeout does not compile, because neither overload is more specific, so callers must
		// cast.
		this.timeout = value == null ? null : value.intValue();
	}

	public void setToken(String value) {
		this.token = value;
	}

	public void setToken_Expiry(Long value) {
		this.token_Expiry = value;
	}

	public void setTransforms_Capabilities(Boolean value) {
		this.transforms_Capabilities = value;
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value;
	}

	public void setTransparency(Integer value) {
		// Widens the Integer into the stored BigInteger without loss, so 40 becomes BigInteger 40;
		// null is passed through as null rather than unboxed.
		this.transparency = value == null ? null : BigInteger.valueOf(value);
	}

	public void setType(Service_Collection_Type_List value) {
		this.type = value;
	}

	public void setVisible(Boolean value) {
		this.visible = value;
	}
}
