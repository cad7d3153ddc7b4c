/*
 * Describes one node of a tree as a TOC_5_NODE element, with attributes for display flags, icon
 * sizing, service settings and texts. Child elements follow propOrder: QUERIES strings, an
 * optional TOC_5_META, then nested TOC_5_NODE children. A node therefore holds its whole subtree,
 * and JAXB recurses through it. Boolean and Integer wrappers leave unset attributes out. Callers
 * build a tree top-down: create a node, call its setters and add children through
 * getTOC_5_NODES().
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
 * The {@code TOC_5_NODE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_5_node", propOrder = {"queries", "toc_5_META", "toc_5_NODES"})
@XmlRootElement(name = "TOC_5_NODE")
public class TOC_5_NODE implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "allow_edit_symbology")
	protected Boolean allow_Edit_Symbology;
	@XmlAttribute(name = "geometry_type")
	protected String geometry_Type;
	// Icon height and width are Strings, so no unit or numeric check applies and the text set is
	// written as is.
	@XmlAttribute(name = "icon_height")
	protected String icon_Height;
	@XmlAttribute(name = "icon_src")
	protected String icon_Src;
	@XmlAttribute(name = "icon_width")
	protected String icon_Width;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "is_expanded")
	protected Boolean is_Expanded;
	@XmlAttribute(name = "is_inscale")
	protected Boolean is_Inscale;
	@XmlAttribute(name = "is_mixed")
	protected Boolean is_Mixed;
	@XmlAttribute(name = "is_moveable")
	protected Boolean is_Moveable;
	@XmlAttribute(name = "is_readonly")
	protected Boolean is_Readonly;
	@XmlAttribute(name = "is_tiled")
	protected Boolean is_Tiled;
	@XmlAttribute(name = "is_visible")
	protected Boolean is_Visible;
	@XmlAttribute(name = "label")
	protected String label;
	@XmlAttribute(name = "layer_thematic_mapping_id")
	protected String layer_Thematic_Mapping_Id;
	// Each string becomes its own QUERIES element; an empty or untouched list writes none.
	@XmlElement(name = "QUERIES")
	protected List<String> queries;
	@XmlAttribute(name = "service_timeout")
	protected Integer service_Timeout;
	// An Integer with no range check here; any int value, negative included, is marshalled
	// unchanged.
	@XmlAttribute(name = "service_transparency")
	protected Integer service_Transparency;
	@XmlAttribute(name = "syn_type")
	protected String syn_Type;
	@XmlAttribute(name = "syn_wms_legend")
	protected Boolean syn_Wms_Legend;
	@XmlElement(name = "TOC_5_META")
	protected TOC_5_META toc_5_META;
	// A self-referencing list that makes the structure recursive; depth is limited only by how
	// callers nest nodes.
	@XmlElement(name = "TOC_5_NODE")
	protected List<TOC_5_NODE> toc_5_NODES;
	@XmlAttribute(name = "tooltip")
	protected String tooltip;
	@XmlAttribute(name = "warning")
	protected String warning;

	public void setAllow_Edit_Symbology(Boolean value) {
		this.allow_Edit_Symbology = value;
	}

	public void setGeometry_Type(String value) {
		this.geometry_Type = value;
	}

	public void setIcon_Height(String value) {
		this.icon_Height = value;
	}

	public void setIcon_Src(String value) {
		this.icon_Src = value;
	}

	public void setIcon_Width(String value) {
		this.icon_Width = value;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setIs_Expanded(Boolean value) {
		this.is_Expanded = value;
	}

	public void setIs_Inscale(Boolean value) {
		this.is_Inscale = value;
	}

	public void setIs_Mixed(Boolean value) {
		this.is_Mixed = value;
	}

	public void setIs_Moveable(Boolean value) {
		this.is_Moveable = value;
	}

	public void setIs_Readonly(Boolean value) {
		this.is_Readonly = value;
	}

	public void setIs_Tiled(Boolean value) {
		this.is_Tiled = value;
	}

	public void setIs_Visible(Boolean value) {
		this.is_Visible = value;
	}

	public void setLabel(String value) {
		this.label = value;
	}

	public void setLayer_Thematic_Mapping_Id(String value) {
		this.layer_Thematic_Mapping_Id = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getQUERIES() {
		// Queries are filled through the returned list, since the field has no setter.
		if (queries == null) {
			queries = new ArrayList<>();
		}
		return this.queries;
	}

	public void setService_Timeout(Integer value) {
		this.service_Timeout = value;
	}

	public void setService_Transparency(Integer value) {
		this.service_Transparency = value;
	}

	public void setSyn_Type(String value) {
		this.syn_Type = value;
	}

	public void setSyn_Wms_Legend(Boolean value) {
		this.syn_Wms_Legend = value;
	}

	// Replaces any previous meta; passing null drops the TOC_5_META element from the output.
	public void setTOC_5_META(TOC_5_META value) {
		this.toc_5_META = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TOC_5_NODE> getTOC_5_NODES() {
		if (toc_5_NODES == null) {
			toc_5_NODES = new ArrayList<>();
		}
		return this.toc_5_NODES;
	}

	public void setTooltip(String value) {
		this.tooltip = value;
	}

	public void setWarning(String value) {
		this.warning = value;
	}
}
