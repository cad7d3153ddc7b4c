/*
 * Turns GPX points into coordinates with longitude as x and latitude as y, and can reduce a point
 * list to its distinct coordinates for building lines. toCoordinates wraps each coordinate in
 * CoordinateWrapper, whose equals and hashCode compare only x and y, and a LinkedHashSet then
 * drops repeats while keeping first-seen order.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

import com.tormerel.functions.geoserver.gpx.GpxPoint;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

class CoordinateUtil {

    private CoordinateUtil(){};

    static ICoordinate<Double> toCoordinate(final GpxPoint pPoint) {

        // Latitude and longitude are read as nullable numbers, so a missing value stays null
        // rather than becoming 0; what Coordinate.xy does with a null is left to that class.
        final Double lat = pPoint.getLatitude() != null ? pPoint.getLatitude().doubleValue() : null;
        final Double lon = pPoint.getLongitude() != null ? pPoint.getLongitude().doubleValue() : null;

        // The argument order is x then y, so longitude goes first: lat 48.1 and lon 11.5 give x =
        // 11.5 and y = 48.1.
        return Coordinate.xy(lon, lat);
    }

    /**
     * Converts <code>GpxPoint</code>s to {@link ICoordinate}s, deleting equal
     * objects (duplicates) and returning the list of distinct coordinates in
     * the original order.
     * 
     * @param pTrackPoints gpx points to be converted
     * @return distinct coordinates in original order
     */
    static List<ICoordinate<Double>> toCoordinates(final List<GpxPoint> pTrackPoints) {

        final List<ICoordinate<Double>> result = new ArrayList<>(pTrackPoints.size());

        // Repeats are removed wherever they occur, not only when adjacent: points A, B, A, C yield
        // A, B, C, so a track that returns to its start loses the closing point.
        final Set<CoordinateWrapper> distinctCoordinates = new LinkedHashSet<>(pTrackPoints.size());
        for (final GpxPoint currentPoint : pTrackPoints) {
            distinctCoordinates.add(new CoordinateWrapper(toCoordinate(currentPoint)));
        }

        for (final CoordinateWrapper currentCoordinate : distinctCoordinates) {
            result.add(currentCoordinate.getCoordinate());
        }

        return result;
    }

    /**
     * Gives coordinates value equality on x and y so they can serve as set keys; getCoordinate
     * returns the wrapped coordinate unchanged.
     */
    static class CoordinateWrapper {

        private final ICoordinate<Double> coordinate;

        CoordinateWrapper(final ICoordinate<Double> pCoordinate) {
            // A null coordinate throws NullPointerException here instead of failing later inside
            // hashCode or equals.
            Validate.notNull(pCoordinate);
            this.coordinate = pCoordinate;
        }

        ICoordinate<Double> getCoordinate() {
            return coordinate;
        }

        @Override
        public int hashCode() {
            HashCodeBuilder builder = new HashCodeBuilder();

            builder.append(coordinate.getX());
            builder.append(coordinate.getY());

            return builder.hashCode();
        }

        @Override
        public boolean equals(final Object pObj) {

            if (pObj == this) {
                return true;
            }

            if ((pObj == null) || (getClass() != pObj.getClass())) {
                return false;
            }

            CoordinateWrapper other = (CoordinateWrapper) pObj;

            EqualsBuilder builder = new EqualsBuilder();

            builder.append(this.coordinate.getX(), other.coordinate.getX());
            builder.append(this.coordinate.getY(), other.coordinate.getY());

            return builder.isEquals();
        }

        @Override
        public String toString() {

            ToStringBuilder builder = new ToStringBuilder(this);

            builder.append(coordinate);

            return builder.toString();
        }
    }

}
