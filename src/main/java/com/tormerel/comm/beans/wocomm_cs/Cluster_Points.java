/*
 * Holds cluster settings as one flat set of attributes: limits and sizes, separate active and
 * inactive cluster styles, text styling, feature_ styling, a data string, a maptip flag and a
 * jsxid. Colors, fonts and styles are strings, numeric settings are BigInteger, and the two flags
 * are Boolean. Every field has a setter that only stores its value, and the type has no root
 * element, so it is written under the name of the field that refers to it.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cluster_points")
public class Cluster_Points implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BigInteger here takes any integer, with no range or sign check, so limits and sizes are only
	 * as sound as what callers set.
	 */
	@XmlAttribute(name = "cluster_activate_limit")
	protected BigInteger cluster_Activate_Limit;
	/**
	 * Color values are stored as given, and nothing here parses or checks their format.
	 */
	@XmlAttribute(name = "cluster_active_color")
	protected String cluster_Active_Color;
	/**
	 * The active style fields come in pairs, color with transparency and fillcolor with
	 * filltransparency, and the inactive group mirrors them one for one.
	 */
	@XmlAttribute(name = "cluster_active_fillcolor")
	protected String cluster_Active_Fillcolor;
	@XmlAttribute(name = "cluster_active_filltransparency")
	protected BigInteger cluster_Active_Filltransparency;
	@XmlAttribute(name = "cluster_active_transparency")
	protected BigInteger cluster_Active_Transparency;
	@XmlAttribute(name = "cluster_active_width")
	protected BigInteger cluster_Active_Width;
	@XmlAttribute(name = "cluster_animation_time")
	protected BigInteger cluster_Animation_Time;
	@XmlAttribute(name = "cluster_base_size")
	protected BigInteger cluster_Base_Size;
	/**
	 * The same five settings as the active group, under cluster_inactive_ attribute names.
	 */
	@XmlAttribute(name = "cluster_inactive_color")
	protected String cluster_Inactive_Color;
	@XmlAttribute(name = "cluster_inactive_fillcolor")
	protected String cluster_Inactive_Fillcolor;
	@XmlAttribute(name = "cluster_inactive_filltransparency")
	protected BigInteger cluster_Inactive_Filltransparency;
	@XmlAttribute(name = "cluster_inactive_transparency")
	protected BigInteger cluster_Inactive_Transparency;
	@XmlAttribute(name = "cluster_inactive_width")
	protected BigInteger cluster_Inactive_Width;
	@XmlAttribute(name = "cluster_max_size")
	protected BigInteger cluster_Max_Size;
	/**
	 * Text styling for clusters: color, font, outline color and its transparency, size and style.
	 */
	@XmlAttribute(name = "cluster_text_color")
	protected String cluster_Text_Color;
	@XmlAttribute(name = "cluster_text_font")
	protected String cluster_Text_Font;
	@XmlAttribute(name = "cluster_text_outline_transparency")
	protected BigInteger cluster_Text_Outline_Transparency;
	@XmlAttribute(name = "cluster_text_outlinecolor")
	protected String cluster_Text_Outlinecolor;
	@XmlAttribute(name = "cluster_text_size")
	protected BigInteger cluster_Text_Size;
	@XmlAttribute(name = "cluster_text_style")
	protected String cluster_Text_Style;
	@XmlAttribute(name = "cluster_tolerance")
	protected BigInteger cluster_Tolerance;
	/**
	 * A single string attribute whose content is neither parsed nor checked here.
	 */
	@XmlAttribute(name = "data")
	protected String data;
	/**
	 * The feature_ attributes repeat the color, fill and transparency fields under their own
	 * names, and add size, width and two paddings.
	 */
	@XmlAttribute(name = "feature_cluster_padding")
	protected BigInteger feature_Cluster_Padding;
	@XmlAttribute(name = "feature_color")
	protected String feature_Color;
	@XmlAttribute(name = "feature_fillcolor")
	protected String feature_Fillcolor;
	@XmlAttribute(name = "feature_filltransparency")
	protected BigInteger feature_Filltransparency;
	@XmlAttribute(name = "feature_remove_padding")
	protected BigInteger feature_Remove_Padding;
	@XmlAttribute(name = "feature_size")
	protected BigInteger feature_Size;
	@XmlAttribute(name = "feature_transparency")
	protected BigInteger feature_Transparency;
	@XmlAttribute(name = "feature_width")
	protected BigInteger feature_Width;
	/**
	 * A Boolean wrapper, so an absent has_maptip stays null rather than false.
	 */
	@XmlAttribute(name = "has_maptip")
	protected Boolean has_Maptip;
	@XmlAttribute(name = "jsxid")
	protected String jsxid;

	/**
	 * Setters only store the value, with no copy or check, and passing null removes the attribute
	 * from the next output.
	 */
	public void setCluster_Activate_Limit(BigInteger value) {
		this.cluster_Activate_Limit = value;
	}

	public void setCluster_Active_Color(String value) {
		this.cluster_Active_Color = value;
	}

	public void setCluster_Active_Fillcolor(String value) {
		this.cluster_Active_Fillcolor = value;
	}

	public void setCluster_Active_Filltransparency(BigInteger value) {
		this.cluster_Active_Filltransparency = value;
	}

	public void setCluster_Active_Transparency(BigInteger value) {
		this.cluster_Active_Transparency = value;
	}

	public void setCluster_Active_Width(BigInteger value) {
		this.cluster_Active_Width = value;
	}

	public void setCluster_Animation_Time(BigInteger value) {
		this.cluster_Animation_Time = value;
	}

	public void setCluster_Base_Size(BigInteger value) {
		this.cluster_Base_Size = value;
	}

	public void setCluster_Inactive_Color(String value) {
		this.cluster_Inactive_Color = value;
	}

	public void setCluster_Inactive_Fillcolor(String value) {
		this.cluster_Inactive_Fillcolor = value;
	}

	public void setCluster_Inactive_Filltransparency(BigInteger value) {
		this.cluster_Inactive_Filltransparency = value;
	}

	public void setCluster_Inactive_Transparency(BigInteger value) {
		this.cluster_Inactive_Transparency = value;
	}

	public void setCluster_Inactive_Width(BigInteger value) {
		this.cluster_Inactive_Width = value;
	}

	public void setCluster_Max_Size(BigInteger value) {
		this.cluster_Max_Size = value;
	}

	public void setCluster_Text_Color(String value) {
		this.cluster_Text_Color = value;
	}

	public void setCluster_Text_Font(String value) {
		this.cluster_Text_Font = value;
	}

	/**
	 * The two outline setters differ in form: Outline_Transparency has an underscore and
	 * Outlinecolor does not, matching their attribute names.
	 */
	public void setCluster_Text_Outline_Transparency(BigInteger value) {
		this.cluster_Text_Outline_Transparency = value;
	}

	public void setCluster_Text_Outlinecolor(String value) {
		this.cluster_Text_Outlinecolor = value;
	}

	public void setCluster_Text_Size(BigInteger value) {
		this.cluster_Text_Size = value;
	}

	public void setCluster_Text_Style(String value) {
		this.cluster_Text_Style = value;
	}

	public void setCluster_Tolerance(BigInteger value) {
		this.cluster_Tolerance = value;
	}

	/**
	 * Stores the string unchanged, so even a large payload goes into a single attribute.
	 */
	public void setData(String value) {
		this.data = value;
	}

	public void setFeature_Cluster_Padding(BigInteger value) {
		this.feature_Cluster_Padding = value;
	}

	public void setFeature_Color(String value) {
		this.feature_Color = value;
	}

	public void setFeature_Fillcolor(String value) {
		this.feature_Fillcolor = value;
	}

	public void setFeature_Filltransparency(BigInteger value) {
		this.feature_Filltransparency = value;
	}

	public void setFeature_Remove_Padding(BigInteger value) {
		this.feature_Remove_Padding = value;
	}

	public void setFeature_Size(BigInteger value) {
		this.feature_Size = value;
	}

	public void setFeature_Transparency(BigInteger value) {
		this.feature_Transparency = value;
	}

	public void setFeature_Width(BigInteger value) {
		this.feature_Width = value;
	}

	/**
	 * Null, false and true each write something different: null omits the attribute, and the other
	 * two write it.
	 */
	public void setHas_Maptip(Boolean value) {
		this.has_Maptip = value;
	}

	/**
	 * Stores jsxid unchanged, as Cluster_Layer does for its own jsxid.
	 */
	public void setJsxid(String value) {
		this.jsxid = value;
	}
}
