package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Every name in propOrder must match a bound field name exactly. JAXB rejects the context if one
 * is renamed without updating this list. The order also fixes the order of child elements when
 * writing XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
"query",
"selection_SYMBOLOGY",
"buffer",
"maptip",
"geonis_NETTRACE_LAYER",
"rasterchoice",
"rasterchoice_POLYFC",
"static_THEMATIC_MAPPING",
"thematic_MAPPING",
"clustering",
"ext_FILTER",
"mobile_LAYER_LEVEL",
"trackview_ASSET",
"extract_PROFILE_REFERENCES",
"layeralias"
})
@XmlRootElement(name = "LAYER")

/**
 * Definition for a layer which shall be used in a project.
 */
public class LAYER_Config extends ProjectConfigParameter implements Serializable {

// This is the same value as the sibling config classes. Changing it breaks deserialization of
// instances already serialized.
private final static long serialVersionUID = 44441L;
@XmlElement(name = "QUERY")
protected QUERY_Config query;
@XmlElement(name = "SELECTION_SYMBOLOGY")
protected SELECTION_SYMBOLOGY_Config selection_SYMBOLOGY;
@XmlElement(name = "BUFFER")
protected BUFFER_Config buffer;
@XmlElement(name = "MAPTIP")
protected MAPTIP_Config maptip;
@XmlElement(name = "GEONIS_NETTRACE_LAYER")
protected GEONIS_NETTRACE_LAYER_Config geonis_NETTRACE_LAYER;
@XmlElement(name = "RASTERCHOICE")
protected RASTERCHOICE_Config rasterchoice;
@XmlElement(name = "RASTERCHOICE_POLYFC")
protected RASTERCHOICE_POLYFC_Config rasterchoice_POLYFC;
@XmlElement(name = "STATIC_THEMATIC_MAPPING")
protected STATIC_THEMATIC_MAPPING_Config static_THEMATIC_MAPPING;
@XmlElement(name = "THEMATIC_MAPPING")
protected THEMATIC_MAPPING_Config thematic_MAPPING;
@XmlElement(name = "CLUSTERING")
protected CLUSTERING_Config clustering;
@XmlElement(name = "EXT_FILTER")
protected EXT_FILTER_Config ext_FILTER;
@XmlElement(name = "MOBILE_LAYER_LEVEL")
protected MOBILE_LAYER_LEVEL_Config mobile_LAYER_LEVEL;
@XmlElement(name = "TRACKVIEW_ASSET")
protected TRACKVIEW_ASSET_Config trackview_ASSET;
@XmlElement(name = "EXTRACT_PROFILE_REFERENCES")
protected EXTRACT_PROFILE_REFERENCES_Config extract_PROFILE_REFERENCES;
// This field has no @XmlElement, but field access still binds it as an element with the default
// name "layeralias". It is listed last in propOrder.
protected Layeralias_Config layeralias;
// This is the only required attribute. It is typed as Object through AnySimpleTypeAdapter, so its
// runtime type depends on that adapter.
@XmlAttribute(name = "ref_layerid_mapping", required = true)
@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
@XmlSchemaType(name = "anySimpleType")
protected Object ref_Layerid_Mapping;
// The Boolean attributes are kept as nullable wrappers so that an absent attribute stays null and
// is not written back. Defaults are applied only in the is* getters.
@XmlAttribute(name = "can_query")
protected Boolean can_Query;
@XmlAttribute(name = "visualsearch")
protected Search_Mapmode_List visualsearch;
@XmlAttribute(name = "can_select")
protected Boolean can_Select;
@XmlAttribute(name = "show_attributedata")
protected Boolean show_Attributedata;
@XmlAttribute(name = "ref_layer_category")
@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
@XmlSchemaType(name = "anySimpleType")
protected Object ref_Layer_Category;
@XmlAttribute(name = "show_null_values")
protected Boolean show_Null_Values;
@XmlAttribute(name = "ref_queryresult")
@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
@XmlSchemaType(name = "anySimpleType")
protected Object ref_Queryresult;
// This is optional, and getLayer_Scale returns null when it is absent. There is no default here,
// unlike the Boolean attributes.
@XmlAttribute(name = "layer_scale")
protected BigInteger layer_Scale;
@XmlAttribute(name = "ref_repmodel")
@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
@XmlSchemaType(name = "anySimpleType")
protected Object ref_Repmodel;
@XmlAttribute(name = "use_dynamicselection")
protected Boolean use_Dynamicselection;
@XmlAttribute(name = "display_with_result_only")
protected Boolean display_With_Result_Only;
@XmlAttribute(name = "query_curr_ext")
protected Boolean query_Curr_Ext;
// The wrapper stays null when absent. The 10000 default is applied only when reading.
@XmlAttribute(name = "query_curr_ext_maxscale")
protected Long query_Curr_Ext_Maxscale;
@XmlAttribute(name = "display_layername")
protected Boolean display_Layername;
@XmlAttribute(name = "use_dynseg")
protected Boolean use_Dynseg;
@XmlAttribute(name = "use_showRelates")
protected Boolean use_ShowRelates;
@XmlAttribute(name = "allow_edit_symbology")
protected Boolean allow_Edit_Symbology;
// This is a static constant shared by all instances. It is not per-layer data and has no setter.
@XmlAttribute(name = "lic")
public final static String LIC = "WebOffice Basic";
@XmlAttribute(name = "RowID")
protected Long rowID;

/**
  * Gets the value of the query property.
  * 
  * @return possible object is {@link QUERY_Config }
  * 
  */
public QUERY_Config getQUERY() {
	return query;
}

/**
  * Sets the value of the query property.
  * 
  * @param value allowed object is {@link QUERY_Config }
  * 
  */
public void setQUERY(QUERY_Config value) {
	this.query = value;
}

/**
  * Gets the value of the selection_SYMBOLOGY property.
  * 
  * @return possible object is {@link SELECTION_SYMBOLOGY_Config }
  * 
  */
public SELECTION_SYMBOLOGY_Config getSELECTION_SYMBOLOGY() {
	return selection_SYMBOLOGY;
}

/**
  * Sets the value of the selection_SYMBOLOGY property.
  * 
  * @param value allowed object is {@link SELECTION_SYMBOLOGY_Config }
  * 
  */
public void setSELECTION_SYMBOLOGY(SELECTION_SYMBOLOGY_Config value) {
	this.selection_SYMBOLOGY = value;
}

/**
  * Gets the value of the buffer property.
  * 
  * @return possible object is {@link BUFFER_Config }
  * 
  */
public BUFFER_Config getBUFFER() {
	return buffer;
}

/**
  * Sets the value of the buffer property.
  * 
  * @param value allowed object is {@link BUFFER_Config }
  * 
  */
public void setBUFFER(BUFFER_Config value) {
	this.buffer = value;
}

/**
  * Gets the value of the maptip property.
  * 
  * @return possible object is {@link MAPTIP_Config }
  * 
  */
public MAPTIP_Config getMAPTIP() {
	return maptip;
}

/**
  * Sets the value of the maptip property.
  * 
  * @param value allowed object is {@link MAPTIP_Config }
  * 
  */
public void setMAPTIP(MAPTIP_Config value) {
	this.maptip = value;
}

/**
  * Gets the value of the geonis_NETTRACE_LAYER property.
  * 
  * @return possible object is {@link GEONIS_NETTRACE_LAYER_Config }
  * 
  */
public GEONIS_NETTRACE_LAYER_Config getGEONIS_NETTRACE_LAYER() {
	return geonis_NETTRACE_LAYER;
}

/**
  * Sets the value of the geonis_NETTRACE_LAYER property.
  * 
  * @param value allowed object is {@link GEONIS_NETTRACE_LAYER_Config }
  * 
  */
public void setGEONIS_NETTRACE_LAYER(GEONIS_NETTRACE_LAYER_Config value) {
	this.geonis_NETTRACE_LAYER = value;
}

/**
  * Gets the value of the rasterchoice property.
  * 
  * @return possible object is {@link RASTERCHOICE_Config }
  * 
  */
public RASTERCHOICE_Config getRASTERCHOICE() {
	return rasterchoice;
}

/**
  * Sets the value of the rasterchoice property.
  * 
  * @param value allowed object is {@link RASTERCHOICE_Config }
  * 
  */
public void setRASTERCHOICE(RASTERCHOICE_Config value) {
	this.rasterchoice = value;
}

/**
  * Gets the value of the rasterchoice_POLYFC property.
  * 
  * @return possible object is {@link RASTERCHOICE_POLYFC_Config }
  * 
  */
public RASTERCHOICE_POLYFC_Config getRASTERCHOICE_POLYFC() {
	return rasterchoice_POLYFC;
}

/**
  * Sets the value of the rasterchoice_POLYFC property.
  * 
  * @param value allowed object is {@link RASTERCHOICE_POLYFC_Config }
  * 
  */
public void setRASTERCHOICE_POLYFC(RASTERCHOICE_POLYFC_Config value) {
	this.rasterchoice_POLYFC = value;
}

/**
  * Gets the value of the static_THEMATIC_MAPPING property.
  * 
  * @return possible object is {@link STATIC_THEMATIC_MAPPING_Config }
  * 
  */
public STATIC_THEMATIC_MAPPING_Config getSTATIC_THEMATIC_MAPPING() {
	return static_THEMATIC_MAPPING;
}

/**
  * Sets the value of the static_THEMATIC_MAPPING property.
  * 
  * @param value allowed object is {@link STATIC_THEMATIC_MAPPING_Config }
  * 
  */
public void setSTATIC_THEMATIC_MAPPING(STATIC_THEMATIC_MAPPING_Config value) {
	this.static_THEMATIC_MAPPING = value;
}

/**
  * Gets the value of the thematic_MAPPING property.
  * 
  * @return possible object is {@link THEMATIC_MAPPING_Config }
  * 
  */
public THEMATIC_MAPPING_Config getTHEMATIC_MAPPING() {
	return thematic_MAPPING;
}

/**
  * Sets the value of the thematic_MAPPING property.
  * 
  * @param value allowed object is {@link THEMATIC_MAPPING_Config }
  * 
  */
public void setTHEMATIC_MAPPING(THEMATIC_MAPPING_Config value) {
	this.thematic_MAPPING = value;
}

/**
  * Gets the value of the clustering property.
  * 
  * @return possible object is {@link CLUSTERING_Config }
  * 
  */
public CLUSTERING_Config getCLUSTERING() {
	return clustering;
}

/**
  * Sets the value of the clustering property.
  * 
  * @param value allowed object is {@link CLUSTERING_Config }
  * 
  */
public void setCLUSTERING(CLUSTERING_Config value) {
	this.clustering = value;
}

/**
  * Gets the value of the ext_FILTER property.
  * 
  * @return possible object is {@link EXT_FILTER_Config }
  * 
  */
public EXT_FILTER_Config getEXT_FILTER() {
	return ext_FILTER;
}

/**
  * Sets the value of the ext_FILTER property.
  * 
  * @param value allowed object is {@link EXT_FILTER_Config }
  * 
  */
public void setEXT_FILTER(EXT_FILTER_Config value) {
	this.ext_FILTER = value;
}

/**
  * Gets the value of the mobile_LAYER_LEVEL property.
  * 
  * @return possible object is {@link MOBILE_LAYER_LEVEL_Config }
  * 
  */
public MOBILE_LAYER_LEVEL_Config getMOBILE_LAYER_LEVEL() {
	return mobile_LAYER_LEVEL;
}

/**
  * Sets the value of the mobile_LAYER_LEVEL property.
  * 
  * @param value allowed object is {@link MOBILE_LAYER_LEVEL_Config }
  * 
  */
public void setMOBILE_LAYER_LEVEL(MOBILE_LAYER_LEVEL_Config value) {
	this.mobile_LAYER_LEVEL = value;
}

/**
  * Gets the value of the trackview_ASSET property.
  * 
  * @return possible object is {@link TRACKVIEW_ASSET_Config }
  * 
  */
public TRACKVIEW_ASSET_Config getTRACKVIEW_ASSET() {
	return trackview_ASSET;
}

/**
  * Sets the value of the trackview_ASSET property.
  * 
  * @param value allowed object is {@link TRACKVIEW_ASSET_Config }
  * 
  */
public void setTRACKVIEW_ASSET(TRACKVIEW_ASSET_Config value) {
	this.trackview_ASSET = value;
}

/**
  * Gets the value of the extract_PROFILE_REFERENCES property.
  * 
  * @return possible object is {@link EXTRACT_PROFILE_REFERENCES_Config }
  * 
  */
public EXTRACT_PROFILE_REFERENCES_Config getEXTRACT_PROFILE_REFERENCES() {
	return extract_PROFILE_REFERENCES;
}

/**
  * Sets the value of the extract_PROFILE_REFERENCES property.
  * 
  * @param value allowed object is {@link EXTRACT_PROFILE_REFERENCES_Config }
  * 
  */
public void setEXTRACT_PROFILE_REFERENCES(EXTRACT_PROFILE_REFERENCES_Config value) {
	this.extract_PROFILE_REFERENCES = value;
}

/**
  * Gets the value of the layeralias property.
  * 
  * @return possible object is {@link Layeralias_Config }
  * 
  */
public Layeralias_Config getLayeralias() {
	return layeralias;
}

/**
  * Sets the value of the layeralias property.
  * 
  * @param value allowed object is {@link Layeralias_Config }
  * 
  */
public void setLayeralias(Layeralias_Config value) {
	this.layeralias = value;
}

/**
  * Gets the value of the ref_Layerid_Mapping property.
  * 
  * @return possible object is {@link Object }
  * 
  */
public Object getRef_Layerid_Mapping() {
	return ref_Layerid_Mapping;
}

/**
  * Sets the value of the ref_Layerid_Mapping property.
  * 
  * @param value allowed object is {@link Object }
  * 
  */
public void setRef_Layerid_Mapping(Object value) {
	this.ref_Layerid_Mapping = value;
}

/**
  * Gets the value of the can_Query property.
  * 
  * @return the value, {@code false} if not set
  * 
  */
public boolean isCan_Query() {
	// An absent attribute reads as false. Calling the setter with null restores this default.
	if (can_Query == null) {
		return false;
	} else {
		// This return auto-unboxes; the null check above prevents a NullPointerException.
		return can_Query;
	}
}

/**
  * Sets the value of the can_Query property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setCan_Query(Boolean value) {
	this.can_Query = value;
}

/**
  * Gets the value of the visualsearch property.
  * 
  * @return possible object is {@link Search_Mapmode_List }
  * 
  */
public Search_Mapmode_List getVisualsearch() {
	return visualsearch;
}

/**
  * Sets the value of the visualsearch property.
  * 
  * @param value allowed object is {@link Search_Mapmode_List }
  * 
  */
public void setVisualsearch(Search_Mapmode_List value) {
	this.visualsearch = value;
}

/**
  * Gets the value of the can_Select property.
  * 
  * @return the value, {@code false} if not set
  * 
  */
public boolean isCan_Select() {
	// An absent attribute reads as false.
	if (can_Select == null) {
		return false;
	} else {
		return can_Select;
	}
}

/**
  * Sets the value of the can_Select property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setCan_Select(Boolean value) {
	this.can_Select = value;
}

/**
  * Gets the value of the show_Attributedata property.
  * 
  * @return the value, {@code true} if not set
  * 
  */
public boolean isShow_Attributedata() {
	// Unlike most flags here, an absent attribute reads as true. Attribute data is shown unless it
	// is explicitly disabled.
	if (show_Attributedata == null) {
		return true;
	} else {
		return show_Attributedata;
	}
}

/**
  * Sets the value of the show_Attributedata property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setShow_Attributedata(Boolean value) {
	this.show_Attributedata = value;
}

/**
  * Gets the value of the ref_Layer_Category property.
  * 
  * @return possible object is {@link Object }
  * 
  */
public Object getRef_Layer_Category() {
	return ref_Layer_Category;
}

/**
  * Sets the value of the ref_Layer_Category property.
  * 
  * @param value allowed object is {@link Object }
  * 
  */
public void setRef_Layer_Category(Object value) {
	this.ref_Layer_Category = value;
}

/**
  * Gets the value of the show_Null_Values property.
  * 
  * @return the value, {@code false} if not set
  * 
  */
public boolean isShow_Null_Values() {
	// An absent attribute reads as false, so null values are hidden by default.
	if (show_Null_Values == null) {
		return false;
	} else {
		return show_Null_Values;
	}
}

/**
  * Sets the value of the show_Null_Values property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setShow_Null_Values(Boolean value) {
	this.show_Null_Values = value;
}

/**
  * Gets the value of the ref_Queryresult property.
  * 
  * @return possible object is {@link Object }
  * 
  */
public Object getRef_Queryresult() {
	return ref_Queryresult;
}

/**
  * Sets the value of the ref_Queryresult property.
  * 
  * @param value allowed object is {@link Object }
  * 
  */
public void setRef_Queryresult(Object value) {
	this.ref_Queryresult = value;
}

/**
  * Gets the value of the layer_Scale property.
  * 
  * @return possible object is {@link BigInteger }
  * 
  */
public BigInteger getLayer_Scale() {
	return layer_Scale;
}

/**
  * Sets the value of the layer_Scale property.
  * 
  * @param value allowed object is {@link BigInteger }
  * 
  */
public void setLayer_Scale(BigInteger value) {
	this.layer_Scale = value;
}

/**
  * Gets the value of the ref_Repmodel property.
  * 
  * @return possible object is {@link Object }
  * 
  */
public Object getRef_Repmodel() {
	return ref_Repmodel;
}

/**
  * Sets the value of the ref_Repmodel property.
  * 
  * @param value allowed object is {@link Object }
  * 
  */
public void setRef_Repmodel(Object value) {
	this.ref_Repmodel = value;
}

/**
  * Gets the value of the use_Dynamicselection property.
  * 
  * @return the value, {@code false} if not set
  * 
  */
public boolean isUse_Dynamicselection() {
	// An absent attribute reads as false.
	if (use_Dynamicselection == null) {
		return false;
	} else {
		return use_Dynamicselection;
	}
}

/**
  * Sets the value of the use_Dynamicselection property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setUse_Dynamicselection(Boolean value) {
	this.use_Dynamicselection = value;
}

/**
  * Gets the value of the display_With_Result_Only property.
  * 
  * @return the value, {@code false} if not set
  * 
  */
public boolean isDisplay_With_Result_Only() {
	// An absent attribute reads as false.
	if (display_With_Result_Only == null) {
		return false;
	} else {
		return display_With_Result_Only;
	}
}

/**
  * Sets the value of the display_With_Result_Only property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setDisplay_With_Result_Only(Boolean value) {
	this.display_With_Result_Only = value;
}

/**
  * Gets the value of the query_Curr_Ext property.
  * 
  * @return the value, {@code false} if not set
  * 
  */
public boolean isQuery_Curr_Ext() {
	// An absent attribute reads as false. getQuery_Curr_Ext_Maxscale still returns its own default
	// either way.
	if (query_Curr_Ext == null) {
		return false;
	} else {
		return query_Curr_Ext;
	}
}

/**
  * Sets the value of the query_Curr_Ext property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setQuery_Curr_Ext(Boolean value) {
	this.query_Curr_Ext = value;
}

/**
  * Gets the value of the query_Curr_Ext_Maxscale property.
  * 
  * @return the value, 10000 if not set
  * 
  */
public long getQuery_Curr_Ext_Maxscale() {
	// The default applies only when the attribute is absent. An explicit 0 or a negative value is
	// returned unchanged. The return type is a primitive long, so callers never see null.
	if (query_Curr_Ext_Maxscale == null) {
		return 10000;
	} else {
		return query_Curr_Ext_Maxscale;
	}
}

/**
  * Sets the value of the query_Curr_Ext_Maxscale property.
  * 
  * @param value allowed object is {@link Long }
  * 
  */
public void setQuery_Curr_Ext_Maxscale(Long value) {
	this.query_Curr_Ext_Maxscale = value;
}

/**
  * Gets the value of the display_Layername property.
  * 
  * @return the value, {@code false} if not set
  * 
  */
public boolean isDisplay_Layername() {
	// An absent attribute reads as false.
	if (display_Layername == null) {
		return false;
	} else {
		return display_Layername;
	}
}

/**
  * Sets the value of the display_Layername property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setDisplay_Layername(Boolean value) {
	this.display_Layername = value;
}

/**
  * Gets the value of the use_Dynseg property.
  * 
  * @return the value, {@code false} if not set
  * 
  */
public boolean isUse_Dynseg() {
	// An absent attribute reads as false.
	if (use_Dynseg == null) {
		return false;
	} else {
		return use_Dynseg;
	}
}

/**
  * Sets the value of the use_Dynseg property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setUse_Dynseg(Boolean value) {
	this.use_Dynseg = value;
}

/**
  * Gets the value of the use_ShowRelates property.
  * 
  * @return the value, {@code true} if not set
  * 
  */
public boolean isUse_ShowRelates() {
	// Like show_attributedata, an absent attribute reads as true.
	if (use_ShowRelates == null) {
		return true;
	} else {
		return use_ShowRelates;
	}
}

/**
  * Sets the value of the use_ShowRelates property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setUse_ShowRelates(Boolean value) {
	this.use_ShowRelates = value;
}

/**
  * Gets the value of the allow_Edit_Symbology property.
  * 
  * @return the value, {@code false} if not set
  * 
  */
public boolean isAllow_Edit_Symbology() {
	// An absent attribute reads as false.
	if (allow_Edit_Symbology == null) {
		return false;
	} else {
		return allow_Edit_Symbology;
	}
}

/**
  * Sets the value of the allow_Edit_Symbology property.
  * 
  * @param value allowed object is {@link Boolean }
  * 
  */
public void setAllow_Edit_Symbology(Boolean value) {
	this.allow_Edit_Symbology = value;
}

/**
  * Gets the value of the rowID property.
  * 
  * @return possible object is {@link Long }
  * 
  */
public Long getRowID() {
	return rowID;
}

/**
  * Sets the value of the rowID property.
  * 
  * @param value allowed object is {@link Long }
  * 
  */
public void setRowID(Long value) {
	this.rowID = value;
}
}
