package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * TOOL Koordindatensuche - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_coordsearch_", propOrder = {
    "projectionlist"
})
@XmlRootElement(name = "TOOL_COORDSEARCH")
public class TOOL_COORDSEARCH_Config extends Tool_Base_Standard implements Serializable {
	private static final long serialVersionUID = 44441L;

	@XmlElement(name = "PROJECTIONLIST")
	protected PROJECTIONLIST_Config projectionlist;

	// Untyped simple value via the adapter, so the referenced projection may arrive as a string or
	// number; null when absent.
	@XmlAttribute(name = "ref_projection", required = false)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Projection;

	// Stays null when the attribute is missing; isAll_Projections maps that to false.
	@XmlAttribute(name = "all_projections")
	protected Boolean all_Projections;

	@XmlAttribute(name = "draw_projection_name")
	protected Boolean draw_Projection_Name;

	/**
	 * Gets the value of the projectionlist property.
	 * 
	 */
	public PROJECTIONLIST_Config getPROJECTIONLIST() {
		return projectionlist;
	}

	public void setPROJECTIONLIST(PROJECTIONLIST_Config projectionlist) {
		this.projectionlist = projectionlist;
	}

	/**
	 * Gets the value of the referenceProjection property.
	 * 
	 */
	public Object getRef_Projection() {
		return ref_Projection;
	}

	/**
	 * Sets the value of the referenceProjection property.
	 * 
	 */
	public void setRef_Projection(Object value) {
		this.ref_Projection = value;
	}

	/**
	 * Gets the value of the allProjections property.
	 * 
	 */
	public boolean isAll_Projections() {
		if (all_Projections == null) {
			return false;
		} else {
			return all_Projections;
		}
	}

	/**
	 * Sets the value of the allProjections property.
	 * 
	 */
	public void setAll_Projections(Boolean value) {
		this.all_Projections = value;
	}

	/**
	 * Gets the value of the drawProjectionName property.
	 * 
	 */
	public boolean isDraw_Projection_Name() {
		if (draw_Projection_Name == null) {
			return false;
		} else {
			return draw_Projection_Name;
		}
	}

	/**
	 * Sets the value of the drawProjectionName property.
	 * 
	 */
	public void setDraw_Projection_Name(Boolean value) {
		this.draw_Projection_Name = value;
	}
}
