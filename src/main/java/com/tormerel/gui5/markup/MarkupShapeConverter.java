/*
 * Turns the markup collections held by a MARKUP_Client into Type_Gui5_Shape objects and appends
 * them to that client's own SHAPES list. addAllShapes runs five add steps in a fixed order:
 * elements, images, texts, labels, then concentric circles. Each step loops over one collection
 * and hands each entry to a converter. The converter fills in geometry string, type, target and
 * style (fill, stroke, font). A converter returns null for a null entry or one that fails its
 * checks, and CollectionUtils.addIgnoreNull drops that null. Colors go through ColorConverter to
 * hex notation, and percent values become fractions.
 */
package com.tormerel.gui5.markup;

import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_CONCENTRIC_CIRCLE_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_LABEL_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Font_Family;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Font_Style;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Shape_Type;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Stroke_Style;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Target_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Fill;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Font;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Labels;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Stroke;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Style;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.dimension.shape.DimensionBuilder;
import com.tormerel.functions.impl.dimension.shape.PolylineDimension;
import com.tormerel.functions.impl.dimension.text.TextDimension;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPoint;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Converts the markup objects of a markup client into GUI5 shapes.
 */
public final class MarkupShapeConverter {

    /**
     * Font family used when the markup font family cannot be resolved.
     */
    private static final Enum_Gui5_Font_Family defaultFontFamily = Enum_Gui5_Font_Family.ARIAL;

    /**
     * Tolerance for comparing the coordinates of the circle radius node.
     */
    private static final double tolerance = 1e-6;


    /**
     * Holds only static methods, so the constructor is private to block instances.
     */
    private MarkupShapeConverter() {}


    /**
     * Add shape objects to SHAPES list.
     *
     * @param markup
     *            Markup which may include MARKUP_ELEMENT, MARKUP_IMAGE, MARKUP_TEXT, MARKUP_LABEL and
     *            MARKUP_CONCENTRIC_CIRCLE
     */
    public static void addAllShapes(final MARKUP_Client markup) {
        // This call order fixes the order in SHAPES: every element shape comes before any image
        // shape, and so on down to circles. New shapes go after whatever the list already holds,
        // because no step clears it.
        MarkupShapeConverter.addElementShapes(markup);
        MarkupShapeConverter.addImageShapes(markup);
        MarkupShapeConverter.addTextShapes(markup);
        MarkupShapeConverter.addLabelShapes(markup);
        MarkupShapeConverter.addConcentricCircleShapes(markup);
    }


    /**
     * Add polyline, point or polygon shape objects to SHAPES list.
     *
     * @param markup
     *            Markup which may include MARKUP_ELEMENT
     */
    private static void addElementShapes(final MARKUP_Client markup) {
        // The collection itself must not be null, or the loop throws. A null entry or an element
        // without geometry converts to null, and addIgnoreNull skips it, so rejected entries leave
        // no gap in SHAPES.
        for (final MARKUP_ELEMENT_Client element : markup.getMARKUP_ELEMENTS()) {
            CollectionUtils.addIgnoreNull(markup.getSHAPES(), MarkupShapeConverter.elementToShape(element));
        }
    }


    /**
     * Add image shape objects to SHAPES list.
     *
     * @param markup
     *            Markup which may include MARKUP_IMAGE
     */
    private static void addImageShapes(final MARKUP_Client markup) {
        // Same pattern as for elements: images that fail the geometry or url check give null and
        // are skipped.
        for (final MARKUP_IMAGE_Client image : markup.getMARKUP_IMAGES()) {
            CollectionUtils.addIgnoreNull(markup.getSHAPES(), MarkupShapeConverter.imageToShape(image));
        }
    }


    /**
     * Add text shape objects to SHAPES list.
     *
     * @param markup
     *            Markup which may include MARKUP_TEXT
     */
    private static void addTextShapes(final MARKUP_Client markup) {
        // Texts that lack geometry or text give null and are not added.
        for (final MARKUP_TEXT_Client text : markup.getMARKUP_TEXTS()) {
            CollectionUtils.addIgnoreNull(markup.getSHAPES(), MarkupShapeConverter.textToShape(text));
        }
    }


