/*
 * Binds a TOOL_RASTERINFO element, adding a list of RASTERINFO_LAYER children and a
 * ref_layerid_mapping attribute to Tool_Base_Standard. The list getter returns the stored list
 * itself for in-place edits. The mapping attribute is passed through without a default.
 */
package com.tormerel.core.config.project;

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
@XmlType(name = "tool_rasterinfo_", propOrder = { "rasterinfo_LAYERS" })
@XmlRootElement(name = "TOOL_RASTERINFO")
public class TOOL_RASTERINFO_Config extends Tool_Base_Standard implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	// required = true marks the element as mandatory in the schema only. The field still starts
	// empty, and nothing here checks that at least one layer is present.
	@XmlElement(name = "RASTERINFO_LAYER", required = true)
	protected List<RASTERINFO_LAYER_Config> rasterinfo_LAYERS = new FixedList<RASTERINFO_LAYER_Config>();
	// Stored through AnySimpleTypeAdapter with no default, so an absent attribute reads as null.
	@XmlAttribute(name = "ref_layerid_mapping")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;

	public List<RASTERINFO_LAYER_Config> getRASTERINFO_LAYERS() {
		if (rasterinfo_LAYERS == null) {
			rasterinfo_LAYERS = new FixedList<RASTERINFO_LAYER_Config>();
		}
		return rasterinfo_LAYERS;
	}

	
	public Object getRef_Layerid_Mapping() {
		return ref_Layerid_Mapping;
	}

	
	public void setRef_Layerid_Mapping(Object value) {
		this.ref_Layerid_Mapping = value;
	}

}
