/*
 * JAXB binding for one EDITLAYER element of the project configuration, which extends
 * Edit_Layer_Base with nested configuration sections and one required attribute. Field access is
 * declared, so JAXB reads and writes the annotated fields directly while unmarshalling and
 * marshalling. The getters and setters are only for application code. Each section stays null when
 * its element is missing from the XML, so callers must null-check before use. On marshalling,
 * child elements are written in propOrder sequence.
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
 * Parameter: EDIT_LAYER
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_layer_arcgis", propOrder = { "inputfieldlist",
        "lookup_LIST", "editactions", "snaplayers", "externalapp_EDITING",
        "copy_FROM_LAYERS", "copy_FROM_LAYERS_WITH_TEMPLATES",
        "copy_FROM_M_LAYERS", "topology_ASSIGNMENT_LAYERS",
        "edittype_DEFINED_BY_FEATURE", "gps_ATTRIBUTELIST", "guid_FIELD",
        "affected_LAYERS", "editlayernamealias", "editlayer_Hint" })
@XmlRootElement(name = "EDITLAYER")
public class EDITLAYER_Config extends Edit_Layer_Base implements Serializable {
	// Java serialization checks this value, and the other config classes here use the same one. If
	// fields are added without changing it, older serialized instances still load, and the new
	// fields get default values.
	private static final long serialVersionUID = 44441L;

	// propOrder names fields, not XML elements. Renaming any field here without updating propOrder
	// makes JAXB context creation fail.
	@XmlElement(name = "INPUTFIELDLIST")
	protected INPUTFIELDLIST_Config inputfieldlist;

	@XmlElement(name = "LOOKUP_LIST")
	protected LOOKUP_LIST_Config lookup_LIST;

	@XmlElement(name = "EDITACTIONS")
	protected EDITACTIONS_Config editactions;

	@XmlElement(name = "SNAPLAYERS")
	protected SNAPLAYERS_Config snaplayers;

	@XmlElement(name = "EXTERNALAPP_EDITING")
	protected EXTERNALAPP_EDITING_Config externalapp_EDITING;

	// COPY_FROM_LAYERS, COPY_FROM_LAYERS_WITH_TEMPLATES and COPY_FROM_M_LAYERS are three separate
	// optional elements, and any combination of them may be present.
	@XmlElement(name = "COPY_FROM_LAYERS")
	protected COPY_FROM_LAYERS_Config copy_FROM_LAYERS;

	@XmlElement(name = "COPY_FROM_LAYERS_WITH_TEMPLATES")
	protected COPY_FROM_LAYERS_WITH_TEMPLATES_Config copy_FROM_LAYERS_WITH_TEMPLATES;

	@XmlElement(name = "COPY_FROM_M_LAYERS")
	protected COPY_FROM_M_LAYERS_Config copy_FROM_M_LAYERS;

	@XmlElement(name = "TOPOLOGY_ASSIGNMENT_LAYERS")
	protected TOPOLOGY_ASSIGNMENT_LAYERS_Config topology_ASSIGNMENT_LAYERS;

	@XmlElement(name = "EDITTYPE_DEFINED_BY_FEATURE")
	protected EDITTYPE_DEFINED_BY_FEATURE_Config edittype_DEFINED_BY_FEATURE;

	@XmlElement(name = "GPS_ATTRIBUTELIST")
	protected GPS_ATTRIBUTELIST_Config gps_ATTRIBUTELIST;

	@XmlElement(name = "GUID_FIELD")
	protected GUID_FIELD_Config guid_FIELD;

	@XmlElement(name = "AFFECTED_LAYERS")
	protected AFFECTED_LAYERS_Config affected_LAYERS;

	// This field has no @XmlElement, so JAXB binds it by default to an element named after the
	// field, editlayernamealias, in lower case.
	protected Editlayernamealias_Config editlayernamealias;

	// The XML name is lower case, unlike the upper-case section names above, so documents must
	// spell it exactly editlayer_hint.
	@XmlElement(name = "editlayer_hint")
	protected Editlayer_Hint_Config editlayer_Hint;

	// This attribute sits on the EDITLAYER element and is declared required. Its text passes
	// through AnySimpleTypeAdapter and is stored as a plain Object, so code reading it must check
	// or cast the runtime type.
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;

	// Returns the bound section as it is, or null if the document had no INPUTFIELDLIST element.
	public INPUTFIELDLIST_Config getINPUTFIELDLIST() {
		return inputfieldlist;
	}

	// Stores the given reference as it is. Passing null means the element is left out on the next
	// marshal.
	public void setINPUTFIELDLIST(INPUTFIELDLIST_Config value) {
		this.inputfieldlist = value;
	}

	public LOOKUP_LIST_Config getLOOKUP_LIST() {
		return lookup_LIST;
	}

	public void setLOOKUP_LIST(LOOKUP_LIST_Config value) {
		this.lookup_LIST = value;
	}

	public EDITACTIONS_Config getEDITACTIONS() {
		return editactions;
	}

	public void setEDITACTIONS(EDITACTIONS_Config value) {
		this.editactions = value;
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

	public COPY_FROM_LAYERS_Config getCOPY_FROM_LAYERS() {
		return copy_FROM_LAYERS;
	}

	public void setCOPY_FROM_LAYERS(COPY_FROM_LAYERS_Config value) {
		this.copy_FROM_LAYERS = value;
	}

	public COPY_FROM_LAYERS_WITH_TEMPLATES_Config getCOPY_FROM_LAYERS_WITH_TEMPLATES() {
		return copy_FROM_LAYERS_WITH_TEMPLATES;
	}

	public void setCOPY_FROM_LAYERS_WITH_TEMPLATES(
			COPY_FROM_LAYERS_WITH_TEMPLATES_Config value) {
		this.copy_FROM_LAYERS_WITH_TEMPLATES = value;
	}

	public COPY_FROM_M_LAYERS_Config getCOPY_FROM_M_LAYERS() {
		return copy_FROM_M_LAYERS;
	}

	public void setCOPY_FROM_M_LAYERS(COPY_FROM_M_LAYERS_Config value) {
		this.copy_FROM_M_LAYERS = value;
	}

	public TOPOLOGY_ASSIGNMENT_LAYERS_Config getTOPOLOGY_ASSIGNMENT_LAYERS() {
		return topology_ASSIGNMENT_LAYERS;
	}

	public void setTOPOLOGY_ASSIGNMENT_LAYERS(
			TOPOLOGY_ASSIGNMENT_LAYERS_Config value) {
		this.topology_ASSIGNMENT_LAYERS = value;
	}

	public EDITTYPE_DEFINED_BY_FEATURE_Config getEDITTYPE_DEFINED_BY_FEATURE() {
		return edittype_DEFINED_BY_FEATURE;
	}

	public void setEDITTYPE_DEFINED_BY_FEATURE(
			EDITTYPE_DEFINED_BY_FEATURE_Config value) {
		this.edittype_DEFINED_BY_FEATURE = value;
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

	public AFFECTED_LAYERS_Config getAFFECTED_LAYERS() {
		return affected_LAYERS;
	}

	public void setAFFECTED_LAYERS(AFFECTED_LAYERS_Config value) {
		this.affected_LAYERS = value;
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

	// The runtime type is whatever AnySimpleTypeAdapter produced during unmarshalling, or whatever
	// a caller last set.
	public Object getRef_Layerid_Mapping() {
		return ref_Layerid_Mapping;
	}

	// Any Object is accepted here, but on marshal it must be one AnySimpleTypeAdapter can turn
	// back into attribute text.
	public void setRef_Layerid_Mapping(Object value) {
		this.ref_Layerid_Mapping = value;
	}

}
