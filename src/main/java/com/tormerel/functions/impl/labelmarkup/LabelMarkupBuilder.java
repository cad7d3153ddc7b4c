/*
 * Turns the labels of markup elements into map layers. For a text label it measures the text with
 * AWT font metrics, builds a background box at the end of the element's line, picks which end of
 * the box anchors the text, and adds the fill, underline, marker, line and text as features. For
 * an image label it draws the picture onto a canvas, uploads it as a PNG and places a picture
 * symbol beside the line's end. Every feature gets its own new layer, appended to the caller's
 * list in the order it is built. Placement rotates local offsets by the label angle plus the
 * context's rotation and offset angle, then adds them to the anchor point.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Enum_Horizontal_Alignment;
import com.tormerel.comm.beans.esri.Enum_Sfs_Style;
import com.tormerel.comm.beans.esri.Enum_Sms_Style;
import com.tormerel.comm.beans.esri.Enum_Symbol_Type;
import com.tormerel.comm.beans.esri.Enum_Vertical_Alignment;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Font;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Pms;
import com.tormerel.comm.beans.esri.Type_Symbol_Sfs;
import com.tormerel.comm.beans.esri.Type_Symbol_Sls;
import com.tormerel.comm.beans.esri.Type_Symbol_Sms;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.impl.display.PrintException;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.webmap.step.builder.LayerFactory;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.matrix.MatrixTransforms;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public class LabelMarkupBuilder implements Builder<MarkupContext, List<Type_Layer>> {

    @SuppressWarnings("unused")
    private static List<Integer> sizes;

    /**
     * Returns false at once when the context or layer list is null. Otherwise it ANDs the result
     * of every label built.
     */
    @Override
    public boolean build(final MarkupContext markupContext, final List<Type_Layer> layers,
            final BuilderContext builderContext) {
        if (markupContext == null || layers == null) {
            ThrowableUtil.logError(Logs.GEOSERVER,
                    "Failed to build Label Markups. Source and target must be set (not null).", null);
            return false;
        }
        // The single '&' evaluates both sides, so one failed label does not stop the remaining
        // elements from being built.
        boolean result = true;
        final List<Type_Markup_Elements> markupElements = markupContext.getMarkupFragment().getMarkup_Elements();
        for (final Type_Markup_Elements e : markupElements) {
            // One element can carry both a text symbol and an image symbol, and then both labels
            // are built.
            if (e.getLabels() != null && e.getLabels().getLabel_Symbol() != null)
                result = result & buildSymbolLabel(e, markupContext, layers);
            if (e.getLabels() != null && e.getLabels().getLabel_Symbol_Img() != null)
                result = result & buildImageLabel(e, markupContext, layers);
        }
        return result;
    }

    /**
     * Builds a text label attached to the given markup element's line.
     */
    private static boolean buildSymbolLabel(final Type_Markup_Elements markupElement,
            final MarkupContext markupContext, final List<Type_Layer> layers) {
        boolean result = true;

        // With no free label text, nothing is drawn and the element still counts as a success.
        if (StringUtils.isBlank(markupElement.getLabels().getFree_Label()))
            return result;

        // The first geometry must exist; an empty geometry list throws here.
        final Type_Geometry lineGeometry = markupElement.getGeometries().get(0);
        final Pair<PointCollPoint, Type_Point> endpoints = MarkupAnchors.endpoints(lineGeometry);
        if (endpoints == null)
            return result;

        final Type_Symbol_Ts textSymbol = MarkupContext.copyTextSymbol(markupElement.getLabels().getLabel_Symbol());
        // The element's symbol must be a simple line symbol, otherwise the cast throws
        // ClassCastException.
        final Type_Symbol_Sls markupLineSymbol = (Type_Symbol_Sls) markupElement.getSymbol();
        if (textSymbol == null || markupLineSymbol == null)
            return result;

        // configure the text symbol
        textSymbol.getFont().setSize(
                textSymbol.getFont().getSize()
                        / Resolutions.MULT_72_96
                        / Resolutions.MULT_72_96);
        // The division by Resolutions.MULT_72_96 twice above is undone by the double
        // multiplication in measureText, which then rounds the size up.
        MarkupContext.scaleTextSymbol(textSymbol, markupContext.getScale().doubleValue());

        // placeTextLabel adds the background box, the underline and the circle marker before this
        // method adds the full line and the text, so the layer list gets them in that order.
        final Type_Point textPoint = placeTextLabel(endpoints.getRight(), markupContext, layers, textSymbol,
                markupLineSymbol);

        addFeature(markupLineSymbol, Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE, lineGeometry, markupContext, layers);

        // fix symbol auto background transparency
        final List<Integer> bgColors = textSymbol.getBackgroundColors();
        // This runs after placeTextLabel has copied the background colours into the fill polygon's
        // own list. The box therefore keeps its alpha, and only the text symbol's own background
        // becomes transparent. Doing it earlier would make the box invisible too.
        if (bgColors != null && bgColors.size() > 3)
            textSymbol.getBackgroundColors().set(3, 0);

        // set an anchor
        textSymbol.setVerticalAlignment(Enum_Vertical_Alignment.BOTTOM);

        addFeature(textSymbol, Enum_Geometry_Type.ESRI_GEOMETRY_POINT, textPoint, markupContext, layers);

        // result is never changed, so this method returns true on every path.
        return result;
    }

    /**
     * Wraps one feature in a new layer that takes the fragment's transparency, and appends that
     * layer to the list.
     */
    protected static void addFeature(final Type_Symbol tsymbol, final Enum_Geometry_Type geometryType,
            final Type_Geometry tgeometry, final MarkupContext markupContext, final List<Type_Layer> layers) {
        final Type_Layer layer = LayerFactory.createLayer(Transparency.ofBigInteger(markupContext.getMarkupFragment()
                .getTransparency()), geometryType);
        final com.tormerel.comm.beans.esri.Feature f = MarkupContext.createFeature(tgeometry, tsymbol);
        layer.getFeatureSet().getFeatures().getFeatures().add(f);
        layers.add(layer);
    }

    /**
     * Returns false only when rendering or uploading the image fails. Missing symbols or a line
     * without endpoints still return true.
     */
    private static boolean buildImageLabel(final Type_Markup_Elements markupElement,
            final MarkupContext markupContext, final List<Type_Layer> layers) {
        // The layer is created up front but is only appended once an image point has been placed.
        final Type_Layer layer = LayerFactory.createLayer(
                Transparency.ofBigInteger(markupContext.getMarkupFragment().getTransparency()),
                Enum_Geometry_Type.ESRI_GEOMETRY_POINT);
        boolean result = true;

        final Type_Symbol_Pms tImageSymbol = MarkupContext.copyPictureSymbol(markupElement.getLabels().getLabel_Symbol_Img());
        final Type_Symbol_Sls markupLineSymbol = (Type_Symbol_Sls) markupElement.getSymbol();
        if (tImageSymbol == null || markupLineSymbol == null)
            return result;
        double imageWidth = 0;
        double imageHeight = 0;

        // The resolved symbol carries only its type, the upload URL and the angle set by
        // placeImage. The embedded image data stays on the copied input symbol.
        final Type_Symbol_Pms tImageSymbolResolved = new Type_Symbol_Pms();
        tImageSymbolResolved.setType(Enum_Symbol_Type.ESRI_PMS);

        try {
            final BufferedImage imageContent = renderImage(tImageSymbol);
            imageWidth = imageContent.getWidth();
            imageHeight = imageContent.getHeight();

            // The upload is named from this prefix plus a random UUID, so repeated labels never
            // collide.
            final BytesResource resource = uploadImage(imageContent, "k5_freelabel");
            tImageSymbolResolved.setUrl(OutputResourceUrl.getUrl(resource));
        } catch (final PrintException | IOException e) {
            ThrowableUtil.logError(Logs.GEOSERVER, "K5 Label image processing failed", e);
            return false;
        }

        final Pair<PointCollPoint, Type_Point> endpoints = MarkupAnchors.endpoints(markupElement.getGeometries()
                .get(0));
        if (endpoints != null) {
            final Type_Point textPoint = endpoints.getRight();
            // Padding 0 puts the image's bottom edge level with the anchor before rotation.
            final Type_Point imagePoint = placeImage(textPoint, imageWidth, imageHeight, 0, markupContext, layers,
                    tImageSymbolResolved, tImageSymbol.getAngle());
            if (imagePoint != null) {
                final Feature f = MarkupContext.createFeature(imagePoint, tImageSymbolResolved);
                layer.getFeatureSet().getFeatures().getFeatures().add(f);
                layers.add(layer);
                // The circle marker is added only when the image itself was placed, and it comes
                // after the image layer.
                addCircleMarker(textPoint, markupContext, layers, markupLineSymbol);
            }
        }

        return result;
    }

    /**
     * Encodes the image as PNG in memory and stores the bytes in the output folder with a
     * quarter-hour expiry.
     */
    protected static BytesResource uploadImage(final BufferedImage img, final String label) throws IOException {
        try (final ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(img, "png", out);

            return OutputManager.createBytes(out.toByteArray(), OutputFolder.OUTPUT,
                    String.format("%s_%s.png", label, UUID.randomUUID()), ExpiryPeriod.QUARTER_HOUR);
        }
    }

    /**
     * Rounds the line width up, so a width of 2.2 gives 3.
     */
    private static int ceilWidth(final Type_Symbol_Sls markupLineSymbol) {
        return (int) Math.ceil(markupLineSymbol.getWidth());
    }

    /**
     * Computes the image centre so that one edge of the image touches the anchor and the image
     * extends along the rotated line direction. It also stores the negated angle on the symbol.
     */
    private static Type_Point placeImage(final Type_Point textPoint, final double imageWidth,
            final double imageHeight, final double padding, final MarkupContext markupContext,
            final List<Type_Layer> layers, final Type_Symbol_Pms tImageSymbolResolved, final double inputAngle2) {
        final double unitsPerDot = markupContext.getUnitsPerDot();

        final ICoordinate<Double> coordOut = null;
        IAngle angle = null;

        angle = Angles.fromDegreeValue(inputAngle2);

        // Half the image size in map units. For example, a 40 by 20 pixel image at 0.5 units per
        // dot gives px = 10 and py = 5.
        final double px = (imageWidth * 0.5) * unitsPerDot;
        final double py = ((imageHeight * 0.5) - padding) * unitsPerDot;

        double pointGuideLeft = 0;
        double pointGuideRight = 0;
        // A negative cosine means the label would read upside down. The angle is replaced by its
        // opposite and the centre moves to the other side, so the image grows leftwards instead.
        if (angle.cos() < 0) {
            // flip around to left side
            angle = angle.opposite();
            pointGuideLeft = -px;
            pointGuideRight = px;
        } else {
            // keep on the right side
            pointGuideLeft = px;
            pointGuideRight = -px;
        }

        final ICoordinate<Double> coordPrep = Coordinate.xy(Double.valueOf(pointGuideLeft), Double.valueOf(py));

        final ICoordinate<Double> from = Coordinate.xy(textPoint.getX(), textPoint.getY());

        // The total rotation is the label angle plus the context rotation plus its offset angle.
        // The same sum is used in placeTextLabel.
        final IMatrixTransform<Double> transform = MatrixTransforms.instance().rotate(
                angle.add(markupContext.getRotation().add(markupContext.getOffsetAngle())));
        final ICoordinate<Double> coord = offsetCoordinate(coordPrep, from, transform);

        final Type_Point tp = new Type_Point();
        tp.setX(coord.getX());
        tp.setY(coord.getY());

        // Only the label angle is stored, negated. The context rotation is applied to the position
        // but not to the symbol angle.
        tImageSymbolResolved.setAngle(-angle.getDegreeValue());
        return tp;
    }

    /**
     * Returns the point where the text symbol is anchored. Along the way it appends the background
     * polygon, the underline along the box's bottom edge and the circle marker at textPoint.
     */
    private static Type_Point placeTextLabel(final Type_Point textPoint, final MarkupContext markupContext,
            final List<Type_Layer> layers, final Type_Symbol_Ts textSymbol, final Type_Symbol_Sls markupLineSymbol) {
        final double unitsPerDot = markupContext.getUnitsPerDot();

        ICoordinate<Double> coordOut = null;
        IAngle angle = null;

        angle = Angles.fromDegreeValue(textSymbol.getAngle());

        // The line width also feeds the vertical padding in measureText, so a thick line pushes
        // the text further up.
        final int sizeX = ceilWidth(markupLineSymbol);
        final List<Integer> boxes = new ArrayList<Integer>();
        final ArrayList<Integer> xs = new ArrayList<Integer>();
        // measureText resizes the font and sets the padding offsets on textSymbol. It fills boxes
        // with [width, height] and xs with each row's width, all in pixels.
        final FontMetrics metr = measureText(textSymbol, sizeX, boxes, xs);

        final int maxX = boxes.get(0);
        final int maxY = boxes.get(1);

        // Pixel box sizes are divided by the resolution factor and then converted to map units
        // with unitsPerDot. Despite their names, pointGuideLeft holds the box width and
        // pointGuideRight holds its height.
        final double px = (((double) maxX) / Resolutions.MULT_72_96);
        final double py = (((double) maxY) / Resolutions.MULT_72_96);

        double pointGuideLeft = 0;
        double pointGuideRight = 0;

        // convert px, py to mapping units
        pointGuideLeft = (px) * unitsPerDot;
        pointGuideRight = (py) * unitsPerDot;

        final Type_Point tp = new Type_Point();

        final boolean flipped = angle.cos() < 0;
        // When flipped, the angle turns around and the width is negated, so the box extends left
        // of the anchor and the text stays upright.
        if (flipped) {
            // flip around to left side
            angle = angle.opposite();
            pointGuideLeft = -pointGuideLeft;
        }
        final ICoordinate<Double> from = Coordinate.xy(textPoint.getX(), textPoint.getY());

        final MapServiceGroup map = MapServiceGroup.fromCurrentSession();
        final GeometryOperations<?> mapFunc = map.getLayerQueries();
        final ICoordinate<Double> fromSrc;

        // Without a context spatial reference, the anchor is used as is and keeps its own
        // reference. Otherwise it is reprojected from the map's reference into the context's
        // reference, and the output point is tagged with it.
        if (markupContext.getSpatialReference() == null) {
            fromSrc = from;
            tp.setSpatialReference(textPoint.getSpatialReference());
        } else {
            tp.setSpatialReference(GeometryRestUtil.toSpatialReference(markupContext.getSpatialReference()));

            final PointCollPoint fromPt = PointCollPoint.singlepart(from, map.getMapSpatialReference());
            final IPointCollSinglepoint fromPtInSrc = mapFunc.reprojectPair(fromPt, markupContext.getSpatialReference())
                    .getValue();
            fromSrc = fromPtInSrc.getCoordinate();
        }

        final IMatrixTransform<Double> transform = MatrixTransforms.instance().rotate(
                angle.add(markupContext.getRotation().add(markupContext.getOffsetAngle())));

        // The symbol angle is set before any alignment change, and is stored negated as in
        // placeImage.
        textSymbol.setAngle(-angle.getDegreeValue());

        final ArrayList<ICoordinate<Double>> polygonPoints = new ArrayList<ICoordinate<Double>>();
        ICoordinate<Double> coordPrep;
        final ICoordinate<Double> coordPrepOther;

        // left pos
        coordPrep = Coordinate.xy(0D, 0D);

        // The five corners (0,0), (w,0), (w,h), (0,h), (0,0) are each rotated and added to the
        // anchor, which forms a closed ring. The box therefore sits on the line's end and rises by
        // the text height.
        coordOut = offsetCoordinate(coordPrep, fromSrc, transform);
        polygonPoints.add(coordOut);
        coordPrep = null;

        // right pos
        coordPrep = Coordinate.xy(Double.valueOf(pointGuideLeft), Double.valueOf(0D));
        coordPrep = offsetCoordinate(coordPrep, fromSrc, transform);
        polygonPoints.add(coordPrep);
        coordPrep = null;

        coordPrep = Coordinate.xy(Double.valueOf(pointGuideLeft), Double.valueOf(pointGuideRight));
        coordPrep = offsetCoordinate(coordPrep, fromSrc, transform);
        polygonPoints.add(coordPrep);
        coordPrep = null;

        coordPrep = Coordinate.xy(Double.valueOf(0D), Double.valueOf(pointGuideRight));
        coordPrep = offsetCoordinate(coordPrep, fromSrc, transform);
        polygonPoints.add(coordPrep);
        coordPrep = null;

        coordPrep = Coordinate.xy(Double.valueOf(0D), Double.valueOf(0D));
        coordPrep = offsetCoordinate(coordPrep, fromSrc, transform);
        polygonPoints.add(coordPrep);
        coordPrep = null;

        // first choice for label alignment
        coordPrep = polygonPoints.get(flipped ? 1 : 0);
        // Corner 0 is the anchor and corner 1 is the far end of the bottom edge. Flipping swaps
        // them, so the first choice is always the end that is leftmost before rotation.
        coordPrepOther = polygonPoints.get(flipped ? 0 : 1);

        // The unreprojected background box becomes the fill geometry in the context's spatial
        // reference.
        final Type_Geometry g = GeometryRestUtil.toGeometry(markupContext.getSpatialReference(), PointCollPolygon.singlepart(polygonPoints, null));

        boolean inside = false;
        final IPointCollPolygon fenceToUse;

        // avoid verifying if not necessary
        if (markupContext.getSpatialReference() == null) {
            // The fence that the label should stay within comes from the context units when there
            // is no spatial reference. Otherwise the context polygon is reprojected. With neither,
            // no check is made.
            fenceToUse = markupContext.getUnits().createClosedPolygon();
        } else if (markupContext.getPolygon() != null) {
            fenceToUse = mapFunc.reprojectPair(markupContext.getPolygon(), markupContext.getSpatialReference())
                    .getValue().createClosedPolygon();
        } else {
            // no polygon, no operations
            fenceToUse = null;
        }

        // keep the first choice if there is no fence or it lies within it
        if (fenceToUse == null || isInside(coordPrep, fenceToUse)) {
            // A null fence counts as inside, so isInside is never called with a null polygon
            // below.
            inside = true;
        }

        // put the text down
        if (inside) {
            tp.setX(coordPrep.getX());
            tp.setY(coordPrep.getY());
        } else if (isInside(coordPrepOther, fenceToUse)) {
            // fall back to the other point and align the text to the right
            coordPrep = coordPrepOther;
            // Only this branch moves the anchor to the other end of the box. It right-aligns the
            // text so the text still grows back over the box.
            tp.setX(coordPrep.getX());
            tp.setY(coordPrep.getY());
            rightAlignText(textSymbol, xs, metr);
        } else {
            // neither point is inside, keep the first choice
            tp.setX(coordPrep.getX());
            tp.setY(coordPrep.getY());
        }

        // The box fill is a solid polygon whose colours are copied from the text symbol's
        // background colours at this moment.
        final Type_Symbol_Sfs s = new Type_Symbol_Sfs();
        s.setStyle(Enum_Sfs_Style.ESRI_SFS_SOLID);
        s.setType(Enum_Symbol_Type.ESRI_SFS);
        // pull colors from the text symbol background
        s.getColors().addAll(textSymbol.getBackgroundColors());
        addFeature(s, Enum_Geometry_Type.ESRI_GEOMETRY_POLYGON, g, markupContext, layers);

        // create line geometry in coordinates
        final ArrayList<ICoordinate<Double>> linePoints = new ArrayList<>();
        // The bottom edge of the box, from corner 0 to corner 1, is drawn with the markup line
        // symbol as an underline.
        linePoints.add(polygonPoints.get(0));
        linePoints.add(polygonPoints.get(1));

        final PointCollPolyline polyline = PointCollPolyline.singlepart(linePoints, null);

        // assign polyline geom
        final Type_Geometry g2 = GeometryRestUtil.toGeometry(markupContext.getSpatialReference(),polyline);
        // assign the result to the layer
        addFeature(markupLineSymbol, Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE, g2, markupContext, layers);

        // The marker sits on the original line endpoint, not on the chosen text point.
        addCircleMarker(textPoint, markupContext, layers, markupLineSymbol);

        return tp;
    }

    /**
     * Turns an envelope into a closed polygon. Without any rotation it returns the plain
     * rectangle. Otherwise it rotates the rectangle by inputAngle plus rotation about its centre,
     * translating to the origin, rotating and translating back in that order.
     */
    private static IPointCollPolygon envelopePolygon(final Type_Envelope imageBounds, final IAngle inputAngle,
            final IAngle rotation) {
        final ICoordinate<Double> from = Coordinate.xy(imageBounds.getXmin(), imageBounds.getYmin());
        final ICoordinate<Double> to = Coordinate.xy(imageBounds.getXmax(), imageBounds.getYmax());
        final ICoordinate<Double> midto = Coordinate.xy((imageBounds.getXmin() + imageBounds.getXmax()) / 2,
                (imageBounds.getYmin() + imageBounds.getYmax()) / 2);
        final IPointCollPolygon polyTemplate = PointCollPolygon.fromEnvelope(new EnvelopeSyn(from, to, null))
                .createClosedPolygon();
        if (inputAngle.isZero() && rotation.isZero()) {
            // no rotation, no transform, just placing straight up the polygon
            // yet still closed
            return polyTemplate;
        } else {
            // rotate around the envelope centre
            final IMatrixTransform<Double> translate1 = MatrixTransforms.instance().translate(-midto.getX(),
                    -midto.getY());
            final IMatrixTransform<Double> rotationMat = MatrixTransforms.instance().rotate(
                    inputAngle.add(rotation));
            final IMatrixTransform<Double> translate2 = MatrixTransforms.instance().translate(midto.getX(),
                    midto.getY());

            final IPointCollPolygon prep1 = translate1.transform(polyTemplate);
            final IPointCollPolygon prep2 = rotationMat.transform(prep1);
            final IPointCollPolygon prep3 = translate2.transform(prep2);
            return prep3.createClosedPolygon();
        }
    }

    /**
     * Walks each edge of the closed ring and takes the sine of the angle between the edge
     * direction and the direction to the point. The point counts as inside while every nonzero
     * sine has the same sign. In the unit square, (0.5,0.5) is on the same side of all four edges.
     * (2,0.5) is on opposite sides of the bottom and right edges, so the method returns false. A
     * ring with fewer than two points has no edges and gives true.
     */
    private static boolean isInside(final ICoordinate<Double> from, final IPointCollPolygon polygon) {
        final List<ICoordinate<Double>> polyPoints = polygon.getPointColl();
        Boolean insidePrev = null;
        // polygon is always closed loop, so taking one less point than in
        // array
        for (int i = 0; i < polyPoints.size() - 1; i++) {
            // The last point repeats the first, so the loop stops one point early and each edge is
            // the pair (i, i+1).
            final ICoordinate<Double> left = polyPoints.get(i + 0);
            final ICoordinate<Double> right = polyPoints.get(i + 1);
            if (left.equals(from)) {
                // equals to point in the vertex, also means inside
                return true;
            }
            final IAngle delta = Angles.fromConnection(left, right)
                    .subtract(Angles.fromConnection(left, from));
            final double sign = delta.sin();
            // A zero sine means the point lies on the edge's line. That edge is skipped instead of
            // deciding the side.
            if (sign != 0) {
                // zero is still ok for sine, it means the point lies on the edge line
                final boolean currentSide = sign < 0 ? true : false;
                // the point being inside indicates the polygon turns itself
                // always towards point by the same side
                if (insidePrev == null || insidePrev == currentSide) {
                    insidePrev = currentSide;
                } else {
                    return false;
                }
            }
        }
        // no edge points away from the point, so it is inside
        return true;
    }

    /**
     * Pads every row with spaces so that all rows end at the widest row's width. It then mirrors
     * the x offset and sets right alignment.
     */
    private static void rightAlignText(final Type_Symbol_Ts textSymbol,
            final List<Integer> xs, final FontMetrics metr) {
        // Padding is only needed when there are at least two rows. A single row is just realigned.
        if (xs.size() > 1) {
            final String[] txtspl = new String[0];
            final String txtsrc = textSymbol.getText();
            if (txtsrc != null) {
                // replace
                final String txtsrcNoHtmlBr = txtsrc.replace("<br>", "\n");
                // Rows are split the same way as in measureText, so each row here matches one
                // width in xs.
                final String[] txtsrcSplit = txtsrcNoHtmlBr.split("\n");

                final Font awtFont = toAwtFont(textSymbol.getFont());
                // The number of spaces comes from the width gap divided by one space's width. With
                // a widest row of 60, a row of 40 and a space of 5, round(20 / 5) gives 4 spaces.
                final double singleWhitespaceSize = measureString(awtFont, metr, " ").getWidth();
                final List<String> txtsrcSplitRightAligned = new ArrayList<>();
                final Integer maxWidth = Collections.max(xs);
                for (final String line : txtsrcSplit) {
                    final int measureString = (int) Math.ceil(measureString(awtFont, metr, line).getWidth());
                    final String whitespaceAppend = StringUtils.repeat(" ",
                            (int) Math.round((maxWidth - measureString) / singleWhitespaceSize));
                    // Each padded row ends with a soft hyphen character.
                    txtsrcSplitRightAligned.add(line + whitespaceAppend + "\u00ad");
                }
                textSymbol.setText(StringUtils.join(txtsrcSplitRightAligned, "\n"));
            }
        }
        // measureText set the x offset to the padding. Negating it keeps the same gap on the other
        // side once the text is right-aligned.
        final double offx = textSymbol.getXoffset();
        textSymbol.setXoffset(-offx);
        textSymbol.setHorizontalAlignment(Enum_Horizontal_Alignment.RIGHT);
    }

    protected static void addCircleMarker(final Type_Point textPoint, final MarkupContext markupContext,
            final List<Type_Layer> layers, final Type_Symbol_Sls markupLineSymbol) {
        final Type_Symbol_Sms sSymbol = new Type_Symbol_Sms();
        sSymbol.setStyle(Enum_Sms_Style.ESRI_SMS_CIRCLE);
        sSymbol.setType(Enum_Symbol_Type.ESRI_SMS);
        // The circle is twice the line width and takes the line's colours.
        sSymbol.setSize(markupLineSymbol.getWidth() * 2);
        sSymbol.getColors().addAll(markupLineSymbol.getColors());
        final Type_Geometry gPoint = textPoint;
        addFeature(sSymbol, Enum_Geometry_Type.ESRI_GEOMETRY_POINT, gPoint, markupContext, layers);
    }

    /**
     * Rotates the local offset about the origin and then adds the reference, so the reference
     * point is the pivot of the rotation.
     */
    protected static ICoordinate<Double> offsetCoordinate(final ICoordinate<Double> inputLocal,
            final ICoordinate<Double> reference, final IMatrixTransform<Double> transform) {
        final ICoordinate<Double> transformed = transform.transform(inputLocal);
        return Coordinates.sum(reference, transformed);
    }

    /**
     * This method changes its inputs. It sets the symbol's font size and x and y offsets, appends
     * the row widths to textRowWidths, and appends the box width and then its height to
     * boxSizesResult. Callers read index 0 and 1, so that list must start empty.
     */
    public static FontMetrics measureText(final Type_Symbol_Ts symbol, final int textSymbolLineWidth,
            final List<Integer> boxSizesResult, final List<Integer> textRowWidths) {
        final double size = symbol.getFont().getSize();
        final double sizeScale = Resolutions.MULT_72_96;
        final double sizeAdj = Resolutions.MULT_72_96;
        // Multiplies the size twice by the resolution factor and rounds up. The result becomes the
        // symbol's new font size.
        final double sizeAdjusted = Math.ceil(size * sizeScale * sizeAdj);
        symbol.getFont().setSize(sizeAdjusted);
        final String[] txtspl = new String[0];
        final String txtsrc = symbol.getText();
        int maxWidth = 0;
        int fullHeight = 0;
        int maxHeight = 0;

        FontMetrics metr = null;
        final List<Integer> lineHeights = new ArrayList<Integer>();

        // With null text, no rows are measured, the box is padding only and the returned metrics
        // are null.
        if (txtsrc != null) {
            // replace
            final String txtsrcNoHtmlBr = txtsrc.replace("<br>", "\n");
            // HTML line breaks count as row breaks. Each row's width and height are rounded up to
            // whole pixels.
            final String[] txtsrcSplit = txtsrcNoHtmlBr.split("\n");

            // create dummy framebuffer image
            final BufferedImage newImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

            // get the font graphics as specified in the symbol
            final Font awtFont = toAwtFont(symbol.getFont());
            // A 1 by 1 image exists only to get a Graphics object for these font metrics.
            metr = newImage.getGraphics().getFontMetrics(awtFont);

            int stringWidth = 0;
            int stringHeight = 0;
            for (final String s : txtsrcSplit) {
                final Dimension measureString = measureString(awtFont, metr, s);
                stringWidth = Double.valueOf(Math.ceil(measureString.getWidth())).intValue();
                stringHeight = Double.valueOf(Math.ceil(measureString.getHeight())).intValue();

                maxWidth = Math.max(maxWidth, stringWidth);
                // sum up all the line heights
                fullHeight += stringHeight;
                // lineHeights holds running totals, so the last total equals the full text height.
                lineHeights.add(fullHeight);
                textRowWidths.add(stringWidth);
            }
            maxHeight = fullHeight;

        }
        // Padding grows with the font size. For a size of 20 and a line width of 3, paddingWidth =
        // 2 + 2 = 4 and paddingHeight = 2 + 1.5 = 3.5.
        final double paddingWidth = 2D + sizeAdjusted / 10;
        final double paddingHeight = sizeAdjusted / 10 + (textSymbolLineWidth / 2D);
        symbol.setXoffset(paddingWidth);
        symbol.setYoffset(paddingHeight);
        // The box adds padding on both sides and truncates to int. Rows 60 wide and 30 high with
        // that padding give a box of 68 by 37.
        final int mxx = (int) (maxWidth + 2D * paddingWidth);
        final int mxy = (int) (maxHeight + 2D * paddingHeight);
        boxSizesResult.add(mxx);
        boxSizesResult.add(mxy);

        return metr;
    }

    /**
     * Maps only ITALIC to an AWT style, and every other style gives a plain font. The size is
     * rounded up to an integer. A null style makes the switch throw NullPointerException.
     */
    protected static Font toAwtFont(final Type_Font themeFont) {
        int style = 0;

        switch (themeFont.getStyle()) {
        case ITALIC:
            style = Font.ITALIC;
            break;
        default:
            break;
        }

        final Font awtFont = new Font(themeFont.getFamily(), style, (int) Math.ceil(themeFont
                .getSize().doubleValue()));
        return awtFont;
    }

    /**
     * Draws the decoded image at the origin on a transparent canvas of the symbol's width and
     * height. A larger image is clipped and a smaller one leaves transparent margins.
     */
    private static BufferedImage renderImage(final Type_Symbol_Pms pmsSymbol) throws PrintException {
        // create new image
        final Type_Symbol_Pms symbol = Objects.requireNonNull(pmsSymbol, "symbol must not be null");
        final int sizeX = symbol.getWidth().intValue();
        final int sizeY = symbol.getHeight().intValue();
        Graphics2D gImage = null;
        // A zero width or height makes this constructor throw IllegalArgumentException, which is
        // not a PrintException.
        final BufferedImage imageBuffered = new BufferedImage(sizeX, sizeY, BufferedImage.TYPE_INT_ARGB);
        try {
            gImage = (Graphics2D) imageBuffered.getGraphics();
            final BufferedImage img = ImageUtil.loadImage(new ByteArrayInputStream(symbol.getImageData()));
            if (img != null) {
                gImage.drawImage(img, 0, 0, null);
                return imageBuffered;
            } else {
                // An unreadable image is only logged, and the caller still gets the blank canvas.
                Logs.NET.warn(String.format("FAILED :: image not readable @ %s", symbol.getUrl()));
                return imageBuffered;
            }
        } finally {
            if (gImage != null)
                gImage.dispose();
        }
    }

    /**
     * Measures text at a fixed size of 96 and scales the bounds to the font's size. For example, a
     * width of 480 at size 96 with a size 12 font gives ceil(480 * 12 / 96) = 60.
     */
    private static Dimension measureString(final Font font, final FontMetrics metr, final String s) {
        final int awtsize = font.getSize();
        final int mustBeLogicalResolution = 96;
        // measure at a fixed logical size and scale the bounds to the font size
        final Font fontStandardDpi = new Font(font.getFamily(), font.getStyle(), mustBeLogicalResolution);
        final Dimension dim = new Dimension();

        // The render context comes from metrics created for the requested font, and only the
        // fixed-size font is measured with it.
        final Rectangle2D stringBounds = fontStandardDpi.getStringBounds(s, metr.getFontRenderContext());
        dim.setSize(
                (int) Math.ceil((stringBounds.getWidth() * awtsize) / mustBeLogicalResolution),
                (int) Math.ceil((stringBounds.getHeight() * awtsize) / mustBeLogicalResolution));

        return dim;
    }

}
