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
 * Fields are bound directly, and propOrder lists only the one child element because every other
 * property is an XML attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "label_Style_Name" })
@XmlRootElement(name = "LABEL_STYLE")
public class LABEL_STYLE_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the label_Style_Name property.
	 * 
	 * @return
	 * 					possible object is {@link Label_Style_Name_Config }
	 * 
	 */
	public Label_Style_Name_Config getLabel_Style_Name() {
		return label_Style_Name;
	}

	/**
	 * Sets the value of the label_Style_Name property.
	 * 
	 * Object to set label_Style_Name property
	 * 
	 *            allowed object is {@link Label_Style_Name_Config }
	 * 
	 **/
	public void setLabel_Style_Name(Label_Style_Name_Config label_Style_Name) {
		this.label_Style_Name = label_Style_Name;
	}

	/**
	 * Gets the value of the label_Font property.
	 * 
	 * @return
	 * 					possible object is {@link Font_List }
	 * 
	 */
	public Font_List getLabel_Font() {
		// A missing attribute reads as ARIAL but stays null in the field, so writing this object
		// back to XML omits the attribute rather than writing the default.
		if (label_Font == null) {
			return Font_List.ARIAL;
		} else {
			return label_Font;
		}
	}

	/**
	 * Sets the value of the label_Font property.
	 * 
	 * Object to set label_Font property
	 * 
	 *            allowed object is {@link Font_List }
	 * 
	 **/
	public void setLabel_Font(Font_List label_Font) {
		this.label_Font = label_Font;
	}

	/**
	 * Gets the value of the label_Style property.
	 * 
	 * @return
	 * 					possible object is {@link Fontstyle_List }
	 * 
	 */
	public Fontstyle_List getLabel_Style() {
		// A missing style reads as REGULAR, and the field itself stays null.
		if (label_Style == null) {
			return Fontstyle_List.REGULAR;
		} else {
			return label_Style;
		}
	}

	/**
	 * Sets the value of the label_Style property.
	 * 
	 * Object to set label_Style property
	 * 
	 *            allowed object is {@link Fontstyle_List }
	 * 
	 **/
	public void setLabel_Style(Fontstyle_List label_Style) {
		this.label_Style = label_Style;
	}

	/**
	 * Gets the value of the label_Size property.
	 * 
	 * @return
	 * 					possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getLabel_Size() {
		// A new BigInteger is built on each call with no size attribute; the returned default is
		// 10.
		if (label_Size == null) {
			return new BigInteger("10");
		} else {
			return label_Size;
		}
	}

	/**
	 * Sets the value of the label_Size property.
	 * 
	 * Object to set label_Size property
	 * 
	 *            allowed object is {@link BigInteger }
	 * 
	 **/
	public void setLabel_Size(BigInteger label_Size) {
		this.label_Size = label_Size;
	}

	/**
	 * Gets the value of the label_Text_Color property.
	 * 
	 * @return
	 * 					possible object is {@link String }
	 * 
	 */
	public String getLabel_Text_Color() {
		// Colors are plain "R,G,B" strings. A null color reads as "255,0,0", which is red text.
		// The string is returned as stored and never checked.
		if (label_Text_Color == null) {
			return "255,0,0";
		} else {
			return label_Text_Color;
		}
	}

	/**
	 * Sets the value of the label_Text_Color property.
	 * 
	 * Object to set label_Text_Color property
	 * 
	 *            allowed object is {@link String }
	 * 
	 **/
	public void setLabel_Text_Color(String label_Text_Color) {
		this.label_Text_Color = label_Text_Color;
	}

	/**
	 * Gets the value of the use_Background property.
	 * 
	 * @return
	 * 					possible object is {@link Boolean }
	 * 
	 */
	public boolean isUse_Background() {
		// Null is mapped to false so that the primitive return type cannot throw on unboxing.
		if (use_Background == null) {
			return false;
		} else {
			return use_Background;
		}
	}

	/**
	 * Sets the value of the use_Background property.
	 * 
	 * Object to set use_Background property
	 * 
	 *            allowed object is {@link Boolean }
	 * 
	 **/
	public void setUse_Background(Boolean use_Background) {
		this.use_Background = use_Background;
	}

	/**
	 * Gets the value of the label_Text_Bgcolor property.
	 * 
	 * @return
	 * 					possible object is {@link String }
	 * 
	 */
	public String getLabel_Text_Bgcolor() {
		if (label_Text_Bgcolor == null) {
			// The default background is "235,242,249". It only applies when the stored value is
			// null, not when it is an empty string.
			return "235,242,249";
		} else {
			return label_Text_Bgcolor;
		}
	}

	/**
	 * Sets the value of the label_Text_Bgcolor property.
	 * 
	 * Object to set label_Text_Bgcolor property
	 * 
	 *            allowed object is {@link String }
	 * 
	 **/
	public void setLabel_Text_Bgcolor(String label_Text_Bgcolor) {
		this.label_Text_Bgcolor = label_Text_Bgcolor;
	}

	/**
	 * Gets the value of the label_Line_Size property.
	 * 
	 * @return
	 * 					possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getLabel_Line_Size() {
		// The default line size is 1, returned as a fresh BigInteger on each call.
		if (label_Line_Size == null) {
			return new BigInteger("1");
		} else {
			return label_Line_Size;
		}
	}

	/**
	 * Sets the value of the label_Line_Size property.
	 * 
	 * Object to set label_Line_Size property
	 * 
	 *            allowed object is {@link BigInteger }
	 * 
	 **/
	public void setLabel_Line_Size(BigInteger label_Line_Size) {
		this.label_Line_Size = label_Line_Size;
	}

	/**
	 * Gets the value of the label_Line_Color property.
	 * 
	 * @return
	 * 					possible object is {@link String }
	 * 
	 */
	public String getLabel_Line_Color() {
		if (label_Line_Color == null) {
			// The default line color is "0,0,0".
			return "0,0,0";
		} else {
			return label_Line_Color;
		}
	}

	/**
	 * Sets the value of the label_Line_Color property.
	 * 
	 * Object to set label_Line_Color property
	 * 
	 *            allowed object is {@link String }
	 * 
	 **/
	public void setLabel_Line_Color(String label_Line_Color) {
		this.label_Line_Color = label_Line_Color;
	}

	/**
	 * Gets the value of the scale_Text property.
	 * 
	 * @return
	 * 					possible object is {@link Boolean }
	 * 
	 */
	public boolean isScale_Text() {
		// Null is mapped to false, so an unset attribute and an explicit false look the same to
		// callers.
		if (scale_Text == null) {
			return false;
		} else {
			return scale_Text;
		}
	}

	/**
	 * Sets the value of the scale_Text property.
	 * 
	 * Object to set scale_Text property
	 * 
	 *            allowed object is {@link Boolean }
	 * 
	 **/
	public void setScale_Text(Boolean scale_Text) {
		this.scale_Text = scale_Text;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 * 					possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * Object to set rowID property
	 * 
	 *            allowed object is {@link Long }
	 * 
	 **/
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

	// This is the only required child. Its absence is not checked here, and the getter may return
	// null.
	@XmlElement(name = "label_style_name", required = true)
	protected Label_Style_Name_Config label_Style_Name;
	@XmlAttribute(name = "label_font")
	protected Font_List label_Font;
	@XmlAttribute(name = "label_style")
	protected Fontstyle_List label_Style;
	@XmlAttribute(name = "label_size")
	protected BigInteger label_Size;
	@XmlAttribute(name = "label_text_color")
	protected String label_Text_Color;
	@XmlAttribute(name = "use_background")
	protected Boolean use_Background;
	@XmlAttribute(name = "label_text_bgcolor")
	protected String label_Text_Bgcolor;
	@XmlAttribute(name = "label_line_size")
	protected BigInteger label_Line_Size;
	@XmlAttribute(name = "label_line_color")
	protected String label_Line_Color;
	@XmlAttribute(name = "scale_text")
	protected Boolean scale_Text;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

}
