/*
 * JAXB-mapped configuration for the COPY_CENTROID_TO_CLIPBOARD element: a list of PROJECTION child
 * elements plus ref_projection and RowID attributes. Fields are bound directly, so JAXB fills and
 * reads them without calling the accessors. Code reaches the projections through getPROJECTIONS,
 * which hands out the live list.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"projections"
})
@XmlRootElement(name = "COPY_CENTROID_TO_CLIPBOARD")
public class COPY_CENTROID_TO_CLIPBOARD_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

	// Written as one PROJECTION child element per list entry; the field name must match the
	// propOrder entry above.
	@XmlElement(name = "PROJECTION", required = true)
    protected List<PROJECTION_Config> projections = new FixedList<>();
    	
	// Typed as Object so the value passes through AnySimpleTypeAdapter instead of a fixed Java
	// type, and callers must check its runtime type themselves.
	@XmlAttribute(name = "ref_projection")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Projection;

	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;
    	
    /**
     * Gets the value of the projections property.
     */
    public List<PROJECTION_Config> getPROJECTIONS() {
        // Restores an empty list if the field was left null, so the result is never null; with no
        // setter, callers change the projections by editing the returned list.
        if (projections == null) {
            projections = new FixedList<>();
        }
        return this.projections;
    }

	/**
	 * Ruft den Wert der ref_Projection-Eigenschaft ab.
	 */
	public Object getRef_Projection() {
		return ref_Projection;
	}

	/**
	 * Legt den Wert der ref_Projection-Eigenschaft fest.
	 */
	public void setRef_Projection(Object value) {
		this.ref_Projection = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
