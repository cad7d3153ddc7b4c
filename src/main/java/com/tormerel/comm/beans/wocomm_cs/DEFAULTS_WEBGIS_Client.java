/*
 * Carries the map client defaults as attributes of the DEFAULTS_WEBGIS root element, one field per
 * attribute and one setter per field. Every field is a boxed or reference type, so any value left
 * unset is null and JAXB omits that attribute instead of writing false or 0. The class has no
 * getters; field access lets JAXB read and fill the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code DEFAULTS_WEBGIS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defaults_webgis_client")
@XmlRootElement(name = "DEFAULTS_WEBGIS")
public class DEFAULTS_WEBGIS_Client extends AGui5Bean implements Serializable {

	/**
	 * The stream identifier is kept fixed, so objects serialized before a field change still
	 * deserialize, with any new field left null.
	 */
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "active_gui_module")
	protected String active_Gui_Module;
	/**
	 * The attribute text is converted through Coord_Display_List's own XML mapping, not stored as
	 * a plain string.
	 */
	@XmlAttribute(name = "coords_label")
	protected Coord_Display_List coords_Label;
	@XmlAttribute(name = "dynamicoverview")
	protected Boolean dynamicoverview;
	/**
	 * Double allows a fractional factor; nothing here bounds its value.
	 */
	@XmlAttribute(name = "dynamicoverview_extent_factor")
	protected Double dynamicoverview_Extent_Factor;
	@XmlAttribute(name = "layerchoice_visible_only")
	protected Boolean layerchoice_Visible_Only;
	@XmlAttribute(name = "maximizemap")
	protected Boolean maximizemap;
	@XmlAttribute(name = "maximizeribbon")
	protected Boolean maximizeribbon;
	/**
	 * Integer limits the overview height and width to 32-bit values, unlike the BigInteger snap
	 * tolerance further down.
	 */
	@XmlAttribute(name = "overview_height")
	protected Integer overview_Height;
	@XmlAttribute(name = "overview_width")
	protected Integer overview_Width;
	@XmlAttribute(name = "provide_lodlist")
	protected Boolean provide_Lodlist;
	@XmlAttribute(name = "provide_navipanel")
	protected Boolean provide_Navipanel;
	/**
	 * The row count is held as a String, so the attribute text is kept exactly as written and
	 * never parsed as a number.
	 */
	@XmlAttribute(name = "searchresult_rowcount")
	protected String searchresult_Rowcount;
	@XmlAttribute(name = "show_construction")
	protected Boolean show_Construction;
	@XmlAttribute(name = "show_coord_scale_control")
	protected Boolean show_Coord_Scale_Control;
	@XmlAttribute(name = "show_navipanel")
	protected Boolean show_Navipanel;
	@XmlAttribute(name = "show_rotatecontrol")
	protected Boolean show_Rotatecontrol;
	@XmlAttribute(name = "showoverview")
	protected Boolean showoverview;
	@XmlAttribute(name = "showxys")
	protected Boolean showxys;
	@XmlAttribute(name = "std_mousewheel_direction")
	protected Boolean std_Mousewheel_Direction;
	@XmlAttribute(name = "use_all_layers")
	protected Boolean use_All_Layers;
	@XmlAttribute(name = "use_layer_categories")
	protected Boolean use_Layer_Categories;
	/**
	 * BigInteger maps to an unbounded XML integer, so any tolerance reads without overflow; no
	 * range is checked here.
	 */
	@XmlAttribute(name = "vertex_snap_tolerance")
	protected BigInteger vertex_Snap_Tolerance;
	@XmlAttribute(name = "visualsearch")
	protected String visualsearch;

	public void setActive_Gui_Module(String value) {
		this.active_Gui_Module = value;
	}

	/**
	 * A null argument removes the attribute from the next marshal, as it does for every setter in
	 * this class.
	 */
	public void setCoords_Label(Coord_Display_List value) {
		this.coords_Label = value;
	}

	public void setDynamicoverview(Boolean value) {
		this.dynamicoverview = value;
	}

	public void setDynamicoverview_Extent_Factor(Double value) {
		this.dynamicoverview_Extent_Factor = value;
	}

	public void setLayerchoice_Visible_Only(Boolean value) {
		this.layerchoice_Visible_Only = value;
	}

	public void setMaximizemap(Boolean value) {
		this.maximizemap = value;
	}

	public void setMaximizeribbon(Boolean value) {
		this.maximizeribbon = value;
	}

	public void setOverview_Height(Integer value) {
		this.overview_Height = value;
	}

	public void setOverview_Width(Integer value) {
		this.overview_Width = value;
	}

	public void setProvide_Lodlist(Boolean value) {
		this.provide_Lodlist = value;
	}

	public void setProvide_Navipanel(Boolean value) {
		this.provide_Navipanel = value;
	}

	public void setSearchresult_Rowcount(String value) {
		this.searchresult_Rowcount = value;
	}

	public void setShow_Construction(Boolean value) {
		this.show_Construction = value;
	}

	public void setShow_Coord_Scale_Control(Boolean value) {
		this.show_Coord_Scale_Control = value;
	}

	public void setShow_Navipanel(Boolean value) {
		this.show_Navipanel = value;
	}

	public void setShow_Rotatecontrol(Boolean value) {
		this.show_Rotatecontrol = value;
	}

	public void setShowoverview(Boolean value) {
		this.showoverview = value;
	}

	public void setShowxys(Boolean value) {
		this.showxys = value;
	}

	public void setStd_Mousewheel_Direction(Boolean value) {
		this.std_Mousewheel_Direction = value;
	}

	public void setUse_All_Layers(Boolean value) {
		this.use_All_Layers = value;
	}

	public void setUse_Layer_Categories(Boolean value) {
		this.use_Layer_Categories = value;
	}

	public void setVertex_Snap_Tolerance(BigInteger value) {
		this.vertex_Snap_Tolerance = value;
	}

	public void setVisualsearch(String value) {
		this.visualsearch = value;
	}
}
