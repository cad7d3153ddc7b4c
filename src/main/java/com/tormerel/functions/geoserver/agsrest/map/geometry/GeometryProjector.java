/*
 * Projects geometries between spatial references through the held map service's project operation.
 * Each public method converts the source and target references to REST spatial reference beans and
 * runs ProjectOperation once. projectGeometries and projectGeometry may first resolve a datum
 * transformation with resolveTransform into a transformation reference plus a forward flag. Every
 * method then checks that the output count matches the input count, throwing through
 * throwCountMismatch otherwise. projectGeometries returns a map from each input to its projected
 * result, projectGeometry returns the single result, and projectGeometryList returns the output
 * list in order.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry;

import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geomops.ProjectOperation;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.text.StringEscapeUtils;

/**
 * Helper for working with a {@link AgsRestMapService}.
 * 
 */
public class GeometryProjector extends RendererHolder<AgsRestMapService> {
  private GeometryProjector(final AgsRestMapService name) {
    super(name);
  }

  /**
   * The constructor is private, so this factory is the only way to bind a projector to a service.
   */
  public static GeometryProjector create(final AgsRestMapService name) {
    return new GeometryProjector(name);
  }

  /**
   * The single point for projecting {@link IPointColl}s.
   * 
   * @param <P>
   *          the generic {@link IPointColl}
   * 
   * @param source
   *          the source of the {@link IPointColl}s
   * @param targetSr
   *          the target {@link ISpatialReference} models
   * @return the projected  {@link IPointColl}s
   */
  public <P extends IPointColl> Map<P, P> projectGeometries(final Collection<P> source, 
      final ISpatialReference sr, final ISpatialReference targetSr, final Pair<GeoTransformation,
      GeoTransformation.TransformDirection> transformationData) {
    Type_Spatial_Reference sSr = GeometryRestUtil.toSpatialReference(sr);
    Type_Spatial_Reference tSr = GeometryRestUtil.toSpatialReference(targetSr);
    // Both stay null when no transformation data is given, and the operation then runs without a
    // datum transformation.
    Type_Spatial_Reference tf = null;
    Boolean td = null;
    if (transformationData != null) {
      Pair<Type_Spatial_Reference, Boolean> res = resolveTransform(transformationData.getLeft(), transformationData.getRight());
      tf = res.getLeft();
      td = res.getRight();
    }
    ProjectOperation op = new ProjectOperation(this.getTarget(), sSr, tSr, source, tf, td);
    op.execute();
	
    List<P> outputGeoms = op.getResult();
    // Outputs are matched to inputs by position, relying on the collection iterating in the same
    // order it was handed to the operation. For example, inputs a, b with outputs a', b' map a to
    // a' and b to b'. Equal inputs collapse into one map key, and the later output wins.
    if (outputGeoms.size() == source.size()) {
      Map<P, P> p1 = new HashMap<P, P>();
      int i = 0;
      for (final P p0 : source) {
        p1.put(p0, outputGeoms.get(i));
        i++;
      }
      return p1;
    } else {
      throwCountMismatch(source.size(), outputGeoms.size());
    }
    // Never reached at run time, because throwCountMismatch always throws; Java still needs a
    // return after that call.
    return new HashMap<P, P>();		
  }

