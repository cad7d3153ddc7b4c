/*
 * Collects, for a project's map context, the geotransformations that its projection resolver
 * reports as unresolved between the map's spatial reference and each coordinate-search projection.
 * Each reported pair is rebuilt into a new transformation whose source and target wkids are the
 * EPSG codes of the projection and the map. The rebuilt transformation keeps the resolver's name,
 * wkt and wkid, and the pair keeps its direction. A missing project, map context, resolver or
 * projection list yields an empty list rather than an error.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Spatial_Reference_Syn;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.geom.ISpatialReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;

final class SpatialTransformUtil {

    /**
     * Holds only static methods, so no instance is needed.
     */
    private SpatialTransformUtil() {

    }

    public static List<Pair<GeoTransformation, TransformDirection>> findTransformPairs(
            final Project project) {

        // Each link of the chain is checked before use because the resolver is dereferenced below,
        // and a null at any level would otherwise throw.
        if (project == null || project.getMapContext() == null
                || project.getMapContext().getProjectionResolver() == null) {
            return Collections.emptyList();
        }

        final ProjectionResolver projectionResolver = project.getMapContext().getProjectionResolver();

        final List<Projection> projections = projectionResolver.getCoordSearchProjections();

        if (CollectionUtils.isEmpty(projections)) {
            return Collections.emptyList();
        }

        final List<Pair<GeoTransformation, TransformDirection>> transformPairs = new ArrayList<>();

        // Read once outside the loop, and every projection is compared against this same map
        // reference.
        final ISpatialReference mapContextSR = project.getMapContext().getSpatialReference();

        for (final Projection projection : projections) {

            final ISpatialReference projectionSR = projection.getSpatialReference();

            final Pair<GeoTransformation, TransformDirection> resolvePair =
                    projectionResolver.findUnresolvedTransformation(mapContextSR, projectionSR);

            // Projections for which the resolver returns no pair are skipped, so three projections
            // with only one reported pair give a one-element list, in projection order.
            if (resolvePair != null) {
                final TransformDirection direction = resolvePair.getRight();
                // The projection goes first and the map second, so the rebuilt transformation's
                // source wkid is the projection's EPSG code and its target wkid is the map's. Only
                // the direction is kept from the resolver's pair.
                final GeoTransformation transformation =
                        createGeotransformation(projectionSR, mapContextSR, resolvePair);
                final Pair<GeoTransformation, TransformDirection> finalPair =
                        Pair.of(transformation, direction);
                transformPairs.add(finalPair);
            }

        }

        return transformPairs;
    }

    /**
     * Copies name, wkt and wkid from the resolved transformation and sets the source
     * and target wkids from the EPSG codes of from and to.
     */
    static GeoTransformation createGeotransformation(final ISpatialReference from,
            final ISpatialReference to,
            final Pair<GeoTransformation, TransformDirection> resolved) {

        final String name = resolved.getLeft().getName();

        final String wkt = resolved.getLeft().getWkt();

        // The wkid of the resolved transformation is used as the wkid of the new one.
        final int wkid = resolved.getLeft().getWkid();

        // The arguments from and to and the left of resolved must be non-null, since each is
        // dereferenced without a check.
        final int fromWkid = from.getEPSGCode();
        final int toWkid = to.getEPSGCode();

        final Type_Spatial_Reference_Syn source = new Type_Spatial_Reference_Syn();
        source.setWkid(fromWkid);

        final Type_Spatial_Reference_Syn target = new Type_Spatial_Reference_Syn();
        target.setWkid(toWkid);

        final Type_Geotransformation_Syn transformation = new Type_Geotransformation_Syn();
        transformation.setName(name);
        transformation.setWkt(wkt);
        transformation.setWkid(wkid);
        transformation.setFrom_Sr(source);
        transformation.setTo_Sr(target);

        // The bean is wrapped so callers receive it through the GeoTransformation type.
        return new com.tormerel.functions.geoserver.agsrest.map.AgsGeoTransformation(transformation);
    }

}
