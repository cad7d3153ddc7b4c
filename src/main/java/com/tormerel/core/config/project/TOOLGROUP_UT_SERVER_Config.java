/*
 * Binds the TOOLGROUP_UT_SERVER XML element to a Java object through JAXB. Unmarshalling fills
 * nine nested tool configuration fields from child elements and two fields from attributes, and
 * marshalling writes them back out. Callers then read or replace each part through getter and
 * setter pairs that only return or store a reference. Apart from what the base class may hold,
 * these fields are the whole state of the object.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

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
 * FIELD access makes JAXB bind the fields directly, so the getters and setters play no part in the
 * XML mapping. Every entry in propOrder must equal a field name exactly, or building the JAXB
 * context fails. The list also fixes the order in which child elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tool_UT_SERVER_OBJECTINFO",
    "tool_UT_SERVER_SELECTION_RECTANGLE",
    "tool_UT_SERVER_EDITMGMR",
    "tool_UT_SERVER_OBJECTMGMR",
    "tool_UT_SERVER_OBJECTLISTS",
    "tool_UT_SERVER_OBJECTQUERY",
    "tool_UT_SERVER_NETTRACE",
    "tool_UT_SERVER_ADDRESSQUERY",
    "tool_UT_SERVER_PARCELQUERY"
})
@XmlRootElement(name = "TOOLGROUP_UT_SERVER")
public class TOOLGROUP_UT_SERVER_Config
	extends ProjectConfigParameter
        implements Serializable
{
    // A fixed serialization version, so changing it makes previously serialized instances
    // unreadable by this class.
    private static final long serialVersionUID = 44441L;
	
	// Each child config field is null when its element is absent from the input, and JAXB leaves a
	// null field out when marshalling.
	@XmlElement(name = "TOOL_UT_SERVER_OBJECTINFO")
    protected TOOL_UT_SERVER_OBJECTINFO_Config tool_UT_SERVER_OBJECTINFO;
    @XmlElement(name = "TOOL_UT_SERVER_SELECTION_RECTANGLE")
    protected TOOL_UT_SERVER_SELECTION_RECTANGLE_Config tool_UT_SERVER_SELECTION_RECTANGLE;
    @XmlElement(name = "TOOL_UT_SERVER_EDITMGMR")
    protected TOOL_UT_SERVER_EDITMGMR_Config tool_UT_SERVER_EDITMGMR;
    @XmlElement(name = "TOOL_UT_SERVER_OBJECTMGMR")
    protected TOOL_UT_SERVER_OBJECTMGMR_Config tool_UT_SERVER_OBJECTMGMR;
    @XmlElement(name = "TOOL_UT_SERVER_OBJECTLISTS")
    protected TOOL_UT_SERVER_OBJECTLISTS_Config tool_UT_SERVER_OBJECTLISTS;
    @XmlElement(name = "TOOL_UT_SERVER_OBJECTQUERY")
    protected TOOL_UT_SERVER_OBJECTQUERY_Config tool_UT_SERVER_OBJECTQUERY;
    @XmlElement(name = "TOOL_UT_SERVER_NETTRACE")
    protected TOOL_UT_SERVER_NETTRACE_Config tool_UT_SERVER_NETTRACE;
    @XmlElement(name = "TOOL_UT_SERVER_ADDRESSQUERY")
    protected TOOL_UT_SERVER_ADDRESSQUERY_Config tool_UT_SERVER_ADDRESSQUERY;
    @XmlElement(name = "TOOL_UT_SERVER_PARCELQUERY")
    protected TOOL_UT_SERVER_PARCELQUERY_Config tool_UT_SERVER_PARCELQUERY;
    // Both reading and writing this attribute pass through AnySimpleTypeAdapter, so the runtime
    // type held in this Object depends on that adapter. The field stays null when the attribute is
    // missing.
    @XmlAttribute(name = "ref_tool_base")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Tool_Base;
    // Declared as Long rather than long, so a document without a RowID attribute leaves null here
    // instead of zero.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    // This and every accessor below return or store the given reference as is, with no copy, null
    // check or validation. A caller that changes a returned config object therefore changes the
    // one held here.
    public TOOL_UT_SERVER_OBJECTINFO_Config getTOOL_UT_SERVER_OBJECTINFO() {
        return tool_UT_SERVER_OBJECTINFO;
    }

    public void setTOOL_UT_SERVER_OBJECTINFO(final TOOL_UT_SERVER_OBJECTINFO_Config tool_UT_SERVER_OBJECTINFO) {
        this.tool_UT_SERVER_OBJECTINFO = tool_UT_SERVER_OBJECTINFO;
    }

    public TOOL_UT_SERVER_SELECTION_RECTANGLE_Config getTOOL_UT_SERVER_SELECTION_RECTANGLE() {
        return tool_UT_SERVER_SELECTION_RECTANGLE;
    }

    public void setTOOL_UT_SERVER_SELECTION_RECTANGLE(final TOOL_UT_SERVER_SELECTION_RECTANGLE_Config tool_UT_SERVER_SELECTION_RECTANGLE) {
        this.tool_UT_SERVER_SELECTION_RECTANGLE = tool_UT_SERVER_SELECTION_RECTANGLE;
    }

    public TOOL_UT_SERVER_EDITMGMR_Config getTOOL_UT_SERVER_EDITMGMR() {
        return tool_UT_SERVER_EDITMGMR;
    }

    public void setTOOL_UT_SERVER_EDITMGMR(final TOOL_UT_SERVER_EDITMGMR_Config tool_UT_SERVER_EDITMGMR) {
        this.tool_UT_SERVER_EDITMGMR = tool_UT_SERVER_EDITMGMR;
    }

    public TOOL_UT_SERVER_OBJECTMGMR_Config getTOOL_UT_SERVER_OBJECTMGMR() {
        return tool_UT_SERVER_OBJECTMGMR;
    }

    public void setTOOL_UT_SERVER_OBJECTMGMR(final TOOL_UT_SERVER_OBJECTMGMR_Config tool_UT_SERVER_OBJECTMGMR) {
        this.tool_UT_SERVER_OBJECTMGMR = tool_UT_SERVER_OBJECTMGMR;
    }

    public TOOL_UT_SERVER_OBJECTLISTS_Config getTOOL_UT_SERVER_OBJECTLISTS() {
        return tool_UT_SERVER_OBJECTLISTS;
    }

    public void setTOOL_UT_SERVER_OBJECTLISTS(final TOOL_UT_SERVER_OBJECTLISTS_Config tool_UT_SERVER_OBJECTLISTS) {
        this.tool_UT_SERVER_OBJECTLISTS = tool_UT_SERVER_OBJECTLISTS;
    }

    public TOOL_UT_SERVER_OBJECTQUERY_Config getTOOL_UT_SERVER_OBJECTQUERY() {
        return tool_UT_SERVER_OBJECTQUERY;
    }

    public void setTOOL_UT_SERVER_OBJECTQUERY(final TOOL_UT_SERVER_OBJECTQUERY_Config tool_UT_SERVER_OBJECTQUERY) {
        this.tool_UT_SERVER_OBJECTQUERY = tool_UT_SERVER_OBJECTQUERY;
    }

    public TOOL_UT_SERVER_NETTRACE_Config getTOOL_UT_SERVER_NETTRACE() {
        return tool_UT_SERVER_NETTRACE;
    }

    public void setTOOL_UT_SERVER_NETTRACE(final TOOL_UT_SERVER_NETTRACE_Config tool_UT_SERVER_NETTRACE) {
        this.tool_UT_SERVER_NETTRACE = tool_UT_SERVER_NETTRACE;
    }

    public TOOL_UT_SERVER_ADDRESSQUERY_Config getTOOL_UT_SERVER_ADDRESSQUERY() {
        return tool_UT_SERVER_ADDRESSQUERY;
    }

    public void setTOOL_UT_SERVER_ADDRESSQUERY(final TOOL_UT_SERVER_ADDRESSQUERY_Config tool_UT_SERVER_ADDRESSQUERY) {
        this.tool_UT_SERVER_ADDRESSQUERY = tool_UT_SERVER_ADDRESSQUERY;
    }

    public TOOL_UT_SERVER_PARCELQUERY_Config getTOOL_UT_SERVER_PARCELQUERY() {
        return tool_UT_SERVER_PARCELQUERY;
    }

    public void setTOOL_UT_SERVER_PARCELQUERY(final TOOL_UT_SERVER_PARCELQUERY_Config tool_UT_SERVER_PARCELQUERY) {
        this.tool_UT_SERVER_PARCELQUERY = tool_UT_SERVER_PARCELQUERY;
    }

    public Object getRef_Tool_Base() {
        return ref_Tool_Base;
    }

    // No check ties the argument to the type that the adapter produces when unmarshalling, so any
    // Object is accepted and is handed to the adapter as is when marshalling.
    public void setRef_Tool_Base(final Object ref_Tool_Base) {
        this.ref_Tool_Base = ref_Tool_Base;
    }

    public Long getRowID() {
        return rowID;
    }

    // Passing null removes the RowID attribute from marshalled output, since JAXB writes no
    // attribute for a null field.
    public void setRowID(final Long rowID) {
        this.rowID = rowID;
    }

}
