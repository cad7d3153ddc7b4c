package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Getters return a built-in default when an attribute is absent, but the field stays null. As a
 * result, a marshalled object omits defaulted attributes instead of writing out the default
 * values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "unit_Label" })
@XmlRootElement(name = "SCALEBAR")
public class SCALEBAR_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;

	@XmlElement(name = "unit_label")
	protected Unit_Label_Config unit_Label;

	@XmlAttribute(name = "margin")
	protected String margin;

	@XmlAttribute(name = "screenlength")
	protected BigInteger screenlength;

	@XmlAttribute(name = "barheight")
	protected BigInteger barheight;

	@XmlAttribute(name = "barcolor1")
	protected String barcolor1;

	@XmlAttribute(name = "barcolor2")
	protected String barcolor2;

	@XmlAttribute(name = "backcolor")
	protected String backcolor;

	@XmlAttribute(name = "font_family")
	protected Font_List font_Family;

	@XmlAttribute(name = "font_size")
	protected BigInteger font_Size;

	@XmlAttribute(name = "font_color")
	protected String font_Color;

	@XmlAttribute(name = "font_style")
	protected Fontstyle_List font_Style;

	@XmlAttribute(name = "unit")
	protected Scalebar_Unit_List unit;

	@XmlAttribute(name = "scalebar_display_type")
	protected Scalebar_Display_List scalebar_Display_Type;

	// A static constant is not an instance field, so FIELD access does not write it as an
	// attribute per object.
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public SCALEBAR_Config() {
	}

	/**
	 * Hole unit_Label Wert des Attributs unit_Label
	 */
	public Unit_Label_Config getUnit_Label() {
		return unit_Label;
	}

	/**
	 * Definiert unit_Label Wert des Attributs unit_Label
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link Unit_Label_Config}
	 */
	public void setUnit_Label(Unit_Label_Config value) {
		this.unit_Label = value;
	}

	/**
	 * Hole margin Wert des Attributs margin
	 */
	public String getMargin() {
		// An absent margin falls back to "50 5", a single string holding two space-separated
		// numbers.
		if (margin == null) {
			return "50 5";
		} else {
			return margin;
		}
	}

	/**
	 * Definiert margin Wert des Attributs margin
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "String"}
	 */
	public void setMargin(String value) {
		this.margin = value;
	}

	/**
	 * Hole screenlength Wert des Attributs screenlength
	 */
	public BigInteger getScreenlength() {
		if (screenlength == null) {
			// A new BigInteger is built on each call, so callers get equal values, not the same
			// instance.
			return new BigInteger("15");
		} else {
			return screenlength;
		}
	}

	/**
	 * Definiert screenlength Wert des Attributs screenlength
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "BigInteger"}
	 */
	public void setScreenlength(BigInteger value) {
		this.screenlength = value;
	}

	/**
	 * Hole barheight Wert des Attributs barheight
	 */
	public BigInteger getBarheight() {
		if (barheight == null) {
			return new BigInteger("5");
		} else {
			return barheight;
		}
	}

	/**
	 * Definiert barheight Wert des Attributs barheight
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "BigInteger"}
	 */
	public void setBarheight(BigInteger value) {
		this.barheight = value;
	}

	/**
	 * Hole barcolor1 Wert des Attributs barcolor1
	 */
	public String getBarcolor1() {
		if (barcolor1 == null) {
			// Colours are comma-separated RGB strings; the default "255,255,255" is white.
			return "255,255,255";
		} else {
			return barcolor1;
		}
	}

	/**
	 * Definiert barcolor1 Wert des Attributs barcolor1
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "String"}
	 */
	public void setBarcolor1(String value) {
		this.barcolor1 = value;
	}

	/**
	 * Hole barcolor2 Wert des Attributs barcolor2
	 */
	public String getBarcolor2() {
		if (barcolor2 == null) {
			// The default "0,0,0" is black, so the two bar colours alternate white and black by
			// default.
			return "0,0,0";
		} else {
			return barcolor2;
		}
	}

	/**
	 * Definiert barcolor2 Wert des Attributs barcolor2
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "String"}
	 */
	public void setBarcolor2(String value) {
		this.barcolor2 = value;
	}

	/**
	 * Hole backcolor Wert des Attributs backcolor
	 */
	public String getBackcolor() {
		if (backcolor == null) {
			return "255,255,255";
		} else {
			return backcolor;
		}
	}

	/**
	 * Definiert backcolor Wert des Attributs backcolor
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "String"}
	 */
	public void setBackcolor(String value) {
		this.backcolor = value;
	}

	/**
	 * Hole font_Family Wert des Attributs font_Family
	 */
	public Font_List getFont_Family() {
		if (font_Family == null) {
			return Font_List.ARIAL;
		} else {
			return font_Family;
		}
	}

	/**
	 * Definiert font_Family Wert des Attributs font_Family
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "Font-List"}
	 */
	public void setFont_Family(Font_List value) {
		this.font_Family = value;
	}

	/**
	 * Hole font_Size Wert des Attributs font_Size
	 */
	public BigInteger getFont_Size() {
		if (font_Size == null) {
			return new BigInteger("10");
		} else {
			return font_Size;
		}
	}

	/**
	 * Definiert font_Size Wert des Attributs font_Size
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "BigInteger"}
	 */
	public void setFont_Size(BigInteger value) {
		this.font_Size = value;
	}

	/**
	 * Hole font_Color Wert des Attributs font_Color
	 */
	public String getFont_Color() {
		if (font_Color == null) {
			return "0,0,0";
		} else {
			return font_Color;
		}
	}

	/**
	 * Definiert font_Color Wert des Attributs font_Color
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "String"}
	 */
	public void setFont_Color(String value) {
		this.font_Color = value;
	}

	/**
	 * Hole font_Style Wert des Attributs font_Style
	 */
	public Fontstyle_List getFont_Style() {
		if (font_Style == null) {
			return Fontstyle_List.BOLD;
		} else {
			return font_Style;
		}
	}

	/**
	 * Definiert font_Style Wert des Attributs font_Style
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "Fontstyle-List"}
	 */
	public void setFont_Style(Fontstyle_List value) {
		this.font_Style = value;
	}

	/**
	 * Hole unit Wert des Attributs unit
	 */
	public Scalebar_Unit_List getUnit() {
		// Unlike the other getters, this one has no default; callers must handle null when unit is
		// absent.
		return unit;
	}

	/**
	 * Definiert unit Wert des Attributs unit
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "Scalebar-Unit-List"}
	 */
	public void setUnit(Scalebar_Unit_List value) {
		this.unit = value;
	}

	/**
	 * Hole scalebar_Display_Type Wert des Attributs scalebar_Display_Type
	 */
	public Scalebar_Display_List getScalebar_Display_Type() {
		if (scalebar_Display_Type == null) {
			return Scalebar_Display_List.WIDGET;
		} else {
			return scalebar_Display_Type;
		}
	}

	/**
	 * Definiert scalebar_Display_Type Wert des Attributs scalebar_Display_Type
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "Scalebar-Display-List"}
	 */
	public void setScalebar_Display_Type(Scalebar_Display_List value) {
		this.scalebar_Display_Type = value;
	}

	/**
	 * Hole RowID Wert des Attributs RowID
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Definiert RowID Wert des Attributs RowID
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "Long"}
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}
}
