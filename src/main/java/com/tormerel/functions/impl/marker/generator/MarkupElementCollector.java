/*
 * Turns one map's markup aggregate into a flat list of markers. getMarkers first runs
 * MarkupConverter over the aggregate with the map rotation, then collects in a fixed order:
 * geometry elements, texts, images and labels. Each geometry element is parsed in the session's
 * spatial reference and handled by its type. With Show_Dimension set, an element yields a
 * StyledMarker that carries a dimension labeler; for polylines and polygons, one point marker per
 * vertex is added as well. Otherwise the element yields a single LocationMarker. A failed image
 * aborts the whole collection with a coded client error.
 */
package com.tormerel.functions.impl.marker.generator;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_LABEL_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.markup.label.Labeler;
import com.tormerel.functions.impl.dimension.text.TextDimension;
import com.tormerel.functions.impl.dimension.shape.DimensionBuilder;
import com.tormerel.functions.impl.dimension.shape.PolylineDimension;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.marker.StyledMarker;
import com.tormerel.functions.impl.markup.style.LabeledSymbolApplier;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.marker2.AbstractMarkerSymbol;
import com.tormerel.functions.impl.marker2.MarkerSymbols;
import com.tormerel.functions.impl.markup.style.polygon.PolygonStyle;
import com.tormerel.functions.impl.markup.style.polygon.PolygonSymbol;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.gui5.markup.MarkupConverter;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects all the markup elements (geometries to display) for one map.
 */
class MarkupElementCollector
{
    /**
     * May be null, in which case no conversion or collection happens.
     */
    private final MARKUP_Client markup;
    private final DisplayProfile mapView;
    private final OutputFormat transformer;
    /**
     * Rotation already applied to the map; subtracted from the view rotation so the converter adds
     * only the remainder.
     */
    private final double rotationOffset;


    /**
     * Creates a new collector for the specified markup.
     *
     * @param markup
     *            The aggregate containing all markup information.
     * @param mapView
     *            The display settings (scale, rotation) of the map.
     * @param transformer
     *            Passed on to the markup conversion.
     * @param page
     *            Not used.
     * @param rotationOffset
     *            Rotation already applied to the map.
     */
    MarkupElementCollector(MARKUP_Client markup, DisplayProfile mapView,
        OutputFormat transformer, CENTERPOINT_SCALE_Client page, double rotationOffset)
    {
        super();
        this.markup = markup;
        this.mapView = mapView;
        this.transformer = transformer;
        this.rotationOffset = rotationOffset;
    }


    /*
     * Gets the markup elements for the specified markup and map. Applies an
     * additional rotation to the markup based on the map. Returns an empty
     * list if the markup is null.
     */
    public List<Marker<?>> getMarkers()
    {
        // A new mutable empty list, so callers can append to it.
        if(markup == null)
            return new ArrayList<>();

        return rotateAndCollect();
    }


    private List<Marker<?>> rotateAndCollect()
    {
        // Called only for its effect; with a view rotation of 30 degrees and an offset of 10, it
        // receives 20 as the rotation and 10 as the offset. The return value, if any, is not used.
        MarkupConverter.convertAll(
            markup, transformer, mapView.getRotation().getDegreeValue() - rotationOffset, rotationOffset);

        return collectAll();
    }

    private List<Marker<?>> collectAll()
    {
        final List<Marker<?>> markers = new ArrayList<>();

        // This order fixes the order of markers in the result: geometry elements first, labels
        // last.
        addElements(markers);
        addTexts(markers);
        addImages(markers);
        addLabels(markers);

        return markers;
    }

    private void addElements(List<Marker<?>> markers)
    {
        // Raw double cast of the returned list; an entry of another type fails with
        // ClassCastException inside the loop.
        for(final MARKUP_ELEMENT_Client element : (List<MARKUP_ELEMENT_Client>) (List) markup.getMARKUP_ELEMENTS()) {
            addElement(element, markers);
        }
    }

    private void addTexts(List<Marker<?>> markers)
    {
        for(final MARKUP_TEXT_Client text : (List<MARKUP_TEXT_Client>) (List) markup.getMARKUP_TEXTS())
        {
            // One text can give several markers, so addAll is used; each text's own font rotation
            // is passed in degrees, together with the map scale.
            markers.addAll(MarkupFeatures.createTextFeatures(
                text, mapView.getScale(), Angles.fromDegreeValue(text.getFont_Rotation())));
        }
    }

    private void addImages(List<Marker<?>> markers)
    {
        for(final MARKUP_IMAGE_Client image : (List<MARKUP_IMAGE_Client>) (List) markup.getMARKUP_IMAGES())
        {
            // Each image yields exactly one marker or stops the whole collection.
            try{
                markers.add(MarkupFeatures.createImageFeature(image, mapView.getRotation()));
            }
            catch(final Exception e) {
                // Logs the original exception first, because the rethrown error does not carry it
                // as its cause.
                ErrorUtil.handleThrowable(e);
                throwMissingImage(image);
            }
        }
    }

    private static void throwMissingImage(MARKUP_IMAGE_Client image) {
        // Builds a coded client error that names the image id and the configured image file, and
        // returns it for throwing.
        throw ThrowableUtil.wrapWithCode(
            String.format("The markup with the id '%s' could not be generated. Please check if the configured image file for the meeting point ('%s') exists.",
            image.getId_Image(), image.getMeetingptsymimage()), null,
            CLIENT_ERROR_CODE.COORD_MARKER_IMAGE_NOT_FOUND, image.getMeetingptsymimage());
    }

