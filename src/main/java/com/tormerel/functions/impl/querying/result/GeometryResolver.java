/*
 * Picks a centroid or an envelope for one record of a query result. The record's feature
 * description is preferred when hasCompleteValues accepts it. Otherwise the values stored in the
 * label point and envelope fake fields are read through FakeFieldValues, and null is returned when
 * neither source gives a value.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.wfs.feature.WfsFeatureDescription;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Optional;

public class GeometryResolver {

    private GeometryResolver() {
    }

    public static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> ICoordinate<Double> coordinateOf(T record, R queryResult) {
        // The fake-field fallback runs only when the description is null, rejected or has a null
        // centroid; when the field is also missing, the result is null, not an empty Optional.
        return Optional.ofNullable(record.getFeatureDesc())
                .filter(GeometryResolver::hasCompleteValues)
                .map(FeatureDescription::getCentroid)
                .orElseGet(() -> fromFields(record, queryResult).orElseGet(() -> (ICoordinate<Double>) null));
    }

    public static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> EnvelopeSyn envelopeOf(T record, R queryResult) {
        // Same order as coordinateOf, using the description's bounds and the envelope fake field.
        return Optional.ofNullable(record.getFeatureDesc())
                .filter(GeometryResolver::hasCompleteValues)
                .map(FeatureDescription::getBounds)
                .orElseGet(() -> envFromFields(record, queryResult).orElseGet(() -> (EnvelopeSyn) null));
    }

    // Internal

    /*
     * WFS feature descriptions are always used; others only if their geometry has complete M values.
     */
    private static boolean hasCompleteValues(final FeatureDescription fd) {
        if (fd instanceof WfsFeatureDescription)
            return true;
        // A null geometry counts as incomplete, which sends the caller to the fake fields.
        return fd.getGeometry() != null && fd.getGeometry().getMStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES;
    }

    private static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> Optional<EnvelopeSyn> envFromFields(final T record, R queryResult) {
        return FakeFieldValues.getEnvelopeFromField(record, queryResult);
    }

    private static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> Optional<ICoordinate<Double>> fromFields(final T record, R queryResult) {
        return FakeFieldValues.getCoordinateFromField(record, queryResult);
    }

}
