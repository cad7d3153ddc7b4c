/*
 * Models the GET_ESRI_PRINT request, extending Request_Basic_Map rather than Request. Its
 * attributes cover the print page, projection, output, rotation, scale, an x/y point, colour
 * strings and option flags. Its children cover centre-point scales (single, multi and as a list),
 * dynamic fields, extent, index geometry, markup, page geometries and a selection, marshalled in
 * the propOrder sequence. JAXB reads and writes the fields directly, and the two list getters
 * create their lists on demand. Most Boolean getters turn a missing flag into false;
 * isLegend_Option_Checked returns the boxed value instead.
 */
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
 * The {@code GET_ESRI_PRINT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_esri_print_client", propOrder = {"centerpoint_SCALE", "centerpoint_SCALE_MULTI", "centerpoint_Scales", "dynfields", "extent", "index_GEOMETRY", "markup", "page_GEOMETRIES", "selection"})
@XmlRootElement(name = "GET_ESRI_PRINT")
public class GET_ESRI_PRINT_Client extends Request_Basic_Map implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlElement(name = "CENTERPOINT_SCALE_MULTI")
	protected CENTERPOINT_SCALE_MULTI_Client centerpoint_SCALE_MULTI;
	// Centre-point scales can arrive in three forms: one CENTERPOINT_SCALE, one
	// CENTERPOINT_SCALE_MULTI, and a list written as repeated Centerpoint_Scales elements. The
	// list's element name differs in case from the single element, so the two never collide.
	@XmlElement(name = "Centerpoint_Scales")
	protected List<CENTERPOINT_SCALE_Client> centerpoint_Scales;
	@XmlElement(name = "DYNFIELDS")
	protected DYNFIELDS_Client dynfields;
	@XmlElement(name = "EXTENT")
	protected Extent extent;
	// Each option flag is a boxed Boolean, so an absent attribute stays null. The is-getters below
	// decide how that null reads.
	@XmlAttribute(name = "hires_option_checked")
	protected Boolean hires_Option_Checked;
	@XmlElement(name = "INDEX_GEOMETRY")
	protected INDEX_GEOMETRY_Client index_GEOMETRY;
	// Colour values are kept as raw strings with no format check in this class. Whatever text the
	// attribute holds is returned unchanged.
	@XmlAttribute(name = "index_annotation_color")
	protected String index_Annotation_Color;
	@XmlAttribute(name = "index_line_color")
	protected String index_Line_Color;
	@XmlAttribute(name = "index_seamless")
	protected Boolean index_Seamless;
	@XmlAttribute(name = "layer_composite_legend_option_checked")
	protected Boolean layer_Composite_Legend_Option_Checked;
	@XmlAttribute(name = "legend_option_checked")
	protected Boolean legend_Option_Checked;
	@XmlElement(name = "MARKUP")
	protected MARKUP_Client markup;
	@XmlAttribute(name = "minimal_legend_option_checked")
	protected Boolean minimal_Legend_Option_Checked;
	@XmlAttribute(name = "overlap_fill_color")
	protected String overlap_Fill_Color;
	@XmlAttribute(name = "overview_border_color")
	protected String overview_Border_Color;
	@XmlAttribute(name = "overview_fill_color")
	protected String overview_Fill_Color;
	// Each PAGE_GEOMETRIES child element becomes one GEOMETRY entry, so the list holds one
	// geometry per element, in document order.
	@XmlElement(name = "PAGE_GEOMETRIES")
	protected List<GEOMETRY> page_GEOMETRIES;
	@XmlAttribute(name = "printoutput")
	protected String printoutput;
	@XmlAttribute(name = "printpage_id")
	protected String printpage_Id;
	@XmlAttribute(name = "projection_id")
	protected String projection_Id;
	// rotation, scale, x and y are boxed Doubles. Each stays null when its attribute is missing,
	// so callers must check before unboxing.
	@XmlAttribute(name = "rotation")
	protected Double rotation;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "scale")
	protected Double scale;
	@XmlAttribute(name = "static_content_option_checked")
	protected Boolean static_Content_Option_Checked;
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "y")
	protected Double y;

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
		// Until this first call the field may be null. After it, the same ArrayList is returned
		// every time, so additions made through one reference are seen through all of them.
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

	public Extent getEXTENT() {
		return extent;
	}

	public void setEXTENT(Extent value) {
		this.extent = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isHires_Option_Checked() {
		// Checking for null first avoids unboxing a missing attribute. For example, a request
		// without hires_option_checked gives false, and one with it set to true gives true.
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

	public String getIndex_Annotation_Color() {
		return index_Annotation_Color;
	}

	public String getIndex_Line_Color() {
		return index_Line_Color;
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

	/**
	 * An absent value reads as false.
	 */
	public boolean isLayer_Composite_Legend_Option_Checked() {
		return layer_Composite_Legend_Option_Checked != null && layer_Composite_Legend_Option_Checked;
	}

	public void setLayer_Composite_Legend_Option_Checked(Boolean value) {
		this.layer_Composite_Legend_Option_Checked = value;
	}

	// Unlike the other flag getters, this returns the boxed field unchanged. A request without
	// legend_option_checked yields null, and unboxing that, for example in an if condition, throws
	// NullPointerException.
	public Boolean isLegend_Option_Checked() {
		return legend_Option_Checked;
	}

	public void setLegend_Option_Checked(Boolean value) {
		this.legend_Option_Checked = value;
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

	// The overlap fill, overview border and overview fill colours are returned raw; only the
	// overview border colour has a setter here.
	public String getOverlap_Fill_Color() {
		return overlap_Fill_Color;
	}

	public String getOverview_Border_Color() {
		return overview_Border_Color;
	}

	public void setOverview_Border_Color(String value) {
		this.overview_Border_Color = value;
	}

	public String getOverview_Fill_Color() {
		return overview_Fill_Color;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<GEOMETRY> getPAGE_GEOMETRIES() {
		// As with getCenterpoint_Scales, the list is created once and then shared. There is no
		// setter, so callers change the page geometries through the returned list.
		if (page_GEOMETRIES == null) {
			page_GEOMETRIES = new ArrayList<>();
		}
		return this.page_GEOMETRIES;
	}

	public String getPrintoutput() {
		return printoutput;
	}

	public void setPrintoutput(String value) {
		this.printoutput = value;
	}

	public String getPrintpage_Id() {
		return printpage_Id;
	}

	public void setPrintpage_Id(String value) {
		this.printpage_Id = value;
	}

	public String getProjection_Id() {
		return projection_Id;
	}

	public void setProjection_Id(String value) {
		this.projection_Id = value;
	}

	public Double getRotation() {
		return rotation;
	}

	public void setRotation(Double value) {
		this.rotation = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public Double getScale() {
		return scale;
	}

	public void setScale(Double value) {
		this.scale = value;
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

	public Double getX() {
		return x;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double value) {
		this.y = value;
	}
}
