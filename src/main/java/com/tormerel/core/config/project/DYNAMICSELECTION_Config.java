package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No propOrder is given because the class has only attributes; each getter below substitutes a
 * default for a missing attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DYNAMICSELECTION")
public class DYNAMICSELECTION_Config extends ProjectConfigParameter implements Serializable{
	
	private static final long serialVersionUID = 44441L;
	
	/**
	 * This enum is bound as an attribute, so it must map to a simple XML value.
	 */
	@XmlAttribute(name = "dynseltype")
	protected Dynamic_Selections_List dynseltype;
	
	@XmlAttribute(name = "selimageurl_single")
	protected String selimageurl_Single;

	@XmlAttribute(name = "offset_single_x_px")
	protected BigInteger offset_Single_X_Px;

	@XmlAttribute(name = "offset_single_y_px")
	protected BigInteger offset_Single_Y_Px;

	@XmlAttribute(name = "selimageurl_multiple")
	protected String selimageurl_Multiple;

	@XmlAttribute(name = "offset_multiple_x_px")
	protected BigInteger offset_Multiple_X_Px;

	@XmlAttribute(name = "offset_multiple_y_px")
	protected BigInteger offset_Multiple_Y_Px;

	@XmlAttribute(name = "offset_flex_x_px")
	protected BigInteger offset_Flex_X_Px;

	@XmlAttribute(name = "offset_flex_y_px")
	protected BigInteger offset_Flex_Y_Px;

	@XmlAttribute(name = "print_dynselection")
	protected Boolean print_Dynselection;

	/**
	 * Static and final, so JAXB ignores it despite the annotation; "lic" is never read from or
	 * written to XML.
	 */
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the dynseltype property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Dynamic_Selections_List }
	 *     
	 */
	public Dynamic_Selections_List getDynseltype() {
		// A missing dynseltype is treated as SINGLE.
		if (dynseltype == null) {
			return Dynamic_Selections_List.SINGLE;
		}
		return dynseltype;
	}

	/**
	 * Sets the value of the dynseltype property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Dynamic_Selections_List }
	 *     
	 */
	public void setDynseltype(Dynamic_Selections_List value) {
		this.dynseltype = value;
	}

	/**
	 * Gets the value of the selimageurlSingle property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSelimageurl_Single() {
		if (selimageurl_Single == null) {
			// Default relative image path used when the attribute is missing; it is returned as
			// is, without any check that the file exists.
			return "pub/images/dynamicselection/redcircle.gif";
		}
		return selimageurl_Single;
	}

	/**
	 * Sets the value of the selimageurlSingle property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSelimageurl_Single(String value) {
		this.selimageurl_Single = value;
	}

	/**
	 * Gets the value of the offsetSingleXPx property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getOffset_Single_X_Px() {
		if (offset_Single_X_Px == null) {
			// Default 24 px for the single marker, twice the 12 px used for the multiple marker
			// below.
			return new BigInteger("24");
		}
		return offset_Single_X_Px;
	}

	/**
	 * Sets the value of the offsetSingleXPx property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setOffset_Single_X_Px(BigInteger value) {
		this.offset_Single_X_Px = value;
	}

	/**
	 * Gets the value of the offsetSingleYPx property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getOffset_Single_Y_Px() {
		if (offset_Single_Y_Px == null) {
			// Default 24 px, matching the X offset, so the default single marker is offset equally
			// on both axes.
			return new BigInteger("24");
		}
		return offset_Single_Y_Px;
	}

	/**
	 * Sets the value of the offsetSingleYPx property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setOffset_Single_Y_Px(BigInteger value) {
		this.offset_Single_Y_Px = value;
	}

	/**
	 * Gets the value of the selimageurlMultiple property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSelimageurl_Multiple() {
		if (selimageurl_Multiple == null) {
			return "pub/images/dynamicselection/redcircle_sm.gif";
		}
		return selimageurl_Multiple;
	}

	/**
	 * Sets the value of the selimageurlMultiple property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSelimageurl_Multiple(String value) {
		this.selimageurl_Multiple = value;
	}

	/**
	 * Gets the value of the offsetMultipleXPx property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getOffset_Multiple_X_Px() {
		if (offset_Multiple_X_Px == null) {
			// Default 12 px for the multiple-selection marker.
			return new BigInteger("12");
		}
		return offset_Multiple_X_Px;
	}

	/**
	 * Sets the value of the offsetMultipleXPx property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setOffset_Multiple_X_Px(BigInteger value) {
		this.offset_Multiple_X_Px = value;
	}

	/**
	 * Gets the value of the offsetMultipleYPx property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getOffset_Multiple_Y_Px() {
		if (offset_Multiple_Y_Px == null) {
			return new BigInteger("12");
		}
		return offset_Multiple_Y_Px;
	}

	/**
	 * Sets the value of the offsetMultipleYPx property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setOffset_Multiple_Y_Px(BigInteger value) {
		this.offset_Multiple_Y_Px = value;
	}

	/**
	 * Gets the value of the offsetFlexXPx property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getOffset_Flex_X_Px() {
		if (offset_Flex_X_Px == null) {
			// Flex offsets default to 19 px on both axes.
			return new BigInteger("19");
		}
		return offset_Flex_X_Px;
	}

	/**
	 * Sets the value of the offsetFlexXPx property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setOffset_Flex_X_Px(BigInteger value) {
		this.offset_Flex_X_Px = value;
	}

	/**
	 * Gets the value of the offsetFlexYPx property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getOffset_Flex_Y_Px() {
		if (offset_Flex_Y_Px == null) {
			return new BigInteger("19");
		}
		return offset_Flex_Y_Px;
	}

	/**
	 * Sets the value of the offsetFlexYPx property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setOffset_Flex_Y_Px(BigInteger value) {
		this.offset_Flex_Y_Px = value;
	}

	/**
	 * Gets the value of the printDynselection property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public boolean isPrint_Dynselection() {
		if (print_Dynselection == null) {
			// A missing print_dynselection means the selection is left out.
			return false;
		}
		return print_Dynselection;
	}

	/**
	 * Sets the value of the printDynselection property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setPrint_Dynselection(Boolean value) {
		this.print_Dynselection = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getRowID() {
		// No default; may be null.
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
