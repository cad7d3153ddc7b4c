/*
 * JAXB binding for an EDITLAYER_WFS element. It mirrors the EDITLAYER binding but carries a
 * smaller set of sections and uses EDITACTIONS_WFS in place of EDITACTIONS. Its required attribute
 * is ref_id_table rather than ref_layerid_mapping. Fields are bound directly, so each section is
 * null when its element is missing. On marshalling, elements are written in propOrder sequence.
 */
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
 * Parameter: EDIT_LAYER_WFS
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_layer_wfs", propOrder = { "inputfieldlist", "lookup_LIST",
        "editactions_WFS", "snaplayers", "externalapp_EDITING",
        "topology_ASSIGNMENT_LAYERS", "gps_ATTRIBUTELIST", "guid_FIELD",
        "editlayernamealias", "editlayer_Hint" })
@XmlRootElement(name = "EDITLAYER_WFS")
public class EDITLAYER_WFS_Config extends Edit_Layer_Base implements
        Serializable {
	// This class shares its serialVersionUID with the other config classes, so serialized forms
	// from different field layouts are not told apart by this value.
	private static final long serialVersionUID = 44441L;

	// propOrder lists these field names. Adding, removing or renaming a bound field requires the
	// same change there, or JAXB rejects the class at context creation.
	@XmlElement(name = "INPUTFIELDLIST")
	protected INPUTFIELDLIST_Config inputfieldlist;

	@XmlElement(name = "LOOKUP_LIST")
	protected LOOKUP_LIST_Config lookup_LIST;

	// This binds a different element and type from the EDITACTIONS section of EDITLAYER, so code
	// written for one layer kind cannot read the other's actions through a shared getter.
	@XmlElement(name = "EDITACTIONS_WFS")
	protected EDITACTIONS_WFS_Config editactions_WFS;

	@XmlElement(name = "SNAPLAYERS")
	protected SNAPLAYERS_Config snaplayers;

	@XmlElement(name = "EXTERNALAPP_EDITING")
	protected EXTERNALAPP_EDITING_Config externalapp_EDITING;

	@XmlElement(name = "TOPOLOGY_ASSIGNMENT_LAYERS")
	protected TOPOLOGY_ASSIGNMENT_LAYERS_Config topology_ASSIGNMENT_LAYERS;

	@XmlElement(name = "GPS_ATTRIBUTELIST")
	protected GPS_ATTRIBUTELIST_Config gps_ATTRIBUTELIST;

	@XmlElement(name = "GUID_FIELD")
	protected GUID_FIELD_Config guid_FIELD;

	// This field has no @XmlElement, so JAXB maps it to an element named editlayernamealias, the
	// field name.
	protected Editlayernamealias_Config editlayernamealias;

	// The lower-case XML name editlayer_hint has to match the document exactly.
	@XmlElement(name = "editlayer_hint")
	protected Editlayer_Hint_Config editlayer_Hint;

	// This attribute is declared required. Its value is converted by AnySimpleTypeAdapter and held
	// as an Object, so readers must check its runtime type before casting.
	@XmlAttribute(name = "ref_id_table", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Id_Table;

	public INPUTFIELDLIST_Config getINPUTFIELDLIST() {
		return inputfieldlist;
	}

	public void setINPUTFIELDLIST(INPUTFIELDLIST_Config value) {
		this.inputfieldlist = value;
	}

	public LOOKUP_LIST_Config getLOOKUP_LIST() {
		return lookup_LIST;
	}

	public void setLOOKUP_LIST(LOOKUP_LIST_Config value) {
		this.lookup_LIST = value;
	}

	// Returns null when the document has no EDITACTIONS_WFS element.
	public EDITACTIONS_WFS_Config getEDITACTIONS_WFS() {
		return editactions_WFS;
	}

	public void setEDITACTIONS_WFS(EDITACTIONS_WFS_Config value) {
		this.editactions_WFS = value;
	}

	public SNAPLAYERS_Config getSNAPLAYERS() {
		return snaplayers;
	}

	public void setSNAPLAYERS(SNAPLAYERS_Config value) {
		this.snaplayers = value;
	}

	public EXTERNALAPP_EDITING_Config getEXTERNALAPP_EDITING() {
		return externalapp_EDITING;
	}

	public void setEXTERNALAPP_EDITING(EXTERNALAPP_EDITING_Config value) {
		this.externalapp_EDITING = value;
	}

	public TOPOLOGY_ASSIGNMENT_LAYERS_Config getTOPOLOGY_ASSIGNMENT_LAYERS() {
		return topology_ASSIGNMENT_LAYERS;
	}

	public void setTOPOLOGY_ASSIGNMENT_LAYERS(
			TOPOLOGY_ASSIGNMENT_LAYERS_Config value) {
		this.topology_ASSIGNMENT_LAYERS = value;
	}

	public GPS_ATTRIBUTELIST_Config getGPS_ATTRIBUTELIST() {
		return gps_ATTRIBUTELIST;
	}

	public void setGPS_ATTRIBUTELIST(GPS_ATTRIBUTELIST_Config value) {
		this.gps_ATTRIBUTELIST = value;
	}

	public GUID_FIELD_Config getGUID_FIELD() {
		return guid_FIELD;
	}

	public void setGUID_FIELD(GUID_FIELD_Config value) {
		this.guid_FIELD = value;
	}

	public Editlayernamealias_Config getEditlayernamealias() {
		return editlayernamealias;
	}

	public void setEditlayernamealias(Editlayernamealias_Config value) {
		this.editlayernamealias = value;
	}

	public Editlayer_Hint_Config getEditlayer_Hint() {
		return editlayer_Hint;
	}

	public void setEditlayer_Hint(Editlayer_Hint_Config value) {
		this.editlayer_Hint = value;
	}

	// Returns the adapter's result, or the last value set, without any conversion.
	public Object getRef_Id_Table() {
		return ref_Id_Table;
	}

	// A null value leaves the attribute out on the next marshal, even though it is declared
	// required.
	public void setRef_Id_Table(Object value) {
		this.ref_Id_Table = value;
	}

}
