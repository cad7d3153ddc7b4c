/*
 * Maps one node of an XML record tree to a Java object through JAXB and back. Each node carries a
 * flat set of optional attributes, nearly all kept as plain text, plus an ordered list of child
 * nodes of the same type, so a whole nested tree is read or written in one pass. JAXB fills and
 * reads the fields directly. The getters and setters exist for application code and do no
 * conversion or checking, so an attribute missing from the XML simply stays null. It extends
 * TibcoComponent and declares Nettrace_Definition to the binding so that type can be bound as a
 * record.
 */
package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;
import com.tormerel.core.util.CloneableList;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB binds each annotated field directly and ignores the accessor methods, so
 * logic added to a getter or setter does not run during marshalling or unmarshalling; propOrder
 * lists only records because every other mapped field is an attribute, and attributes carry no
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "record", propOrder = {
    "records"
})
@XmlSeeAlso({
	// Registers this subclass with any JAXB context built for Record, so its instances can be
	// bound where a Record is expected without naming the class separately when the context is
	// created.
	Nettrace_Definition.class
})
public class Record extends TibcoComponent
{	
    // Each child element named record becomes one Record here, in document order, and each is
    // unmarshalled with this same class, which is what lets the tree nest to any depth;
    // marshalling writes them back in list order, and an empty list produces no child elements.
    @XmlElement(name = "record")
    protected List<Record> records = new CloneableList<Record>();
    // The name given in each XmlAttribute, not the field name, decides which XML attribute is
    // bound, so renaming a field leaves the XML unchanged while editing the annotation name
    // changes what is read and written.
    @XmlAttribute(name = "jsxid")
    protected String jsxid;
    @XmlAttribute(name = "jsxtext")
    protected String jsxtext;
    @XmlAttribute(name = "jsxstyle")
    protected String jsxstyle;
    @XmlAttribute(name = "jsximg")
    protected String jsximg;
    // Held as the raw attribute text with no number parsing or range check, so a value such as 297
    // is stored as a three-character string and written back exactly as read; callers must parse
    // it themselves.
    @XmlAttribute(name = "printablewidth")
    protected String printablewidth;
    @XmlAttribute(name = "printableheight")
    protected String printableheight;
    @XmlAttribute(name = "printscales")
    protected String printscales;
    // The XML name is all lowercase while the field uses an underscore and a capital, as in
    // default_hires against default_Hires; only the annotation text has to match the XML.
    @XmlAttribute(name = "default_hires")
    protected String default_Hires;
    // Like the other timeout and page-count fields, this is text: converting it to a number is
    // left to the caller, and a missing attribute yields null rather than zero.
    @XmlAttribute(name = "fetch_timeout")
    protected String fetch_Timeout;
    @XmlAttribute(name = "remove_timeout")
    protected String remove_Timeout;
    @XmlAttribute(name = "syn_url")
    protected String syn_Url;
    @XmlAttribute(name = "syn_info")
    protected String syn_Info;
    @XmlAttribute(name = "syn_infourl")
    protected String syn_Infourl;
    @XmlAttribute(name = "syn_username")
    protected String syn_Username;
    @XmlAttribute(name = "syn_actions")
    protected String syn_Actions;
    @XmlAttribute(name = "syn_formats")
    protected String syn_Formats;
    @XmlAttribute(name = "syn_dimensioning")
    protected String syn_Dimensioning;
    @XmlAttribute(name = "edit_extcallid")
    protected String edit_Extcallid;
    @XmlAttribute(name = "syn_default_action")
    protected String syn_Default_Action;
    @XmlAttribute(name = "syn_repmodel")
    protected String syn_Repmodel;
    @XmlAttribute(name = "syn_vertex_snap_tolerance")
    protected String syn_Vertex_Snap_Tolerance;
    // The can_ and allow_ flags are Strings rather than Booleans, so JAXB accepts any text for
    // them and keeps it unchanged; only syn_autocall, syn_is_line_snap_enabled and is_simple are
    // typed Boolean and parsed.
    @XmlAttribute(name = "can_create_attributes")
    protected String can_Create_Attributes;
    @XmlAttribute(name = "can_create_geometry")
    protected String can_Create_Geometry;
    @XmlAttribute(name = "can_edit_attributes")
    protected String can_Edit_Attributes;
    @XmlAttribute(name = "can_edit_geometry")
    protected String can_Edit_Geometry;
    @XmlAttribute(name = "syn_editlayer_hint")
    protected String syn_Editlayer_Hint;
    @XmlAttribute(name = "syn_feature_index")
    protected String syn_Feature_Index;
    @XmlAttribute(name = "syn_min_scale")
    protected String syn_Min_Scale;
    @XmlAttribute(name = "syn_max_scale")
    protected String syn_Max_Scale;
    @XmlAttribute(name = "syn_initvis")
    protected String syn_Initvis;
    @XmlAttribute(name = "jsxgroupname")
    protected String jsxgroupname;
    @XmlAttribute(name = "jsxdivider")
    protected String jsxdivider;
    @XmlAttribute(name = "jsxselected")
    protected String jsxselected;
    @XmlAttribute(name = "syn_type")
    protected String syn_Type;
    // The XML attribute keeps the mixed-case spelling syn_clipboardXY, and XML attribute names are
    // case-sensitive, so an attribute written as syn_clipboardxy would not bind to this field.
    @XmlAttribute(name = "syn_clipboardXY")
    protected String syn_ClipboardXY;
    @XmlAttribute(name = "syn_geographic_system")
    protected String syn_Geographic_System;
    @XmlAttribute(name = "print_free_scale")
    protected String print_Free_Scale;
    @XmlAttribute(name = "print_free_spatialreference")
    protected String print_Free_Spatialreference;
    @XmlAttribute(name = "allow_series")
    protected String allow_Series;
    @XmlAttribute(name = "max_series_pages")
    protected String max_Series_Pages;
    @XmlAttribute(name = "allow_index")
    protected String allow_Index;
    @XmlAttribute(name = "max_index_pages")
    protected String max_Index_Pages;
    @XmlAttribute(name = "index_seamless")
    protected String index_Seamless;
    @XmlAttribute(name = "overlap")
    protected String overlap;
    // As a Boolean wrapper this is null when the attribute is absent; when present JAXB parses it
    // as an XML boolean, so true and 1 give TRUE while false and 0 give FALSE.
    @XmlAttribute(name = "syn_autocall")
    protected Boolean syn_Autocall;
    @XmlAttribute(name = "syn_markupstyle")
    protected String syn_Markupstyle;
    @XmlAttribute(name = "syn_coord_snap_tolerance")
    protected String syn_Coord_Snap_Tolerance;
    @XmlAttribute(name = "syn_snap_profiles")
    protected String syn_Snap_Profiles;
    @XmlAttribute(name = "syn_default_profile")
    protected String syn_Default_Profile;
    @XmlAttribute(name = "default_print_rotation")
    protected String default_Print_Rotation;
    @XmlAttribute(name = "allow_legend_modification")
    protected String allow_Legend_Modification;
    @XmlAttribute(name = "allow_minimal_modification")
    protected String allow_Minimal_Modification;
    @XmlAttribute(name = "default_minimal")
    protected String default_Minimal;
    @XmlAttribute(name = "modifiable_legend_on")
    protected String modifiable_Legend_On;
    @XmlAttribute(name = "has_multipage_legend")
    protected String has_Multipage_Legend;
    @XmlAttribute(name = "is_default_static_content")
    protected String is_Default_Static_Content;
    @XmlAttribute(name = "is_static_content_modification_enabled")
    protected String is_Static_Content_Modification_Enabled;
    @XmlAttribute(name = "has_static_content")
    protected String has_Static_Content;
    @XmlAttribute(name = "syn_routingoptions")
    protected String syn_Routingoptions;
    @XmlAttribute(name = "syn_is_line_snap_enabled")
    protected Boolean syn_Is_Line_Snap_Enabled;
    // Typed Boolean like syn_Autocall, so an absent is_simple attribute leaves it null rather than
    // false.
    @XmlAttribute(name = "is_simple")
    protected Boolean is_Simple;
    // Bound independently of edit_Extcallid above: one maps extcallid and the other
    // edit_extcallid, so setting one never changes the other.
    @XmlAttribute(name = "extcallid")
    protected String extcallid;

