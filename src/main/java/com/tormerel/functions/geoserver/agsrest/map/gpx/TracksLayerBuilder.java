/*
 * Builds a polyline layer with one feature per GPX track, joining the coordinates of all its
 * segments into one single-part line. CoordinateUtil deduplicates each segment separately before
 * the segments are joined. Tracks that yield fewer than two coordinates are skipped, and the whole
 * layer is omitted when there are no tracks or no line could be made.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

import com.tormerel.comm.beans.esri.Enum_Field_Type;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.gpx.GpxDocument;
import com.tormerel.functions.geoserver.gpx.Track;
import com.tormerel.functions.geoserver.gpx.TrackSegment;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

class TracksLayerBuilder implements RecordsetFactory {

    private final GpxDocument gpxData;

    TracksLayerBuilder(final GpxDocument pGpxData) {
        this.gpxData = pGpxData;
    }

    Optional<Type_Gp_Value_Featurerecordset> build() {

        // A null or empty track list returns at once, before fields or a recordset are built.
        if (CollectionUtils.isEmpty(gpxData.getTracks())) {
            return Optional.empty();
        }

        Type_Gp_Value_Featurerecordset recordset = RecordsetFactory.createRecordset(GpxLayerNames.tracksLayerName, fields(), GpxFieldNames.nameField,
                Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE);

        recordset.getFeatures().getFeatures().addAll(features());

        // no layer is returned when no line could be created from any track
        if (CollectionUtils.isEmpty(recordset.getFeatures().getFeatures())) {
            return Optional.empty();
        }

        recordset.setComplex(recordset);

        return Optional.of(recordset);
    }

    private static List<Field> fields() {

        final List<Field> fields = new ArrayList<>();

        fields.add(CommBeansUtil.createField(GpxFieldNames.objectIdField, Enum_Field_Type.ESRI_FIELD_TYPE_OID));
        fields.add(CommBeansUtil.createField(GpxFieldNames.nameField, Enum_Field_Type.ESRI_FIELD_TYPE_STRING));
        fields.add(CommBeansUtil.createField(GpxFieldNames.shapeLengthField, Enum_Field_Type.ESRI_FIELD_TYPE_DOUBLE));

        return fields;
    }

    private List<Feature> features() {

        final List<Feature> features = new ArrayList<>();

        // Ids count only the tracks that are kept, so skipped tracks leave no gaps: tracks with 4,
        // 0 and 2 coordinates get ids 1, none and 2.
        int currentOID = 0;

        for (final Track currentTrack : gpxData.getTracks()) {

            final Optional<Feature> currentFeature = toFeature(currentTrack, currentOID + 1);

            if (currentFeature.isPresent()) {
                features.add(currentFeature.get());

                currentOID++;
            }
        }

        return features;
    }

    private static Optional<Feature> toFeature(final Track pTrack, final int pOID) {

        Optional<Feature> feature = Optional.empty();
        // The feature is built with its id and name before the geometry is known, and it is
        // dropped if no polyline results.
        final Feature result = new Feature();

        CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.objectIdField, pOID);
        CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.nameField, pTrack.getName());

        final Optional<IPointColl> polyline = toPolyline(pTrack.getSegments());

        if (polyline.isPresent()) {

            // Shape_Length takes the length the polyline reports for ECoordRefSystem.XY, measured
            // over its longitude/latitude coordinates.
            CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.shapeLengthField,
                    polyline.get().getLength(ECoordRefSystem.XY));

            result.setGeometry(GeometryRestUtil.toGeometry(SpatialReferences.geometryFactory, polyline.get()));
            feature = Optional.of(result);
        }

        return feature;
    }

    private static final Optional<IPointColl> toPolyline(final List<TrackSegment> pTrackSegments) {

        Optional<IPointColl> polyline;

        final List<ICoordinate<Double>> coordinates = new ArrayList<>();

        // Deduplication happens per segment, so repeats across segments survive: segments A, B and
        // B, C give A, B, B, C. The last point of one segment is followed directly by the first
        // point of the next.
        for (final TrackSegment segment : pTrackSegments) {
            coordinates.addAll(CoordinateUtil.toCoordinates(segment.getPoints()));
        }


        // The minimum of two applies to the whole track, so two segments with one point each still
        // produce a line.
        if (coordinates.size() >= 2) {
            polyline = Optional
                    .of(PointCollPolyline.singlepart(coordinates, SpatialReferences.geometryFactory));
        } else {
            polyline = Optional.empty();
        }

        return polyline;
    }
}
