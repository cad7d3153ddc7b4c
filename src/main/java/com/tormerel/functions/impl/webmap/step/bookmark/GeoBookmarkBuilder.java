/*
 * Turns one BookmarkEntry into a bookmark bean and appends it to the target list. Unless the
 * current session's map spatial reference counts as geographic mercator, the extent is first
 * brought into WGS84. The extent goes from the entry to an EnvelopeSyn, then into a polygon,
 * through the map service group's projection, and back as the projected polygon's envelope. Both
 * the map spatial reference and the projection come from MapServiceGroup.fromCurrentSession(), so
 * a current session is needed for non-mercator checks and projection.
 */
package com.tormerel.functions.impl.webmap.step.bookmark;

import com.tormerel.comm.beans.esri.Type_Bookmark;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.geobookmarks.converter.BookmarkConverter;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.List;

public class GeoBookmarkBuilder implements Builder<BookmarkEntry, List<Type_Bookmark>>
{
    @Override
    public boolean build(BookmarkEntry source, List<Type_Bookmark> target, BuilderContext context)
    {
        if (source == null || target == null)
        {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build Bookmark. Source and target must be set (not null).",
                    null);
            return false;
        }
        boolean bRetval = true;

        // Reprojection writes into a new BookmarkEntry built from the source, so setEnvelope
        // changes that instance rather than the one passed in by the caller.
        source = new BookmarkEntry(source);
        bRetval &= reprojectExtent(source);
        // When reprojectExtent returns false, nothing is added to the target list.
        if (!bRetval)
            return bRetval;
        target.add(toBookmark(source));
        return bRetval;
    }

    private static Type_Bookmark toBookmark(BookmarkEntry source)
    {
        Type_Bookmark bookmark = new Type_Bookmark();
        // The entry's identifier becomes the bookmark name, and its min and max coordinates become
        // the envelope.
        bookmark.setName(source.getIdentifier());
        bookmark.setExtent(toEnvelope(source));
        return bookmark;
    }

    private static Type_Envelope toEnvelope(BookmarkEntry source)
    {
        Type_Envelope envelope = new Type_Envelope();
        envelope.setXmin(source.getMinX());
        envelope.setYmin(source.getMinY());
        envelope.setXmax(source.getMaxX());
        envelope.setYmax(source.getMaxY());
        return envelope;
    }

    /**
     * Returns false only when the mercator check throws. reprojectEnvelope catches its own
     * exceptions, so a failed projection still returns true and the bookmark keeps its unprojected
     * extent.
     */
    private static boolean reprojectExtent(BookmarkEntry source)
    {
        try
        {
            if (isGeographicMercator()) {
                // do not project
                return true;
            }
            reprojectEnvelope(source);
            return true;
        } catch (Exception e)
        {
            Logs.GEOSERVER.error("failed to reproject extent ot wgs84", e);
            return false;
        }
    }

    private static boolean isGeographicMercator() {
        MapServiceGroup mapServiceGroup = MapServiceGroup.fromCurrentSession();
        ISpatialReference mapSpatialReference = mapServiceGroup.getMapSpatialReference();
        return SpatialReferenceCompatibilityUtil.isGeographicMercator(mapSpatialReference);
    }

    private static void reprojectEnvelope(BookmarkEntry source) {
        try
        {
            EnvelopeSyn env = toSynEnvelope(source);
            // A polygon is built from the envelope so the layer queries can project it. The
            // envelope of the projected polygon is then its bounding box in WGS84.
            IPointCollPolygon poly = projectToWgs84(PointCollPolygon.fromEnvelope(env));
            source.setEnvelope(poly.getEnvelope());
        } catch (Exception e)
        {
            Logs.GEOSERVER.error("failed to reproject envelope to wgs84", e);
        }
    }

    private static EnvelopeSyn toSynEnvelope(BookmarkEntry source)
    {
        return BookmarkConverter.toEnvelopeSyn(source);
    }

    private static IPointCollPolygon projectToWgs84(IPointCollPolygon polyOnMap)
    {
        ISpatialReference spatialReferenceWgs84 = SpatialReferenceRegistry.wgs84Reference();
        MapServiceGroup mapServiceGroup = MapServiceGroup.fromCurrentSession();
        // project returns a pair whose right side holds the projected geometry. The cast requires
        // it to be a point-collection polygon; otherwise the exception is caught and logged in
        // reprojectEnvelope.
        IPointCollPolygon poly = (IPointCollPolygon) mapServiceGroup.getLayerQueries()
                .project(polyOnMap, spatialReferenceWgs84).getRight();
        return poly;
    }

}
