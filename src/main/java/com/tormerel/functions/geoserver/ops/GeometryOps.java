package com.tormerel.functions.geoserver.ops;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The operations of a geometry service: buffer, intersect, measure and reproject geometries.
 *
 * @param <T>
 *            the service variant of the geometry service
 */
public interface GeometryOps<T extends com.tormerel.functions.geoserver.feature.ServiceMarker>
        extends com.tormerel.functions.geoserver.agsrest.host.TokenRequirement {

    ServiceStatus getConnectionStatus();

    ServiceHandle<T> getService();

    /**
     * The handle of the geometry service the operations are sent to, as {@link #getService()}.
     */
    default ServiceHandle<T> getConnection() {
        return getService();
    }

    String getIdentifier();

    /** The parts of the geometries that lie within the clipping geometry. */
    PartCollMixed intersect(ISpatialReference spatialReference, List<IPointColl> geometries, IPointColl clipper);

    /** The union of the buffers of the geometries at the given distance. */
    IPointColl buildPolyline(List<IPointColl> geometries, ILength distance, Measurement_Type_List measurementType);

    ILength measureLength(IPointColl from, IPointColl to, ISpatialReference spatialReference, ILengthUnit unit,
            Measurement_Type_List measurementType);

    /** Length and area of each geometry. */
    List<Pair<Double, Double>> measureSegments(List<IPointColl> geometries, Measurement_Type_List measurementType);

    /** The length of each geometry. */
    List<Double> measureLengths(List<IPointColl> geometries, Measurement_Type_List measurementType);

    <P extends IPointColl> Map<P, P> reprojectAll(Collection<P> geometries, ISpatialReference source, ISpatialReference target,
            Pair<GeoTransformation, TransformDirection> transformation);

    <P extends IPointColl> P transformCoords(ProjectionTransformation transformation, TransformDirection direction, P geometry);

    List<? extends IPointColl> transformParts(int transformationId, ISpatialReference spatialReference, TransformDirection direction,
            List<? extends IPointColl> geometries);

    /** The geometries joined into one (polygons when the flag is set, else lines). */
    <G extends IPointColl> G process(List<G> geometries, boolean polygon);

    /** The longest of the geometries. */
    <G extends IPointColl> G getLongest(List<G> geometries);
}