    private void addLabels(List<Marker<?>> markers)
    {
        for(final MARKUP_LABEL_Client label : (List<MARKUP_LABEL_Client>) (List) markup.getMARKUP_LABELS())
        {
            // One label can give several markers.
            markers.addAll(MarkupFeatures.createLabelFeatures(label));
        }
    }

    private static void addElement(MARKUP_ELEMENT_Client element, List<Marker<?>> markers)
    {
        // Parsed again for each element, in the spatial reference of the current session.
        final IPointColl pointColl = PointColl.parseCommGeometry(
            element.getGEOMETRY(),
            MapServiceGroup.fromCurrentSession().getSpatialReference(),
            RequestContext.getInstance());

        // A geometry that is not a single point, polyline or polygon adds no marker and is skipped
        // silently.
        if(pointColl instanceof IPointCollSinglepoint)
        {
            markers.add(createSinglePointMarker(element, pointColl));
        }
        else if(pointColl instanceof IPointCollPolyline)
        {
            addPolyline(element, pointColl, markers);
        }
        else if(pointColl instanceof IPointCollPolygon)
        {
            addPolygon(element, pointColl, markers);
        }
    }

    private static void addPolygon(
        MARKUP_ELEMENT_Client client, IPointColl pointColl, List<Marker<?>> markers)
    {
        // Built before the branch because both outcomes draw the polygon with this symbol.
        final PolygonSymbol symbol = PolygonStyle.fromMarkup(client);

        // With dimensions the polygon becomes a styled marker with a dimension labeler, followed
        // by vertex markers; without them it becomes one plain marker.
        if(client.isShow_Dimension())
        {
            final Labeler<?, ?> dimension = createDimension(client, pointColl);

            // The type check in addElement ensures createDimension receives a polygon here, so the
            // labeler is not the null fallback.
            markers.add(new StyledMarker(pointColl, new LabeledSymbolApplier(symbol, dimension)));
            addPoints(client, pointColl, markers);
        }
        else {
            markers.add(new LocationMarker(pointColl, symbol));
        }
    }

    private static void addPolyline(
        MARKUP_ELEMENT_Client client, IPointColl pointColl, List<Marker<?>> markers)
    {
        // Built before the branch because both outcomes draw the line with this symbol.
        final SimpleLineSymbol symbol = SimpleLineSymbol.fromMarkup(client);

        if(client.isShow_Dimension())
        {
            final Labeler<?, ?> dimension = createDimension(client, pointColl);

            // A three-vertex polyline with dimensions gives four markers: this styled one and
            // three vertex points.
            markers.add(new StyledMarker(pointColl, new LabeledSymbolApplier(symbol, dimension)));
            addPoints(client, pointColl, markers);
        }
        else {
            markers.add(new LocationMarker(pointColl, symbol));
        }
    }

    /** Adds a point marker for each vertex of the geometry */
    protected static void addPoints(
        MARKUP_ELEMENT_Client client, IPointColl pointColl, List<Marker<?>> markers)
    {
        // One symbol instance is shared by every vertex marker of this geometry.
        final AbstractMarkerSymbol symbol =
            MarkerSymbols.createMarker(client, 2.0);

        // Each coordinate becomes its own single-part point in the geometry's spatial reference;
        // the symbol alone, with no label, is drawn at each vertex.
        pointColl.getPointColl().stream()
        .forEach(coordinate -> markers.add(new LocationMarker(PointCollPoint.singlepart(
            coordinate, pointColl.getSpatialReference()), symbol)));
    }

    /**
     * Creates the markup showing the lengths of the edges of the point
     * collection.
     *
     * @param client
     *            The instruction from where to take the information to create
     *            the markup.
     * @param pointColl
     *            The geometry defining the markup extent.
     * @return Returns the created element, or null if the geometry is neither
     *         a polyline nor a polygon.
     */
    protected static Labeler<?, ?> createDimension(
        MARKUP_ELEMENT_Client client, IPointColl pointColl)
    {
        // Polylines get edge lengths from PolylineDimension; polygons are built through
        // DimensionBuilder.
        if(pointColl instanceof IPointCollPolyline)
        {
            return PolylineDimension.fromClient((IPointCollPolyline)pointColl, client);
        }
        else if(pointColl instanceof IPointCollPolygon)
        {
            return new DimensionBuilder()
                .withPolygon((IPointCollPolygon)pointColl)
                .withClient(client)
                .build();
        }

        // Not reached from addPolyline or addPolygon, because addElement has already checked the
        // type.
        return null;
    }

    private static Marker<?> createSinglePointMarker(MARKUP_ELEMENT_Client client, IPointColl pointColl)
    {
        // Created without a size argument, unlike the vertex markers in addPoints.
        final AbstractMarkerSymbol symbol = MarkerSymbols.createMarker(client);

        if(client.isShow_Dimension()) {
            // With dimensions, a point carries a text dimension built from the same client as its
            // label.
            return new StyledMarker(
                pointColl, new LabeledSymbolApplier(symbol, TextDimension.fromClient(client)));
        }
        else {
            // Without dimensions only the symbol is drawn at the point.
            return new LocationMarker(pointColl, symbol);
        }
    }

}
