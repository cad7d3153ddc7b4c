/*
 * Holds the XML-bound options of the line measure tool: display flags, subtotal switches, the
 * diagram size and axis divisions, and label offset settings. Every option is a boxed field that
 * stays null when its attribute is absent. Each getter replaces null with a fixed default,
 * unboxing to a primitive where needed. Because defaults are never written into the fields,
 * marshalling emits only the attributes that were read in or set, and a setter called with null
 * restores the default.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measureline_")
@XmlRootElement(name = "TOOL_MEASURE_LINE")
public class TOOL_MEASURE_LINE_Config 
extends Tool_Base_Basic
implements Serializable {

	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "show_overall_length")
	protected Boolean show_Overall_Length;
	@XmlAttribute(name = "show_segments")
	protected Boolean show_Segments;
	@XmlAttribute(name = "show_vertices")
	protected Boolean show_Vertices;
	@XmlAttribute(name = "show_hectometry")
	protected Boolean show_Hectometry;
	@XmlAttribute(name = "use_subtotal_calc")
	protected Boolean use_Subtotal_Calc;
	@XmlAttribute(name = "subtotal_active")
	protected Boolean subtotal_Active;
	@XmlAttribute(name = "measure_3d")
	protected Boolean measure_3D;
	/**
	 * The four numeric options are boxed Integers so that absence can be recorded as null. Their
	 * getters return int and substitute defaults.
	 */
	@XmlAttribute(name = "measure_diagram_width")
	protected Integer measure_Diagram_Width;
	@XmlAttribute(name = "measure_diagram_height")
	protected Integer measure_Diagram_Height;
	@XmlAttribute(name = "x_scaledivisions")
	protected Integer x_Scaledivisions;
	@XmlAttribute(name = "y_scaledivisions")
	protected Integer y_Scaledivisions;
	@XmlAttribute(name = "use_selection")
	protected Boolean use_Selection;
	@XmlAttribute(name = "allow_label_offset")
	protected Boolean allow_Label_Offset;
	@XmlAttribute(name = "default_label_offset")
	protected Offset_List default_Label_Offset;

	/**
	 * Defaults to true, as does isShow_Segments. The remaining flags in this class default to
	 * false.
	 */
	public boolean isShow_Overall_Length() {
		if (show_Overall_Length == null) {
			return true;
		} else {
			return show_Overall_Length;
		}
	}

	public void setShow_Overall_Length(Boolean value) {
		this.show_Overall_Length = value;
	}

	public boolean isShow_Segments() {
		if (show_Segments == null) {
			return true;
		} else {
			return show_Segments;
		}
	}

	public void setShow_Segments(Boolean value) {
		this.show_Segments = value;
	}

	public boolean isShow_Vertices() {
		if (show_Vertices == null) {
			return false;
		} else {
			return show_Vertices;
		}
	}

	public void setShow_Vertices(Boolean value) {
		this.show_Vertices = value;
	}

	public boolean isShow_Hectometry() {
		if (show_Hectometry == null) {
			return false;
		} else {
			return show_Hectometry;
		}
	}

	public void setShow_Hectometry(Boolean value) {
		this.show_Hectometry = value;
	}

	/**
	 * Both subtotal flags default to false and are read and set independently. No code here makes
	 * subtotal_Active depend on use_Subtotal_Calc.
	 */
	public boolean isUse_Subtotal_Calc() {
		if (use_Subtotal_Calc == null) {
			return false;
		} else {
			return use_Subtotal_Calc;
		}
	}

	public void setUse_Subtotal_Calc(Boolean value) {
		this.use_Subtotal_Calc = value;
	}

	public boolean isSubtotal_Active() {
		if (subtotal_Active == null) {
			return false;
		} else {
			return subtotal_Active;
		}
	}

	public void setSubtotal_Active(Boolean value) {
		this.subtotal_Active = value;
	}

	public boolean isMeasure_3D() {
		if (measure_3D == null) {
			return false;
		} else {
			return measure_3D;
		}
	}

	public void setMeasure_3D(Boolean value) {
		this.measure_3D = value;
	}

	/**
	 * Returns 320 when unset, giving a default diagram of 320 by 200 together with
	 * getMeasure_Diagram_Height. Stored values are returned unchanged, with no range check.
	 */
	public int getMeasure_Diagram_Width() {
		if (measure_Diagram_Width == null) {
			return 320;
		} else {
			return measure_Diagram_Width;
		}
	}

	public void setMeasure_Diagram_Width(Integer value) {
		this.measure_Diagram_Width = value;
	}

	public int getMeasure_Diagram_Height() {
		if (measure_Diagram_Height == null) {
			return 200;
		} else {
			return measure_Diagram_Height;
		}
	}

	public void setMeasure_Diagram_Height(Integer value) {
		this.measure_Diagram_Height = value;
	}

	/**
	 * Both axes default to 5 divisions. A stored zero or negative count is passed through as is.
	 */
	public int getX_Scaledivisions() {
		if (x_Scaledivisions == null) {
			return 5;
		} else {
			return x_Scaledivisions;
		}
	}

	public void setX_Scaledivisions(Integer value) {
		this.x_Scaledivisions = value;
	}

	public int getY_Scaledivisions() {
		if (y_Scaledivisions == null) {
			return 5;
		} else {
			return y_Scaledivisions;
		}
	}

	public void setY_Scaledivisions(Integer value) {
		this.y_Scaledivisions = value;
	}

	public boolean isUse_Selection() {
		if (use_Selection == null) {
			return false;
		} else {
			return use_Selection;
		}
	}

	public void setUse_Selection(Boolean value) {
		this.use_Selection = value;
	}

	/**
	 * Defaults to false, and this flag is not linked in code to getDefault_Label_Offset.
	 */
	public boolean isAllow_Label_Offset() {
		if (allow_Label_Offset == null) {
			return false;
		} else {
			return allow_Label_Offset;
		}
	}

	public void setAllow_Label_Offset(Boolean value) {
		this.allow_Label_Offset = value;
	}

	/**
	 * Falls back to Offset_List.NO___OFFSET when the attribute is absent.
	 */
	public Offset_List getDefault_Label_Offset() {
		if (default_Label_Offset == null) {
			return Offset_List.NO___OFFSET;
		} else {
			return default_Label_Offset;
		}
	}

	public void setDefault_Label_Offset(Offset_List value) {
		this.default_Label_Offset = value;
	}
}