    /**
     * Add label shape objects to SHAPES list.
     *
     * @param markup
     *            Markup which may include MARKUP_LABEL
     */
    private static void addLabelShapes(final MARKUP_Client markup) {
        // Labels that fail any of the label checks give null and are not added.
        for (final MARKUP_LABEL_Client label : markup.getMARKUP_LABELS()) {
            CollectionUtils.addIgnoreNull(markup.getSHAPES(), MarkupShapeConverter.labelToShape(label));
        }
    }


    /**
     * Add polycircle shape objects to SHAPES list.
     *
     * @param markup
     *            Markup which may include MARKUP_CONCENTRIC_CIRCLE
     */
    private static void addConcentricCircleShapes(final MARKUP_Client markup) {
        // Concentric circles without geometry give null and are skipped.
        for (final MARKUP_CONCENTRIC_CIRCLE_Client circle : markup.getMARKUP_CONCENTRIC_CIRCLES()) {
            CollectionUtils.addIgnoreNull(markup.getSHAPES(), MarkupShapeConverter.concentricCircleToShape(circle));
        }
    }


    /**
     * Check whether the polygon is a circle.
     *
     * @param geom
     *            The geometry to check
     * @return <code>true</code> if its a circle; <code>false</code> on any other type
     */
    static boolean isCircle(final IPointColl geom) {
        // A circle polygon is stored as exactly two nodes: the center first, and a second node
        // whose X and Y both hold the radius. Any other node count means a real polygon.
        if ((geom.getPointCollType() == EPointCollType.POLYGON) && (geom.getPointCount() == 2)) {
            final ICoordinate lastPoint = geom.getLastNode();

            // X and Y are compared within the tolerance, not for exact equality. For example, a
            // last node of (25.0, 25.0000004) differs by 4e-7, so it counts as a circle; (25.0,
            // 25.01) does not.
            if (Math.abs((Double) lastPoint.getX() - (Double) lastPoint.getY()) < MarkupShapeConverter.tolerance) {
                return true;
            }
        }

        // A non-polygon, a node count other than two, or a last node with unequal X and Y all end
        // up here.
        return false;
    }


