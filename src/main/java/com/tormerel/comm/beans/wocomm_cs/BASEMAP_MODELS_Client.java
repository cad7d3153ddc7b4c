/*
 * Assembles the BASEMAP_MODELS element. Optional categories, each holding its own model
 * definitions, come first, followed by model definitions listed directly. Flags and switch types
 * go out as attributes. Both lists are created on first access, so callers fill them by adding to
 * the returned list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code BASEMAP_MODELS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "basemap_models_client", propOrder = {"basemap_MODEL_CATS", "basemap_MODEL_DEVES"})
@XmlRootElement(name = "BASEMAP_MODELS")
public class BASEMAP_MODELS_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	// Repeated without a wrapper, one BASEMAP_MODEL_CAT element per entry, and emitted before any
	// BASEMAP_MODEL_DEF because of propOrder.
	@XmlElement(name = "BASEMAP_MODEL_CAT")
	protected List<BASEMAP_MODEL_CAT_Client> basemap_MODEL_CATS;
	// The same definition type also appears inside each category, so a definition can sit at the
	// top level or under a category.
	@XmlElement(name = "BASEMAP_MODEL_DEF")
	protected List<BASEMAP_MODEL_DEF_Client> basemap_MODEL_DEVES;
	@XmlAttribute(name = "basemap_search")
	protected Boolean basemap_Search;
	// The two switch-type attributes use different enum types, and each is written on its own
	// whenever it is set.
	@XmlAttribute(name = "basemapmodelswitch_type")
	protected Basemapmodelswitch_Type_List basemapmodelswitch_Type;
	@XmlAttribute(name = "basemapmodelswitch_type_core")
	protected Repmodelswitch_Type_List_Core basemapmodelswitch_Type_Core;
	@XmlAttribute(name = "has_categories")
	protected Boolean has_Categories;
	@XmlAttribute(name = "show_switcher")
	protected Boolean show_Switcher;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<BASEMAP_MODEL_CAT_Client> getBASEMAP_MODEL_CATS() {
		// On a bean unmarshalled without categories, the field stays null until this call creates
		// an empty list.
		if (basemap_MODEL_CATS == null) {
			basemap_MODEL_CATS = new ArrayList<>();
		}
		return this.basemap_MODEL_CATS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<BASEMAP_MODEL_DEF_Client> getBASEMAP_MODEL_DEVES() {
		if (basemap_MODEL_DEVES == null) {
			basemap_MODEL_DEVES = new ArrayList<>();
		}
		return this.basemap_MODEL_DEVES;
	}

	public void setBasemap_Search(Boolean value) {
		this.basemap_Search = value;
	}

	public void setBasemapmodelswitch_Type(Basemapmodelswitch_Type_List value) {
		this.basemapmodelswitch_Type = value;
	}

	public void setBasemapmodelswitch_Type_Core(Repmodelswitch_Type_List_Core value) {
		this.basemapmodelswitch_Type_Core = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isHas_Categories() {
		// The null test comes first to avoid unboxing null; for example, a null field gives false
		// and Boolean.TRUE gives true.
		return has_Categories != null && has_Categories;
	}

	public void setHas_Categories(Boolean value) {
		this.has_Categories = value;
	}

	public void setShow_Switcher(Boolean value) {
		this.show_Switcher = value;
	}
}
