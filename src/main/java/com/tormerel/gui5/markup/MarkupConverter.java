/*
 * Distributes the generic shapes of a MARKUP_Client into its typed lists of images, labels, texts
 * and elements. convertAll walks getSHAPES() and dispatches each shape by type, either to a local
 * helper or to ShapeTextConverter or ShapeElementConverter, all of which append to that same
 * client. After the loop it clears the shapes list. A shape with blank geometry, a null type or an
 * unhandled type is logged as a warning and then lost with the rest of the list. Output format,
 * font scale factor and scale matter only for TEXT and FREELABEL shapes.
 */
package com.tormerel.gui5.markup;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_LABEL_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Stroke;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Style;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.output.OutputFormat;

import java.math.BigInteger;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class MarkupConverter {
	
	/**
	 * The two placeholders take the shape id and a reason. The missing-data warnings in
	 * convertShape and addImage use this message.
	 */
	private static final String errorFormat = "failed to convert markup/redlining (%s) from core client shape to html client, because %s. Markup will be removed.";
	
  private MarkupConverter() {
  }

  /**
   * loop through all core markup shapes and add them as text, image, element or label markup
   * 
   * @param markup markup to convert, may be null
   * @param format output format, may be null
   * @param fontScaleFactor
   * @param scale
   */
  public static void convertAll(MARKUP_Client markup, OutputFormat format, double fontScaleFactor, double scale) {

    // A null markup is a no-op, so callers may pass what they received without checking it first.
    if (markup == null) {
      return;
    }

    // Converters only append to the client's other lists while this loop reads SHAPES. Clearing
    // waits until every shape has been visited.
    for (Type_Gui5_Shape shapeI : markup.getSHAPES()) {
      MarkupConverter.convertShape(shapeI, markup, format, fontScaleFactor, scale);
    }

    //shapes got converted to elements, texts, images and labels -> clear them
    markup.getSHAPES().clear();
  }
  
  public static void convert(MARKUP_Client markup) {
	  // Passing a null format sends setTextRotation to its format-free path, so text keeps the
	  // shape's own rotation and the zero factors have no effect there.
	  convertAll(markup, null, 0.0d, 0.0d);
  }

  /**
   * dispatch current shape to element, label, image or text
   * 
   * @param shape current shape
   * @param client current client to extend
   */
  private static void convertShape(Type_Gui5_Shape shape, MARKUP_Client client, OutputFormat format, double fontScaleFactor, double scale) {

    // Validate.notNull throws NullPointerException. Nothing in convertAll catches it, so a null
    // entry in SHAPES aborts the whole conversion before the list is cleared.
    Validate.notNull(client);
    Validate.notNull(shape);

    // Geometry is checked before the type because every branch copies this string into a GEOMETRY.
    // Blank covers null, empty and whitespace-only strings.
    if (StringUtils.isBlank(shape.getGeometry())) {
    	ThrowableUtil.logWarn(Logs.CLIENT, String.format(errorFormat, shape.getId(), "geometry is missing"), null);
      return;
    }

    if (shape.getType() == null) {
    	ThrowableUtil.logWarn(Logs.CLIENT, String.format(errorFormat, shape.getId(), "type is missing"), null);
      return;
    }

    switch (shape.getType()) {
    case IMAGE:
      //shape IMAGE
      addImage(shape, client);
      break;

    case TEXT:
      // TEXT is the one case that can add to more than one list: a text, an optional outline
      // element and an element from ShapeElementConverter.
      ShapeTextConverter.addText(shape, client, format, fontScaleFactor, scale);
      break;

    case FREELABEL:
      // Free labels go through ShapeLabelMapper with the format and scale. K_5_LABEL below is
      // built locally from stroke, URL and offset alone.
      addFreeLabel(shape, client, format, fontScaleFactor, scale);
      break;
    case K_5_LABEL:
      addLabel(shape, client);
      break;

    case POINT:
    case POLYLINE:
    case POLYGON:
    case CIRCLE:
    case NORTHLINE:
    case PERPENDICULARLINE:
      // All six geometric types share one converter, which picks the GEOMETRY type and dimensions
      // per shape type.
      ShapeElementConverter.addShape(shape, client);
      break;
      
    default:
    	// The unresolved shape is only logged; the clear in convertAll drops it along with the
    	// converted ones.
    	ThrowableUtil.logWarn(Logs.CLIENT, String.format(errorFormat, shape.getId(), "type " + shape.getType() + " could not be resolved"), null);
    	break;
    }
  }

  /**
   * Add image to markup from shape
   * 
   * @param shape
   * @param client
   */
  private static void addImage(Type_Gui5_Shape shape, MARKUP_Client client) {
    // The geometry is built before the URL check. When the URL is blank it is discarded and no
    // image is added.
    GEOMETRY geometry = new GEOMETRY();
    geometry.setGeometry(shape.getGeometry());
    geometry.setType(Geometry_Type_List.POINT);

    if (StringUtils.isBlank(shape.getUrl())) {
    	ThrowableUtil.logWarn(Logs.CLIENT, String.format(errorFormat, shape.getId(), "no image url is set for image markup"), null);
      return;
    }

    MARKUP_IMAGE_Client image = new MARKUP_IMAGE_Client();
    image.setMeetingptsymimage(shape.getUrl());
    image.setId_Image(shape.getId());
    if (shape.getOffset() != null) {
      // The offset must have the form "x;y" with integer parts, so "12;-4" sets X=12 and Y=-4. Any
      // other part count is skipped silently.
      String[] offArr = shape.getOffset().split(";");
      try {
        if (offArr.length == 2) {
          BigInteger x = new BigInteger(offArr[0]);
          BigInteger y = new BigInteger(offArr[1]);
          image.setMp_Offset_X_Px(x);
          image.setMp_Offset_Y_Px(y);
        }
      } catch (Exception e) {
        // Both values are parsed before either is set. A failed parse therefore leaves both
        // offsets unset, and the image is still added.
        ThrowableUtil.logWarn(Logs.CLIENT, "failed to convert markup image offset (" + shape.getOffset() + ")", e);
      }
    }
    image.setGEOMETRY(geometry);
    client.getMARKUP_IMAGES().add(image);
  }

  /**
   * Add free Label to markup from shape GUI5_Shape.
   * 
   * @param shape
   * @param client
   */
  private static void addFreeLabel(Type_Gui5_Shape shape, MARKUP_Client client, OutputFormat format, double fontScaleFactor, double scale) {
    ShapeLabelMapper shapeLabelMapper = new ShapeLabelMapper(shape, format, fontScaleFactor, scale);
    client.getMARKUP_LABELS().add(shapeLabelMapper.toMarkupLabel());
  }

  
  /**
   * Add a MARKUP_LABEL_Client label (html client) from a markup shape (GUI5_Shape)
   * 
   * @param shape
   * @param client
   */
  private static void addLabel(Type_Gui5_Shape shape, MARKUP_Client client) {
    // Unlike addImage there is no URL check, so a label image is created even when the shape has
    // no URL.
    MARKUP_LABEL_Client labelClient = new MARKUP_LABEL_Client();

    //SET ELEMENT
    Type_Gui5_Shape_Style style = shape.getStyle();
    // A stroke element is attached only when both style and stroke are present. It reuses the
    // shape geometry as a LINE.
    if (style != null) {
      Type_Gui5_Shape_Stroke stroke = style.getStroke();
      if (stroke != null) {
        MARKUP_ELEMENT_Client marel = new MARKUP_ELEMENT_Client();
        GEOMETRY geom = new GEOMETRY();
        geom.setType(Geometry_Type_List.LINE);
        geom.setGeometry(shape.getGeometry());
        marel.setGEOMETRY(geom);
        StrokeMapper.applyStroke(stroke, marel);
        labelClient.setMARKUP_ELEMENT(marel);
      }
    }

    //SET IMAGE
    MARKUP_IMAGE_Client image = new MARKUP_IMAGE_Client();
    image.setMeetingptsymimage(shape.getUrl());
    // The offset parts are trimmed before Integer.parseInt, so "5; 7" gives X=5 and Y=7. Parse
    // failures are not caught in this method.
    String[] offset = StringUtils.isNotBlank(shape.getOffset()) ? shape.getOffset().split(";") : null;
    if (offset != null) {
      image.setMp_Offset_X_Px(ArrayUtils.isNotEmpty(offset) ? BigInteger.valueOf(Integer.parseInt(offset[0].trim()))
          : null);
      image.setMp_Offset_Y_Px(ArrayUtils.isNotEmpty(offset) ? BigInteger.valueOf(Integer.parseInt(offset[1].trim()))
          : null);
    }

    // The image gets its own POINT GEOMETRY over the same coordinate string that the stroke
    // element uses as a LINE.
    GEOMETRY geom = new GEOMETRY();
    geom.setType(Geometry_Type_List.POINT);
    geom.setGeometry(shape.getGeometry());
    image.setGEOMETRY(geom);
    labelClient.setMARKUP_IMAGE(image);

    //add label to markup
    client.getMARKUP_LABELS().add(labelClient);
  }
}
