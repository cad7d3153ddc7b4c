/*
 * Maps the COPY_FROM_M_LAYERS element: a repeatable list of COPY_FROM_M_LAYER children, plus an
 * optional ref_layerid_mapping and RowID attribute on the container. JAXB binds the fields
 * directly. Callers change the children through the live list from getCOPY_FROM_M_LAYERS, since no
 * setter exists for it.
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
		"copy_FROM_M_LAYERS"
})
@XmlRootElement(name = "COPY_FROM_M_LAYERS")
public class COPY_FROM_M_LAYERS_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

	// Written as one COPY_FROM_M_LAYER element per entry, in list order; not required, so the list
	// may be empty.
	@XmlElement(name = "COPY_FROM_M_LAYER")
	protected List<COPY_FROM_M_LAYER_Config> copy_FROM_M_LAYERS = new FixedList<>();
	
	// Optional here, while each COPY_FROM_M_LAYER child carries its own required
	// ref_layerid_mapping.
	@XmlAttribute(name = "ref_layerid_mapping")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;
    	
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Advanced";

	@XmlAttribute(name = "RowID")
	protected Long rowID;
    	
    /**
     * 
     * 						Gets the value of the copy_FROM_M_LAYER property.
     * 					
     */
    public List<COPY_FROM_M_LAYER_Config> getCOPY_FROM_M_LAYERS() {
        // Recreates the list when the field is null so the getter never returns null.
        if (copy_FROM_M_LAYERS == null) {
            copy_FROM_M_LAYERS = new FixedList<>();
        }
        return this.copy_FROM_M_LAYERS;
    }

	/**
	 * Ruft den Wert der ref_Layerid_Mapping-Eigenschaft ab.
	 */
	public Object getRef_Layerid_Mapping() {
		return ref_Layerid_Mapping;
	}

	/**
	 * Legt den Wert der ref_Layerid_Mapping-Eigenschaft fest.
	 */
	public void setRef_Layerid_Mapping(Object value) {
		this.ref_Layerid_Mapping = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
