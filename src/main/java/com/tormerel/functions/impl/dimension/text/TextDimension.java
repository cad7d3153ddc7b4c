/*
 * Carries a single free-text dimension label with its colors and font, and converts it between a
 * GUI shape, a markup client element and display labels. The static factories fromShape and
 * fromClient read the text and styling from either source, while applyToShape and applyToClient
 * write them back. The Labeler methods setShape and setMarkup cast their argument and delegate to
 * those. The text always travels in the vertex-label slot, a null text means no label and no
 * dimension, and no markers are ever produced.
 */
package com.tormerel.functions.impl.dimension.text;

import com.tormerel.comm.beans.ssc.Type_Markup_Labels;
import com.tormerel.comm.beans.ssc.Type_Markup_Markers;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Target_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Font;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Labels;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Style;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.label.LabelPair;
import com.tormerel.functions.impl.markup.label.Labeler;
import com.tormerel.functions.impl.label.TextSymbol;

public class TextDimension implements Labeler {

  private final String text;
  private final LabelPair colors;
  private final ArgbColor textColor;
  private final Double size;
  private final String family;

  private TextDimension(String text, LabelPair colors, ArgbColor textColor, Double size, String family) {
    this.text = text;
    this.colors = colors;
    this.textColor = textColor;
    this.size = size;
    this.family = family;
  }

  @Override
  public Type_Markup_Markers createMarkers(DisplayProfile profile, double scale) {
    return null;
  }

  @Override
  public Type_Markup_Labels createLabels(DisplayProfile profile) {
    if (text != null) {
      Type_Markup_Labels labels = new Type_Markup_Labels();
      // The text is the only entry of the vertex-label list; fromShape reads it back from index 0.
      labels.getVertex_Labels().add(text);
      labels.setLabel_Symbol(TextSymbol.createWithBackground(colors, size, profile.getScale(), textColor, family).getSymbol());
      return labels;
    }
    return null;
  }

  /**
   * Only labels and target are written, so the shape's style is left as it is. With no text the
   * target becomes plain markup and the existing labels are not touched.
   */
  public void applyToShape(Type_Gui5_Shape shape) {
    if (text != null) {
      Type_Gui5_Shape_Labels labels = new Type_Gui5_Shape_Labels();
      labels.getVertex_Labels().add(text);
      shape.setTarget(Enum_Gui5_Target_Type.MEASURE);
      shape.setLabels(labels);
    }
    else {
      shape.setTarget(Enum_Gui5_Target_Type.MARKUP);
    }
  }

  /**
   * With no text the element is left unchanged. Text color, font size and family are never written
   * here, only the show flag, the text and the two measure colors.
   */
  public void applyToClient(MARKUP_ELEMENT_Client client) {
    if (text != null) {
      client.setShow_Dimension(true);
      client.setText_Dimension(text);

      // measure colors
      if (colors != null) {
        client.setMeasure_Bg_Color(ColorConverter.toHexColor(colors.getBackgroundColor()));
        client.setMeasure_Border_Color(ColorConverter.toHexColor(colors.getBorderColor()));
      }
    }
  }

  public static TextDimension fromShape(Type_Gui5_Shape shape) {
    String text = null;
    if (shape.getLabels() != null) {
      Type_Gui5_Shape_Labels labels = shape.getLabels();
      // Only the first vertex label becomes the text, and any further entries are ignored.
      if (labels.getVertex_Labels().size() > 0) {
        text = labels.getVertex_Labels().get(0);
      }
    }
    LabelPair colors = null;
    ArgbColor textColor = null;
    Double size = null;
    String family = null;
    Type_Gui5_Shape_Style style = shape.getStyle();
    if (style != null) {
      Type_Gui5_Shape_Font font = style.getFont();
      if (font != null) {
        textColor = ColorConverter.parse(font.getColor());
        size = font.getSize().doubleValue();
        family = font.getFamily().value();
        // Boolean.TRUE.equals treats a null enable flag as false.
        if (Boolean.TRUE.equals(font.isEnableBackground()) && font.getBackground() != null) {
          ArgbColor bg = ColorConverter.parse(font.getBackground());
          colors = new LabelPair(bg, bg); // todo - In fact, the input has only background color.
        }
      }
    }
    return new TextDimension(text, colors, textColor, size, family);
  }

  public static TextDimension fromClient(MARKUP_ELEMENT_Client client) {
    LabelPair colors = null;
    // Colors form a pair only when both measure colors are set. Size and family are copied as they
    // are, including null.
    if (client.getMeasure_Bg_Color() != null && client.getMeasure_Border_Color() != null) {
      ArgbColor bg = ColorConverter.parse(client.getMeasure_Bg_Color());
      ArgbColor border = ColorConverter.parse(client.getMeasure_Border_Color());
      colors = new LabelPair(bg, border);
    }
    ArgbColor textColor = ColorConverter.parse(client.getMeasure_Text_Color());
    Double size = client.getMeasure_Text_Font_Size();
    String family = client.getMeasure_Text_Font_Type();
    return new TextDimension(client.getText_Dimension(), colors, textColor, size, family);
  }

  @Override
  public void setShape(Object shape) {
    // The cast throws ClassCastException for anything other than a Type_Gui5_Shape.
    applyToShape((Type_Gui5_Shape) shape);
  }

  @Override
  public void setMarkup(Object markup) {
    applyToClient((MARKUP_ELEMENT_Client) markup);
  }
}
