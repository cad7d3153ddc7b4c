/*
 * Routes geometry requests for one map service group to a GeometryOps service. The requests
 * include buffer, intersection, measurement, reprojection, merge and envelope operations, and each
 * one fetches the service through getOperations and passes along the group's spatial reference and
 * measure unit where needed. getOperations loads the group's configured geometry service. If none
 * is configured, it tries once to discover a REST geometry server on the host of an available map
 * service and keeps that service for later calls. reprojectAll requires every input to share one
 * spatial reference. Many public methods are aliases that forward to a single implementation.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.AGS_REST_GEOMETRYSERVICE_Config;
import com.tormerel.core.config.project.ObjectFactory;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestService;
import com.tormerel.functions.geoserver.agsrest.map.geometry.GeometryMerger;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ops.GeometryOps;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;

public class GeometryOperations<T extends ServiceMarker> implements LayerQueries<T> {
   /**
    * Buffer distances must exceed this length in absolute value; describeBufferDistance also
    * reports it in error messages.
    */
   public static final ILength MIN_BUFFER_LENGTH = Lengths.create(0.001, LengthUnits.METER);
   /**
    * Base tolerance for intersectPolylines; findIntersections multiplies it by the attempt number.
    */
   private static final ILength DEFAULT_BUFFER_LENGTH = Lengths.create(0.01, LengthUnits.METER);
   private final MapServiceGroup<T> context;
   /**
    * Set once discovery has run, so a failed discovery is not repeated on every call; read and
    * written under this object's lock.
    */
   private boolean initAttempted;
   /**
    * The discovered geometry service; it is only set when the group configures none.
    */
   private GeometryRestService fallbackService;

   public GeometryOperations(MapServiceGroup<T> context) {
      this.context = context;
      this.fallbackService = null;
      this.initAttempted = false;
   }

   /**
    * True only when a service resolves and reports an available connection; otherwise the
    * UNAVAILABLE_MAP_SERVICE error type is cleared from the session's status tracker, and any
    * exception is logged as a warning and yields false.
    */
   public boolean isAvailable() {
      try {
         GeometryOps<T> ops = this.getOperations();
         if (ops != null && ops.getConnectionStatus().isAvailable()) {
            return true;
         }
         StatusTracker.getInstanceFromSession().clearErrorType(CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE);
      } catch (Exception e) {
         ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to check validity of geometry service", e);
      }
      return false;
   }

   public GeometryOps<T> getOperations() {
      synchronized (this) {
         // Discovery is only considered when the group configures no geometry service and none has
         // been discovered yet.
         if (!this.getServiceConfigOptional().isPresent() && this.fallbackService == null) {
            // After one failed discovery, each later call returns null without searching again.
            if (initAttempted) {
               return null;
            }
            initAttempted = true;
            GeometryRestService resolvedService = createFallbackService();
            if (resolvedService == null) {
               return null;
            }
            this.fallbackService = resolvedService;
         }
         // The discovered service is loaded raw each time; the configured one is only reached when
         // there is no discovered service or it does not load as GeometryOps.
         if (this.fallbackService != null) {
            GisService tmp = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) fallbackService);
            if (tmp instanceof GeometryOps) {
               return (GeometryOps<T>)tmp;
            }
         }
      }
      // Loading the configured service happens outside the lock.
      GisService geometryOperationsService = GeoServerFacade.INSTANCE
            .loadRaw((ServiceDescriptor) this.getServiceConfigOptional().get());
      if (geometryOperationsService instanceof GeometryOps) {
         return (GeometryOps<T>) geometryOperationsService;
      }
      throw ThrowableUtil.wrap("geometryOperationsServiceConfig is pointing to an invalid service type (expected: "
                  + GeometryOps.class.getSimpleName() + ", found: "
                  + geometryOperationsService.getClass().getSimpleName() + ")", (Throwable) null);
   }

   private Optional<ServiceDescriptor<T>> getServiceConfigOptional() {
      // A null group is treated the same as a group without a geometry service.
      return this.context != null ? Optional.ofNullable(this.context.getGeometryService()) : Optional.empty();
   }

   /**
    * The configured geometry service of the group; null when the project configures none.
    */
   public ServiceDescriptor<T> getService() {
      return getServiceConfigOptional().orElse(null);
   }

   public PartCollMixed intersectWithCollection(List<IPointColl> list, IPointColl pointColl) {
      // The intersection is computed in the group's spatial reference.
      return this.getOperations().intersect(this.context.getSpatialReference(), list, pointColl);
   }

   public PartCollMixed intersectPolylines(IPointColl geom, IPointColl selectionGeom) {
      // Uses the 1 cm default tolerance, which findIntersections widens on retries.
      return this.findIntersections(geom, selectionGeom, this.context.getSpatialReference(), DEFAULT_BUFFER_LENGTH);
   }

   /**
    * Same as {@link #intersectWithCollection(List, IPointColl)}.
    */
   /**
    * Where the geometry meets the receiving polyline (the intersections within the tolerance), as
    * {@link #intersectPolylines(IPointColl, IPointColl)}.
    */
   public PartCollMixed nearest(IPointColl geom, com.tormerel.geom.pointcoll.IPointCollPolyline receiver) {
      return intersectPolylines(geom, receiver);
   }

   public PartCollMixed intersectMixed(List<IPointColl> list, IPointColl pointColl) {
      return intersectWithCollection(list, pointColl);
   }

   /**
    * Same as {@link #intersectPolylines(IPointColl, IPointColl)}.
    */
   public PartCollMixed intersectMixed(IPointColl geom, IPointColl selectionGeom) {
      return intersectPolylines(geom, selectionGeom);
   }

   private PartCollMixed findIntersections(IPointColl geom, IPointColl selectionGeom, ISpatialReference spatialReference,
         ILength bufferLength) {
      // Makes up to three attempts with tolerances of one, two and three times bufferLength. With
      // the default 0.01 m, these are 0.01, 0.02 and 0.03 m. Each attempt buffers the selection
      // geometry by the tolerance, intersects geom with the result, and reduces each intersection
      // path to the midpoint of its end nodes. A failed attempt is logged and retried with the
      // next tolerance. After three failures, an empty PartCollMixed is returned.
      int i = 1;
      while (i < 4) {
         try {
            final List<IPointCollSinglepoint> geometryCollections = new ArrayList<>();
            ILength timesBufferLength = bufferLength.multiply(i);
            IPointColl resultSelectionGeom = this.getOperations()
                  .buildPolyline(Collections.singletonList(selectionGeom), timesBufferLength, null);
            PartCollMixed intersectionGeoms = this.getOperations().intersect(spatialReference,
                  Collections.singletonList(geom), resultSelectionGeom);
            for (List<ICoordinate> intersectionPointList : intersectionGeoms.getPaths()) {
               // Each path of the intersection is rebuilt as a single-part polyline in the given
               // reference so that its midpoint can be taken.
               IPointCollPolyline intersectionGeom = PointCollPolyline.singlepart(intersectionPointList, spatialReference);
               geometryCollections.add(getMidpoint(intersectionGeom));
            }
            return new PartCollMixed(geometryCollections);
         } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            ThrowableUtil.logWarn(Logs.GEOSERVER,
                  "Error while trying to find the intersection between two polyline objects."
                        + "Input geometry: '" + geom + "', input selectionGeom: '" + selectionGeom + "'",
                  (Throwable) null);
            ++i;
         }
      }
      return new PartCollMixed(new ArrayList<IPointCollSinglepoint>());
   }

   /**
    * Averages only the first and last nodes, ignoring interior vertices. For example, (0,0) and
    * (4,2) give (2,1). Z and M are averaged only when the first node has those axes; otherwise
    * they are set to 0.
    */
   private static IPointCollSinglepoint getMidpoint(IPointCollPolyline polyline) {
      ICoordinate node = polyline.getFirstNode();
      ICoordinate node2 = polyline.getLastNode();
      double midpointX = ((double)node.getX() + (double)node2.getX()) / 2.0;
      double midpointY = ((double)node.getY() + (double)node2.getY()) / 2.0;
      double midpointM = 0.0;
      if (node.hasAxisM()) {
         midpointM = ((double) node.getValue(EAxis.M) + (double) node2.getValue(EAxis.M)) / 2.0;
      }
      double midpointZ = 0.0;
      if (node.hasAxisZ()) {
         midpointZ = ((double) node.getValue(EAxis.Z) + (double) node2.getValue(EAxis.Z)) / 2.0;
      }
      final ICoordinate midpoint = Coordinate.xyzm(midpointX, midpointY, midpointZ, midpointM);
      return PointCollPoint.singlepart(midpoint, polyline.getSpatialReference());
   }

   public IPointColl bufferCollection(IPointColl pointColl, ILength bufferLength) {
      final List<IPointColl> points = new ArrayList<>();
      // A null geometry is skipped, so the buffer request receives an empty list.
      CollectionUtils.addIgnoreNull(points, pointColl);
      return this.bufferCollections(points, bufferLength, null);
   }

   /**
    * Same as {@link #bufferCollections(List, ILength, Measurement_Type_List)}.
    */
   public IPointColl measure(List<IPointColl> pointCollections, ILength bufferLength,
         Measurement_Type_List returnTypes) {
      return bufferCollections(pointCollections, bufferLength, returnTypes);
   }

   public IPointColl bufferCollections(List<IPointColl> pointCollections, ILength bufferLength,
         Measurement_Type_List returnTypes) {
      // Rejects distances that are too small before any service call. The error carries the
      // minimum, formatted in the project's unit.
      if (!isBufferDistanceValid(bufferLength)) {
         throw ThrowableUtil.wrapWithCode("The given buffer distance is too small to perform a buffering", null,
               CLIENT_ERROR_CODE.BUFFER_DISTANCE_TOO_SMALL, describeBufferDistance(bufferLength));
      }
      return this.getOperations().buildPolyline(pointCollections, bufferLength, returnTypes);
   }

   public static boolean isBufferDistanceValid(ILength distance) {
      // Uses a strict comparison of absolute values. For example, 0.001 m is rejected, while -0.5
      // m is accepted.
      return Math.abs(distance.getMeterValue()) > MIN_BUFFER_LENGTH.getMeterValue();
   }

   /**
    * Formats the minimum buffer length in the project's first length unit, or in the buffer's
    * original unit when the project cannot be read. Meters print as the raw meter value with "m".
    * Any other unit is rounded to two significant digits and followed by the unit's label; for
    * example, in feet 0.00328… becomes 0.0033.
    */
   public static String describeBufferDistance(ILength bufferLength) {
      String value = null;
      ILengthUnit unit;
      try {
         unit = GroupProjectSession.requireGroupProject().getProject().getLengthUnits().get(0);
      } catch (Exception e) {
         ErrorUtil.handleThrowable(e);
         unit = bufferLength.getOriginalUnit();
      }
      if (unit == LengthUnits.METER) {
         value = MIN_BUFFER_LENGTH.getMeterValue() + " " + "m";
      } else {
         double length = MIN_BUFFER_LENGTH.getValue(unit).doubleValue();
         BigDecimal roundedLength = BigDecimal.valueOf(length).round(new MathContext(2));
         value = roundedLength.doubleValue() + " " + unit.getLabel();
      }
      return value;
   }

   /**
    * Collects the distinct source references by their registry key. sourceReferenceSystem ends up
    * holding the last geometry's reference. Empty input finds no reference and throws. Two or more
    * distinct references also throw.
    */
   public <P extends IPointColl> Map<P, P> reprojectAll(Collection<P> geoms, ISpatialReference destinationSpatialReference) {
      ISpatialReference sourceReferenceSystem = null;
      final Map<Object, ISpatialReference> sourcereferences = new HashMap<>();
      for (P geom : geoms) {
         sourcereferences.put(SpatialReferenceRegistry.keyOf(sourceReferenceSystem = geom.getSpatialReference()),
               sourceReferenceSystem);
      }
      if (sourcereferences.size() == 0) {
         throw ThrowableUtil.create(
               "could not evaluate source spatial reference from a list of " + geoms.size() + " geometries");
      }
      if (sourcereferences.size() == 1) {
         // Only an incompatible source needs the service; the transformation between the two
         // references is looked up and passed along with the geometries.
         if (!SpatialReferenceRegistry.isCompatible(sourceReferenceSystem, destinationSpatialReference)) {
            final Pair<GeoTransformation, GeoTransformation.TransformDirection> unresolvedTransformation = this
                  .getProjectionHelper().findUnresolvedTransformation(sourceReferenceSystem, destinationSpatialReference);
            return this.getOperations().reprojectAll(geoms, sourceReferenceSystem, destinationSpatialReference,
                  unresolvedTransformation);
         }
         // For a compatible reference, each geometry maps to itself and no service call is made.
         final Map<P, P> objs = new HashMap<>();
         for (P geom : geoms) {
            objs.put(geom, geom);
         }
         return objs;
      }
      throw ThrowableUtil.create(
            "all geometries to be reprojected must share the same spatial reference. found multiple spatial references ("
                  + sourcereferences.keySet() + ") in a list of " + geoms.size() + " geometries ");
   }

   private ProjectionResolver<T> getProjectionHelper() {
      return this.context.getResolver();
   }

   public <P extends IPointColl> Pair<P, P> reprojectPair(P geom, ISpatialReference destinationSpatialReference) {
      // A null geometry becomes an empty list, which reprojectAll rejects with an exception rather
      // than returning null.
      Map<P, P> resultMap = this.reprojectAll(((geom != null) ? Collections.singletonList(geom) : Collections.emptyList()),
            destinationSpatialReference);
      // Null is returned only when the result map has no entry keyed by the input geometry.
      if (resultMap.containsKey(geom)) {
         return (Pair.<P, P>of(geom, resultMap.get(geom)));
      }
      return null;
   }

   /**
    * Same as {@link #reprojectPair(IPointColl, ISpatialReference)}: the geometry paired with its
    * reprojection.
    */
   public <P extends IPointColl> Pair<P, P> reproject(P geom, ISpatialReference destinationSpatialReference) {
      return reprojectPair(geom, destinationSpatialReference);
   }

   /**
    * Each geometry mapped to its reprojection, as {@link #reprojectAll(Collection, ISpatialReference)}.
    */
   public <P extends IPointColl> Map<P, P> mapGeometries(List<P> geoms, ISpatialReference destinationSpatialReference) {
      return reprojectAll(geoms, destinationSpatialReference);
   }

   /**
    * Each geometry mapped to its reprojection, as {@link #reprojectAll(Collection, ISpatialReference)}.
    */
   public <P extends IPointColl> Map<P, P> projectGeometries(List<P> geoms, ISpatialReference destinationSpatialReference) {
      return reprojectAll(geoms, destinationSpatialReference);
   }

   /**
    * Each geometry mapped to its reprojection, as {@link #reprojectAll(Collection, ISpatialReference)}.
    */
   public <P extends IPointColl> Map<P, P> remap(List<P> geoms, ISpatialReference destinationSpatialReference) {
      return reprojectAll(geoms, destinationSpatialReference);
   }

   /**
    * The geometry paired with its reprojection, as {@link #reprojectPair(IPointColl, ISpatialReference)}.
    */
   public <P extends IPointColl> Pair<P, P> project(P geom, ISpatialReference destinationSpatialReference) {
      return reprojectPair(geom, destinationSpatialReference);
   }

   /**
    * The geometry paired with its reprojection, as {@link #reprojectPair(IPointColl, ISpatialReference)}.
    */
   public <P extends IPointColl> Pair<P, P> transform(P geom, ISpatialReference destinationSpatialReference) {
      return reprojectPair(geom, destinationSpatialReference);
   }

   /**
    * The geometry transformed with the given transformation, as
    * {@link #reprojectWith(ProjectionTransformation, GeoTransformation.TransformDirection, IPointColl)}.
    */
   public <P extends IPointColl> P transform(ProjectionTransformation projectionTransformation,
         GeoTransformation.TransformDirection transformDirection, P geom) {
      return this.getOperations().transformCoords(projectionTransformation, transformDirection, geom);
   }

   /**
    * The geometry transformed with the given transformation, as
    * {@link #transform(ProjectionTransformation, GeoTransformation.TransformDirection, IPointColl)}.
    */
   public <P extends IPointColl> P reproject(ProjectionTransformation projectionTransformation,
         GeoTransformation.TransformDirection transformDirection, P geom) {
      return transform(projectionTransformation, transformDirection, geom);
   }

   /**
    * The extent polygon paired with its reprojection into the given spatial reference.
    */
   public Pair<IPointCollPolygon, IPointCollPolygon> getExtentFor(IPointCollPolygon extent, ISpatialReference destinationSpatialReference) {
      return reprojectPair(extent, destinationSpatialReference);
   }

   /**
    * The center paired with its reprojection into the given spatial reference.
    */
   public Pair<Center, IPointCollSinglepoint> reprojectCenter(Center center, ISpatialReference destinationSpatialReference) {
      final Pair<Center, Center> result = reprojectPair(center, destinationSpatialReference);
      // Retypes the Center pair as a pair of Center and single point; null passes through.
      return result == null ? null : Pair.<Center, IPointCollSinglepoint>of(result.getLeft(), result.getRight());
   }

   /**
    * The intersection of the geometries with the point collection, as
    * {@link #intersectWithCollection(List, IPointColl)}.
    */
   public PartCollMixed intersect(List<? extends IPointColl> list, IPointColl pointColl) {
      // Copies the list so that a list of any IPointColl subtype can be passed as a
      // List<IPointColl>.
      return intersectWithCollection(new ArrayList<IPointColl>(list), pointColl);
   }

   /**
    * The pieces of each geometry that the splitting geometry covers, one per input geometry, as
    * {@link #intersectWithCollection(List, IPointColl)}.
    */
   public PartCollMixed split(List<IPointColl> geoms, IPointColl splitter) {
      return intersectWithCollection(geoms, splitter);
   }

   /**
    * The geometries joined into one: polygons when the first of them is a polygon, else lines.
    */
   public IPointColl merge(List<IPointColl> geoms) {
      // The kind is decided by the first geometry alone; an empty list is processed as lines.
      final boolean polygon = !geoms.isEmpty() && geoms.get(0) instanceof IPointCollPolygon;
      return processList(geoms, polygon);
   }

   public EnvelopeSyn reprojectEnvelope(EnvelopeSyn envelope, ISpatialReference destinationSpatialReference) {
      // The envelope is turned into a polygon, reprojected, and turned back into its envelope.
      Pair<IPointColl, IPointColl> result = this.reprojectPair(PointCollPolygon.fromEnvelope(envelope),
            destinationSpatialReference);
      if (result == null) {
         throw ThrowableUtil.create("empty projection result");
      }
      IPointColl geom = result.getRight();
      // An invalid point result means the projection produced no usable geometry, so it is
      // reported as an error.
      if (geom instanceof PointCollInvalidPoint) {
         throw ThrowableUtil.create(
               "invalid geometry return type (expected: IPointColl, invalid: PointCollInvalidPoint)");
      }
      return geom.getEnvelope();
   }

   @Deprecated
   public IPointCollPolygon toGeographicPolygon(IPointCollPolygon geom) {
      // When the group's reference is not a geographic system, the polygon is returned unchanged.
      ISpatialReference sourceSpatialReference = this.context.getSpatialReference();
      if (!sourceSpatialReference.isGeographicSystem()) {
         return geom;
      }
      // Uses the resolver's default projection, with the direction chosen for the group's
      // reference and BACKWARD passed as the fallback direction.
      ProjectionTransformation transformationId = this.getProjectionHelper().getDefaultProjection();
      GeoTransformation.TransformDirection direction = transformationId.getDirection(sourceSpatialReference,
            GeoTransformation.TransformDirection.BACKWARD);
      return this.reprojectWith(transformationId, direction, geom);
   }

   @Deprecated
   public <P extends IPointColl> P reprojectWith(ProjectionTransformation projectionTransformation,
         GeoTransformation.TransformDirection transformDirection, P geom) {
      return this.getOperations().transformCoords(projectionTransformation, transformDirection, geom);
   }

   @Deprecated
   public <P extends IPointColl> P reprojectByIndex(int projectionTransformationId, P geom) {
      // Always transforms BACKWARD from the group's reference and returns the first transformed
      // part, unchecked-cast to the input type.
      final GeoTransformation.TransformDirection direction = GeoTransformation.TransformDirection.BACKWARD;
      final List<? extends IPointColl> reprojectAll = this.getOperations().transformParts(projectionTransformationId,
            this.context.getSpatialReference(), direction, Collections.singletonList(geom));
      return (P) reprojectAll.get(0);
   }

   /**
    * Same as {@link #measureDistance(IPointColl, IPointColl, Measurement_Type_List)}.
    */
   public ILength distance(IPointColl pointColl1, IPointColl pointColl2, Measurement_Type_List typeList) {
      return measureDistance(pointColl1, pointColl2, typeList);
   }

   public ILength measureDistance(IPointColl pointColl1, IPointColl pointColl2, Measurement_Type_List typeList) {
      // The distance is measured in the group's spatial reference and returned in the group's
      // measure unit.
      return this.getOperations().measureLength(pointColl1, pointColl2, this.context.getSpatialReference(),
            this.context.getMeasureUnit(), typeList);
   }

   public List<Pair<Double, Double>> measureDistances(List<IPointColl> pointCollections,
         Measurement_Type_List measureTypeList) {
      return this.getOperations().measureSegments(pointCollections, measureTypeList);
   }

   /**
    * The measurements of the geometry, as {@link #measureSingle(IPointColl, Measurement_Type_List)}.
    */
   public Pair<Double, Double> measure(IPointColl pointCollection, Measurement_Type_List measureTypeList) {
      return measureSingle(pointCollection, measureTypeList);
   }

   public Pair<Double, Double> measureSingle(IPointColl pointCollection, Measurement_Type_List measureTypeList) {
      // Wraps the single geometry in a one-element list and returns the first result.
      return this.getOperations()
            .measureSegments(Arrays.asList(new IPointColl[] { pointCollection }), measureTypeList)
            .get(0);
   }

   /**
    * The lengths of the geometries, as {@link #measureAll(List, Measurement_Type_List)}.
    */
   public List<Double> computeLengths(List<IPointColl> pointCollections, Measurement_Type_List measureTypeList) {
      return measureAll(pointCollections, measureTypeList);
   }

   public List<Double> measureAll(List<IPointColl> pointCollections, Measurement_Type_List measureTypeList) {
      return this.getOperations().measureLengths(pointCollections, measureTypeList);
   }

   public Double measureLength(IPointColl geom, Measurement_Type_List measureTypeList) {
      final List<IPointColl> pointCollection = Arrays.asList(new IPointColl[] { geom });
      // Sends a one-element list and returns the single length.
      final List<Double> lengthList = this.getOperations().measureLengths(pointCollection, measureTypeList);
      return lengthList.get(0);
   }

   public <G extends IPointColl> G processList(List<G> geoms, boolean isPolygon) {
      return this.getOperations().process(geoms, isPolygon);
   }

   public <G extends IPointColl> G processAll(List<G> geoms) {
      // Returns whichever geometry the service's getLongest picks from the list.
      return this.getOperations().getLongest(geoms);
   }

   /**
    * The rectangle that covers all the geometries; null for no geometries.
    */
   public IPointColl computeEnvelope(List<? extends IPointColl> geoms) {
      final List<EnvelopeSyn> envelopes = new ArrayList<>(geoms.size());
      for (IPointColl geom : geoms) {
         envelopes.add(geom.getEnvelope());
      }
      // The envelopes of all geometries are combined; a null union gives a null result instead of
      // a polygon.
      final EnvelopeSyn union = EnvelopeSyn.unionAll(envelopes);
      return union != null ? PointCollPolygon.fromEnvelope(union) : null;
   }

   /**
    * The REST geometry service the group's operations are sent to (the discovered fallback when
    * one was found, else the configured one).
    */
   private AgsRestMapService getRestGeometryService() {
      // Called first so that discovery has run and fallbackService is up to date before it is
      // read.
      this.getOperations();
      // A discovered service takes precedence over the configured descriptor.
      final ServiceDescriptor<?> descriptor = this.fallbackService != null
            ? (ServiceDescriptor) this.fallbackService : this.getService();
      final Object service = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) descriptor);
      if (service instanceof AgsRestMapService) {
         return (AgsRestMapService) service;
      }
      throw ThrowableUtil.create("the geometry service of the group is no REST geometry service ("
            + (service != null ? service.getClass().getSimpleName() : null) + ")");
   }

   /**
    * Cuts geometries with a line on the group's geometry service.
    */
   public com.tormerel.functions.geoserver.agsrest.map.geometry.GeometryOperations getCutter() {
      return com.tormerel.functions.geoserver.agsrest.map.geometry.GeometryOperations.create(getRestGeometryService());
   }

   /**
    * Explodes multipart geometries into their parts, as {@link #getCutter()}.
    */
   public com.tormerel.functions.geoserver.agsrest.map.geometry.GeometryOperations getMultipartExploder() {
      return getCutter();
   }

   /**
    * Merges the geometries of features on the group's geometry service.
    */
   public GeometryMerger getMergeQueries() {
      return GeometryMerger.create(getRestGeometryService());
   }

   /**
    * Walks the group's current map services and, for each available AbstractMapService, derives a
    * geometry server on the same host, reusing the map service's credentials. The first derived
    * service that loads as GeometryOps and reports AVAILABLE is logged and returned. Returns null
    * when no candidate qualifies.
    */
   private static GeometryRestService createFallbackService() {
      for (MapService service : MapServiceGroup.resolveCurrentServices().keySet()) {
         if (service instanceof AbstractMapService) {
            ServiceStatus status = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) (AbstractMapService) service)
                  .getConnectionStatus();
            if (status == ServiceStatus.AVAILABLE) {
               ObjectFactory factory = new ObjectFactory();
               AGS_REST_GEOMETRYSERVICE_Config createAGS_REST_GEOMETRYSERVICE_Config = factory
                     .createAGS_REST_GEOMETRYSERVICE_Config();
               // The second setServer call overwrites this value, so the configuration ends with
               // the host URL plus the Utilities Geometry GeometryServer REST path.
               createAGS_REST_GEOMETRYSERVICE_Config.setServer(service.getHostUrl());
               createAGS_REST_GEOMETRYSERVICE_Config
                     .setServer(service.getHostUrl() + "/rest/services/Utilities/Geometry/GeometryServer");
               createAGS_REST_GEOMETRYSERVICE_Config.setServicename(null);
               GeometryRestService fallbackGeometryService = new GeometryRestService(
                     createAGS_REST_GEOMETRYSERVICE_Config, service.optCredentials());
               GisService geomOps = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) fallbackGeometryService);
               if (geomOps instanceof GeometryOps) {
                  // A derived service is used only if it is reachable now; otherwise the search
                  // moves on to the next map service.
                  if (geomOps.getConnectionStatus() == ServiceStatus.AVAILABLE) {
                     ThrowableUtil.logInfo(Logs.CONFIG,
                           "The geometry service '" + geomOps.getIdentifier()
                                 + "' has been found and will be used because no geometry service was configured for this project.",
                           null);
                     return fallbackGeometryService;
                  }
               }
            }
         }
      }
      return null;
   }
}
