package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Every getter that substitutes a default does so only when the attribute is null. The stored
 * field is left untouched, so marshalling writes back only the values that were set explicitly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CLUSTER_DISPLAY")
public class CLUSTER_DISPLAY_Config extends ProjectConfigParameter implements Serializable {
	/**
	 * The serialVersionUID is the same value used by the sibling config classes.
	 */
	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "cluster_base_size")
	protected BigInteger cluster_Base_Size;
	@XmlAttribute(name = "cluster_max_size")
	protected BigInteger cluster_Max_Size;
	/**
	 * Colours are kept as comma-separated strings, as the defaults show, for example "255,0,0".
	 * The format is not validated here.
	 */
	@XmlAttribute(name = "cluster_inactive_color")
	protected String cluster_Inactive_Color;
	@XmlAttribute(name = "cluster_inactive_width")
	protected BigInteger cluster_Inactive_Width;
	@XmlAttribute(name = "cluster_inactive_transparency")
	protected BigInteger cluster_Inactive_Transparency;
	@XmlAttribute(name = "cluster_inactive_fillcolor")
	protected String cluster_Inactive_Fillcolor;
	@XmlAttribute(name = "cluster_inactive_filltransparency")
	protected BigInteger cluster_Inactive_Filltransparency;
	@XmlAttribute(name = "cluster_animation_time")
	protected BigInteger cluster_Animation_Time;
	@XmlAttribute(name = "cluster_active_color")
	protected String cluster_Active_Color;
	@XmlAttribute(name = "cluster_active_width")
	protected BigInteger cluster_Active_Width;
	@XmlAttribute(name = "cluster_active_transparency")
	protected BigInteger cluster_Active_Transparency;
	@XmlAttribute(name = "cluster_active_fillcolor")
	protected String cluster_Active_Fillcolor;
	@XmlAttribute(name = "cluster_active_filltransparency")
	protected BigInteger cluster_Active_Filltransparency;
	@XmlAttribute(name = "feature_color")
	protected String feature_Color;
	@XmlAttribute(name = "feature_width")
	protected BigInteger feature_Width;
	@XmlAttribute(name = "feature_transparency")
	protected BigInteger feature_Transparency;
	@XmlAttribute(name = "feature_fillcolor")
	protected String feature_Fillcolor;
	@XmlAttribute(name = "feature_filltransparency")
	protected BigInteger feature_Filltransparency;
	@XmlAttribute(name = "feature_size")
	protected BigInteger feature_Size;
	@XmlAttribute(name = "feature_cluster_padding")
	protected BigInteger feature_Cluster_Padding;
	@XmlAttribute(name = "feature_remove_padding")
	protected BigInteger feature_Remove_Padding;
	/**
	 * The font and style are enum-typed attributes. An XML value that matches no constant does not
	 * bind to an enum value.
	 */
	@XmlAttribute(name = "cluster_text_font")
	protected Font_List cluster_Text_Font;
	@XmlAttribute(name = "cluster_text_style")
	protected Fontstyle_List cluster_Text_Style;
	@XmlAttribute(name = "cluster_text_size")
	protected BigInteger cluster_Text_Size;
	@XmlAttribute(name = "cluster_text_color")
	protected String cluster_Text_Color;
	@XmlAttribute(name = "cluster_text_outlinecolor")
	protected String cluster_Text_Outlinecolor;
	@XmlAttribute(name = "cluster_text_outline_transparency")
	protected BigInteger cluster_Text_Outline_Transparency;

	/**
	 * This is a static field, so JAXB does not bind it even though it carries an attribute
	 * annotation.
	 */
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

	/**
	 * The PK of this elementary object. Typically a {@link Long} value.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the cluster_Base_Size property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Base_Size() {
	    // A missing base size reads as 10 and a missing max size as 25, so the base stays below
	    // the max by default. Nothing here enforces that order when both are set.
	    if (cluster_Base_Size == null) {
	        return new BigInteger("10");
	    } else {
	        return cluster_Base_Size;
	    }
	}

	/**
	 * Sets the value of the cluster_Base_Size property.
	 * 
	 * @param cluster_Base_Size
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Base_Size(BigInteger cluster_Base_Size) {
	    this.cluster_Base_Size = cluster_Base_Size;
	}

	/**
	 * Gets the value of the cluster_Max_Size property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Max_Size() {
	    if (cluster_Max_Size == null) {
	        return new BigInteger("25");
	    } else {
	        return cluster_Max_Size;
	    }
	}

	/**
	 * Sets the value of the cluster_Max_Size property.
	 * 
	 * @param cluster_Max_Size
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Max_Size(BigInteger cluster_Max_Size) {
	    this.cluster_Max_Size = cluster_Max_Size;
	}

	/**
	 * Gets the value of the cluster_Inactive_Color property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCluster_Inactive_Color() {
	    if (cluster_Inactive_Color == null) {
	        // The inactive outline defaults to "255,0,0" and the inactive fill to "153,0,0".
	        return "255,0,0";
	    } else {
	        return cluster_Inactive_Color;
	    }
	}

	/**
	 * Sets the value of the cluster_Inactive_Color property.
	 * 
	 * @param cluster_Inactive_Color
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCluster_Inactive_Color(String cluster_Inactive_Color) {
	    this.cluster_Inactive_Color = cluster_Inactive_Color;
	}

	/**
	 * Gets the value of the cluster_Inactive_Width property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Inactive_Width() {
	    if (cluster_Inactive_Width == null) {
	        return new BigInteger("3");
	    } else {
	        return cluster_Inactive_Width;
	    }
	}

	/**
	 * Sets the value of the cluster_Inactive_Width property.
	 * 
	 * @param cluster_Inactive_Width
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Inactive_Width(BigInteger cluster_Inactive_Width) {
	    this.cluster_Inactive_Width = cluster_Inactive_Width;
	}

	/**
	 * Gets the value of the cluster_Inactive_Transparency property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Inactive_Transparency() {
	    if (cluster_Inactive_Transparency == null) {
	        // Transparency defaults are plain integers with no range check: 50 here, 75 for the
	        // inactive fill, 20 and 50 for active.
	        return new BigInteger("50");
	    } else {
	        return cluster_Inactive_Transparency;
	    }
	}

	/**
	 * Sets the value of the cluster_Inactive_Transparency property.
	 * 
	 * @param cluster_Inactive_Transparency
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Inactive_Transparency(BigInteger cluster_Inactive_Transparency) {
	    this.cluster_Inactive_Transparency = cluster_Inactive_Transparency;
	}

	/**
	 * Gets the value of the cluster_Inactive_Fillcolor property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCluster_Inactive_Fillcolor() {
	    if (cluster_Inactive_Fillcolor == null) {
	        return "153,0,0";
	    } else {
	        return cluster_Inactive_Fillcolor;
	    }
	}

	/**
	 * Sets the value of the cluster_Inactive_Fillcolor property.
	 * 
	 * @param cluster_Inactive_Fillcolor
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCluster_Inactive_Fillcolor(String cluster_Inactive_Fillcolor) {
	    this.cluster_Inactive_Fillcolor = cluster_Inactive_Fillcolor;
	}

	/**
	 * Gets the value of the cluster_Inactive_Filltransparency property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Inactive_Filltransparency() {
	    if (cluster_Inactive_Filltransparency == null) {
	        return new BigInteger("75");
	    } else {
	        return cluster_Inactive_Filltransparency;
	    }
	}

	/**
	 * Sets the value of the cluster_Inactive_Filltransparency property.
	 * 
	 * @param cluster_Inactive_Filltransparency
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Inactive_Filltransparency(BigInteger cluster_Inactive_Filltransparency) {
	    this.cluster_Inactive_Filltransparency = cluster_Inactive_Filltransparency;
	}

	/**
	 * Gets the value of the cluster_Animation_Time property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Animation_Time() {
	    if (cluster_Animation_Time == null) {
	        // A missing animation time reads as 750. The unit is defined by the consumer, not by
	        // this class.
	        return new BigInteger("750");
	    } else {
	        return cluster_Animation_Time;
	    }
	}

	/**
	 * Sets the value of the cluster_Animation_Time property.
	 * 
	 * @param cluster_Animation_Time
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Animation_Time(BigInteger cluster_Animation_Time) {
	    this.cluster_Animation_Time = cluster_Animation_Time;
	}

	/**
	 * Gets the value of the cluster_Active_Color property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCluster_Active_Color() {
	    if (cluster_Active_Color == null) {
	        // The active outline and active fill both default to "0,153,0". The feature fill
	        // default matches them too.
	        return "0,153,0";
	    } else {
	        return cluster_Active_Color;
	    }
	}

	/**
	 * Sets the value of the cluster_Active_Color property.
	 * 
	 * @param cluster_Active_Color
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCluster_Active_Color(String cluster_Active_Color) {
	    this.cluster_Active_Color = cluster_Active_Color;
	}

	/**
	 * Gets the value of the cluster_Active_Width property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Active_Width() {
	    if (cluster_Active_Width == null) {
	        return new BigInteger("3");
	    } else {
	        return cluster_Active_Width;
	    }
	}

	/**
	 * Sets the value of the cluster_Active_Width property.
	 * 
	 * @param cluster_Active_Width
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Active_Width(BigInteger cluster_Active_Width) {
	    this.cluster_Active_Width = cluster_Active_Width;
	}

	/**
	 * Gets the value of the cluster_Active_Transparency property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Active_Transparency() {
	    if (cluster_Active_Transparency == null) {
	        return new BigInteger("20");
	    } else {
	        return cluster_Active_Transparency;
	    }
	}

	/**
	 * Sets the value of the cluster_Active_Transparency property.
	 * 
	 * @param cluster_Active_Transparency
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Active_Transparency(BigInteger cluster_Active_Transparency) {
	    this.cluster_Active_Transparency = cluster_Active_Transparency;
	}

	/**
	 * Gets the value of the cluster_Active_Fillcolor property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCluster_Active_Fillcolor() {
	    if (cluster_Active_Fillcolor == null) {
	        return "0,153,0";
	    } else {
	        return cluster_Active_Fillcolor;
	    }
	}

	/**
	 * Sets the value of the cluster_Active_Fillcolor property.
	 * 
	 * @param cluster_Active_Fillcolor
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCluster_Active_Fillcolor(String cluster_Active_Fillcolor) {
	    this.cluster_Active_Fillcolor = cluster_Active_Fillcolor;
	}

	/**
	 * Gets the value of the cluster_Active_Filltransparency property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Active_Filltransparency() {
	    if (cluster_Active_Filltransparency == null) {
	        return new BigInteger("50");
	    } else {
	        return cluster_Active_Filltransparency;
	    }
	}

	/**
	 * Sets the value of the cluster_Active_Filltransparency property.
	 * 
	 * @param cluster_Active_Filltransparency
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Active_Filltransparency(BigInteger cluster_Active_Filltransparency) {
	    this.cluster_Active_Filltransparency = cluster_Active_Filltransparency;
	}

	/**
	 * Gets the value of the feature_Color property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFeature_Color() {
	    if (feature_Color == null) {
	        // The feature outline defaults to "255,255,255", the same default as the cluster text
	        // colour.
	        return "255,255,255";
	    } else {
	        return feature_Color;
	    }
	}

	/**
	 * Sets the value of the feature_Color property.
	 * 
	 * @param feature_Color
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFeature_Color(String feature_Color) {
	    this.feature_Color = feature_Color;
	}

	/**
	 * Gets the value of the feature_Width property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getFeature_Width() {
	    if (feature_Width == null) {
	        return new BigInteger("3");
	    } else {
	        return feature_Width;
	    }
	}

	/**
	 * Sets the value of the feature_Width property.
	 * 
	 * @param feature_Width
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setFeature_Width(BigInteger feature_Width) {
	    this.feature_Width = feature_Width;
	}

	/**
	 * Gets the value of the feature_Transparency property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getFeature_Transparency() {
	    if (feature_Transparency == null) {
	        // The feature outline transparency defaults to 15 and the feature fill transparency to
	        // 35.
	        return new BigInteger("15");
	    } else {
	        return feature_Transparency;
	    }
	}

	/**
	 * Sets the value of the feature_Transparency property.
	 * 
	 * @param feature_Transparency
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setFeature_Transparency(BigInteger feature_Transparency) {
	    this.feature_Transparency = feature_Transparency;
	}

	/**
	 * Gets the value of the feature_Fillcolor property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFeature_Fillcolor() {
	    if (feature_Fillcolor == null) {
	        return "0,153,0";
	    } else {
	        return feature_Fillcolor;
	    }
	}

	/**
	 * Sets the value of the feature_Fillcolor property.
	 * 
	 * @param feature_Fillcolor
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFeature_Fillcolor(String feature_Fillcolor) {
	    this.feature_Fillcolor = feature_Fillcolor;
	}

	/**
	 * Gets the value of the feature_Filltransparency property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getFeature_Filltransparency() {
	    if (feature_Filltransparency == null) {
	        return new BigInteger("35");
	    } else {
	        return feature_Filltransparency;
	    }
	}

	/**
	 * Sets the value of the feature_Filltransparency property.
	 * 
	 * @param feature_Filltransparency
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setFeature_Filltransparency(BigInteger feature_Filltransparency) {
	    this.feature_Filltransparency = feature_Filltransparency;
	}

	/**
	 * Gets the value of the feature_Size property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getFeature_Size() {
	    if (feature_Size == null) {
	        return new BigInteger("10");
	    } else {
	        return feature_Size;
	    }
	}

	/**
	 * Sets the value of the feature_Size property.
	 * 
	 * @param feature_Size
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setFeature_Size(BigInteger feature_Size) {
	    this.feature_Size = feature_Size;
	}

	/**
	 * Gets the value of the feature_Cluster_Padding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getFeature_Cluster_Padding() {
	    // Both paddings default to 5 when unset.
	    if (feature_Cluster_Padding == null) {
	        return new BigInteger("5");
	    } else {
	        return feature_Cluster_Padding;
	    }
	}

	/**
	 * Sets the value of the feature_Cluster_Padding property.
	 * 
	 * @param feature_Cluster_Padding
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setFeature_Cluster_Padding(BigInteger feature_Cluster_Padding) {
	    this.feature_Cluster_Padding = feature_Cluster_Padding;
	}

	/**
	 * Gets the value of the feature_Remove_Padding property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getFeature_Remove_Padding() {
	    if (feature_Remove_Padding == null) {
	        return new BigInteger("5");
	    } else {
	        return feature_Remove_Padding;
	    }
	}

	/**
	 * Sets the value of the feature_Remove_Padding property.
	 * 
	 * @param feature_Remove_Padding
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setFeature_Remove_Padding(BigInteger feature_Remove_Padding) {
	    this.feature_Remove_Padding = feature_Remove_Padding;
	}

	/**
	 * Gets the value of the cluster_Text_Font property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Font_List }
	 *     
	 */
	public Font_List getCluster_Text_Font() {
	    if (cluster_Text_Font == null) {
	        // An unset font reads as Font_List.VERDANA and an unset style as Fontstyle_List.BOLD.
	        return Font_List.VERDANA;
	    } else {
	        return cluster_Text_Font;
	    }
	}

	/**
	 * Sets the value of the cluster_Text_Font property.
	 * 
	 * @param cluster_Text_Font
	 *     allowed object is
	 *     {@link Font_List }
	 *     
	 */
	public void setCluster_Text_Font(Font_List cluster_Text_Font) {
	    this.cluster_Text_Font = cluster_Text_Font;
	}

	/**
	 * Gets the value of the cluster_Text_Style property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Fontstyle_List }
	 *     
	 */
	public Fontstyle_List getCluster_Text_Style() {
	    if (cluster_Text_Style == null) {
	        return Fontstyle_List.BOLD;
	    } else {
	        return cluster_Text_Style;
	    }
	}

	/**
	 * Sets the value of the cluster_Text_Style property.
	 * 
	 * @param cluster_Text_Style
	 *     allowed object is
	 *     {@link Fontstyle_List }
	 *     
	 */
	public void setCluster_Text_Style(Fontstyle_List cluster_Text_Style) {
	    this.cluster_Text_Style = cluster_Text_Style;
	}

	/**
	 * Gets the value of the cluster_Text_Size property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Text_Size() {
	    if (cluster_Text_Size == null) {
	        // A missing text size reads as 14.
	        return new BigInteger("14");
	    } else {
	        return cluster_Text_Size;
	    }
	}

	/**
	 * Sets the value of the cluster_Text_Size property.
	 * 
	 * @param cluster_Text_Size
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Text_Size(BigInteger cluster_Text_Size) {
	    this.cluster_Text_Size = cluster_Text_Size;
	}

	/**
	 * Gets the value of the cluster_Text_Color property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCluster_Text_Color() {
	    if (cluster_Text_Color == null) {
	        return "255,255,255";
	    } else {
	        return cluster_Text_Color;
	    }
	}

	/**
	 * Sets the value of the cluster_Text_Color property.
	 * 
	 * @param cluster_Text_Color
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCluster_Text_Color(String cluster_Text_Color) {
	    this.cluster_Text_Color = cluster_Text_Color;
	}

	/**
	 * Gets the value of the cluster_Text_Outlinecolor property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCluster_Text_Outlinecolor() {
	    // This is the only getter in the class with no default. It returns null when the outline
	    // colour attribute is absent, so callers must check for null.
	    return cluster_Text_Outlinecolor;
	}

	/**
	 * Sets the value of the cluster_Text_Outlinecolor property.
	 * 
	 * @param cluster_Text_Outlinecolor
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCluster_Text_Outlinecolor(String cluster_Text_Outlinecolor) {
	    this.cluster_Text_Outlinecolor = cluster_Text_Outlinecolor;
	}

	/**
	 * Gets the value of the cluster_Text_Outline_Transparency property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCluster_Text_Outline_Transparency() {
	    if (cluster_Text_Outline_Transparency == null) {
	        // A missing outline transparency reads as 0.
	        return new BigInteger("0");
	    } else {
	        return cluster_Text_Outline_Transparency;
	    }
	}

	/**
	 * Sets the value of the cluster_Text_Outline_Transparency property.
	 * 
	 * @param cluster_Text_Outline_Transparency
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCluster_Text_Outline_Transparency(BigInteger cluster_Text_Outline_Transparency) {
	    this.cluster_Text_Outline_Transparency = cluster_Text_Outline_Transparency;
	}

	/**
	 * @return the rowID
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * @param rowID the rowID to set
	 */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