  /**
   * Projects a single {@link IPointColl}.
   * 
   * @param transformation the {@link ProjectionTransformation} providing source, target and transformation
   * @param direction the direction of the transformation
   * @param toProject the {@link IPointColl} to project
   * @return the projected {@link IPointColl}
   */
  @Deprecated
  public <P extends IPointColl> P projectGeometry(final ProjectionTransformation transformation, final TransformDirection direction, final P toProject) {
    List<P> toProject2 = Collections.singletonList(toProject);
    // Unlike projectGeometries, the transform is always resolved here; a null transformation
    // yields a pair of nulls.
    Pair<Type_Spatial_Reference, Boolean> transformationData = resolveTransform(transformation.getTransformation(), direction);
    Type_Spatial_Reference tf = transformationData.getLeft();
    Boolean td = transformationData.getRight();

    // The ProjectionTransformation picks the source and target references according to the
    // direction.
    ISpatialReference sr = transformation.getSourceReference(direction);
    ISpatialReference targetSr = transformation.getTargetReference(direction);

    Type_Spatial_Reference sSr = GeometryRestUtil.toSpatialReference(sr);
    Type_Spatial_Reference tSr = GeometryRestUtil.toSpatialReference(targetSr);
    ProjectOperation op = new ProjectOperation(this.getTarget(), sSr, tSr, toProject2, tf, td);
    op.execute();
	
    List<P> outputGeoms = op.getResult();
    if (outputGeoms.size() == 1) {
      return outputGeoms.get(0);
    } else {
      throwCountMismatch(1, outputGeoms.size());
    }
    return null;		
  }

  /**
   * Returns (null, null) when the transformation is null or has neither a known wkid nor a
   * non-blank wkt. Otherwise it returns the resolved reference plus TRUE for FORWARD and FALSE for
   * any other direction.
   */
  private static Pair<Type_Spatial_Reference, Boolean> resolveTransform(final GeoTransformation transformation, final TransformDirection direction) {
    Type_Spatial_Reference transform = null;
    Boolean dfo = null;

    if (transformation != null) {
      // A known wkid is preferred; the wkt, taken as XML-escaped, is used
      // only when the code is unknown.
      if (!EpsgUtil.isUnknown(transformation.getWkid())) {
        transform = GeometryRestUtil.spatialReferenceFromWkid(transformation.getWkid());
      } else if (StringUtils.isNotBlank(transformation.getWkt())) {
        transform = GeometryRestUtil.spatialReferenceFromWkt(StringEscapeUtils.unescapeXml(transformation.getWkt()));
      }
      // The flag is set only when a reference was resolved, so the pair never carries a direction
      // without a transformation.
      if (transform != null) {
        dfo = direction == TransformDirection.FORWARD ? Boolean.TRUE : Boolean.FALSE;
      }
    }
    return Pair.of(transform, dfo);
  }
  
	
  @SuppressWarnings("unchecked")
  @Deprecated
  public <P extends IPointColl> List<P> projectGeometryList(final int sourceCoordinateSystem, final ISpatialReference target, final TransformDirection direction, final List<P> toProject) {
    ProjectOperation op = null;
    // FORWARD projects from the wkid-coded source system to target; any other direction swaps
    // them, projecting from target back to the wkid system. No datum transformation is passed in
    // either case.
    if (direction == TransformDirection.FORWARD) {
      op = new ProjectOperation(this.getTarget(), GeometryRestUtil.spatialReferenceFromWkid(sourceCoordinateSystem), GeometryRestUtil.toSpatialReference(target), toProject, null, null);      
    } else {
      op = new ProjectOperation(this.getTarget(), GeometryRestUtil.toSpatialReference(target), GeometryRestUtil.spatialReferenceFromWkid(sourceCoordinateSystem), toProject, null, null);
    }
    op.execute();
		
    // When the count matches, the output is returned as given, in the operation's order.
    List<P> outputGeoms = (List<P>) op.getResult();
    if (outputGeoms.size() == toProject.size()) {
      return outputGeoms;
    } else {
      throwCountMismatch(toProject.size(), outputGeoms.size());
    }
    return new ArrayList<P>();		
  }

  /**
   * Always throws, with AGS_GEOMETRY_ERROR and both counts in the message; for example, three
   * inputs and two outputs report expected 3, received 2.
   */
  private static void throwCountMismatch(final int inputSize, final int outputGeomsSize) {
    throw ThrowableUtil.merge("received unexpected geometry count from REST buffer operation (expected: " + inputSize + ",  received:" + outputGeomsSize + ")", null, CLIENT_ERROR_CODE.AGS_GEOMETRY_ERROR);
  }
}
