package com.tormerel.comm.beans.wocomm_cs;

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
 * The {@code GET_PRINT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_print_client", propOrder = {"centerpoint_SCALE", "centerpoint_SCALE_MULTI", "centerpoint_Scales", "dynfields", "extent", "ext_PRINTFIELDS", "index_GEOMETRY", "markup", "selection"})
@XmlRootElement(name = "GET_PRINT")
public class GET_PRINT_Client extends Request_Basic_Map implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlElement(name = "CENTERPOINT_SCALE_MULTI")
	protected CENTERPOINT_SCALE_MULTI_Client centerpoint_SCALE_MULTI;
	@XmlElement(name = "Centerpoint_Scales")
	protected List<CENTERPOINT_SCALE_Client> centerpoint_Scales;
	@XmlElement(name = "DYNFIELDS")
	protected DYNFIELDS_Client dynfields;
	@XmlAttribute(name = "document_display")
	protected Boolean document_Display;
	@XmlAttribute(name = "dynamic_legend_option_checked")
	protected Boolean dynamic_Legend_Option_Checked;
	@XmlElement(name = "EXTENT")
	protected Extent extent;
	@XmlElement(name = "EXT_PRINTFIELDS")
	protected EXT_PRINTFIELDS_Client ext_PRINTFIELDS;
	@XmlAttribute(name = "hires_option_checked")
	protected Boolean hires_Option_Checked;
	@XmlElement(name = "INDEX_GEOMETRY")
	protected INDEX_GEOMETRY_Client index_GEOMETRY;
	@XmlAttribute(name = "id_projection")
	protected String id_Projection;
	@XmlAttribute(name = "id_repmodel")
	protected String id_Repmodel;
	@XmlAttribute(name = "index_seamless")
	protected Boolean index_Seamless;
	@XmlElement(name = "MARKUP")
	protected MARKUP_Client markup;
	@XmlAttribute(name = "minimal_legend_option_checked")
	protected Boolean minimal_Legend_Option_Checked;
	@XmlAttribute(name = "overview_border_color")
	protected String overview_Border_Color;
	@XmlAttribute(name = "plot_rotation")
	protected Double plot_Rotation;
	@XmlAttribute(name = "printdocument_name")
	protected String printdocument_Name;
	@XmlAttribute(name = "printoutput")
	protected Print_Output_Filetype_List printoutput;
	@XmlAttribute(name = "printpage_id")
	protected String printpage_Id;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "static_content_option_checked")
	protected Boolean static_Content_Option_Checked;

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public CENTERPOINT_SCALE_MULTI_Client getCENTERPOINT_SCALE_MULTI() {
		return centerpoint_SCALE_MULTI;
	}

	public void setCENTERPOINT_SCALE_MULTI(CENTERPOINT_SCALE_MULTI_Client value) {
		this.centerpoint_SCALE_MULTI = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CENTERPOINT_SCALE_Client> getCenterpoint_Scales() {
		if (centerpoint_Scales == null) {
			centerpoint_Scales = new ArrayList<>();
		}
		return this.centerpoint_Scales;
	}

	public DYNFIELDS_Client getDYNFIELDS() {
		return dynfields;
	}

	public void setDYNFIELDS(DYNFIELDS_Client value) {
		this.dynfields = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isDocument_Display() {
		return document_Display != null && document_Display;
	}

	public void setDocument_Display(Boolean value) {
		this.document_Display = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isDynamic_Legend_Option_Checked() {
		return dynamic_Legend_Option_Checked != null && dynamic_Legend_Option_Checked;
	}

	public void setDynamic_Legend_Option_Checked(Boolean value) {
		this.dynamic_Legend_Option_Checked = value;
	}

	public Extent getEXTENT() {
		return extent;
	}

	public void setEXTENT(Extent value) {
		this.extent = value;
	}

	public EXT_PRINTFIELDS_Client getEXT_PRINTFIELDS() {
		return ext_PRINTFIELDS;
	}

	public void setEXT_PRINTFIELDS(EXT_PRINTFIELDS_Client value) {
		this.ext_PRINTFIELDS = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isHires_Option_Checked() {
		return hires_Option_Checked != null && hires_Option_Checked;
	}

	public void setHires_Option_Checked(Boolean value) {
		this.hires_Option_Checked = value;
	}

	public INDEX_GEOMETRY_Client getINDEX_GEOMETRY() {
		return index_GEOMETRY;
	}

	public void setINDEX_GEOMETRY(INDEX_GEOMETRY_Client value) {
		this.index_GEOMETRY = value;
	}

	public String getId_Projection() {
		return id_Projection;
	}

	public void setId_Projection(String value) {
		this.id_Projection = value;
	}

	public String getId_Repmodel() {
		return id_Repmodel;
	}

	public void setId_Repmodel(String value) {
		this.id_Repmodel = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isIndex_Seamless() {
		return index_Seamless != null && index_Seamless;
	}

	public void setIndex_Seamless(Boolean value) {
		this.index_Seamless = value;
	}

	public MARKUP_Client getMARKUP() {
		return markup;
	}

	public void setMARKUP(MARKUP_Client value) {
		this.markup = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isMinimal_Legend_Option_Checked() {
		return minimal_Legend_Option_Checked != null && minimal_Legend_Option_Checked;
	}

	public void setMinimal_Legend_Option_Checked(Boolean value) {
		this.minimal_Legend_Option_Checked = value;
	}

	public String getOverview_Border_Color() {
		return overview_Border_Color;
	}

	public void setOverview_Border_Color(String value) {
		this.overview_Border_Color = value;
	}

	public Double getPlot_Rotation() {
		return plot_Rotation == null ? 0.0 : plot_Rotation;
	}

	public void setPlot_Rotation(Double value) {
		this.plot_Rotation = value;
	}

	public String getPrintdocument_Name() {
		return printdocument_Name;
	}

	public void setPrintdocument_Name(String value) {
		this.printdocument_Name = value;
	}

	public Print_Output_Filetype_List getPrintoutput() {
		return printoutput;
	}

	public void setPrintoutput(Print_Output_Filetype_List value) {
		this.printoutput = value;
	}

	public String getPrintpage_Id() {
		return printpage_Id;
	}

	public void setPrintpage_Id(String value) {
		this.printpage_Id = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isStatic_Content_Option_Checked() {
		return static_Content_Option_Checked != null && static_Content_Option_Checked;
	}

	public void setStatic_Content_Option_Checked(Boolean value) {
		this.static_Content_Option_Checked = value;
	}
}
