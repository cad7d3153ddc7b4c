/*
 * Converts one GUI shape into a markup label made of an optional line element and an optional text
 * element. toMarkupLabel reads the shape's style: a stroke yields a line carrying the shape
 * geometry, and a font yields a text element placed on the same geometry string with font,
 * rotation and label text applied. The rotation depends on the output mode and on the two offsets
 * given at construction. In any mode other than PLOT or ESRIPRINT, and when the mode is null, the
 * shape's own rotation is used unchanged.
 */
package com.tormerel.gui5.markup;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_LABEL_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Font;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Labels;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Stroke;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Style;
import com.tormerel.core.connectivity.markup.ShapeParser;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.GeometryStringParser;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Maps the gui geometry, stroke and font to MARKUP_LABEL
 */
class ShapeLabelMapper {

	/**
	 * Non-breaking space, swapped for a plain space in the label text.
	 */
	private static final String NBSP = "\u00A0";

	private final Type_Gui5_Shape shape;
	private final OutputFormat mode;

	// Angle offsets added to the label rotation for the PLOT and ESRIPRINT modes.
	// The base offset is only applied when the shape is rotated.
	private final double angleOffset;
	private final double baseOffset;

	ShapeLabelMapper(Type_Gui5_Shape shape, OutputFormat mode, double angleOffset, double baseOffset) {
		this.shape = shape;
		this.mode = mode;
		this.angleOffset = angleOffset;
		this.baseOffset = baseOffset;
	}

	/**
	 * A shape without a style yields an empty label, and a missing stroke or font leaves that part
	 * unset.
	 */
	MARKUP_LABEL_Client toMarkupLabel() {
		MARKUP_LABEL_Client markupLabel = new MARKUP_LABEL_Client();

		Type_Gui5_Shape_Style style = shape.getStyle();
		if (style != null) {
			Type_Gui5_Shape_Stroke stroke = style.getStroke();
			if (stroke != null) {
				markupLabel.setMARKUP_ELEMENT(buildStrokeElement(stroke));
			}

			Type_Gui5_Shape_Font font = style.getFont();
			if (font != null) {
				markupLabel.setMARKUP_TEXT(buildTextElement(font));
			}
		}
		return markupLabel;
	}

	private MARKUP_ELEMENT_Client buildStrokeElement(Type_Gui5_Shape_Stroke stroke) {
		MARKUP_ELEMENT_Client element = new MARKUP_ELEMENT_Client();
		GEOMETRY polyline = new GEOMETRY();
		polyline.setType(Geometry_Type_List.LINE);
		polyline.setGeometry(shape.getGeometry());
		element.setGEOMETRY(polyline);

		applyStroke(stroke, element);

		return element;
	}

	private MARKUP_TEXT_Client buildTextElement(Type_Gui5_Shape_Font font) {
		MARKUP_TEXT_Client textElement = new MARKUP_TEXT_Client();
		setPointGeometry(textElement);
		applyFont(font, textElement);
		applyRotation(textElement);
		applyText(textElement);
		return textElement;
	}

	private void setPointGeometry(MARKUP_TEXT_Client textElement) {
		GEOMETRY point = new GEOMETRY();
		point.setType(Geometry_Type_List.POINT);
		point.setGeometry(shape.getGeometry());
		textElement.setGEOMETRY(point);
	}

	private static void applyFont(Type_Gui5_Shape_Font font, MARKUP_TEXT_Client textElement) {
		// isTrue counts null as false, so the background colour is set only when it is explicitly
		// enabled.
		if (BooleanUtils.isTrue(font.isEnableBackground())) {
			textElement.setFont_Bgcolor(ColorConverter.toCommaRgb(font.getBackground()));
		}

		textElement.setFont_Color(ColorConverter.toCommaRgb(font.getColor()));
		textElement.setFont_Size(font.getSize());

		if (font.getStyle() != null) {
			textElement.setFont_Style(font.getStyle().value());
		}
		textElement.setFont_Family(font.getFamily().value());
	}

