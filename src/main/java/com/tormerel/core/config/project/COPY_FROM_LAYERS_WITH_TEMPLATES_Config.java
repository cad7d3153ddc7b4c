/*
 * Binds the COPY_FROM_LAYERS_WITH_TEMPLATES element: a repeatable COPY_FROM_LAYER_WITH_TEMPLATE
 * child list, each entry carrying an input field and a default rotation, plus ref_layerid_mapping
 * and RowID attributes. The layout matches the COPY_FROM_LAYERS config except for the child
 * element type and the absence of the upload flag.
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
		"copy_FROM_LAYER_WITH_TEMPLATES"
})
@XmlRootElement(name = "COPY_FROM_LAYERS_WITH_TEMPLATES")
public class COPY_FROM_LAYERS_WITH_TEMPLATES_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

    // Each list entry is written as one singular COPY_FROM_LAYER_WITH_TEMPLATE element; the plural
    // field name is what propOrder refers to.
    @XmlElement(name = "COPY_FROM_LAYER_WITH_TEMPLATE")
    protected List<COPY_FROM_LAYER_WITH_TEMPLATE_Config> copy_FROM_LAYER_WITH_TEMPLATES = new FixedList<>();
    	
	// Same Object typing through AnySimpleTypeAdapter as the other ref_ attributes; the getter
	// returns it unconverted, and null when absent.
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
     * 						Gets the value of the copy_FROM_LAYER_WITH_TEMPLATE property.
     * 					
     */
    public List<COPY_FROM_LAYER_WITH_TEMPLATE_Config> getCOPY_FROM_LAYER_WITH_TEMPLATES() {
        // Lazily restores an empty list so the returned list is never null.
        if (copy_FROM_LAYER_WITH_TEMPLATES == null) {
            copy_FROM_LAYER_WITH_TEMPLATES = new FixedList<>();
        }
        return this.copy_FROM_LAYER_WITH_TEMPLATES;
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