    /**
     * Gets the value of the records property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the records property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecords().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Record }
     * 
     * @return
     *     The list of records
     */
    public List<Record> getRecords()
    {
        // Recreates the list when the field has been set to null, so callers always get a list
        // they can add to; the CloneableList type matches the field initializer.
        if (records == null) {
            records = new CloneableList<Record>();
        }
        return this.records;
    }

    /**
     * Gets the value of the jsxid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxid() {
        return jsxid;
    }

    /**
     * Sets the value of the jsxid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxid(String value) {
        this.jsxid = value;
    }

    /**
     * Gets the value of the jsxtext property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxtext() {
        return jsxtext;
    }

    /**
     * Sets the value of the jsxtext property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxtext(String value) {
        this.jsxtext = value;
    }

    /**
     * Gets the value of the jsxstyle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxstyle() {
        return jsxstyle;
    }

    /**
     * Sets the value of the jsxstyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxstyle(String value) {
        this.jsxstyle = value;
    }

    /**
     * Gets the value of the jsximg property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsximg() {
        return jsximg;
    }

    /**
     * Sets the value of the jsximg property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsximg(String value) {
        this.jsximg = value;
    }

	// This and every accessor below is a plain field read or write with no validation; a setter
	// accepts null, and JAXB then omits that attribute when marshalling.
	public String getPrintablewidth() {
		return printablewidth;
	}

	public void setPrintablewidth(String printablewidth) {
		this.printablewidth = printablewidth;
	}

	public String getPrintableheight() {
		return printableheight;
	}

	public void setPrintableheight(String printableheight) {
		this.printableheight = printableheight;
	}

	public String getPrintscales() {
		return printscales;
	}

	public void setPrintscales(String printscales) {
		this.printscales = printscales;
	}

	public String getDefault_Hires() {
		return default_Hires;
	}

	public void setDefault_Hires(String default_Hires) {
		this.default_Hires = default_Hires;
	}

	public String getFetch_Timeout() {
		return fetch_Timeout;
	}

	public void setFetch_Timeout(String fetch_Timeout) {
		this.fetch_Timeout = fetch_Timeout;
	}

	public String getRemove_Timeout() {
		return remove_Timeout;
	}

	public void setRemove_Timeout(String remove_Timeout) {
		this.remove_Timeout = remove_Timeout;
	}

	public String getSyn_Url() {
		return syn_Url;
	}

	public void setSyn_Url(String syn_Url) {
		this.syn_Url = syn_Url;
	}

	public String getSyn_Info() {
		return syn_Info;
	}

	public void setSyn_Info(String syn_Info) {
		this.syn_Info = syn_Info;
	}

	public String getSyn_Infourl() {
		return syn_Infourl;
	}

	public void setSyn_Infourl(String syn_Infourl) {
		this.syn_Infourl = syn_Infourl;
	}

	public String getSyn_Username() {
		return syn_Username;
	}

	public void setSyn_Username(String syn_Username) {
		this.syn_Username = syn_Username;
	}

	public String getSyn_Actions() {
		return syn_Actions;
	}

	public void setSyn_Actions(String syn_Actions) {
		this.syn_Actions = syn_Actions;
	}

	public String getSyn_Formats() {
		return syn_Formats;
	}

	public void setSyn_Formats(String syn_Formats) {
		this.syn_Formats = syn_Formats;
	}

	public String getSyn_Dimensioning() {
		return syn_Dimensioning;
	}

	public void setSyn_Dimensioning(String syn_Dimensioning) {
		this.syn_Dimensioning = syn_Dimensioning;
	}

	public String getEdit_Extcallid() {
		return edit_Extcallid;
	}

	public void setEdit_Extcallid(String edit_Extcallid) {
		this.edit_Extcallid = edit_Extcallid;
	}

	public String getSyn_Default_Action() {
		return syn_Default_Action;
	}

	public void setSyn_Default_Action(String syn_Default_Action) {
		this.syn_Default_Action = syn_Default_Action;
	}

	public String getSyn_Repmodel() {
		return syn_Repmodel;
	}

	public void setSyn_Repmodel(String syn_Repmodel) {
		this.syn_Repmodel = syn_Repmodel;
	}

	public String getSyn_Vertex_Snap_Tolerance() {
		return syn_Vertex_Snap_Tolerance;
	}

	public void setSyn_Vertex_Snap_Tolerance(String syn_Vertex_Snap_Tolerance) {
		this.syn_Vertex_Snap_Tolerance = syn_Vertex_Snap_Tolerance;
	}

	public String getCan_Create_Attributes() {
		return can_Create_Attributes;
	}

	public void setCan_Create_Attributes(String can_Create_Attributes) {
		this.can_Create_Attributes = can_Create_Attributes;
	}

	public String getCan_Create_Geometry() {
		return can_Create_Geometry;
	}

	public void setCan_Create_Geometry(String can_Create_Geometry) {
		this.can_Create_Geometry = can_Create_Geometry;
	}

	public String getCan_Edit_Attributes() {
		return can_Edit_Attributes;
	}

	public void setCan_Edit_Attributes(String can_Edit_Attributes) {
		this.can_Edit_Attributes = can_Edit_Attributes;
	}

	public String getCan_Edit_Geometry() {
		return can_Edit_Geometry;
	}

	public void setCan_Edit_Geometry(String can_Edit_Geometry) {
		this.can_Edit_Geometry = can_Edit_Geometry;
	}

	public String getSyn_Editlayer_Hint() {
		return syn_Editlayer_Hint;
	}

	public void setSyn_Editlayer_Hint(String syn_Editlayer_Hint) {
		this.syn_Editlayer_Hint = syn_Editlayer_Hint;
	}

	public String getSyn_Feature_Index() {
		return syn_Feature_Index;
	}

	public void setSyn_Feature_Index(String syn_Feature_Index) {
		this.syn_Feature_Index = syn_Feature_Index;
	}

	// syn_min_scale and syn_max_scale are set independently as text, and nothing here keeps the
	// minimum below the maximum.
	public String getSyn_Min_Scale() {
		return syn_Min_Scale;
	}

	public void setSyn_Min_Scale(String syn_Min_Scale) {
		this.syn_Min_Scale = syn_Min_Scale;
	}

	public String getSyn_Max_Scale() {
		return syn_Max_Scale;
	}

	public void setSyn_Max_Scale(String syn_Max_Scale) {
		this.syn_Max_Scale = syn_Max_Scale;
	}

	public String getSyn_Initvis() {
		return syn_Initvis;
	}

	public void setSyn_Initvis(String syn_Initvis) {
		this.syn_Initvis = syn_Initvis;
	}

	public String getJsxgroupname() {
		return jsxgroupname;
	}

	public void setJsxgroupname(String jsxgroupname) {
		this.jsxgroupname = jsxgroupname;
	}

	public String getJsxdivider() {
		return jsxdivider;
	}

	// Selection state is whatever text the XML held; null means the attribute was absent.
	public void setJsxdivider(String jsxdivider) {
		this.jsxdivider = jsxdivider;
	}

	public String getJsxselected() {
		return jsxselected;
	}

	public void setJsxselected(String jsxselected) {
		this.jsxselected = jsxselected;
	}

	public String getSyn_Type() {
		return syn_Type;
	}

	public void setSyn_Type(String syn_Type) {
		this.syn_Type = syn_Type;
	}

	public String getSyn_ClipboardXY() {
		return syn_ClipboardXY;
	}

	public void setSyn_ClipboardXY(String syn_ClipboardXY) {
		this.syn_ClipboardXY = syn_ClipboardXY;
	}

	public String getSyn_Geographic_System() {
		return syn_Geographic_System;
	}

	public void setSyn_Geographic_System(String syn_Geographic_System) {
		this.syn_Geographic_System = syn_Geographic_System;
	}

	public String getPrint_Free_Scale() {
		return print_Free_Scale;
	}

	public void setPrint_Free_Scale(String print_Free_Scale) {
		this.print_Free_Scale = print_Free_Scale;
	}

	public String getPrint_Free_Spatialreference() {
		return print_Free_Spatialreference;
	}

	public void setPrint_Free_Spatialreference(String print_Free_Spatialreference) {
		this.print_Free_Spatialreference = print_Free_Spatialreference;
	}

	public String getAllow_Series() {
		return allow_Series;
	}

	public void setAllow_Series(String allow_Series) {
		this.allow_Series = allow_Series;
	}

	public String getMax_Series_Pages() {
		return max_Series_Pages;
	}

	public void setMax_Series_Pages(String max_Series_Pages) {
		this.max_Series_Pages = max_Series_Pages;
	}

	public String getAllow_Index() {
		return allow_Index;
	}

	public void setAllow_Index(String allow_Index) {
		this.allow_Index = allow_Index;
	}

	public String getMax_Index_Pages() {
		return max_Index_Pages;
	}

	public void setMax_Index_Pages(String max_Index_Pages) {
		this.max_Index_Pages = max_Index_Pages;
	}

	public String getIndex_Seamless() {
		return index_Seamless;
	}

	public void setIndex_Seamless(String index_Seamless) {
		this.index_Seamless = index_Seamless;
	}

	public String getOverlap() {
		return overlap;
	}

	public void setOverlap(String overlap) {
		this.overlap = overlap;
	}

	// Named with the is prefix but returning the Boolean wrapper, so it can return null; unboxing
	// the result straight into a boolean throws NullPointerException when the attribute was
	// absent.
	public Boolean isSyn_Autocall() {
		return syn_Autocall;
	}

	public void setSyn_Autocall(Boolean syn_Autocall) {
		this.syn_Autocall = syn_Autocall;
	}

	public String getSyn_Markupstyle() {
		return syn_Markupstyle;
	}

	public void setSyn_Markupstyle(String syn_Markupstyle) {
		this.syn_Markupstyle = syn_Markupstyle;
	}

	public String getSyn_Coord_Snap_Tolerance() {
		return syn_Coord_Snap_Tolerance;
	}

	public void setSyn_Coord_Snap_Tolerance(String syn_Coord_Snap_Tolerance) {
		this.syn_Coord_Snap_Tolerance = syn_Coord_Snap_Tolerance;
	}

	// syn_snap_profiles and syn_default_profile are two independent strings; nothing here checks
	// that the default names one of the listed profiles.
	public String getSyn_Snap_Profiles() {
		return syn_Snap_Profiles;
	}

	public void setSyn_Snap_Profiles(String syn_Snap_Profiles) {
		this.syn_Snap_Profiles = syn_Snap_Profiles;
	}

	public String getSyn_Default_Profile() {
		return syn_Default_Profile;
	}

	public void setSyn_Default_Profile(String syn_Default_Profile) {
		this.syn_Default_Profile = syn_Default_Profile;
	}

	public String getDefault_Print_Rotation() {
		return default_Print_Rotation;
	}

	public void setDefault_Print_Rotation(String default_Print_Rotation) {
		this.default_Print_Rotation = default_Print_Rotation;
	}

	public String getAllow_Legend_Modification() {
		return allow_Legend_Modification;
	}

	public void setAllow_Legend_Modification(String allow_Legend_Modification) {
		this.allow_Legend_Modification = allow_Legend_Modification;
	}

	public String getAllow_Minimal_Modification() {
		return allow_Minimal_Modification;
	}

	public void setAllow_Minimal_Modification(String allow_Minimal_Modification) {
		this.allow_Minimal_Modification = allow_Minimal_Modification;
	}

	public String getDefault_Minimal() {
		return default_Minimal;
	}

	public void setDefault_Minimal(String default_Minimal) {
		this.default_Minimal = default_Minimal;
	}

	public String getModifiable_Legend_On() {
		return modifiable_Legend_On;
	}

	public void setModifiable_Legend_On(String modifiable_Legend_On) {
		this.modifiable_Legend_On = modifiable_Legend_On;
	}

	public String getHas_Multipage_Legend() {
		return has_Multipage_Legend;
	}

	public void setHas_Multipage_Legend(String has_Multipage_Legend) {
		this.has_Multipage_Legend = has_Multipage_Legend;
	}

	// These static-content and legend flags are Strings, so a value such as yes or TRUE is kept
	// exactly as given, and any comparison needs the caller's own parsing rather than Boolean
	// logic.
	public String getIs_Default_Static_Content() {
		return is_Default_Static_Content;
	}

	public void setIs_Default_Static_Content(String is_Default_Static_Content) {
		this.is_Default_Static_Content = is_Default_Static_Content;
	}

	public String getIs_Static_Content_Modification_Enabled() {
		return is_Static_Content_Modification_Enabled;
	}

	public void setIs_Static_Content_Modification_Enabled(
			String is_Static_Content_Modification_Enabled) {
		this.is_Static_Content_Modification_Enabled = is_Static_Content_Modification_Enabled;
	}

	public String getHas_Static_Content() {
		return has_Static_Content;
	}

	public void setHas_Static_Content(String has_Static_Content) {
		this.has_Static_Content = has_Static_Content;
	}

	public String getSyn_Routingoptions() {
		return syn_Routingoptions;
	}

	public void setSyn_Routingoptions(String syn_Routingoptions) {
		this.syn_Routingoptions = syn_Routingoptions;
	}

	// Same null rule as isSyn_Autocall: check for null or compare with Boolean.TRUE before using
	// the result in a condition.
	public Boolean isSyn_Is_Line_Snap_Enabled() {
		return syn_Is_Line_Snap_Enabled;
	}

	public void setSyn_Is_Line_Snap_Enabled(Boolean syn_Is_Line_Snap_Enabled) {
		this.syn_Is_Line_Snap_Enabled = syn_Is_Line_Snap_Enabled;
	}

	// Returns null for an absent is_simple attribute; Boolean.TRUE.equals(isIs_Simple()) then
	// gives false instead of throwing.
	public Boolean isIs_Simple() {
		return is_Simple;
	}

	public void setIs_Simple(Boolean is_Simple) {
		this.is_Simple = is_Simple;
	}

	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String extcallid) {
		this.extcallid = extcallid;
	}
}