	/**
	 * Calculates rotation in degrees of a textual label based on the font angle and rotation of the corresponding
	 * object
	 */
	private void applyRotation(MARKUP_TEXT_Client textElement) {
		// The multifeature flag must be set before the rotation is computed, because
		// computeRotation reads it in ESRIPRINT mode.
		if (ShapeParser.isMultifeature(shape)) {
			textElement.setMultifeature(true);
		}

		Double rotation = shape.getRotation();
		// Unboxing needs a non-null shape rotation, or a NullPointerException is thrown.
		double angle = rotation;
		if (mode != null) {
			switch (mode) {
			case PLOT:
				// Example: rotation 30, angleOffset 90 and baseOffset 10 give 130 for a rotated
				// shape and 120 for an unrotated one.
				angle = rotation + angleOffset + (ShapeParser.isUnrotated(shape) ? 0.0 : baseOffset);
				break;
			case ESRIPRINT:
				// the rotation is negated for ESRI print
				angle = -(computeRotation(textElement, rotation) + angleOffset) - (ShapeParser.isUnrotated(shape) ? 0.0 : baseOffset);
				break;
			default:
				break;
			}
		}
		textElement.setFont_Rotation(angle);
	}

	/**
	 * Normalizes the angle, then replaces it with its opposite when the offset plus the direction
	 * from the first to the last node of the text geometry has a negative cosine. For example, a
	 * connection angle of 170 with no offset flips the rotation. If parsing yields null, the
	 * normalized angle is returned as it is.
	 */
	protected double computeRotation(MARKUP_TEXT_Client textElement, double angle) {
		IAngle rotation = Angles.fromDegreeValue(angle).normalize();

		// Reads the geometry string that setPointGeometry copied from the shape, parsing it as a
		// polyline so that its first and last nodes can be taken.
		IPointColl c = GeometryStringParser.parse(textElement.getGEOMETRY().getGeometry(), EPointCollType.POLYLINE, false, false, false, null, null);

		if (c != null) {
			IAngle connectionAngle = Angles.fromConnection(c.getFirstNode(), c.getLastNode());

			IAngle offsetAngle = Angles.fromDegreeValue(0.0);
			// Multifeature text ignores angleOffset here, so only the connection direction decides
			// whether to flip.
			if (!textElement.isMultifeature()) {
				offsetAngle = Angles.fromDegreeValue(angleOffset);
			}

			// try to find the angle of our rotation + connection vector
			IAngle alpha = offsetAngle.add(connectionAngle);
			if (alpha.cos() < 0.0) {
				rotation = rotation.opposite();
			}
		}

		return rotation.getDegreeValue();
	}

	private void applyText(MARKUP_TEXT_Client textElement) {
		Type_Gui5_Shape_Labels labels = shape.getLabels();
		if (labels != null) {
			// Besides swapping non-breaking spaces, line breaks written as "<br/>" become "<br>".
			textElement.setText(labels.getFree_Label().replace(NBSP, " ").replace("<br/>", "<br>"));
		}
	}

	private static void applyStroke(Type_Gui5_Shape_Stroke stroke, MARKUP_ELEMENT_Client markupElement) {
		if (stroke.getColor() != null) {
			markupElement.setStroke_Color(ColorConverter.toCommaRgb(stroke.getColor()));
		}
		markupElement.setStroke_Width(stroke.getWidth());
		if (stroke.getOpacity() != null) {
			// Opacity is taken as a fraction and stored as a rounded percentage: 0.456 becomes
			// 45.6, then 46, and a missing value means fully opaque, 100.
			markupElement.setStroke_Opacity((int) Math.round(stroke.getOpacity() * 100));
		} else {
			markupElement.setStroke_Opacity(100);
		}
		if (stroke.getStyle() != null) {
			markupElement.setStroke_Style(stroke.getStyle().value());
		}
	}
}
