/*
 * Turns a TEXT shape into a MARKUP_TEXT_Client with font, offset and rotation. When the style has
 * a stroke, it also adds an outline element sharing the text's geometry. The shape is then passed
 * to ShapeElementConverter, which adds its own element as well. A missing font family or size is
 * filled with a default written back into the shape's font, so that later element conversion sees
 * it. Rotation is derived from the output format and the caller's correction values.
 */
package com.tormerel.gui5.markup;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Font_Family;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Font;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Stroke;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Style;
import com.tormerel.core.connectivity.markup.ShapeParser;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.unit.resolution.Resolutions;

import java.math.BigDecimal;
import java.math.BigInteger;

class ShapeTextConverter {

	private static final Enum_Gui5_Font_Family defaultFontFamily = Enum_Gui5_Font_Family.ARIAL;

	private ShapeTextConverter() {
	}

	// add a markup text
	static void addText(Type_Gui5_Shape shape, MARKUP_Client client, OutputFormat format, double fontScaleFactor,
			double scale) {
		final MARKUP_TEXT_Client text = new MARKUP_TEXT_Client();

		final GEOMETRY geometry = new GEOMETRY();
		geometry.setGeometry(shape.getGeometry());
		// Point geometry must end with ";", the same rule ShapeElementConverter applies to POINT
		// and TEXT.
		if (!geometry.getGeometry().endsWith(";")) {
			geometry.setGeometry(geometry.getGeometry() + ";");
		}
		geometry.setType(Geometry_Type_List.POINT);

		// set font details
		if (shape.getStyle() != null) {
			final Type_Gui5_Shape_Style style = shape.getStyle();
			final Type_Gui5_Shape_Font font = style.getFont();
			if (font != null) {
				// The defaults are stored on the shape, not just on the text. applyFont in
				// ShapeElementConverter later needs a non-null family and size.
				if (font.getFamily() == null) {
					font.setFamily(defaultFontFamily);
				}
				text.setFont_Family(font.getFamily().value());

				if (font.getSize() == null) {
					font.setSize(BigInteger.valueOf(8));
				}
				text.setFont_Size(font.getSize());

				if (font.getColor() != null) {
					text.setFont_Color(ColorConverter.toCommaRgb(font.getColor()));
				}

				if (font.getBackground() != null) {
					text.setFont_Bgcolor(ColorConverter.toHexRgba(font.getBackground()));
				}
				if (font.getBackgroundType() != null) {
					text.setFont_Bgtype(font.getBackgroundType());
				}
				if (font.getStyle() != null) {
					text.setFont_Style(font.getStyle().value());
				}

				// Offsets are set only when both are present. X is offsetX × MULT_72_96, truncated
				// toward zero by toBigInteger. Y is computed the same way with its sign flipped.
				if ((font.getOffsetX() != null) && (font.getOffsetY() != null)) {
					// pt to px factor
					text.setFont_Offset_X(BigDecimal
							.valueOf(font.getOffsetX().doubleValue() * Resolutions.MULT_72_96).toBigInteger());
					// Y-offsets are inverted
					text.setFont_Offset_Y(BigDecimal
							.valueOf(-1 * font.getOffsetY().doubleValue() * Resolutions.MULT_72_96).toBigInteger());
				}
			}

			// print textbox outline
			final Type_Gui5_Shape_Stroke stroke = style.getStroke();
			if (stroke != null) {
				final MARKUP_ELEMENT_Client element = new MARKUP_ELEMENT_Client();
				StrokeMapper.applyStroke(stroke, element);
				// The outline element and the text share one GEOMETRY instance, so changing one
				// changes the other.
				element.setGEOMETRY(geometry);
				client.getMARKUP_ELEMENTS().add(element);
			}
		}

		// set text rotation depending on the output format
		setTextRotation(shape, text, format, fontScaleFactor, scale);
		text.setGEOMETRY(geometry);
		text.setText(shape.getText());
		client.getMARKUP_TEXTS().add(text);
		// Called last, so the element for the text shape follows the text and any outline in the
		// client's lists.
		ShapeElementConverter.addShape(shape, client);
	}

	/**
	 * Sets the text rotation; for PLOT and ESRIPRINT the shape rotation is sign inverted and corrected by the
	 * given values.
	 */
	protected static void setTextRotation(Type_Gui5_Shape shape, MARKUP_TEXT_Client text, OutputFormat format,
			double fontScaleFactor, double scale) {
		final Double rotation = shape.getRotation();
		// Unboxing means the shape must carry a rotation; null throws NullPointerException.
		final double theta = rotation;
		double myrotation = theta;
		if (format != null) {
			switch (format) {
			case PLOT:
				// For PLOT with rotation 30, fontScaleFactor 0 and scale 5, the result is −30 − 0
				// − 5 = −35. An unrotated shape starts from 0 instead and still has both
				// subtracted.
				myrotation = (ShapeParser.isUnrotated(shape) ? 0.0 : -rotation);
				myrotation = (myrotation - fontScaleFactor) - scale;
				break;
			case ESRIPRINT:
				// For ESRIPRINT with rotation 30 and scale 5, the result is −30 + 5 = −25. An
				// unrotated shape gets 0, with scale not added.
				myrotation = (ShapeParser.isUnrotated(shape) ? 0.0 : -rotation + scale);
				break;
			default:
				break;
			}
		}
		text.setFont_Rotation(myrotation);
	}
}
