/*
 * Describes the repmodels on offer: REPMODEL_CAT children and then REPMODEL_DEF children, in that
 * propOrder, plus attributes for the category and repmodel prefixes, search, favorites, a custom
 * view, a GUI position and two switch types. A definition can sit at top level here or inside a
 * REPMODEL_CAT_Client's own list. Both lists are filled through their getters, and has_categories
 * is the only attribute with a reader.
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
 * The {@code REPMODELS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "repmodels_client", propOrder = {"repmodel_CATS", "repmodel_DEVES"})
@XmlRootElement(name = "REPMODELS")
public class REPMODELS_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "category_postfix")
	protected String category_Postfix;
	@XmlAttribute(name = "category_prefix")
	protected String category_Prefix;
	@XmlAttribute(name = "custom_view")
	protected Boolean custom_View;
	@XmlAttribute(name = "has_categories")
	protected Boolean has_Categories;
	// repmodel_CATS and repmodel_DEVES are separate lists; the list a definition is added to
	// decides whether it is written nested in a category or directly under REPMODELS.
	@XmlElement(name = "REPMODEL_CAT")
	protected List<REPMODEL_CAT_Client> repmodel_CATS;
	@XmlElement(name = "REPMODEL_DEF")
	protected List<REPMODEL_DEF_Client> repmodel_DEVES;
	@XmlAttribute(name = "repmodel_favorites")
	protected Boolean repmodel_Favorites;
	@XmlAttribute(name = "repmodel_prefix")
	protected String repmodel_Prefix;
	@XmlAttribute(name = "repmodel_search")
	protected Boolean repmodel_Search;
	@XmlAttribute(name = "repmodels_guiposition")
	protected Repmodels_Guiposition_List repmodels_Guiposition;
	// repmodelswitch_Type and repmodelswitch_Type_Core have different types and are set
	// separately; setting one leaves the other unchanged, and both may be written together.
	@XmlAttribute(name = "repmodelswitch_type")
	protected Repmodelswitch_Type_List repmodelswitch_Type;
	@XmlAttribute(name = "repmodelswitch_type_core")
	protected Repmodelswitch_Type_List_Core repmodelswitch_Type_Core;

	public void setCategory_Postfix(String value) {
		this.category_Postfix = value;
	}

	public void setCategory_Prefix(String value) {
		this.category_Prefix = value;
	}

	public void setCustom_View(Boolean value) {
		this.custom_View = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isHas_Categories() {
		// Checks for null before unboxing, which would otherwise throw; a REPMODELS element
		// unmarshalled without has_categories gives false here while the field itself stays null.
		return has_Categories != null && has_Categories;
	}

	public void setHas_Categories(Boolean value) {
		this.has_Categories = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REPMODEL_CAT_Client> getREPMODEL_CATS() {
		// Both list getters allocate the list on their first call and return the same instance
		// afterwards, so items added to a list fetched earlier still reach the output.
		if (repmodel_CATS == null) {
			repmodel_CATS = new ArrayList<>();
		}
		return this.repmodel_CATS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REPMODEL_DEF_Client> getREPMODEL_DEVES() {
		if (repmodel_DEVES == null) {
			repmodel_DEVES = new ArrayList<>();
		}
		return this.repmodel_DEVES;
	}

	public void setRepmodel_Favorites(Boolean value) {
		this.repmodel_Favorites = value;
	}

	public void setRepmodel_Prefix(String value) {
		this.repmodel_Prefix = value;
	}

	public void setRepmodel_Search(Boolean value) {
		this.repmodel_Search = value;
	}

	public void setRepmodels_Guiposition(Repmodels_Guiposition_List value) {
		this.repmodels_Guiposition = value;
	}

	public void setRepmodelswitch_Type(Repmodelswitch_Type_List value) {
		this.repmodelswitch_Type = value;
	}

	public void setRepmodelswitch_Type_Core(Repmodelswitch_Type_List_Core value) {
		this.repmodelswitch_Type_Core = value;
	}
}
