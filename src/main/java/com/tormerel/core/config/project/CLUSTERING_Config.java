package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, not the getters, so the defaults applied in the getters never
 * reach the XML. An attribute left unset stays absent when marshalled, and the field keeps null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cluster_DISPLAY" })
@XmlRootElement(name = "CLUSTERING")
public class CLUSTERING_Config extends ProjectConfigParameter implements Serializable {
	// The same serialVersionUID is shared with the other config classes here. Change it only when
	// the serialized form must stop being readable.
	private static final long serialVersionUID = 44441L;

	// The element is required on the XML side only. The getter returns the field as it is, so
	// callers must handle null themselves.
	@XmlElement(name = "CLUSTER_DISPLAY", required = true)
	protected CLUSTER_DISPLAY_Config cluster_DISPLAY;
	@XmlAttribute(name = "use")
	protected Boolean use;
	@XmlAttribute(name = "cluster_tolerance")
	protected BigInteger cluster_Tolerance;
	@XmlAttribute(name = "cluster_activate_limit")
	protected BigInteger cluster_Activate_Limit;
	@XmlAttribute(name = "scale_limit")
	protected BigInteger scale_Limit;
	@XmlAttribute(name = "maxscale")
	protected BigInteger maxscale;

	// This is a static final field, so JAXB does not marshal it as a field-bound attribute. The
	// annotation documents the licence level and does not write it to the document.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	/**
	 * The PK of this elementary object. Typically a {@link Long} value.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the cluster_DISPLAY property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CLUSTER_DISPLAY_Config }
	 *     
	 */
	public CLUSTER_DISPLAY_Config getCLUSTER_DISPLAY() {
	    return cluster_DISPLAY;
	}

	/**
	 * Sets the value of the cluster_DISPLAY property.
	 * 
	 * @param cluster_DISPLAY
	 *     allowed object is
	 *     {@link CLUSTER_DISPLAY_Config }
	 *     
	 */
	public void setCLUSTER_DISPLAY(CLUSTER_DISPLAY_Config cluster_DISPLAY) {
	    this.cluster_DISPLAY = cluster_DISPLAY;
	}

	/**
	 * Gets the value of the use property.
	 * 
	 * @return
	 *     the value of the use property, true if it is not set
	 *     
	 */
	public boolean isUse() {
	    // An absent use attribute counts as enabled. Only an explicit false turns clustering off.
	    if (use == null) {
	        return true;
	    } else {
	        return use;
	    }
	}

	/**
	 * Sets the value of the use property.
	 * 
	 * @param use
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setUse(Boolean use) {
	    this.use = use;
	}

	/**
	 * Gets the value of the cluster_Tolerance property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Tolerance() {
	    // A missing tolerance reads as 50. A new BigInteger is built on each call, so callers
	    // cannot share or mutate a default instance.
	    if (cluster_Tolerance == null) {
	        return new BigInteger("50");
	    } else {
	        return cluster_Tolerance;
	    }
	}

	/**
	 * Sets the value of the cluster_Tolerance property.
	 * 
	 * @param cluster_Tolerance
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Tolerance(BigInteger cluster_Tolerance) {
	    this.cluster_Tolerance = cluster_Tolerance;
	}

	/**
	 * Gets the value of the cluster_Activate_Limit property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Activate_Limit() {
	    // A missing activate limit reads as 10.
	    if (cluster_Activate_Limit == null) {
	        return new BigInteger("10");
	    } else {
	        return cluster_Activate_Limit;
	    }
	}

	/**
	 * Sets the value of the cluster_Activate_Limit property.
	 * 
	 * @param cluster_Activate_Limit
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Activate_Limit(BigInteger cluster_Activate_Limit) {
	    this.cluster_Activate_Limit = cluster_Activate_Limit;
	}

	/**
	 * Gets the value of the scale_Limit property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getScale_Limit() {
	    // A missing scale limit reads as 0. Callers cannot tell an explicit 0 from an unset value.
	    if (scale_Limit == null) {
	        return new BigInteger("0");
	    } else {
	        return scale_Limit;
	    }
	}

	/**
	 * Sets the value of the scale_Limit property.
	 * 
	 * @param scale_Limit
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setScale_Limit(BigInteger scale_Limit) {
	    this.scale_Limit = scale_Limit;
	}

	/**
	 * Gets the value of the maxscale property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getMaxscale() {
	    // A missing maxscale reads as 0, the same default as the scale limit.
	    if (maxscale == null) {
	        return new BigInteger("0");
	    } else {
	        return maxscale;
	    }
	}

	/**
	 * Sets the value of the maxscale property.
	 * 
	 * @param maxscale
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setMaxscale(BigInteger maxscale) {
	    this.maxscale = maxscale;
	}

	/**
	 * @return the rowID
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * @param rowID the rowID to set
	 */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
