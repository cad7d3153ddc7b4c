/*
 * Maps the COPY_FROM_LAYERS element to Java: any number of COPY_FROM_LAYER children plus optional
 * ref_layerid_mapping, enable_upload_copyfrom and RowID attributes. JAXB reads and writes the
 * fields directly. Callers edit the child list in place through getCOPY_FROM_LAYERS and read the
 * upload flag through isEnable_Upload_Copyfrom, which turns a missing attribute into false.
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
		"copy_FROM_LAYERS"
})
@XmlRootElement(name = "COPY_FROM_LAYERS")
public class COPY_FROM_LAYERS_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

    // Not marked required, unlike PROJECTION in the centroid config, so the mapping allows an
    // element with zero COPY_FROM_LAYER children.
    @XmlElement(name = "COPY_FROM_LAYER")
    protected List<COPY_FROM_LAYER_Config> copy_FROM_LAYERS = new FixedList<>();
    	
	@XmlAttribute(name = "ref_layerid_mapping")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;
    	
	// Boxed so an absent attribute stays null and can be told apart from an explicit false; the
	// getter folds both to false.
	@XmlAttribute(name = "enable_upload_copyfrom")
	protected Boolean enable_Upload_Copyfrom;

	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Advanced";

	@XmlAttribute(name = "RowID")
	protected Long rowID;
    	
    /**
     * 
     * 						Gets the value of the copy_FROM_LAYER property.
     * 					
     */
    public List<COPY_FROM_LAYER_Config> getCOPY_FROM_LAYERS() {
        // Replaces a null field with an empty list so the caller always gets a list it can modify
        // in place.
        if (copy_FROM_LAYERS == null) {
            copy_FROM_LAYERS = new FixedList<>();
        }
        return this.copy_FROM_LAYERS;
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

	/**
	 * Ruft den Wert der enable_Upload_Copyfrom-Eigenschaft ab.
	 */
	public boolean isEnable_Upload_Copyfrom() {
		// Example: a missing attribute leaves null here and the method returns false;
		// enable_upload_copyfrom="true" returns true through unboxing.
		if (enable_Upload_Copyfrom == null) {
			return false;
		} else {
			return enable_Upload_Copyfrom;
		}
	}

	/**
	 * Legt den Wert der enable_Upload_Copyfrom-Eigenschaft fest.
	 */
	public void setEnable_Upload_Copyfrom(Boolean value) {
		this.enable_Upload_Copyfrom = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
