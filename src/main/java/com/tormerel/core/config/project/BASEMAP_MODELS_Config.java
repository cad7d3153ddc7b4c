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

/**
 * <p>
 * Java class for BASEMAP_MODELS element declaration.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"basemap_MODEL_BLANK",
		"basemap_MODELS"
})
@XmlRootElement(name = "BASEMAP_MODELS")
public class BASEMAP_MODELS_Config
		extends ProjectConfigParameter
		implements Serializable {

	private final static long serialVersionUID = 44441L;
	// Written before the BASEMAP_MODEL elements because of the propOrder declared on the class.
	@XmlElement(name = "BASEMAP_MODEL_BLANK")
	protected BASEMAP_MODEL_BLANK_Config basemap_MODEL_BLANK;
	@XmlElement(name = "BASEMAP_MODEL")
	protected List<BASEMAP_MODEL_Config> basemap_MODELS = new FixedList<BASEMAP_MODEL_Config>();
	@XmlAttribute(name = "show_switcher")
	protected Boolean show_Switcher;
	// Kept as an untyped object and written back as its string form through AnySimpleTypeAdapter.
	@XmlAttribute(name = "ref_basemap_model_default")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Basemap_Model_Default;
	@XmlAttribute(name = "basemapmodelswitch_type")
	protected Basemapmodelswitch_Type_List basemapmodelswitch_Type;
	@XmlAttribute(name = "basemapmodelswitch_type_core")
	protected Repmodelswitch_Type_List_Core basemapmodelswitch_Type_Core;
	@XmlAttribute(name = "basemap_search")
	protected Boolean basemap_Search;
	// Static, so it is the same for every instance and takes no part in field-based binding.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the basemapmodelSBLANK property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link BASEMAP_MODEL_BLANK_Config }
	 * 
	 */
	public BASEMAP_MODEL_BLANK_Config getBASEMAP_MODEL_BLANK() {
		return basemap_MODEL_BLANK;
	}

	/**
	 * Sets the value of the basemapmodelSBLANK property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link BASEMAP_MODEL_BLANK_Config }
	 * 
	 */
	public void setBASEMAP_MODEL_BLANK(BASEMAP_MODEL_BLANK_Config value) {
		this.basemap_MODEL_BLANK = value;
	}

	/**
	 * Gets the value of the basemapmodelS property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the basemapmodelS property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * <pre>
	 *    getBASEMAP_MODELS().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link BASEMAP_MODEL_Config }
	 * 
	 * 
	 */
	public List<BASEMAP_MODEL_Config> getBASEMAP_MODELS() {
		// Recreates the list if it is null, so callers always get a list and never need a setter.
		if (basemap_MODELS == null) {
			basemap_MODELS = new FixedList<BASEMAP_MODEL_Config>();
		}
		return this.basemap_MODELS;
	}

	/**
	 * Gets the value of the showSwitcher property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Boolean }
	 * 
	 */
	public boolean isShow_Switcher() {
		// Missing means the switcher is hidden.
		if (show_Switcher == null) {
			return false;
		} else {
			return show_Switcher;
		}
	}

	/**
	 * Sets the value of the showSwitcher property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 * 
	 */
	public void setShow_Switcher(Boolean value) {
		this.show_Switcher = value;
	}

	/**
	 * Gets the value of the refBasemapModelDefault property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 * 
	 */
	public Object getRef_Basemap_Model_Default() {
		return ref_Basemap_Model_Default;
	}

	/**
	 * Sets the value of the refBasemapModelDefault property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setRef_Basemap_Model_Default(Object value) {
		this.ref_Basemap_Model_Default = value;
	}

	/**
	 * Gets the value of the basemapmodelswitchType property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Basemapmodelswitch_Type_List }
	 * 
	 */
	public Basemapmodelswitch_Type_List getBasemapmodelswitch_Type() {
		// Missing falls back to COMPACT; the field itself stays null and is not written back.
		if (basemapmodelswitch_Type == null) {
			return Basemapmodelswitch_Type_List.COMPACT;
		} else {
			return basemapmodelswitch_Type;
		}
	}

	/**
	 * Sets the value of the basemapmodelswitchType property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Basemapmodelswitch_Type_List }
	 * 
	 */
	public void setBasemapmodelswitch_Type(Basemapmodelswitch_Type_List value) {
		this.basemapmodelswitch_Type = value;
	}

	/**
	 * Gets the value of the basemapmodelswitchTypeCore property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Repmodelswitch_Type_List_Core }
	 * 
	 */
	public Repmodelswitch_Type_List_Core getBasemapmodelswitch_Type_Core() {
		// Missing falls back to VALUE___LIST, independently of basemapmodelswitch_type.
		if (basemapmodelswitch_Type_Core == null) {
			return Repmodelswitch_Type_List_Core.VALUE___LIST;
		} else {
			return basemapmodelswitch_Type_Core;
		}
	}

	/**
	 * Sets the value of the basemapmodelswitchTypeCore property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Repmodelswitch_Type_List_Core }
	 * 
	 */
	public void setBasemapmodelswitch_Type_Core(Repmodelswitch_Type_List_Core value) {
		this.basemapmodelswitch_Type_Core = value;
	}

	/**
	 * Gets the value of the basemapSearch property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Boolean }
	 * 
	 */
	public boolean isBasemap_Search() {
		// Missing means basemap search is off.
		if (basemap_Search == null) {
			return false;
		} else {
			return basemap_Search;
		}
	}

	/**
	 * Sets the value of the basemapSearch property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 * 
	 */
	public void setBasemap_Search(Boolean value) {
		this.basemap_Search = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link Long }
	 * 
	 */
	public Long getRowID() {
		// No default; returns null when the attribute is absent.
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