    /**
     * Convert a markup element into a polyline, point, circle or polygon shape.
     *
     * @param element
     *            The markup element
     * @return The shape, or <code>null</code> if the element is missing or has no geometry
     */
    private static Type_Gui5_Shape elementToShape(final MARKUP_ELEMENT_Client element) {
        // A null entry in the element list gives null, which the caller skips.
        if (element == null) {
            return null;
        }

        if (element.getGEOMETRY() != null) {
            // The parsed point collection is used only for circle detection and the dimension data
            // below. The shape's geometry is the raw geometry string, copied on the next line.
            final IPointColl geom = PointColl.parseCommGeometry(element.getGEOMETRY(), null,
                RequestContext.getInstance());
            final Type_Gui5_Shape shape = new Type_Gui5_Shape();
            // The raw string is set first; the circle branch later replaces it with the center
            // point.
            shape.setGeometry(element.getGEOMETRY().getGeometry());

            // The style is attached before the branches, so the fill and stroke created later land
            // on the same object.
            final Type_Gui5_Shape_Style style = new Type_Gui5_Shape_Style();
            shape.setStyle(style);

            if (element.getGEOMETRY().getType() == Geometry_Type_List.LINE) {
                // The cast below relies on LINE geometry being parsed into an IPointCollPolyline.
                // The polyline dimension comes from that line and the element's settings and is
                // written into the shape.
                shape.setType(Enum_Gui5_Shape_Type.POLYLINE);

                PolylineDimension.fromClient((IPointCollPolyline) geom, element).applyToShape(shape);
            }
            else if (element.getGEOMETRY().getType() == Geometry_Type_List.POINT) {
                // Point shapes get their text dimension from the element alone; the parsed
                // geometry is not used.
                shape.setType(Enum_Gui5_Shape_Type.POINT);

                TextDimension.fromClient(element).applyToShape(shape);
            }
            else if (element.getGEOMETRY().getType() == Geometry_Type_List.POLYGON) {
                // Unterscheidung ob Kreis oder echtes Polygon
                if (MarkupShapeConverter.isCircle(geom)) {
                    // For a circle, the geometry becomes a single point built from the first node
                    // (the center) in the same spatial reference. The radius is the X of the last
                    // node, which isCircle showed equals its Y. For example, nodes (100, 200) and
                    // (25, 25) give a circle at (100, 200) with radius 25.
                    shape.setType(Enum_Gui5_Shape_Type.CIRCLE);
                    shape.setGeometry(PointCollPoint.singlepart(geom.getFirstNode(), geom.getSpatialReference())
                        .toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
                    shape.setRadius(geom.getLastNode().getX());
                    shape.setTarget(Enum_Gui5_Target_Type.MARKUP);
                }
                else {
                    // A real polygon gets its dimension data from DimensionBuilder, using both the
                    // parsed polygon and the element.
                    shape.setType(Enum_Gui5_Shape_Type.POLYGON);

                    new DimensionBuilder().withPolygon((IPointCollPolygon) geom).withClient(element).build()
                        .applyToShape(shape);
                }

                // The fill is built for both circles and polygons, but never for lines or points.
                // The color is set only when one is given.
                final Type_Gui5_Shape_Fill fill = new Type_Gui5_Shape_Fill();
                if (element.getFill_Color() != null) {
                    fill.setColor(ColorConverter.toHexNotation(element.getFill_Color()));
                }
                // Dividing as double turns a percent into a fraction: an opacity of 40 gives 0.4,
                // not an integer quotient.
                fill.setOpacity((double) element.getFill_Opacity() / 100);
                style.setFill(fill);
            }
            else {
                // Any other geometry type throws. Nothing in this class catches the throw, so it
                // ends addAllShapes, and shapes added to SHAPES before it stay there.
                throw ThrowableUtil
                    .create("unhandled markup geometry (" + element.getGEOMETRY().getType() + ")");
            }

            // Every element type gets a stroke. Its opacity is a percent turned into a fraction,
            // for example 75 gives 0.75, and its width is copied as is.
            final Type_Gui5_Shape_Stroke stroke = new Type_Gui5_Shape_Stroke();
            if (element.getStroke_Color() != null) {
                stroke.setColor(ColorConverter.toHexNotation(element.getStroke_Color()));
            }
            stroke.setOpacity((double) element.getStroke_Opacity() / 100);
            stroke.setWidth(element.getStroke_Width());
            if (element.getStroke_Style() != null) {
                try {
                    // An unknown style value makes fromValue throw. The warning is logged and the
                    // stroke keeps no style, but the shape is still returned.
                    stroke.setStyle(Enum_Gui5_Stroke_Style.fromValue(element.getStroke_Style()));
                }
                catch (final Exception ex) {
                    ThrowableUtil.logWarn(Logs.GEOSERVER,
                        "ignoring unknown line style defined on tibco-style-markup element ("
                            + element.getStroke_Style() + ")",
                        ex);
                }
            }
            style.setStroke(stroke);

            return shape;
        }
        else {
            // Elements without geometry are logged and dropped, not treated as errors.
            ThrowableUtil.logWarn(Logs.CLIENT, "ignoring MARKUP_ELEMENT without geometry", null);

            return null;
        }
    }


    /**
     * Convert a markup image into an image shape.
     *
     * @param image
     *            The markup image
     * @return The shape, or <code>null</code> if the image is missing or has no geometry or url
     */
    private static Type_Gui5_Shape imageToShape(final MARKUP_IMAGE_Client image) {
        // A null image entry gives null and is skipped.
        if (image == null) {
            return null;
        }

        // Both the geometry and the symbol url must be non-null. An empty url still passes this
        // check.
        if ((image.getGEOMETRY() == null) || (image.getMeetingptsymimage() == null)) {
            ThrowableUtil.logWarn(Logs.CLIENT, "ignoring MARKUP_IMAGE without geometry or url", null);

            return null;
        }
        else {
            final Type_Gui5_Shape shape = new Type_Gui5_Shape();
            shape.setGeometry(image.getGEOMETRY().getGeometry());
            shape.setType(Enum_Gui5_Shape_Type.IMAGE);

            // The offset is written as "x;y" in whole pixels. intValue drops any fraction, so 12.7
            // and 4.0 give "12;4". Both offsets must be non-null, or this line throws.
            shape.setOffset(String.format("%s;%s",
                image.getMp_Offset_X_Px().intValue(),
                image.getMp_Offset_Y_Px().intValue()));

            shape.setId(image.getId_Image());
            shape.setUrl(image.getMeetingptsymimage());

            // Images target MEETINGPOINT and get no style object.
            shape.setTarget(Enum_Gui5_Target_Type.MEETINGPOINT);

            return shape;
        }
    }


    /**
     * Convert a markup text into a text shape.
     *
     * @param text
     *            The markup text
     * @return The shape, or <code>null</code> if the text is missing or has no geometry or text
     */
    private static Type_Gui5_Shape textToShape(final MARKUP_TEXT_Client text) {
        // A null text entry gives null and is skipped.
        if (text == null) {
            return null;
        }

        // Only null is rejected here, so an empty text string still becomes a shape.
        if ((text.getGEOMETRY() == null) || (text.getText() == null)) {
            ThrowableUtil.logWarn(Logs.CLIENT, "ignoring (MARKUP_TEXT without geometry or text", null);

            return null;
        }

        final Type_Gui5_Shape shape = new Type_Gui5_Shape();
        shape.setGeometry(text.getGEOMETRY().getGeometry());
        shape.setType(Enum_Gui5_Shape_Type.TEXT);

        shape.setText(text.getText());
        shape.setTarget(Enum_Gui5_Target_Type.MARKUP);

        final Type_Gui5_Shape_Style style = new Type_Gui5_Shape_Style();
        shape.setStyle(style);

        // Font color, background color and background type are each copied only when present; an
        // absent one stays unset on the font.
        final Type_Gui5_Shape_Font fontGui5 = new Type_Gui5_Shape_Font();

        if (text.getFont_Color() != null) {
            fontGui5.setColor(ColorConverter.toHexNotation(text.getFont_Color()));
        }
        if (text.getFont_Bgcolor() != null) {
            fontGui5.setBackground(ColorConverter.toHexNotation(text.getFont_Bgcolor()));
        }
        if (text.getFont_Bgtype() != null) {
            fontGui5.setBackgroundType(text.getFont_Bgtype());
        }

        try {
            // valueOf needs the exact enum constant name. A null or unknown family throws; the
            // exception is passed to ErrorUtil and the font falls back to ARIAL.
            fontGui5.setFamily(Enum_Gui5_Font_Family.valueOf(text.getFont_Family()));
        }
        catch (final Exception ex) {
            ErrorUtil.handleThrowable(ex);

            fontGui5.setFamily(MarkupShapeConverter.defaultFontFamily);
        }

        fontGui5.setSize(text.getFont_Size());

        // Style names match without regard to case, so "Bold" gives BOLD. Null, an unknown name,
        // or "bold italic" with a space all fall through to REGULAR.
        if ("italic".equalsIgnoreCase(text.getFont_Style())) {
            fontGui5.setStyle(Enum_Gui5_Font_Style.ITALIC);
        }
        else if ("bold".equalsIgnoreCase(text.getFont_Style())) {
            fontGui5.setStyle(Enum_Gui5_Font_Style.BOLD);
        }
        else if ("bolditalic".equalsIgnoreCase(text.getFont_Style())) {
            fontGui5.setStyle(Enum_Gui5_Font_Style.BOLDITALIC);
        }
        else {
            fontGui5.setStyle(Enum_Gui5_Font_Style.REGULAR);
        }

        style.setFont(fontGui5);

        // The text shape's rotation comes from the font rotation value.
        shape.setRotation(text.getFont_Rotation());

        return shape;
    }


    /**
     * Convert a markup label into a free label or image label shape.
     *
     * @param label
     *            The markup label
     * @return The shape, or <code>null</code> if the label is missing or not valid
     */
    private static Type_Gui5_Shape labelToShape(final MARKUP_LABEL_Client label) {
        // A null label entry gives null and is skipped.
        if (label == null) {
            return null;
        }

        // A label is made of three parts: an element that supplies the geometry and stroke, plus
        // either a text or an image that decides the label type.
        final MARKUP_ELEMENT_Client labelGeom = label.getMARKUP_ELEMENT();
        final MARKUP_TEXT_Client labelText = label.getMARKUP_TEXT();
        final MARKUP_IMAGE_Client labelImage = label.getMARKUP_IMAGE();

        // an element and exactly one of text or image are required
        if ((labelGeom == null) || ((labelText == null) && (labelImage == null))
            || ((labelText != null) && (labelImage != null))) {
            // The label has no element, or has neither or both of text and image.
            ThrowableUtil.logWarn(Logs.CLIENT,
                "ignoring (MARKUP_LABEL not valid :: check element and text/image element",
                null);

            return null;
        }

        // The element must carry geometry, because its geometry string becomes the shape's
        // geometry.
        if (labelGeom.getGEOMETRY() == null) {
            ThrowableUtil.logWarn(Logs.CLIENT,
                "ignoring (MARKUP_LABEL not valid :: no geometry for element markup",
                null);

            return null;
        }

        final Type_Gui5_Shape shape = new Type_Gui5_Shape();

        // The label's geometry is the element's raw geometry string; the text and image geometries
        // are only checked for presence further down.
        final IPointColl geom = PointColl.parseCommGeometry(labelGeom.getGEOMETRY(), null,
            RequestContext.getInstance());
        shape.setGeometry(labelGeom.getGEOMETRY().getGeometry());

        final Type_Gui5_Shape_Style style = new Type_Gui5_Shape_Style();
        shape.setStyle(style);

        // Only a LINE element gives dimension data. Other geometry types log a warning, but the
        // label is still built.
        if (labelGeom.getGEOMETRY().getType() == Geometry_Type_List.LINE) {
            PolylineDimension.fromClient((IPointCollPolyline) geom, labelGeom).applyToShape(shape);
        }
        else {
            ThrowableUtil.logWarn(Logs.CLIENT,
                String.format("unsupported markup geometry for labeling: %s",
                    labelGeom.getGEOMETRY().getType()),
                null);
        }

        // The stroke is built the same way as in elementToShape: a percent turned into opacity,
        // the width copied, and an unknown style logged and left unset.
        final Type_Gui5_Shape_Stroke stroke = new Type_Gui5_Shape_Stroke();
        if (labelGeom.getStroke_Color() != null) {
            stroke.setColor(ColorConverter.toHexNotation(labelGeom.getStroke_Color()));
        }
        stroke.setOpacity((double) labelGeom.getStroke_Opacity() / 100);
        stroke.setWidth(labelGeom.getStroke_Width());
        if (labelGeom.getStroke_Style() != null) {
            try {
                stroke.setStyle(Enum_Gui5_Stroke_Style.fromValue(labelGeom.getStroke_Style()));
            }
            catch (final Exception ex) {
                ThrowableUtil.logWarn(Logs.GEOSERVER,
                    "ignoring unknown line style defined on tibco-style-markup element ("
                        + labelGeom.getStroke_Style() + ")",
                    ex);
            }
        }
        style.setStroke(stroke);

        // The check above ensures exactly one of text and image is present, so only one of the two
        // branches runs and the type is set once.
        if (labelText != null) {
            // label geometry
            if (labelText.getGEOMETRY() == null) {
                ThrowableUtil.logWarn(Logs.CLIENT,
                    "ignoring (MARKUP_LABEL not valid :: no geometry for text markup",
                    null);

                return null;
            }

            // label text: spaces become non-breaking spaces, line breaks are made self-closing
            final String labelInnerText = StringUtils.defaultString(labelText.getText()).replace(" ", "\u00A0").replace("<br>",
                "<br/>");

            if (StringUtils.isBlank(labelInnerText)) {
                ThrowableUtil.logWarn(Logs.CLIENT,
                    "ignoring (MARKUP_LABEL not valid :: no text value for text markup",
                    null);

                return null;
            }

            // The prepared text is passed as the free label value, not as the shape's text.
            final Type_Gui5_Shape_Labels labelsGui5 = new Type_Gui5_Shape_Labels();
            labelsGui5.setFree_Label(labelInnerText);
            shape.setLabels(labelsGui5);

            // label style
            final Type_Gui5_Shape_Font fontGui5 = new Type_Gui5_Shape_Font();
            // The font is attached to the style first and filled in afterwards through the same
            // reference.
            style.setFont(fontGui5);

            if (labelText.getFont_Color() != null) {
                fontGui5.setColor(ColorConverter.toHexNotation(labelText.getFont_Color()));
            }
            if (labelText.getFont_Bgcolor() != null) {
                // A background color also switches the background flag on; a background type alone
                // does not.
                fontGui5.setBackground(ColorConverter.toHexNotation(labelText.getFont_Bgcolor()));
                fontGui5.setEnableBackground(true);
            }

            if (labelText.getFont_Bgtype() != null) {
                fontGui5.setBackgroundType(labelText.getFont_Bgtype());
            }

            try {
                // This lookup uses fromValue, not valueOf as in textToShape. A failure is passed
                // to ErrorUtil and the font falls back to ARIAL.
                fontGui5.setFamily(Enum_Gui5_Font_Family.fromValue(labelText.getFont_Family()));
            }
            catch (final Exception ex) {
                ErrorUtil.handleThrowable(ex);

                fontGui5.setFamily(MarkupShapeConverter.defaultFontFamily);
            }

            fontGui5.setSize(labelText.getFont_Size());

            // The style mapping matches textToShape: case is ignored, and anything else, including
            // null, gives REGULAR.
            if ("italic".equalsIgnoreCase(labelText.getFont_Style())) {
                fontGui5.setStyle(Enum_Gui5_Font_Style.ITALIC);
            }
            else if ("bold".equalsIgnoreCase(labelText.getFont_Style())) {
                fontGui5.setStyle(Enum_Gui5_Font_Style.BOLD);
            }
            else if ("bolditalic".equalsIgnoreCase(labelText.getFont_Style())) {
                fontGui5.setStyle(Enum_Gui5_Font_Style.BOLDITALIC);
            }
            else {
                fontGui5.setStyle(Enum_Gui5_Font_Style.REGULAR);
            }

            shape.setRotation(labelText.getFont_Rotation());

            // A text label becomes FREELABEL.
            shape.setType(Enum_Gui5_Shape_Type.FREELABEL);
        }

        // The image branch checks the image's own geometry and url, but the position still comes
        // from the element.
        if (labelImage != null) {
            // label geometry
            if (labelImage.getGEOMETRY() == null) {
                ThrowableUtil.logWarn(Logs.CLIENT,
                    "ignoring (MARKUP_LABEL not valid :: no geometry for image markup",
                    null);

                return null;
            }

            // symbol URL
            final String labelImageUrl = labelImage.getMeetingptsymimage();

            // Here a blank url, empty or whitespace only, is rejected as well as null.
            if (StringUtils.isBlank(labelImageUrl)) {
                ThrowableUtil.logWarn(Logs.CLIENT,
                    "ignoring (MARKUP_LABEL not valid :: no url for image markup",
                    null);

                return null;
            }

            shape.setId(labelImage.getId_Image());
            shape.setUrl(labelImageUrl);

            // The offset is written as "x;y" in whole pixels, as for plain images. Both offsets
            // must be non-null.
            shape.setOffset(String.format("%s;%s",
                labelImage.getMp_Offset_X_Px().intValue(),
                labelImage.getMp_Offset_Y_Px().intValue()));

            // An image label becomes K_5_LABEL and keeps the element's stroke.
            shape.setType(Enum_Gui5_Shape_Type.K_5_LABEL);
        }

        // Every label that passes the checks targets LABEL, whichever branch ran.
        shape.setTarget(Enum_Gui5_Target_Type.LABEL);

        return shape;
    }


    /**
     * Convert a concentric circle markup into a polycircle shape.
     *
     * @param circle
     *            The concentric circle markup
     * @return The shape, or <code>null</code> if the circle is missing or has no geometry
     */
    private static Type_Gui5_Shape concentricCircleToShape(final MARKUP_CONCENTRIC_CIRCLE_Client circle) {
        // A null circle entry gives null and is skipped.
        if (circle == null) {
            return null;
        }

        if (circle.getGEOMETRY() != null) {
            // This parse uses an overload with three extra boolean flags. The result's first node
            // is read as the center, possibly with an M value.
            final IPointColl geom = PointColl.parseCommGeometry(circle.getGEOMETRY(),
                false,
                true,
                false,
                null, RequestContext.getInstance());

            final Type_Gui5_Shape shape = new Type_Gui5_Shape();
            // The circle keeps its markup id; element and text shapes get no id.
            shape.setId(circle.getId());

            shape.setType(Enum_Gui5_Shape_Type.POLYCIRCLE);
            shape.setTarget(Enum_Gui5_Target_Type.MEASURE);

            // the center carries the radius as its M value
            final ICoordinate center = geom.getFirstNode();
            // The M value is removed before the point string is written, so the geometry is a
            // plain center point and the radius is sent separately.
            shape.setGeometry(PointCollPoint.singlepart(center.withoutM(), geom.getSpatialReference())
                .toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));

            // Without an M axis, the radius is never set.
            if (center.hasAxisM()) {
                shape.setRadius((Double) center.getValue(EAxis.M));
            }

            // Crosshair type, label visibility and ring data are copied unchanged.
            shape.setCircle_Crosshair_Type(circle.getCrosshair_Type());
            shape.setCircle_Label(circle.isShow_Label());
            shape.setCircle_Rings(circle.getRings());

            final Type_Gui5_Shape_Style style = new Type_Gui5_Shape_Style();
            shape.setStyle(style);

            final Type_Gui5_Shape_Fill fill = new Type_Gui5_Shape_Fill();
            if (circle.getFill_Color() != null) {
                fill.setColor(ColorConverter.toHexNotation(circle.getFill_Color()));
            }
            // Transparency is turned into opacity: a transparency of 30 gives (100 - 30) / 100 =
            // 0.7. intValue drops any fraction, and a null transparency throws.
            fill.setOpacity((100.0 - circle.getFill_Transparency().intValue()) / 100);
            style.setFill(fill);

            final Type_Gui5_Shape_Stroke stroke = new Type_Gui5_Shape_Stroke();
            if (circle.getStroke_Color() != null) {
                stroke.setColor(ColorConverter.toHexNotation(circle.getStroke_Color()));
            }
            // The width is converted to double; circle strokes get no opacity or style. A null
            // width throws.
            stroke.setWidth(circle.getStroke_Width().doubleValue());
            style.setStroke(stroke);

            final Type_Gui5_Shape_Font font = new Type_Gui5_Shape_Font();
            if (circle.getFont_Color() != null) {
                font.setColor(ColorConverter.toHexNotation(circle.getFont_Color()));
            }

            if (circle.getFont_Bgcolor() != null) {
                // As with labels, a background color also turns the font background on.
                font.setBackground(ColorConverter.toHexNotation(circle.getFont_Bgcolor()));
                font.setEnableBackground(true);
            }

            try {
                // The family is looked up with fromValue. An unknown or null value is passed to
                // ErrorUtil and falls back to ARIAL.
                font.setFamily(Enum_Gui5_Font_Family.fromValue(circle.getFont_Family()));
            }
            catch (final Exception ex) {
                ErrorUtil.handleThrowable(ex);

                font.setFamily(MarkupShapeConverter.defaultFontFamily);
            }

            font.setSize(circle.getFont_Size());

            // Style names are matched without regard to case; anything unmatched, including null,
            // gives REGULAR.
            if ("italic".equalsIgnoreCase(circle.getFont_Style())) {
                font.setStyle(Enum_Gui5_Font_Style.ITALIC);
            }
            else if ("bold".equalsIgnoreCase(circle.getFont_Style())) {
                font.setStyle(Enum_Gui5_Font_Style.BOLD);
            }
            else if ("bolditalic".equalsIgnoreCase(circle.getFont_Style())) {
                font.setStyle(Enum_Gui5_Font_Style.BOLDITALIC);
            }
            else {
                font.setStyle(Enum_Gui5_Font_Style.REGULAR);
            }

            style.setFont(font);

            return shape;
        }
        else {
            // A circle without geometry is logged and gives null, which the caller skips.
            ThrowableUtil.logWarn(Logs.CLIENT, "ignoring MARKUP_ELEMENT without geometry", null);

            return null;
        }
    }

}
