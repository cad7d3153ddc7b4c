/*
 * Turns the transformation pairs found for a project into client transformation records, one
 * record per pair in the same order, with an empty list when none are found.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.TRANSFORMATION_Client;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;

class TransformationBuilder {

    /**
     * May be null, in which case findTransformPairs returns an empty list.
     */
    private final Project project;

    TransformationBuilder(final Project project) {
        super();
        this.project = project;
    }

    List<TRANSFORMATION_Client> buildTransformations() {
        final List<Pair<GeoTransformation, GeoTransformation.TransformDirection>> transformPairs =
                SpatialTransformUtil.findTransformPairs(this.project);

        if (CollectionUtils.isEmpty(transformPairs)) {
            return Collections.emptyList();
        }

        final List<TRANSFORMATION_Client> transformations = new ArrayList<>();

        // Elements come from findTransformPairs, which adds only pairs built with Pair.of around a
        // newly created transformation, so the left is never null here.
        transformPairs.forEach(p -> {
            transformations.add(toTransformation(p.getLeft(), p.getRight()));
        });

        return transformations;
    }

    private static TRANSFORMATION_Client toTransformation(final GeoTransformation transformation,
            final GeoTransformation.TransformDirection direction) {
        final TRANSFORMATION_Client client = new TRANSFORMATION_Client();

        client.setName(transformation.getName());
        // The client wkt takes the wkt and the EPSG code field takes the wkid,
        // matching how createGeotransformation stores wkt and wkid.
        client.setWkt(transformation.getWkt());
        client.setEpsg_Code(transformation.getWkid());

        // Source and target are always requested for FORWARD, so they do not vary with the pair's
        // direction. The direction reaches the record only through the inverse flag below.
        client.setSource(transformation.getSourceCoordinateSystem(TransformDirection.FORWARD)
                .getEPSGCode());
        client.setTarget(transformation.getTargetCoordinateSystem(TransformDirection.FORWARD)
                .getEPSGCode());
        client.setIs_Inverse(direction == TransformDirection.FORWARD);

        return client;
    }

}
