/*
 * Carries the map display settings as the DISPLAY root element: scalar settings are attributes,
 * and units, cache infos, the measurement type and transformations are child elements. Every
 * scalar is a boxed or reference type, so anything unset stays null and JAXB omits it. Child
 * elements are written in propOrder sequence (angle, area, cache, length, measurement type,
 * transformations). Each repeated child lives in a list that its getter creates on first use.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code DISPLAY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "display_client", propOrder = {"angle_UNITS", "area_UNITS", "cache_INFOS", "length_UNITS", "measurement_TYPE", "transformations"})
@XmlRootElement(name = "DISPLAY")
public class DISPLAY_Client extends AGui5Bean implements Serializable {

	// The stream identifier is kept fixed, so older serialized objects still deserialize, with any
	// added field left null.
	private static final long serialVersionUID = 1L;

	// Each Angle_Unit entry becomes one Angle_Unit child element, written in list order.
	@XmlElement(name = "Angle_Unit")
	protected List<Angle_Unit> angle_UNITS;
	@XmlElement(name = "Area_Unit")
	protected List<Area_Unit> area_UNITS;
	@XmlAttribute(name = "allow_user_input_scales")
	protected Boolean allow_User_Input_Scales;
	@XmlAttribute(name = "auto_update_timeout")
	protected Integer auto_Update_Timeout;
	@XmlElement(name = "Cache_Info")
	protected List<Cache_Info> cache_INFOS;
	@XmlAttribute(name = "coordinate_system_legacy_wkid")
	protected BigInteger coordinate_System_Legacy_Wkid;
	@XmlAttribute(name = "coordinate_system_name")
	protected String coordinate_System_Name;
	// Stored as text, unlike the two BigInteger wkid fields, so this value is never parsed as a
	// number.
	@XmlAttribute(name = "coordinate_system_transformation_wkid")
	protected String coordinate_System_Transformation_Wkid;
	@XmlAttribute(name = "coordinate_system_wkid")
	protected BigInteger coordinate_System_Wkid;
	@XmlAttribute(name = "coordinate_system_wkt_string")
	protected String coordinate_System_Wkt_String;
	// Written as one of the Display_Type_List literals cached, combined or dynamic.
	@XmlAttribute(name = "display_type_initial")
	protected Display_Type_List display_Type_Initial;
	@XmlAttribute(name = "displaymargin_factor")
	protected Double displaymargin_Factor;
	// Long allows up to 64-bit history lengths; nothing here limits the value.
	@XmlAttribute(name = "extent_history_length")
	protected Long extent_History_Length;
	@XmlElement(name = "Length_Unit")
	protected List<Length_Unit> length_UNITS;
	@XmlAttribute(name = "layout")
	protected Gui_View layout;
	@XmlAttribute(name = "lod_list")
	protected String lod_List;
	// A single optional child element, not a list, so at most one MEASUREMENT_TYPE is written.
	@XmlElement(name = "MEASUREMENT_TYPE")
	protected MEASUREMENT_TYPE_Client measurement_TYPE;
	@XmlAttribute(name = "map_units")
	protected String map_Units;
	@XmlAttribute(name = "mapupdate_seamless")
	protected Boolean mapupdate_Seamless;
	@XmlAttribute(name = "mapupdate_showonpan")
	protected Boolean mapupdate_Showonpan;
	@XmlAttribute(name = "maxscale")
	protected BigInteger maxscale;
	// A separate attribute from the MEASUREMENT_TYPE child element above; the two are set
	// independently.
	@XmlAttribute(name = "measure_type")
	protected Measure_Type_List measure_Type;
	@XmlAttribute(name = "panfactor")
	protected Double panfactor;
	@XmlAttribute(name = "reference_scale")
	protected BigInteger reference_Scale;
	@XmlAttribute(name = "rotation")
	protected Double rotation;
	@XmlAttribute(name = "show_lodlist")
	protected Boolean show_Lodlist;
	@XmlAttribute(name = "show_zoominfos")
	protected Boolean show_Zoominfos;
	// Each entry becomes one TRANSFORMATION child element, written last among the children.
	@XmlElement(name = "TRANSFORMATION")
	protected List<TRANSFORMATION_Client> transformations;
	@XmlAttribute(name = "toc_rowheight_dynamic")
	protected Boolean toc_Rowheight_Dynamic;
	@XmlAttribute(name = "toc_show_initially")
	protected Boolean toc_Show_Initially;
	@XmlAttribute(name = "tocmode_show")
	protected String tocmode_Show;
	@XmlAttribute(name = "units_per_dot")
	protected Double units_Per_Dot;
	@XmlAttribute(name = "zoomfactor")
	protected Double zoomfactor;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Angle_Unit> getANGLE_UNITS() {
		// The field stays null after unmarshalling XML without Angle_Unit children, so callers
		// take the list from here rather than check for null; the other list getters behave the
		// same way.
		if (angle_UNITS == null) {
			angle_UNITS = new ArrayList<>();
		}
		return this.angle_UNITS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Area_Unit> getAREA_UNITS() {
		if (area_UNITS == null) {
			area_UNITS = new ArrayList<>();
		}
		return this.area_UNITS;
	}

	public void setAllow_User_Input_Scales(Boolean value) {
		this.allow_User_Input_Scales = value;
	}

	public void setAuto_Update_Timeout(Integer value) {
		this.auto_Update_Timeout = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Cache_Info> getCACHE_INFOS() {
		if (cache_INFOS == null) {
			cache_INFOS = new ArrayList<>();
		}
		return this.cache_INFOS;
	}

	public void setCoordinate_System_Legacy_Wkid(BigInteger value) {
		this.coordinate_System_Legacy_Wkid = value;
	}

	public void setCoordinate_System_Name(String value) {
		this.coordinate_System_Name = value;
	}

	public void setCoordinate_System_Transformation_Wkid(String value) {
		this.coordinate_System_Transformation_Wkid = value;
	}

	public void setCoordinate_System_Wkid(BigInteger value) {
		this.coordinate_System_Wkid = value;
	}

	public void setCoordinate_System_Wkt_String(String value) {
		this.coordinate_System_Wkt_String = value;
	}

	public void setDisplay_Type_Initial(Display_Type_List value) {
		this.display_Type_Initial = value;
	}

	public void setDisplaymargin_Factor(Double value) {
		this.displaymargin_Factor = value;
	}

	public void setExtent_History_Length(Long value) {
		this.extent_History_Length = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Length_Unit> getLENGTH_UNITS() {
		if (length_UNITS == null) {
			length_UNITS = new ArrayList<>();
		}
		return this.length_UNITS;
	}

	public void setLayout(Gui_View value) {
		this.layout = value;
	}

	public void setLod_List(String value) {
		this.lod_List = value;
	}

	public void setMEASUREMENT_TYPE(MEASUREMENT_TYPE_Client value) {
		this.measurement_TYPE = value;
	}

	public void setMap_Units(String value) {
		this.map_Units = value;
	}

	public void setMapupdate_Seamless(Boolean value) {
		this.mapupdate_Seamless = value;
	}

	public void setMapupdate_Showonpan(Boolean value) {
		this.mapupdate_Showonpan = value;
	}

	public void setMaxscale(BigInteger value) {
		this.maxscale = value;
	}

	public void setMeasure_Type(Measure_Type_List value) {
		this.measure_Type = value;
	}

	public void setPanfactor(Double value) {
		this.panfactor = value;
	}

	public void setReference_Scale(BigInteger value) {
		this.reference_Scale = value;
	}

	public void setRotation(Double value) {
		this.rotation = value;
	}

	public void setShow_Lodlist(Boolean value) {
		this.show_Lodlist = value;
	}

	public void setShow_Zoominfos(Boolean value) {
		this.show_Zoominfos = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TRANSFORMATION_Client> getTRANSFORMATIONS() {
		if (transformations == null) {
			transformations = new ArrayList<>();
		}
		return this.transformations;
	}

	public void setToc_Rowheight_Dynamic(Boolean value) {
		this.toc_Rowheight_Dynamic = value;
	}

	public void setToc_Show_Initially(Boolean value) {
		this.toc_Show_Initially = value;
	}

	public void setTocmode_Show(String value) {
		this.tocmode_Show = value;
	}

	public void setUnits_Per_Dot(Double value) {
		this.units_Per_Dot = value;
	}

	public void setZoomfactor(Double value) {
		this.zoomfactor = value;
	}
}
